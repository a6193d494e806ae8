/*
 * Holds one team record; only id and name are non-null, and only id and squad can be reassigned
 * after construction.
 */
package com.jalvavel.sdk.client.football.models

data class Team(
    var id: String,
    val name: String,
    val abbreviation: String?,
    val gender: Gender?,
    val code: String?,
    val national: Boolean?,
    val assets: AssetsLogo?,
    val country: Country?,
    val fullName: String?,
    val shortName: String?,
    val competitions: List<Competition>?,
    var squad: List<Player>?
)
