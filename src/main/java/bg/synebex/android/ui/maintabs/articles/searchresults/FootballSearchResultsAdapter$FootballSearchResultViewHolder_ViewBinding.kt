/*
 * Fills the search result view holder's image and name fields with views found by id in the item
 * layout. On unbind, only this object's reference to the holder is cleared.
 */
package bg.synebex.android.ui.maintabs.articles.searchresults

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

// ButterKnife resolves this binding class by name from the view holder's class name.
class `FootballSearchResultsAdapter$FootballSearchResultViewHolder_ViewBinding`(target: FootballSearchResultsAdapter.FootballSearchResultViewHolder, source: View)
    : Unbinder {

    protected var target: FootballSearchResultsAdapter.FootballSearchResultViewHolder? = target

    init {
        // findRequiredViewAsType throws if the id is missing from the layout or has a different
        // view type.
        target.image = Utils.findRequiredViewAsType(source, R.id.view_grid_content_item_child_item_image_view, "field 'image'", ImageView::class.java)
        target.name = Utils.findRequiredViewAsType(source, R.id.view_grid_content_item_child_item_text_view, "field 'name'", TextView::class.java)
    }

    override fun unbind() {
        // The holder's fields keep their views, because only this object's reference is cleared.
        target = null
    }
}
