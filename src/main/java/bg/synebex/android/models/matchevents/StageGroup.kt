/*
 * A plain id and name pair, with data-class equality and copy.
 */
package bg.synebex.android.models.matchevents

data class StageGroup(
    val id: Long,
    val name: String
)
