/*
 * Two constants, Articles and TVSchedule, which ContentRefreshEvent can carry.
 */
package bg.synebex.android.models.eventbus

enum class ContentType {
    Articles,
    TVSchedule
}
