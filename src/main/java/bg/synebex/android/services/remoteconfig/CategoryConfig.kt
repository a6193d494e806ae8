/*
 * Declares two nullable string color properties, one for the light theme and one for the dark
 * theme.
 */
package bg.synebex.android.services.remoteconfig

class CategoryConfig {
    val colorLightTheme: String?
        get() = throw NullPointerException()
    val colorDarkTheme: String?
        get() = throw NullPointerException()
}
