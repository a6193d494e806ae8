/*
 * Immutable profile of a single player, linking country, club, current league and social accounts;
 * details that may be absent are nullable.
 */
package bg.synebex.android.models.tournaments

import java.util.Date

data class Player(
    val id: Int,
    val country: Country,
    val birthdate: Date?,
    val active: Boolean,
    val weight: Int?,
    val urlImage: String?,
    val urlThumb: String?,
    val position: String,
    val name: String,
    val firstName: String?,
    val lastName: String?,
    val height: Int?,
    val club: PlayerTeam?,
    val currentLeague: League?,
    val social: PlayerSocials?,
    val positionDisplay: String?
) : FavourableEntity {
    /**
     * Widens the Int id to Long, so id 42 yields entityId 42L.
     */
    override val entityId get() = id.toLong()
}
