/*
 * A menu entry that nests child items and an optional footer, with routing params and a display
 * type defaulting to Regular. Config and base-item flags are set after construction.
 */
package bg.synebex.android.models.synebex2.menu

import bg.synebex.android.services.remoteconfig.CategoryConfig

data class MenuItem(
    val title: String,
    var imgUrl: String?,
    val publicUrl: String,
    val params: Param?,
    val footer: MenuFooter?,
    var children: List<MenuItem>?
) {
    enum class MenuItemDataType {
        Regular,
        FavouriteTournament,
        FavouriteTeam,
        FavouritePlayer
    }

    // Falls back to Regular when no type has been set
    var expandType: MenuItemDataType? = null
        get() = field ?: MenuItemDataType.Regular
        /**
         * Only MenuItem can assign the type, and the getter never returns null.
         */
        private set

    var mConfig: CategoryConfig? = null
    var mIsBaseMenuItem = false
}
