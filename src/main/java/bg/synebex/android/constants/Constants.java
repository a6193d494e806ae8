package bg.synebex.android.constants;

import android.content.Context;

import bg.synebex.android.R;

/**
 * App Constants
 */
public class Constants
{
    /**
     * Get Channel Logo
     *
     * @param context The context
     * @param channelId The channel Id
     * @param forceLightLogo Whether the light logo variant is used regardless of the theme
     *
     * @return The resource ID of that channel logo, or -1 for an unknown channel
     */
    public static int getChannelLogo(Context context, int channelId, boolean forceLightLogo)
    {
        // Default return value
        int resourceId;

        // Get the Channel logo
        switch (channelId)
        {
            // Channel IDs not listed in this switch, such as 4, 5 or 7, fall to the default and
            // return -1. Callers must check for that before using the value as a drawable.
            case 1: resourceId = R.drawable.channel_logo_bnt_1;
                break;
            case 2: resourceId = R.drawable.channel_logo_ring_bg;
                break;
            case 3: resourceId = R.drawable.channel_logo_diema;
                break;
            case 10: resourceId = R.drawable.channel_logo_btv_action;
                break;
            case 14: resourceId = R.drawable.channel_logo_tv_plus;
                break;
            case 16: resourceId = R.drawable.channel_logo_f_plus;
                break;
            case 17: resourceId = R.drawable.channel_logo_bnt_4;
                break;
            case 18: resourceId = R.drawable.channel_logo_bnt_2;
                break;
            case 19: resourceId = R.drawable.channel_logo_bnt_3;
                break;
            case 23: resourceId = R.drawable.channel_logo_sport_plus;
                break;
            case 24: resourceId = R.drawable.channel_logo_maxsport_1;
                break;
            case 25: resourceId = R.drawable.channel_logo_maxsport_2;
                break;
            // Channels 26 and 27 share one logo pair.
            case 26:
            // With forceLightLogo true the light logo is always chosen. Otherwise the light logo is
            // used on a dark theme and the dark logo on a light theme. For example, forceLightLogo
            // false with the dark theme on gives channel_logo_synebex_light.
            case 27: resourceId = resolveResource(context,
                    forceLightLogo,
                    R.drawable.channel_logo_synebex_light,
                    R.drawable.channel_logo_synebex_dark);
                break;
            case 28: resourceId = R.drawable.channel_logo_maxsport_3;
                break;
            case 29: resourceId = R.drawable.channel_logo_maxsport_4;
                break;

            // Only the channels that go through resolveResource change with the theme. Every other
            // listed channel uses one drawable in every theme.
            case 6: resourceId = resolveResource(context,
                    forceLightLogo,
                    R.drawable.channel_logo_eurosport_light,
                    R.drawable.channel_logo_eurosport_dark);
                break;
            case 13: resourceId = resolveResource(context,
                    forceLightLogo,
                    R.drawable.channel_logo_eurosport_2_light,
                    R.drawable.channel_logo_eurosport_2_dark);
                break;
            case 15: resourceId = resolveResource(context,
                    forceLightLogo,
                    R.drawable.channel_logo_nova_sport_light,
                    R.drawable.channel_logo_nova_sport_dark);
                break;
            case 21: resourceId = resolveResource(context,
                    forceLightLogo,
                    R.drawable.channel_logo_diema_sport_hd_light,
                    R.drawable.channel_logo_diema_sport_hd_dark);
                break;
            case 22: resourceId = resolveResource(context,
                    forceLightLogo,
                    R.drawable.channel_logo_diema_sport_2_hd_light,
                    R.drawable.channel_logo_diema_sport_2_hd_dark);
                break;
            case 30: resourceId = resolveResource(context,
                    forceLightLogo,
                    R.drawable.channel_logo_diema_sport_3_hd_light,
                    R.drawable.channel_logo_diema_sport_3_hd_dark);
                break;
            // -1 marks an unknown channel and is not a drawable ID.
            default: resourceId = -1;
                break;
        }

        // Return logo
        return resourceId;
    }

    /**
     * Help function to resolve resource, controlled by dark theme settings
     *
     * @param context The context
     * @param isLight Whether the light resource is used regardless of the theme
     * @param resIfLightIsOn The light resource
     * @param resIfDarkIsOn The dark resource
     *
     * @return The most relevant resource
     */
    public static int resolveResource(Context context,
                                      boolean isLight,
                                      int resIfLightIsOn,
                                      int resIfDarkIsOn)
    {
        // Resolve and return
        return isLight ? resIfLightIsOn : (Theme.isDarkThemeOn(context) ? resIfLightIsOn : resIfDarkIsOn);
    }
}
