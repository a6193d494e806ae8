/*
 * Pairs a providerId string with an ApiContentProvider value.
 */
package bg.synebex.android.models.synebex2

data class RelatedMatch(val providerId: String, val provider: ApiContentProvider)
