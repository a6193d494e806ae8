/*
 * Holds a team with a nullable name and logo URL, and its entityId is simply its id.
 */
package bg.synebex.android.models.tournaments

import org.parceler.Parcel

@Parcel
data class Team(val id: Long,
                val name: String?,
                val urlLogo: String?) : FavourableEntity {

    override val entityId: Long get() {
        return id
    }
}
