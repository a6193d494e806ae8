/*
 * Common base for article models: it sorts articles newest first by publication time, caches an
 * id-and-type pair, and picks image URLs with fallbacks.
 */
package bg.synebex.android.models.synebex2

import bg.synebex.android.models.articles.ArticleType
import bg.synebex.android.models.synebex2.misc.ArticlePair
import java.util.Date

/**
 * Base article.
 */
abstract class BaseArticle : Comparable<BaseArticle> {
    /**
     * Built on the first call to getArticlePair and reused afterwards.
     */
    private var articlePair: ArticlePair? = null

    var mainImage: ImageMainInArticle? = null

    var mainCategory: MainCategoryInArticle? = null
    var relatedMaterials: RelatedMaterials? = null
    var publishedAt: DateTime? = null
    var commentsCount: Int = 0
    var allowComments: Boolean = false
    lateinit var id: String
    lateinit var title: String
    var onlyForWeb: Boolean = false
    var viewCounter: Int = 0
    var websiteUrl: String? = null
    var important: Boolean = false
    var adminId: String? = null

    /**
     * Orders articles newest first: if this one was published at 100 ms and the other at 200 ms,
     * the result is 1, so this one sorts after the other.
     */
    override fun compareTo(articleCompareTo: BaseArticle): Int {
        val otherTime = sortTime(articleCompareTo)
        val thisTime = sortTime(this)
        return when {
            otherTime > thisTime -> 1
            otherTime < thisTime -> -1
            else -> 0
        }
    }

    /**
     * An article with no publication date gets Long.MAX_VALUE, so undated articles sort ahead of
     * all dated ones.
     */
    private fun sortTime(article: BaseArticle): Long =
        if (article.publishedAt?.date == null) Long.MAX_VALUE else article.publishedDate.time

    abstract val articleType: ArticleType

    fun getArticlePair(): ArticlePair {
        // Reads id, so calling this before id is set throws.
        articlePair = articlePair ?: ArticlePair(type = articleType, id = id)
        return articlePair!!
    }

    open val mainImageUrl: String? get() {
        return this.mainImage?.main?.img
    }

    /**
     * Gets the thumbnail image or, if there is none, the main image.
     *
     * @return Either the image placed as a thumbnail or the main image.
     */
    open val thumbnailImage: String? get() {
        return this.mainImage?.thumbnail?.img ?: this.mainImage?.main?.img
    }

    open val publishedDate: Date get() {
        return this.publishedAt?.date ?: Date()
    }
}
