/*
 * Process-wide cache of the last successful football search, pairing the search term with its team
 * and player results.
 */
@file:JvmName("ArticleItemFootballSearchResultViewHolderKt")

package bg.synebex.android.views.adapters.viewholders

import bg.synebex.android.models.tournaments.Player
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.util.MutablePair

var pairSearchResults: MutablePair<String, Pair<List<Team>, List<Player>>>? = null
