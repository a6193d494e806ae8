/*
 * Fetches competitions for the ids in the triple's third set, using the shared football client.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.football.models.Competition
import com.jalvavel.sdk.misc.isNotNullOrEmpty

internal suspend fun enrichCompetitions(tripleWithIds: Triple<Set<String>, Set<String>, Set<String>>): Response<List<Competition>> = if (
    tripleWithIds.third.isNotNullOrEmpty()
) {
    FansUnitedSDK.instance.football().getCompetitions(
        competitionIds = tripleWithIds.third.toList()
    )
} else {
    // When there are no competition ids, no request is made and callers get an empty list.
    Response(emptyList())
}
