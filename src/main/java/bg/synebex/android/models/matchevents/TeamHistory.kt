/*
 * Not a data class, so equality is by reference over a nullable TeamForm list.
 */
package bg.synebex.android.models.matchevents

import bg.synebex.android.models.tournaments.TeamForm

class TeamHistory(
    val form: List<TeamForm>?
)
