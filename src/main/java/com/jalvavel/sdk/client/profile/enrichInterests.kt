/*
 * Turns a list of interests into full interests by attaching the matching team, player or
 * competition model to each. IDs are first grouped by type into three sets, three lookups then run
 * concurrently, and each interest is matched by id against the list its type selects. Data that is
 * absent or not a list leaves the models of that type null.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.football.models.Competition
import com.jalvavel.sdk.client.football.models.Player
import com.jalvavel.sdk.client.football.models.Team
import com.jalvavel.sdk.client.profile.models.FullInterest
import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Enrich interests with related football models
 * @param interests a list of interests
 */
suspend fun CoroutineScope.enrichInterests(interests: List<Interest>?): List<FullInterest> {
    // Null or empty input returns an empty list without starting any lookups.
    if (interests.isNullOrEmpty()) return listOf()

    // Sets drop duplicate ids, so two interests with the same team id yield one entry in the team
    // set.
    val ids = interests.fold(
        Triple(
            mutableSetOf<String>(),
            mutableSetOf<String>(),
            mutableSetOf<String>(),
        )
    ) { (teamIds, playerIds, competitionIds), interest ->
        when (interest.type) {
            Type.TEAM -> teamIds.add(interest.id)
            Type.PLAYER -> playerIds.add(interest.id)
            Type.COMPETITION -> competitionIds.add(interest.id)
        }

        Triple(teamIds, playerIds, competitionIds)
    }

    // awaitAll keeps argument order, so index 0 holds teams, 1 players and 2 competitions; each
    // lookup receives the whole triple.
    val results = awaitAll(
        async { enrichTeams(ids) },
        async { enrichPlayers(ids) },
        async { enrichCompetitions(ids) }
    )

    val teamsList = results.getOrNull(0)?.data as? List<Team>
    val playersList = results.getOrNull(1)?.data as? List<Player>
    val competitionsList = results.getOrNull(2)?.data as? List<Competition>

    // Output keeps the input's order and length; an interest whose id has no match gets a null
    // model.
    return interests.map { interest ->
        val fullInterest = FullInterest.fromInterest(interest)
        when (interest.type) {
            Type.TEAM -> fullInterest.model = teamsList?.firstOrNull { it.id == interest.id }
            Type.PLAYER -> fullInterest.model = playersList?.firstOrNull { it.id == interest.id }
            Type.COMPETITION -> fullInterest.model = competitionsList?.firstOrNull { it.id == interest.id }
        }
        fullInterest
    }
}

/**
 * The enrichment as a block for coroutineScope.
 */
internal fun enrichInterestsBlock(interests: List<Interest>?): suspend CoroutineScope.() -> List<FullInterest> =
    { enrichInterests(interests) }
