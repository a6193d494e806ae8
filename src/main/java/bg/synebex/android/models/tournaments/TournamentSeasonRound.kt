/*
 * Parcelable named round of a season, with its start and end times.
 */
package bg.synebex.android.models.tournaments

import java.util.Date

import org.parceler.Parcel

@Parcel
data class TournamentSeasonRound(
        val round: String,
        val startTime: Date,
        val endTime: Date
)
