/*
 * Holds the fields of one sporting event. The class is open, so other classes can extend it, and
 * only tvChannels and odds can be reassigned after construction.
 */
package bg.synebex.android.models.common

import bg.synebex.android.models.livescore.TVChannel
import bg.synebex.android.models.matchevents.PregameOdds
import bg.synebex.android.models.tournaments.EventStatus
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.models.tournaments.TournamentSeasonStage
import java.util.Date

/**
 * Minute, goalHome, goalAway and liveUpdates are nullable, so every reader must handle values that
 * are absent.
 */
open class BaseEvent(
    val id: Long,
    val eventStatus: EventStatus,
    val startTime: Date,
    val homeTeam: Team,
    val awayTeam: Team,
    val round: String,
    val minute: Int?,
    val goalHome: Int?,
    val goalAway: Int?,
    val tournamentSeasonStage: TournamentSeasonStage,
    val liveUpdates: Boolean?,
    var tvChannels: List<TVChannel>?,
    var odds: PregameOdds?)
