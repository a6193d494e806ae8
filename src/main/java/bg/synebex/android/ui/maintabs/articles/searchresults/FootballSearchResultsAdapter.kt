/*
 * Shows a grid of mixed football search results and opens a detail screen for the one tapped.
 * Items are held as Any, so both binding and clicks check each item's runtime type. A Team shows
 * its logo and opens TeamDetailsFragment, and a Player shows a round thumbnail and opens
 * PlayerDetailsFragment. Items of any other type are neither bound nor opened. Each holder is
 * built with this adapter as its listener, so onClick receives the tapped position and looks up
 * the item in the same data.
 */
package bg.synebex.android.ui.maintabs.articles.searchresults

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.tournaments.Player
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.ui.football.player.PlayerDetailsFragment
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment
import bg.synebex.android.util.Util
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView

import com.bumptech.glide.Glide

class FootballSearchResultsAdapter(context: Context) : AAdapter<Any, FootballSearchResultsAdapter.FootballSearchResultViewHolder>(context), RecyclerViewClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FootballSearchResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_grid_content_item_child_item, parent, false)
        // This is a pixel size, applied as equal padding on all four sides.
        val padding = Util.dpToPx(context, R.dimen.padding_6)
        view.setPadding(padding, padding, padding, padding)
        // Passing the adapter as the listener is what routes holder taps to onClick below.
        return FootballSearchResultViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: FootballSearchResultViewHolder, position: Int) {
        val item = data[position]
        if(item is Team) {
            holder.name.text = item.name
            // A team logo is drawn uncropped over the team placeholder.
            Glide.with(context).load(item.urlLogo).placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_team)).into(holder.image)
        } else if(item is Player) {
            holder.name.text = item.name
            // Player thumbnails are cropped to a circle and use a separate player placeholder.
            Glide.with(context).load(item.urlThumb).circleCrop().placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_player)).into(holder.image)
        }
    }

    override fun onClick(view: View?, position: Int) {
        val item = data[position]
        if(item is Team) {
            // Teams are opened by entityId, while players are opened by id.
            UIManager.openFragment(TeamDetailsFragment.newInstance(item.entityId))
        } else if(item is Player) {
            UIManager.openFragment(PlayerDetailsFragment.newInstance(item.id))
        }
    }

    /**
     * The two fields are filled by the matching ViewBinding class, which looks up the view ids.
     */
    class FootballSearchResultViewHolder(view: View, listener: RecyclerViewClickListener)
        : BaseViewHolder(view, listener) {

        @BindView(R.id.view_grid_content_item_child_item_image_view)
        lateinit var image: ImageView
        @BindView(R.id.view_grid_content_item_child_item_text_view)
        lateinit var name: TextView
    }
}
