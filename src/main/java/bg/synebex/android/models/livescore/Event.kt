/*
 * Describes a live-score match. Most constructor arguments are forwarded unchanged to BaseEvent,
 * while this class keeps its own incident count, penalty and aggregate scores, and the update,
 * finish and start timestamps.
 */
package bg.synebex.android.models.livescore

import bg.synebex.android.models.common.BaseEvent
import bg.synebex.android.models.matchevents.PregameOdds
import bg.synebex.android.models.tournaments.EventStatus
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.models.tournaments.TeamScore
import bg.synebex.android.models.tournaments.TournamentSeasonStage
import java.util.Date

/**
 * Plain parameters only feed BaseEvent; those marked val become this class's own read-only
 * properties.
 */
class Event(id: Long,
            eventStatus: EventStatus,
            startTime: Date,
            homeTeam: Team,
            awayTeam: Team,
            round: String,
            goalHome: Int?,
            minute: Int?,
            goalAway: Int?,
            tournamentSeasonStage: TournamentSeasonStage,
            val incidents: Int?,
            homeScore: TeamScore,
            awayScore: TeamScore,
            liveUpdates: Boolean?,
            odds: PregameOdds?,
            val penaltyHome: Int?,
            val penaltyAway: Int?,
            val aggHome: Int?,
            val aggAway: Int?,
            val updatedAt: Date,
            val finishedAt: Date,
            tvChannels: List<TVChannel>?,
            val startedAt: Date) : BaseEvent(id, eventStatus, startTime, homeTeam, awayTeam, round, minute, goalHome, goalAway,
        tournamentSeasonStage, liveUpdates, tvChannels, odds)
