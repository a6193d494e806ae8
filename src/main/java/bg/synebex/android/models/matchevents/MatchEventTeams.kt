package bg.synebex.android.models.matchevents

/**
 * Carries only the match id, as a Long.
 */
data class MatchEventTeams(val matchId: Long)
