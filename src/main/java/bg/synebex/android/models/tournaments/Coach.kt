/*
 * Holds a coach's name, which may be null.
 */
package bg.synebex.android.models.tournaments

data class Coach(
    val name: String?
)
