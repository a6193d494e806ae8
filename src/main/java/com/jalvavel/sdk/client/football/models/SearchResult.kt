/*
 * Groups search hits by kind; any of the three lists may be null.
 */
package com.jalvavel.sdk.client.football.models

data class SearchResult(
    val teams: List<Team>?,
    val players: List<Player>?,
    val competitions: List<Competition>?
)
