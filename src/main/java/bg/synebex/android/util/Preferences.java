/*
 * Reads and writes app settings in one private SharedPreferences file under fixed string keys.
 * Most setters use commit, which writes synchronously, while a few use apply, which writes in the
 * background. Getters supply defaults when a key is absent. getTheme migrates an older boolean
 * theme setting on its first read. The user profile is stored as Gson JSON text, and the presence
 * of its key alone decides isAuthenticated.
 */
package bg.synebex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import bg.synebex.android.constants.Theme;
import bg.synebex.android.models.settings.Setting;
import bg.synebex.android.models.synebex2.Category;
import bg.synebex.android.services.fansunited.UserProfile;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared preferences utility class.
 */
public class Preferences {

    public static SharedPreferences getSharedPreferences(Context context) {
        // Every accessor goes through this one file, so keys must stay unique across all settings
        // here.
        return context.getSharedPreferences("bg.synebex.android.preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a fresh editor, so each setter writes through its own editor.
        return getSharedPreferences(context).edit();
    }

    /**
     * Turns a comma-separated list of category ids saved under tag into Category objects, kept in
     * saved order. Each id is matched against a copy of the cached categories and the first match
     * is taken. Ids with no cached category are skipped, and a repeated id yields the category
     * twice. With ids "5,9" and only 9 cached, the result holds just category 9.
     */
    public static List<Category> getSelectionCategoryList(Context c, String tag) {
        String [] savedList = getSharedPreferences(c).getString(tag, "").split(",");
        List<Category> categoryList = new ArrayList<>();

        for (String s : savedList) {
            // The cache is copied once per saved id, so the result depends on what Caches held at
            // call time.
            for (Category cat : Caches.getCategories()) {
                if (cat.getId().contentEquals(s)) {
                    categoryList.add(cat);
                    break;
                }
            }
        }
        return categoryList;
    }

    public static String getGCMToken(Context context) {
        return getSharedPreferences(context).getString("gcm_notifications_token", null);
    }

    public static void setGCMToken(Context context, String token) {
        getEditor(context).putString("gcm_notifications_token", token).commit();
    }

    /**
     * Synebex 2 auth token.
     * @param context
     * @return String auth token
     */
    public static String getSynebex2AuthToken(Context context) {
        return getSharedPreferences(context).getString("synebex_auth_token", null);
    }

    public static void setSynebex2AuthToken(Context context, String token) {
        getEditor(context).putString("synebex_auth_token", token).commit();
    }

    /**
     * Stored as 1 or 0 under the setting's name with a shared prefix, which is the same key
     * getSettingPreference reads.
     */
    public static void setSettingPreference(Context context, Setting.SettingID id, boolean isEnabled) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt("gcm_notifications_setting_" + id.name(), isEnabled ? 1 : 0).commit();
    }

    public static int getSettingPreference(Context context, Setting.SettingID id) {
        // Falls back to the setting's own default when nothing was saved.
        return getSharedPreferences(context).getInt("gcm_notifications_setting_" + id.name(), id.isEnabledByDefault() ? 1 : 0);
    }
    public static boolean getSettingPreferenceBool(Context context, Setting.SettingID id) {
        return getSettingPreference(context, id) == 1;
    }

    public static void setVideoInListMuted(Context c, boolean flag) {
        getEditor(c).putBoolean("list_video_mute", flag).commit();
    }

    public static boolean isVideoInListMuted(Context c) {
        return getSharedPreferences(c).getBoolean("list_video_mute", true);
    }

    public static void setLiveScoreOddsDataVisibility(Context c, boolean flag) {
        getEditor(c).putBoolean("live_score_odds_data_enabled", flag).apply();
    }

    public static boolean getLiveScoreOddsDataVisibility(Context c) {
        return getSharedPreferences(c).getBoolean("live_score_odds_data_enabled", true);
    }

    public static void markTermsConditionsAsAccepted(Context c) {
        getEditor(c).putBoolean("app_terms_and_conditions_accepted", true).apply();
    }

    public static boolean isTermsConditionsAccepted(Context c) {
        return getSharedPreferences(c).getBoolean("app_terms_and_conditions_accepted", false);
    }

    public static void setCommentsAuthor(Context c, String name) {
        getEditor(c).putString("comments_author_name", name).apply();
    }

    public static String getCommentsAuthor(Context c) {
        return getSharedPreferences(c).getString("comments_author_name", null);
    }

    public static void setTheme(Context c, Theme theme) {
        getEditor(c).putInt("chosen_theme", theme.getMode()).commit();
    }

    /**
     * Returns the Theme whose mode matches the saved int, after any migration. The migration
     * writes chosen_theme, so it runs at most once: an enabled old value maps to LIGHT and a
     * disabled one to DARK. A saved mode that matches no Theme gives AUTO.
     */
    public static Theme getTheme(Context c) {
        // the theme option used to be a "boolean" setting; if there is no shared pref for
        // "chosen_theme" but the old `Setting.SettingID.Theme` value exists, migrate it
        if (!getSharedPreferences(c).contains("chosen_theme") &&
                getSharedPreferences(c).contains("gcm_notifications_setting_" + Setting.SettingID.Theme.name())) {
            // use the value from the Setting.SettingID.Theme
            setTheme(c, getSettingPreferenceBool(c, Setting.SettingID.Theme) ? Theme.LIGHT : Theme.DARK);
        }

        for (Theme t: Theme.values()) {
            if (t.getMode() == getSharedPreferences(c).getInt("chosen_theme", Theme.AUTO.getMode()))
                return t;
        }

        // return AUTO default
        return Theme.AUTO;
    }

    public static void saveWhatsNewVersionCode(Context context) {
        getEditor(context).putInt("whats_new_version_code", 271).commit();
    }

    public static void increaseLaunchCounter(Context c) {
        int counter = getSharedPreferences(c).getInt("app_review_news_counter", 0);
        // The pre-increment stores the new count, so a saved 3 becomes 4 and an absent key becomes
        // 1.
        getEditor(c).putInt("app_review_news_counter", ++counter).commit();
    }

    public static int getLaunchCounter(Context c) {
        return getSharedPreferences(c).getInt("app_review_news_counter", 0);
    }

    public static void resetLaunchCounter(Context c) {
        getEditor(c).putInt("app_review_news_counter", 0).commit();
    }

    public static void saveUserProfile(Context c, UserProfile profile) {
        getEditor(c).putString(
                "fans_united_user_profile",
                new Gson().toJson(profile)
        ).commit();
    }

    public static UserProfile getUserProfile(Context c) {
        String value = getSharedPreferences(c).getString("fans_united_user_profile", null);
        if (value != null) {
            return new Gson().fromJson(value, UserProfile.class);
        }
        return null;
    }

    public static boolean isAuthenticated(Context c) {
        // The key's presence alone counts, whether or not its JSON parses.
        return getSharedPreferences(c).contains("fans_united_user_profile");
    }

    public static void deleteUserProfile(Context c) {
        getEditor(c).remove("fans_united_user_profile").commit();
    }
}
