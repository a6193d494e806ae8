package bg.synebex.android.models.synebex2

/**
 * Author of an article. Bio and avatar are optional.
 */
data class Author(
    val name: String?,
    val bio: String?,
    val avatarUrl: String?
)
