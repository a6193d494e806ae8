/*
 * Fetches players for the ids in the triple's second set, using the shared football client.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.football.models.Player
import com.jalvavel.sdk.misc.isNotNullOrEmpty

internal suspend fun enrichPlayers(tripleWithIds: Triple<Set<String>, Set<String>, Set<String>>): Response<List<Player>> = if (
    tripleWithIds.second.isNotNullOrEmpty()
) {
    FansUnitedSDK.instance.football().getPlayers(
        playerIds = tripleWithIds.second.toList()
    )
} else {
    // When there are no player ids, the call is skipped and an empty list is returned.
    Response(emptyList())
}
