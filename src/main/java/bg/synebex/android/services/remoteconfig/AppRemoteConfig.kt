/*
 * Top-level remote settings: a categories menu, the terms URL and the football API URL.
 */
package bg.synebex.android.services.remoteconfig

class AppRemoteConfig {
    val menuCategories: CategoriesMenu? = null
    var termsAndConditionsUrl: String? = null
    var footballApiUrl: String? = null
}
