/*
 * Sorts fixture items newest first by the creation time of each item's first prediction; items
 * without a prediction or timestamp go last.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import bg.synebex.android.ui.fansunited.gamecenter.fixtures.FixtureItem

class FirstPredictionCreatedAtDescComparator<T : FixtureItem> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val firstA = a.predictions?.firstOrNull()
        val firstB = b.predictions?.firstOrNull()
        return compareValues(firstB?.createdAt, firstA?.createdAt)
    }
}
