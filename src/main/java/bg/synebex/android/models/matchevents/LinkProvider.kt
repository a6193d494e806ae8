/*
 * Holds an application with betslip and fallback links for it.
 */
package bg.synebex.android.models.matchevents

data class LinkProvider(
    val applicationId: Application?,
    val betslipLink: String?,
    val fallbackLink: String?
) {
    /**
     * Prefers betslipLink and is null only when both links are null.
     */
    val link get() = betslipLink ?: fallbackLink
}
