/*
 * Accepts every team interest, whatever its favourite flag, unlike the favourite-only team
 * predicate.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.Type

internal object FollowedTeamPredicate : (Interest) -> Boolean by { interest ->
    interest.type == Type.TEAM
}
