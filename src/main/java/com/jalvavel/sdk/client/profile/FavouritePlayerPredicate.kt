/*
 * Accepts an interest only if it is a player and is marked as a favourite.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.Type

internal object FavouritePlayerPredicate : (Interest) -> Boolean by { interest ->
    interest.type == Type.PLAYER && interest.favourite
}
