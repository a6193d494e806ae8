/*
 * Parceler-annotated data class pairing an ArticleType with a string id; equality compares both.
 */
package bg.synebex.android.models.synebex2.misc

import bg.synebex.android.models.articles.ArticleType
import org.parceler.Parcel

@Parcel
data class ArticlePair(
    val type: ArticleType,
    val id: String
)
