/*
 * Immutable data class pairing a required id with an optional type and optional additional text.
 */
package bg.synebex.android.models.synebex2.menu

data class Param(
    val id: String,
    val type: ParamType?,
    val additional: String?
)
