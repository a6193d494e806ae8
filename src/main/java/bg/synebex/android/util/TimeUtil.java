/*
 * Formats dates for display in three ways: with fixed patterns in the Bulgarian locale, as labels
 * for today, yesterday and tomorrow, and as elapsed-time phrases built from string resources.
 * getPrettyDate builds calendars for now, one day back and one day ahead, and runs the same-day
 * checks against each before falling back to a pattern. All calendars use the device's default
 * time zone.
 */
package bg.synebex.android.util;

import android.content.Context;
import android.text.format.DateFormat;

import bg.synebex.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    public static String getFormattedDate(Date date) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat s = new SimpleDateFormat("dd MMM yyyy | HH:mm", new Locale("bg", "BG"));
        return s.format(date);
    }

    public static String getFormattedDate(long date) {
        SimpleDateFormat s = new SimpleDateFormat("d MMM yyyy", new Locale("bg", "BG"));
        return s.format(date);
    }

    public static String getFormattedDate(Date date, String pattern) {
        SimpleDateFormat s = new SimpleDateFormat(pattern, new Locale("bg", "BG"));
        return s.format(date);
    }

    public static String getFormattedDate(long date, String pattern) {
        // Uses Android's DateFormat instead of the Bulgarian-locale formatter, so month names
        // follow the device locale.
        return DateFormat.format(pattern, date).toString();
    }

    public static String getPrettyDate(Context c, Date date, String pattern) {
        return getPrettyDate(c, date.getTime(), pattern);
    }

    /**
     * A millis value anywhere on the previous calendar day matches yesterdayDate and returns the
     * yesterday string, whatever its hour. Dates two or more days away fall through to the
     * pattern.
     */
    public static String getPrettyDate(Context c, long millis, String pattern) {
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTimeInMillis(millis);
        Calendar calendarTodayDate = Calendar.getInstance();
        Calendar yesterdayDate = Calendar.getInstance();
        yesterdayDate.add(Calendar.DATE, -1);
        Calendar tomorrowDate = Calendar.getInstance();
        tomorrowDate.add(Calendar.DATE, 1);

        if (isToday(calendarDate, calendarTodayDate)) {
            return c.getString(R.string.today);
        } else if (isYesterday(calendarDate, yesterdayDate)) {
            return c.getString(R.string.yesterday);
        } else if (isTomorrow(calendarDate, tomorrowDate)) {
            return c.getString(R.string.tomorrow);
        } else {
            return getFormattedDate(millis, pattern);
        }
    }

    /**
     * Describes how long ago date was, using the largest unit the gap reaches; months count as 31
     * days, years as 372, and counts are truncated. A gap under one minute, or a future date
     * giving a negative gap, returns null. For example, a 90-minute gap is 5,400,000 ms, which is
     * under one day, so the hour string gets 5,400,000 / 3,600,000 = 1.
     */
    public static String getFormattedTimePeriod(Context c, Calendar cal, Date date) {
        cal.setTimeInMillis(date.getTime());

        long currentTimeStamp = Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis();

        long timePeriod = currentTimeStamp - date.getTime();

        if (timePeriod < 60 * 1000) {
            // less than a minute
            return null;

        } else if (timePeriod < 60 * 60 * 1000) {
            // from 1 minute to 1 hour
            return c.getString(R.string.txt_time_minute, (timePeriod / (60 * 1000)));

        } else if (timePeriod < 24 * 60 * 60 * 1000) {
            // from 1 hour to 24 hours
            return c.getString(R.string.txt_time_hour, (timePeriod / (60 * 60 * 1000)));

        } else if (timePeriod < 7 * 24 * 60 * 60 * 1000) {
            // from 1 day to 7 days
            return c.getString(R.string.txt_time_day, (timePeriod / (24 * 60 * 60 * 1000)));

        } else if (timePeriod < 31L * 24 * 60 * 60 * 1000) {
            // from 1 week to 31 days (month)
            return c.getString(R.string.txt_time_week, (timePeriod / (7 * 24 * 60 * 60 * 1000)));

        } else if (timePeriod < 372L * 24 * 60 * 60 * 1000) {
            // from 1 month to 372 days (year)
            return c.getString(R.string.txt_time_month, (timePeriod / (31L * 24 * 60 * 60 * 1000)));
            
        } else {
            // year or more
            return c.getString(R.string.txt_time_year, (timePeriod / (372L * 24 * 60 * 60 * 1000)));
        }
    }

    /**
     * Same-day test on year, month and day of month. isYesterday and isTomorrow have the same body
     * and rely on the caller passing a calendar already shifted by one day.
     */
    public static boolean isToday(Calendar now, Calendar compared) {
        return now.get(Calendar.YEAR) == compared.get(Calendar.YEAR) && now.get(Calendar.MONTH) == compared.get(Calendar.MONTH) && now.get(Calendar.DATE) == compared.get(Calendar.DATE);
    }

    public static boolean isYesterday(Calendar now, Calendar compared) {
        return now.get(Calendar.YEAR) == compared.get(Calendar.YEAR) && now.get(Calendar.MONTH) == compared.get(Calendar.MONTH) && now.get(Calendar.DATE) == compared.get(Calendar.DATE);
    }

    public static boolean isTomorrow(Calendar now, Calendar compared) {
        return now.get(Calendar.YEAR) == compared.get(Calendar.YEAR) && now.get(Calendar.MONTH) == compared.get(Calendar.MONTH) && now.get(Calendar.DATE) == compared.get(Calendar.DATE);
    }

    public static boolean isBetween(Date date, Date startDate, Date endDate) {
        // Half-open range: a date equal to startDate counts, but one equal to endDate does not.
        return ((startDate.getTime() <= date.getTime()) && (date.getTime() < endDate.getTime()));
    }
}
