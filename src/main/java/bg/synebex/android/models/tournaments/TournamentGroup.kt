/*
 * Parcelable group within a tournament, with an optional standings table.
 */
package bg.synebex.android.models.tournaments

import org.parceler.Parcel

@Parcel
data class TournamentGroup(
        val id: Long,
        val name: String,
        val standing: List<StandingPosition>?
)
