/*
 * Applies the saved theme's night mode to the whole process and sets up the shared Api instance
 * when the application starts.
 */
package bg.synebex.android

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication

import bg.synebex.android.network.Api
import bg.synebex.android.util.Preferences

class SynebexApp : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setDefaultNightMode(Preferences.getTheme(this).mode)

        Api.initApiInstance(this)
    }
}
