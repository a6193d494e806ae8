package bg.synebex.android.models.settings

/**
 * Represents a setting item with a title, description, type, and unique identifier.
 *
 * @property title The title of the setting. Defaults to null.
 * @property description An optional description providing additional information about the setting. Defaults to null.
 * @property type The type of the setting (e.g., Toggle, Button, etc.).
 * @property id An optional unique identifier for the setting. Defaults to null.
 */
data class Setting (
    var title: String? = null,
    val description: String? = null,
    var type: Type,
    val id: SettingID? = null) {

    /**
     * Enum representing the identifiers of the settings available in the app.
     *
     * @property isEnabledByDefault Indicates if a setting is enabled by default.
     */
    enum class SettingID(private var isEnabledByDefault: Boolean = false) {

        /** General Section */
        HomePage,
        Theme,
        /**
         * Only entries that pass true start enabled. Every entry without an argument takes the
         * constructor default of false.
         */
        VideoAutoPlay(true),
        VideoAutoPlayOnWifIOnly(true),

        /** Contact Us Section */
        Feedback,
        Contacts,
        Terms,

        /** Logout Section */
        Logout,

        /** Notifications */

        /** Global settings */
        News(true),
        Video(true),
        Goals(false),
        Substitutions(false),
        Cards(false),

        /** TV Station specific settings */
        LSVideo(false),
        LiveTV(true)
        /**
         * This semicolon ends the entry list. Members declared below it are shared by every entry.
         */
        ;

        /**
         * Gets the default enabled state of the setting.
         *
         * @return `true` if the setting is enabled by default, `false` otherwise.
         */
        fun isEnabledByDefault() = isEnabledByDefault
    }

    /**
     * Enum representing the different types of settings available in the app.
     */
    enum class Type {
        Toggle,
        Button,
        Switch,
        SectionHeader
    }
}
