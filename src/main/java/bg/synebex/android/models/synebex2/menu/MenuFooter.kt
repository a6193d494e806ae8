/*
 * Optional footer entries attached to a menu item.
 */
package bg.synebex.android.models.synebex2.menu

data class MenuFooter(val children: List<MenuItem>?)
