/*
 * Orders fixture items by the rank their match's competition id has in the supplied map; items
 * whose id has no rank sort before ranked ones.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import bg.synebex.android.ui.fansunited.gamecenter.fixtures.FixtureItem

internal class CompetitionOrderComparator<T : FixtureItem>(private val desiredOrder: Map<String?, Int>) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(desiredOrder[a.match.context?.competition?.id], desiredOrder[b.match.context?.competition?.id])
}
