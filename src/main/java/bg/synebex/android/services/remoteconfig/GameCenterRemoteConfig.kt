/*
 * Remote settings for the game center: a disabled switch, profile and dialog settings, a tab list,
 * and a flag-to-color table that turns a flag list into a color int.
 */
package bg.synebex.android.services.remoteconfig

import android.graphics.Color
import bg.synebex.android.util.isNotNullOrBlank

data class GameCenterRemoteConfig(
    var disabled: Boolean = false,
    var profile: ProfileConfig? = null,
    var unregisteredDialog: UnregisteredDialogConfig? = null,
    var menuTabsFront: List<GameTabConfig>? = null,
    var colorSchemeByFlag: Map<String, String>? = null,
    var topTournamentsSynebex365Ids: String? = null
) {
    fun resolveColorSchemeForFlags(flags: List<String>?): Int? {
        // The first flag in list order that has a table entry wins. A null flag list or a null
        // table gives null.
        val colorSchemeFlag: String? = flags?.find {
            colorSchemeByFlag?.containsKey(it) == true
        }
        val colorScheme =
            colorSchemeByFlag?.let { colorSchemeFlag?.let { colorSchemeByFlag!![colorSchemeFlag] } }
        // A missing or blank entry returns null without parsing; an unparseable value makes
        // Color.parseColor throw. Example: flags [a, b] with table {b: "#FF0000"} gives the red
        // color int.
        return if (colorScheme.isNotNullOrBlank()) {
            Color.parseColor(colorScheme!!)
        } else {
            null
        }
    }
}
