/*
 * Top-level FAQ response, holding the list of FAQ sections under data.
 */
package bg.synebex.android.models.synebex2.gamecenter

data class GameCenterFAQResponse(var data: List<GameCenterFAQContent>)
