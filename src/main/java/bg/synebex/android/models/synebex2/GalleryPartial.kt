package bg.synebex.android.models.synebex2

import bg.synebex.android.models.articles.ArticleType

open class GalleryPartial : BaseArticle() {

    override val articleType: ArticleType = ArticleType.GALLERY
    var totalImages: Int = 0
    // Gson may leave the field null despite the non-null type
    var imagesList: List<Image> = listOf()
        get() = field ?: listOf()

    /**
     * Returns null for an empty gallery, otherwise the first image's src.main.png.
     */
    override val mainImageUrl: String? get() = imagesList.firstOrNull()?.src?.main?.png
}
