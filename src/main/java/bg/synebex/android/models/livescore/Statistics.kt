/*
 * Holds seventeen integer match statistics, none nullable, as an immutable value.
 */
package bg.synebex.android.models.livescore

/**
 * Because this is a data class, two instances are equal only when every count matches.
 */
data class Statistics(
	val pass: Int,
	val possession: Int,
	val goals: Int,
	val corners: Int,
	val crosses: Int,
	val offside: Int,
	val shotsOn: Int,
	val shotsBlocked: Int,
	val shotsOff: Int,

	val throwIn: Int,
	val goalKicks: Int,
	val treatments: Int,

	val yellowCards: Int,
	val redCards: Int,
	val substitutions: Int,

	val counterAttacks: Int,

	val foulsCommitted: Int
)
