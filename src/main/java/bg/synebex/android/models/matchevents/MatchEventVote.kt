package bg.synebex.android.models.matchevents

/**
 * Three outcomes a match vote can pick: home, draw, away.
 */
enum class MatchEventVote {
    HOME, DRAW, AWAY
}
