/*
 * Ties a string event id to a list of pregame odds, which may be null instead of empty.
 */
package bg.synebex.android.models.matchevents

data class EventPregameOdds(
    val eventId: String,
    val odds: List<PregameOdds>?
)
