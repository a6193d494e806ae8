/*
 * One FAQ body entry, whose payload sits under a nested data object.
 */
package bg.synebex.android.models.synebex2.gamecenter

data class BodyItem(var data: BodyItemData? = null)
