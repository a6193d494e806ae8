/*
 * Parceler-serialisable country record with id, name, code and flag URL, each nullable.
 */
package bg.synebex.android.models.tournaments

import org.parceler.Parcel

@Parcel
data class Country(
    val id: Long?,
    val name: String?,
    val code: String?,
    val urlFlag: String?
)
