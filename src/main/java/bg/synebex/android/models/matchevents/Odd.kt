/*
 * Pairs one odds value with its optional links.
 */
package bg.synebex.android.models.matchevents

import com.jalvavel.sdk.misc.isNotNullOrEmpty

data class Odd(
    val odds: Float,
    val links: List<Link>?
) {
    /**
     * Null applications sort first by ordinal; returns the first link passing isNotNullOrEmpty, or
     * null.
     */
    val oddLink: String? get() {
        return links?.sortedBy { it.application?.ordinal }
            ?.firstOrNull { it.link.isNotNullOrEmpty() }?.link
    }
}
