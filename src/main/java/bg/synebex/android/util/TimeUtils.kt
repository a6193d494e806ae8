/*
 * Builds a start Date and an end Date for a span of days relative to today, using the device's
 * default time zone.
 */
package bg.synebex.android.util

import android.util.Pair
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object TimeUtils {
    fun getDatePeriod(startOffset: Int, days: Int = 0, timezone: String? = null): Pair<Date, Date> {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.add(Calendar.DATE, startOffset)
        // With startOffset 1 the start is tomorrow at 00:00:00. With 0 or less, it is the current
        // time moved back by the zone's raw offset, plus the DST savings if now falls in daylight
        // time.
        if (startOffset > 0) {
            //future date: start from midnight
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
        } else {
            //today or earlier: only subtract the time zone difference
            val tz = calendar.timeZone
            calendar.add(
                Calendar.MILLISECOND,
                -(tz.rawOffset + if (tz.inDaylightTime(Date())) tz.dstSavings else 0)
            )
        }
        val pairStart = calendar.time
        // The end is days after the start's day, at 23:59:59; with startOffset 1 and days 2 it
        // falls three days from today.
        calendar.add(Calendar.DAY_OF_MONTH, days)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        val pairEnd = calendar.time
        return Pair(pairStart, pairEnd)
    }
}
