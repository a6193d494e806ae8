/*
 * Orders matches by start time ascending, using the actual start when set and kickoff otherwise;
 * matches with neither come first.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import com.jalvavel.sdk.client.football.models.Match

internal class StartedOrKickoffAtComparator<T : Match> : Comparator<T> {
    private val T.effectiveStartTime
        get() = this.startedAt?.time ?: this.kickoffAt?.time

    override fun compare(a: T, b: T): Int = compareValues(a.effectiveStartTime, b.effectiveStartTime)
}
