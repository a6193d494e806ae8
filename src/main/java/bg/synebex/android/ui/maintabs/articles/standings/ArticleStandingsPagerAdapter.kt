/*
 * Feeds a ViewPager2 with one page per tournament for an article. Each data item is either a
 * Tournament, bound as standings by its id, or a Pair whose first value is a Tournament and whose
 * second is a list of match events. Both kinds share one page layout and one holder type, and each
 * holder also receives the page change callback.
 */
package bg.synebex.android.ui.maintabs.articles.standings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import bg.synebex.android.R
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.tournaments.Tournament
import bg.synebex.android.views.adapters.abstracts.AAdapter

/**
 * One page per tournament. A Tournament item shows its standings; a Pair of a tournament and its
 * events shows those events.
 */
class ArticleStandingsPagerAdapter(
    context: Context,
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback
) : AAdapter<Any, ArticleStandingsHorizontalItemViewHolder>(context) {

    // The pager's inner list, which lays out the pages
    lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stores the pager's inner RecyclerView once the adapter is attached; because the field is
        // lateinit, reading recyclerView before this throws.
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleStandingsHorizontalItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.article_item_standings_tab_view, parent, false)
        return ArticleStandingsHorizontalItemViewHolder(view, context, pageChangeCallback)
    }

    override fun onBindViewHolder(holder: ArticleStandingsHorizontalItemViewHolder, position: Int) {
        // Items of any other type leave the holder unbound.
        when (val item = data[position]) {
            is Tournament -> {
                holder.setBaseData(item.name, item.urlLogo)
                holder.setStandingsData(item.id)
            }
            is Pair<*, *> -> {
                // first must be a Tournament, or the cast throws ClassCastException.
                val tournament = item.first as Tournament
                holder.setBaseData(tournament.name, tournament.urlLogo)
                @Suppress("UNCHECKED_CAST")
                holder.setEventsData(item.second as List<MatchEvent>)
            }
        }
    }

    override fun onViewRecycled(holder: ArticleStandingsHorizontalItemViewHolder) {
        // Clears the page before it is reused for another item.
        holder.cleanData()
        super.onViewRecycled(holder)
    }
}
