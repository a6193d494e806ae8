/*
 * Navigation menu made of a required main list and an optional additional list.
 */
package bg.synebex.android.models.synebex2.menu

data class Menu(
    var main: List<MenuItem>,
    val additional: List<MenuItem>?
)
