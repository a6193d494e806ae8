/*
 * Parcelable tournament record whose entityId simply returns its own id.
 */
package bg.synebex.android.models.tournaments

import org.parceler.Parcel

@Parcel
data class Tournament(
        val id: Long,
        val name: String,
        val country: Country?,
        val urlLogo: String?
) : FavourableEntity {
    override val entityId get() = id
}
