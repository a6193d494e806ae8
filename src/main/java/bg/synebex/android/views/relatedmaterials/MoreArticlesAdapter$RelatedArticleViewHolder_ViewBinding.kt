/*
 * Fills the four view fields of a RelatedArticleViewHolder from its row view as soon as the
 * binding is constructed, and unbind later leaves those fields untouched. Thumbnail and title are
 * required lookups that throw if the row lacks them.
 */
package bg.synebex.android.views.relatedmaterials

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

class `MoreArticlesAdapter$RelatedArticleViewHolder_ViewBinding`(
        private var target: MoreArticlesAdapter.RelatedArticleViewHolder,
        view: View) : Unbinder {

    init {
        target.ivThumbnail = Utils.findRequiredViewAsType(view, R.id.view_related_article_with_image_item_image, "field 'ivThumbnail'", ImageView::class.java)
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.article_item_title, "field 'tvTitle'", TextView::class.java)
        // Optional lookups leave the field null when the row has no view with that id, which is
        // why the holder declares these two as nullable and the adapter reaches them with safe
        // calls.
        target.ivPlayIcon = Utils.findOptionalViewAsType(view, R.id.iv_view_related_article_with_image_video_play, "field 'ivPlayIcon'", ImageView::class.java)
        target.tvDateTime = Utils.findOptionalViewAsType(view, R.id.tv_article_item_date_time, "field 'tvDateTime'", TextView::class.java)
    }

    override fun unbind() {

    }
}
