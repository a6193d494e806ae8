/*
 * Persists the chosen home category id and name in shared preferences. When nothing is saved, it
 * falls back to the base menu item whose id is "0". It also keeps the currently opened category
 * only in memory. The fallback values are cached once a lookup yields a non-null value.
 */
package bg.synebex.android.services

import android.content.Context
import bg.synebex.android.managers.JsonManager
import bg.synebex.android.util.Preferences

object HomeCategoryService {
    private var defaultCategoryId: String? = null
    private var defaultCategoryName: String? = null
    private var currentCategoryId: String? = null

    fun getCategoryId(context: Context?): String {
        if (defaultCategoryId == null) {
            val baseMenuItems = JsonManager.getBaseMenuItems(context)
            // Both !! throw NullPointerException if the menu items are null or no item has id "0".
            defaultCategoryId = baseMenuItems!!.firstOrNull{it.params?.id == "0"}!!.params?.id
        }
        val sharedPreferences = Preferences.getSharedPreferences(context)
        // A saved value wins over the default; the !! throws if neither a saved value nor a
        // default exists.
        return sharedPreferences.getString("homePageCategoryId", defaultCategoryId)!!
    }

    fun getCategoryName(context: Context?): String {
        if (defaultCategoryName == null) {
            val baseMenuItems = JsonManager.getBaseMenuItems(context)
            defaultCategoryName = baseMenuItems!!.firstOrNull{it.params?.id == "0"}!!.title
        }
        val sharedPreferences = Preferences.getSharedPreferences(context)
        return sharedPreferences.getString("homePageCategoryName", defaultCategoryName)!!
    }

    fun setCategoryId(context: Context?, categoryId: String?) {
        val sharedPreferences = Preferences.getSharedPreferences(context)
        sharedPreferences.edit().putString("homePageCategoryId", categoryId).apply()
    }

    fun setCategoryName(context: Context?, categoryName: String?) {
        val sharedPreferences = Preferences.getSharedPreferences(context)
        sharedPreferences.edit().putString("homePageCategoryName", categoryName).apply()
    }

    fun setOpenedCategory(currentOpenedCategoryId: String?) {
        currentCategoryId = currentOpenedCategoryId
    }

    /**
     * This is false until setOpenedCategory is given a non-null id; for example, an opened "5"
     * with home "0" gives true.
     */
    fun isCurrentCategoryNotHomeCategory(context: Context?): Boolean =
            currentCategoryId != null && currentCategoryId != getCategoryId(context)

}
