/*
 * Pairs a synebex string with a nested ConfigApisSport holding a football string.
 */
package bg.synebex.android.models.synebex2

data class ConfigApis (
    val synebex: String,
    val sport: ConfigApisSport
)
