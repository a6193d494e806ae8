/*
 * Holds a player id with an optional name, thumbnail URL and image URL.
 */
package bg.synebex.android.models.tournaments

data class PlayerView(val id: Long,
                      val name: String?,
                      val urlThumb: String?,
                      val urlImage: String?)
