/*
 * Fills the view fields of a StandingsViewHolder from its row view and lets them be released
 * later. The constructor looks up each required view by id and type and assigns it to the holder.
 * unbind then drops the stored holder reference, so it can be called only once.
 */
package bg.synebex.android.ui.football.statistics

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

// ButterKnife finds this class by the holder's binary name plus "_ViewBinding"
class `StandingsListAdapter$StandingsViewHolder_ViewBinding`(
    target: StandingsListAdapter.StandingsViewHolder,
    source: View
) : Unbinder {
    /**
     * Kept nullable so unbind can clear it and detect a second call.
     */
    private var target: StandingsListAdapter.StandingsViewHolder? = null

    init {
        this.target = target
        // Each lookup fails if the id is missing from the layout or belongs to a different view
        // type, and the quoted field name goes into that failure message.
        target.rank = Utils.findRequiredViewAsType<TextView>(
            source,
            R.id.item_standing_tournament_number,
            "field 'rank'",
            TextView::class.java
        )
        target.image = Utils.findRequiredViewAsType<ImageView>(
            source, R.id.item_standing_tournament_image, "field 'image'",
            ImageView::class.java
        )
        target.team = Utils.findRequiredViewAsType<TextView>(
            source,
            R.id.item_standing_tournament_team,
            "field 'team'",
            TextView::class.java
        )
        target.played = Utils.findRequiredViewAsType<TextView>(
            source,
            R.id.item_standing_tournament_match,
            "field 'played'",
            TextView::class.java
        )
        target.wins = Utils.findRequiredViewAsType<TextView>(
            source,
            R.id.item_standing_tournament_wins,
            "field 'wins'",
            TextView::class.java
        )
        target.draws = Utils.findRequiredViewAsType<TextView>(
            source,
            R.id.item_standing_tournament_equals,
            "field 'draws'",
            TextView::class.java
        )
        target.defeats = Utils.findRequiredViewAsType<TextView>(
            source,
            R.id.item_standing_tournament_lose,
            "field 'defeats'",
            TextView::class.java
        )
        target.scoreDif = Utils.findRequiredViewAsType<TextView>(
            source,
            R.id.item_standing_tournament_score_diff,
            "field 'scoreDif'",
            TextView::class.java
        )
        target.points = Utils.findRequiredViewAsType<TextView>(
            source,
            R.id.item_standing_tournament_points,
            "field 'points'",
            TextView::class.java
        )
    }

    override fun unbind() {
        // A second unbind throws with this message; only this reference is cleared, and the
        // holder's view fields keep their views.
        checkNotNull(target) { "Bindings already cleared." }
        this.target = null
    }
}
