/*
 * Holds one player record; only id and name are non-null, and id alone can be reassigned after
 * construction.
 */
package com.jalvavel.sdk.client.football.models

data class Player(
    var id: String,
    val country: Country?,
    val birthDate: String?,
    val firstName: String?,
    val lastName: String?,
    val position: Position?,
    val assets: AssetsHeadshot?,
    val name: String,
    val teams: List<Team>?,
    val competitions: List<Competition>?
)
