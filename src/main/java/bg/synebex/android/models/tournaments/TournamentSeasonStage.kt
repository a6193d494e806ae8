/*
 * Immutable model of one tournament season stage, annotated for Parceler so its Parcelable wrapper
 * can serialize it field by field.
 */
package bg.synebex.android.models.tournaments

import java.util.Date

import org.parceler.Parcel

@Parcel
data class TournamentSeasonStage(
    val id: Long,
    val name: String,
    val cup: Boolean,
    val tournamentSeasonId: Long,
    val tournamentId: Long,
    val country: Country,
    val startDate: Date?,
    val endDate: Date?,
    val live: Boolean?,
    val stageGroups: Long?,
    val groups: List<TournamentGroup>?,
    val round: String?,
    val rounds: List<TournamentSeasonRound>?,
    val standing: List<StandingPosition>?
)
