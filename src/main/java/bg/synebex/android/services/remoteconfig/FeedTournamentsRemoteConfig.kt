/*
 * Holds two tournament id lists, for event tabs and standings tabs, both empty by default.
 */
package bg.synebex.android.services.remoteconfig

data class FeedTournamentsRemoteConfig (
    var tournamentsIdsTabsEvents: List<Long> = emptyList(),
    var tournamentsIdsTabsStandings: List<Long> = emptyList(),
)
