/*
 * Groups the API, banner zone and analytics configuration objects into one value.
 */
package bg.synebex.android.models.synebex2

data class ConfigResources(
        val api: ConfigApis,
        val bannerZones: ConfigAds,
        val analytics: ConfigAnalytics
)
