/*
 * Accepts an interest only if it is a competition and is marked as a favourite.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.Type

internal object FavouriteCompetitionPredicate : (Interest) -> Boolean by { interest ->
    interest.type == Type.COMPETITION && interest.favourite
}
