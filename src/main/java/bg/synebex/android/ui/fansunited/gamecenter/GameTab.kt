/*
 * Pairs an optional string-resource title with an optional remote tab config.
 */
package bg.synebex.android.ui.fansunited.gamecenter

import bg.synebex.android.services.remoteconfig.GameTabConfig

data class GameTab(
    val titleResId: Int? = null,
    val config: GameTabConfig? = null,
)
