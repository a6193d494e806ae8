/*
 * Models a match as a BaseEvent, adding its stage group, lineup availability and team-stats
 * availability to the shared fields it forwards.
 */
package bg.synebex.android.models.matchevents

import bg.synebex.android.models.common.BaseEvent
import bg.synebex.android.models.livescore.TVChannel
import bg.synebex.android.models.tournaments.EventStatus
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.models.tournaments.TournamentSeasonStage
import java.util.Date

/**
 * Arguments reach BaseEvent in another order: minute goes after round, and tvChannels goes after
 * liveUpdates; the last BaseEvent argument is always null.
 */
class MatchEvent(
    id: Long,
    minute: Int?,
    eventStatus: EventStatus,
    startTime: Date,
    homeTeam: Team,
    awayTeam: Team,
    round: String,
    val stageGroup: StageGroup?,
    goalHome: Int?,
    goalAway: Int?,
    val lineupAvailable: Boolean,
    val teamstatsAvailable: Boolean?,
    tournamentSeasonStage: TournamentSeasonStage,
    tvChannels: List<TVChannel>?,
    liveUpdates: Boolean?
) : BaseEvent(
    id,
    eventStatus,
    startTime,
    homeTeam,
    awayTeam,
    round,
    minute,
    goalHome,
    goalAway,
    tournamentSeasonStage,
    liveUpdates,
    tvChannels,
    null
)
