/*
 * Parceler-serialisable league with an Int id, a name and its non-null Tournament.
 */
package bg.synebex.android.models.tournaments

import org.parceler.Parcel

@Parcel
data class League(val id: Int,
                  val name: String,
                  val tournament: Tournament)
