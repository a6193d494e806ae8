/*
 * Pairs a Date with a separate timezone string.
 */
package bg.synebex.android.models.synebex2

import java.util.Date

data class DateTime(
        val date: Date,
        val timezone: String
)
