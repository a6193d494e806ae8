/*
 * Fetches teams for the ids in the triple's first set, using the shared football client.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.football.models.Team
import com.jalvavel.sdk.misc.isNotNullOrEmpty

internal suspend fun enrichTeams(tripleWithIds: Triple<Set<String>, Set<String>, Set<String>>): Response<List<Team>> = if (
    tripleWithIds.first.isNotNullOrEmpty()
) {
    FansUnitedSDK.instance.football().getTeams(
        teamIds = tripleWithIds.first.toList()
    )
} else {
    // When there are no team ids, the request is skipped and an empty list is returned.
    Response(emptyList())
}
