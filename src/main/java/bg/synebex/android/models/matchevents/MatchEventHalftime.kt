/*
 * Wraps a single secondHalfTime flag as a data class.
 */
package bg.synebex.android.models.matchevents

data class MatchEventHalftime(val secondHalfTime: Boolean)
