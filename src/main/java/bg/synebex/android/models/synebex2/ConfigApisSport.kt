/*
 * Holds a single non-null football string, nested inside ConfigApis.
 */
package bg.synebex.android.models.synebex2

data class ConfigApisSport (
    val football: String
)
