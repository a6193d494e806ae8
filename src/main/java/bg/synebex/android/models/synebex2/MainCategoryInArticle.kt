package bg.synebex.android.models.synebex2

/**
 * The main category an article is filed under; only its id is read.
 */
data class MainCategoryInArticle(
    val id: String?
)
