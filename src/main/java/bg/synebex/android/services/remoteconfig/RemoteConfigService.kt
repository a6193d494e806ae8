/*
 * Gives one shared entry point to Firebase Remote Config and turns four of its JSON string values
 * into typed config objects. The first access to instance runs init, which applies the fetch
 * settings and starts fetchAndActivate without waiting for it. Reads made before activation
 * therefore see whatever values are active at that moment. Each getter reads its key, parses
 * non-blank text with the snake_case Gson, and falls back to a hard-coded default when the text is
 * blank.
 */
package bg.synebex.android.services.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class RemoteConfigService private constructor() {

    private object HOLDER {
        val INSTANCE = RemoteConfigService()
    }

    companion object {
        /**
         * lazy and the nested object both defer construction to first use, and because the
         * constructor is private, instance is the only way to get the service.
         */
        val instance: RemoteConfigService by lazy { HOLDER.INSTANCE }
    }

    private lateinit var gson: Gson

    private lateinit var remoteConfig: FirebaseRemoteConfig

    val KEY_CONFIG_MAIN_FEED_TOURNAMENTS = "main_feed_tournaments"
    val KEY_CONFIG_APP_VERSION = "app_version"
    val KEY_CONFIG_APP_CONFIG = "app_config"
    val KEY_CONFIG_GAME_CENTER = "game_center"


    init {
        // LOWER_CASE_WITH_UNDERSCORES matches a Kotlin property such as bannerImage to the JSON
        // key banner_image.
        gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        remoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(21600L)
                .build()

        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.fetchAndActivate()
    }

    fun getFeedTournamentsConfig(): FeedTournamentsRemoteConfig {

        val configString = remoteConfig.getString(KEY_CONFIG_MAIN_FEED_TOURNAMENTS)

        // A missing key comes back from getString as an empty string, so it takes the same default
        // path as blank text. Malformed JSON makes fromJson throw rather than fall back.
        val config: FeedTournamentsRemoteConfig? =
                if (configString.isBlank())
                    null
                else
                    gson.fromJson(configString, FeedTournamentsRemoteConfig::class.java)

        return config ?: FeedTournamentsRemoteConfig(
                listOf(1L, 2L, 3L, 6L, 27L, 28L),
                listOf(1L, 2L, 3L, 6L, 27L, 28L)
        )
    }

    val appVersionConfig: AppVersionRemoteConfig get() {

        val configString = remoteConfig.getString(KEY_CONFIG_APP_VERSION)

        val config: AppVersionRemoteConfig? =
                if (configString.isBlank())
                    null
                else
                    gson.fromJson(configString, AppVersionRemoteConfig::class.java)

        return config ?: AppVersionRemoteConfig( -1)
    }

    val appConfig: AppRemoteConfig get() {
        val configString = remoteConfig.getString(KEY_CONFIG_APP_CONFIG)

        val config: AppRemoteConfig? =
                if (configString.isBlank())
                    null
                else
                    gson.fromJson(configString, AppRemoteConfig::class.java)

        return config ?: AppRemoteConfig() // if config is null use default parameters
    }

    val gameCenterConfig: GameCenterRemoteConfig get() {

        val configString = remoteConfig.getString(KEY_CONFIG_GAME_CENTER)

        val config: GameCenterRemoteConfig? =
                if (configString.isBlank())
                    null
                else
                    gson.fromJson(configString, GameCenterRemoteConfig::class.java)

        return config ?: GameCenterRemoteConfig(true)
    }
}
