/*
 * A named odds provider with an optional logo URL and links.
 */
package bg.synebex.android.models.matchevents

import com.jalvavel.sdk.misc.isNotNullOrEmpty

data class OddsProvider(
    val id: Int,
    val name: String,
    val links: List<LinkProvider>?,
    val urlLogo: String?
) {
    /**
     * Returns the link with the lowest applicationId ordinal, null ids first, among those passing
     * isNotNullOrEmpty.
     */
    val oddLink: String? get() {
        return links?.sortedBy { it.applicationId?.ordinal }
            ?.firstOrNull { it.link.isNotNullOrEmpty() }?.link
    }

}
