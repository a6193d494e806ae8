/*
 * One FAQ section: a required title and an optional list of body entries.
 */
package bg.synebex.android.models.synebex2.gamecenter

data class GameCenterFAQContent(val title: String, val body: List<BodyItem>? = null)
