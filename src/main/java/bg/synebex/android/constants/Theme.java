package bg.synebex.android.constants;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app themes; each one carries the AppCompat night mode it applies.
 */
public enum Theme
{
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
    AUTO(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    private final int mode;

    Theme(int mode)
    {
        this.mode = mode;
    }

    public int getMode()
    {
        return mode;
    }

    /**
     * A mode that matches no theme gives AUTO.
     */
    public static Theme getThemeByMode(int mode)
    {
        for (Theme theme : values())
        {
            if (theme.mode == mode) return theme;
        }
        return AUTO;
    }

    /**
     * Reads the night flag of the context's configuration, which the applied night mode sets.
     */
    public static boolean isDarkThemeOn(Context context)
    {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
