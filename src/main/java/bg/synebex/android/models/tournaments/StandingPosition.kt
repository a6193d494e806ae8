/*
 * Holds one standings row: rank, a nullable team, match and goal counts, and a nullable,
 * reassignable group.
 */
package bg.synebex.android.models.tournaments

import org.parceler.Parcel

/**
 * StandingPosition$$Parcelable writes and reads these fields in this constructor order, so the two
 * must change together.
 */
@Parcel
data class StandingPosition(val rank: Long,
                            val team: Team?,
                            val wins: Int,
                            val draws: Int,
                            val played: Int,
                            val points: Int,
                            val defeits: Int,
                            val goalsFor: Int,
                            val goalsAgainst: Int,
                            var group: TournamentGroup?)
