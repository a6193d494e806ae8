/*
 * Holds one non-null web string, with no other fields or behaviour.
 */
package bg.synebex.android.models.tournaments

data class Social(val web: String)
