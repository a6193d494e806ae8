/*
 * Holds the text of one FAQ body entry, which may be absent.
 */
package bg.synebex.android.models.synebex2.gamecenter

data class BodyItemData(var content: String? = null)
