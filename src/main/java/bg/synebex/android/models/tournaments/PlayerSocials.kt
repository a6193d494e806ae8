/*
 * Groups a player's optional website and social-network identifiers; any of them may be null.
 */
package bg.synebex.android.models.tournaments

data class PlayerSocials(
    val web: String?,
    val twitterId: String?,
    val facebookId: String?,
    val instagramId: String?,
    val wikipediaId: String?,
    val youtubeChannelId: String?
)
