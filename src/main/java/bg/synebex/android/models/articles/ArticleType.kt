/*
 * Maps integer article codes to types and to analytics labels. The label methods match on value,
 * so NEWS or any unmatched code falls back to News and "article".
 */
package bg.synebex.android.models.articles

import bg.synebex.android.analytics.Analytics

enum class ArticleType(val value: Int) {
    NEWS(1),
    VIDEO(2),
    GALLERY(3);

    fun toAnalyticsType(): Analytics.Value {
        return when (value) {
            GALLERY.value -> Analytics.Value.Gallery
            VIDEO.value -> Analytics.Value.Video
            else -> Analytics.Value.News
        }
    }

    fun toAnalyticsArticleName(): String {
        return when (value) {
            GALLERY.value -> "gallery"
            VIDEO.value -> "video"
            else -> "article"
        }
    }

    companion object {
        /**
         * Unknown codes give null here instead of a default, e.g. 4 or 0 returns null.
         */
        fun getEnumByValue(value: Int): ArticleType? {
            return when (value) {
                NEWS.value -> NEWS
                VIDEO.value -> VIDEO
                GALLERY.value -> GALLERY
                else -> null
            }
        }
    }
}
