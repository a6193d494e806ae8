/*
 * Contract for types that expose a non-null Long entityId.
 */
package bg.synebex.android.models.tournaments

interface FavourableEntity {
    val entityId: Long
}
