/*
 * Accepts every player interest, whatever its favourite flag, unlike the favourite-only player
 * predicate.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.Type

internal object FollowedPlayerPredicate : (Interest) -> Boolean by { interest ->
    interest.type == Type.PLAYER
}
