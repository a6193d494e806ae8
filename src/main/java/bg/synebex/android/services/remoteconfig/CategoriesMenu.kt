/*
 * Declares an empty CategoriesMenu type, used by AppRemoteConfig.menuCategories.
 */
package bg.synebex.android.services.remoteconfig

class CategoriesMenu
