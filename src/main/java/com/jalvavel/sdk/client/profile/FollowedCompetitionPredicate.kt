/*
 * Accepts every competition interest, whatever its favourite flag, unlike the favourite-only
 * competition predicate.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.Type

internal object FollowedCompetitionPredicate : (Interest) -> Boolean by { interest ->
    interest.type == Type.COMPETITION
}
