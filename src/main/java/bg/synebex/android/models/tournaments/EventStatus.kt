/*
 * Parceler-serialisable event status combining a name with non-null StatusType and StatusCode
 * values.
 */
package bg.synebex.android.models.tournaments

import org.parceler.Parcel

@Parcel
data class EventStatus(val name: String,
                       val type: StatusType,
                       val code: StatusCode)
