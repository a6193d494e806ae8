/*
 * Accepts an interest only if it is a team and is marked as a favourite.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.Type

internal object FavouriteTeamPredicate : (Interest) -> Boolean by { interest ->
    interest.type == Type.TEAM && interest.favourite
}
