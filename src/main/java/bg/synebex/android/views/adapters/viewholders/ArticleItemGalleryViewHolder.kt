/*
 * Article list holder for gallery items. It binds the gallery grid view, exposes it through a
 * read-only property and passes the click listener on to ArticleListItemBaseViewHolder.
 */
package bg.synebex.android.views.adapters.viewholders

import android.view.View

import bg.synebex.android.R
import bg.synebex.android.ui.maintabs.articles.gallerydetails.GalleryGrid
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView

open class ArticleItemGalleryViewHolder(itemView: View, clickListener: RecyclerViewClickListener) :
    ArticleListItemBaseViewHolder(itemView, clickListener) {

    @BindView(R.id.article_item_gallery_view)
    lateinit var galleryGrid: GalleryGrid

    val gridGallery: GalleryGrid
        get() = galleryGrid
}
