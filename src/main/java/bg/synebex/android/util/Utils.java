/*
 * Static helpers used across the app: null and empty checks, pixel and dp conversion, theme
 * attribute lookup, color formatting, screen sizing, a date picker, Wi-Fi state, HTML text
 * cleanup, a share chooser, name shortening and integer parsing with a fallback. The methods are
 * independent of each other, with two exceptions. The two theme lookups share one lazily created
 * TypedValue. Each "not" check is built as the inverse of its partner check.
 */
package bg.synebex.android.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bg.synebex.android.R;
import bg.synebex.android.models.matchevents.MatchEventIncident;
import bg.synebex.android.models.matchevents.MatchEventIncidentType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Utils {

    //region general
    public static boolean listIsNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean listIsNotNullOrEmpty(List list) {
        return !listIsNullOrEmpty(list);
    }

    @Deprecated
    public static boolean stringIsNotNullOrEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /**
     * True for null or a zero-length string; a string of only spaces counts as not empty.
     */
    public static boolean stringIsNullOrEmpty(String text) {
        return !stringIsNotNullOrEmpty(text);
    }

    /**
     * Divides by the system display density and truncates the result: with density 2.0, 101 px
     * gives 50 dp.
     */
    public static int pixelsToDp(int pixels) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (pixels / metrics.density);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline without rounding: at 320 dpi, 8 dp gives 16.0
     * px.
     */
    public static float dpToPx(float dp) {
        return (dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Reads a dimension resource rather than converting a number; getDimensionPixelSize rounds to
     * whole pixels and keeps any nonzero size at least 1 px.
     */
    public static int dpToPx(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
    //endregion

    //region theme

    public static TypedValue typedValuePool;

    /**
     * Lazily creates one TypedValue and returns that same instance on every call, so a caller must
     * read a lookup's result before another lookup through this pool overwrites it.
     */
    public static TypedValue obtainTypedValue() {
        if (typedValuePool == null) {
            typedValuePool = new TypedValue();
        }
        return typedValuePool;
    }

    /**
     * Resolves a theme attribute, following references, and returns its data field, which for a
     * color attribute is the packed ARGB value.
     */
    @Deprecated
    public static int getColor(Context context, int id) {
        final TypedValue value = obtainTypedValue();
        context.getTheme().resolveAttribute(id, value, true);
        return value.data;
    }

    /**
     * Same lookup as getColor, but returns the resource id the attribute resolved to, for passing
     * to resource loaders.
     */
    @Deprecated
    public static int loadThemeResource(Context context, int id) {
        final TypedValue value = obtainTypedValue();
        context.getTheme().resolveAttribute(id, value, true);
        return value.resourceId;
    }

    /**
     * Masks off the alpha byte and prints six uppercase hex digits: 0xFF336699 becomes "#336699",
     * and a fully transparent color prints the same as its opaque form.
     */
    public static String getColor(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }
    //endregion

    @Deprecated
    public static boolean isActivityAlive(Fragment fragment) {
        return fragment.isAdded() && fragment.getActivity() != null;
    }

    /**
     * Builds a new list in input order in which each substitution incident is preceded by a copy
     * from duplicateMatchEventIncident(incident, true). A substitution therefore appears twice and
     * every other incident once. The input must not be null, and this method does not change it.
     */
    public static List<MatchEventIncident> setupEventPlayerIncidents(List<MatchEventIncident> allIncidents) {
        List<MatchEventIncident> result = new ArrayList<>();
        for (MatchEventIncident incident : allIncidents) {
            if (incident.getType() == MatchEventIncidentType.SUBSTITUTION) {
                result.add(MatchEventIncident.duplicateMatchEventIncident(incident, true));
            }
            result.add(incident);
        }
        return result;
    }

    /**
     * For 16/9 ratio resources
     */
    public static int[] getWidthHeightRatio_16_9(int marginLeft, WindowManager windowManager) {
        // With no window manager the screen cannot be measured, so {0, 0} is returned instead.
        if (windowManager == null) {
            return new int[]{0, 0};
        }

        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();

        // getRealSize includes system decoration areas, so x is the full physical width in the
        // current orientation.
        display.getRealSize(size);

        // Subtracts the margin on both sides and takes 9/16 of the result as the height: a 1080 px
        // screen with margin 20 gives width 1040 and height 585.
        int width = (int) ((float) size.x - (marginLeft * 2));
        int height = (int) (width * (9f / 16));

        return new int[]{width, height};
    }

    public static DatePickerDialog getDialogPicker(Context context, DatePickerDialog.OnDateSetListener listener) {
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog expects, so today's
        // date is preselected without adjustment.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(context, listener, year, month, day);
    }

    public static boolean isWiFiEnabled(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null when the device has no Wi-Fi network type, which is reported
        // as false; otherwise the result says whether Wi-Fi is connected, not merely switched on.
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null) {
            return mWifi.isConnected();
        }
        return false;
    }

    /**
     * Html.fromHtml decodes entities and drops markup. The later pattern is non-greedy, so it
     * removes each <...> run separately: "&lt;i&gt;b&lt;/i&gt;" decodes to "<i>b</i>" and ends as
     * "b".
     */
    public static String escapeHTMLChars(String str) {
        str = Html.fromHtml(str).toString();
        // Decoding can turn escaped markup such as "&lt;b&gt;" into a real tag, so tags are
        // stripped after decoding.
        str = str.replaceAll("\\<.*?>", "");
        // Catches double-escaped "&amp;nbsp;", which decoding leaves as "&nbsp;".
        return str.replace("&nbsp;", " ");
    }

    /**
     * Wraps a plain-text ACTION_SEND in a system chooser titled with the share string. Nothing
     * happens when context is null or when no installed activity can handle the intent, so
     * startActivity is never reached with an unresolvable intent.
     */
    public static void createShareChooserIntent(@Nullable Context context, String shareText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        if (context != null && sendIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share)));
        }
    }

    /**
     * Get the initials of large names
     */
    public static String getNameInitials(String fullName) {
        // Names shorter than 10 characters after trimming are returned unchanged. In longer names
        // every word but the last becomes an initial, and the last word keeps a capital first
        // letter with the rest lower-case: "John Michael Smith" gives "J. M. Smith".
        String trimmedName = fullName.trim();

        int MIN_LENGTH_FOR_INITIALS = 10;
        if (trimmedName.length() < MIN_LENGTH_FOR_INITIALS) {
            return trimmedName;
        }

        StringBuilder initialsBuilder = new StringBuilder();
        String[] names = trimmedName.toUpperCase().split(" ");

        int i;
        for (i = 0; i < names.length - 1; i++) {
            // Repeated spaces produce empty pieces, which are skipped; the last piece is never
            // empty, because the name was trimmed and is at least 10 characters long.
            if (names[i].length() > 0) {
                initialsBuilder.append(names[i].charAt(0));
                initialsBuilder.append(". ");
            }
        }

        // After the loop, i is the index of the last word.
        initialsBuilder.append(names[i].charAt(0));
        initialsBuilder.append(names[i].substring(1).toLowerCase());

        return initialsBuilder.toString();
    }

    /**
     * Parses with 0 as the fallback value.
     */
    public static int toInt(String string) {
        return toInt(string, 0);
    }

    /**
     * Returns defaultValue for null or for anything Integer.parseInt rejects, such as "12a", "3.5"
     * or a value beyond int range; "-7" parses to -7.
     */
    public static int toInt(String string, int defaultValue) {
        if (string == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }
}
