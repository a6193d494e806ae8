/*
 * Copies the flexbox view out of an inflated football-tags row into the holder's flexBoxLayout
 * field, and the ButterKnife lookup throws if that id is missing or has another type.
 */
package bg.synebex.android.views.relatedmaterials

import android.view.View

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

import com.google.android.flexbox.FlexboxLayout

class `MoreArticlesAdapter$RelatedArticleFootballAPIResViewHolder_ViewBinding`(
        private var target: MoreArticlesAdapter.RelatedArticleFootballAPIResViewHolder,
        view: View) : Unbinder {

    init {
        target.flexBoxLayout = Utils.findRequiredViewAsType(view, R.id.flexbox_layout, "field \'flexBoxLayout\'", FlexboxLayout::class.java)
    }

    /**
     * Nothing is cleared here, so the holder keeps its view reference after unbinding.
     */
    override fun unbind() {}
}
