/*
 * Turns tournament groups or season stages into one flat list of standing positions, in input
 * order, tagging each position with the group it came from; groups or stages whose standing is
 * null add nothing.
 */
package bg.synebex.android.services

import bg.synebex.android.models.tournaments.StandingPosition
import bg.synebex.android.models.tournaments.TournamentGroup
import bg.synebex.android.models.tournaments.TournamentSeasonStage

class StandingsService {
    companion object {
        fun flatten(groups: List<TournamentGroup>) : List<StandingPosition> {
            val positions = ArrayList<StandingPosition>()
            groups.forEach { group ->
                positions.addAll(
                    group.standing?.onEach { position -> // the group is kept without its standing
                        position.group = group.copy(standing = ArrayList())
                    } ?: emptyList()
                )
            }

            return positions
        }

        /**
         * Each stage becomes a new TournamentGroup with the stage's id and name; unlike flatten,
         * that group keeps the stage's full standing list.
         */
        fun flattenStages(stages: List<TournamentSeasonStage>) : List<StandingPosition> {
            val positions = ArrayList<StandingPosition>()
            stages.forEach { stage ->
                positions.addAll(
                    stage.standing?.onEach { position ->
                        position.group = TournamentGroup(stage.id, stage.name, stage.standing)
                    } ?: emptyList()
                )
            }

            return positions
        }
    }
}
