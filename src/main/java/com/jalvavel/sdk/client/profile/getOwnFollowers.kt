/*
 * Defers a paged request for the current user's followers, sent with the repository token.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import com.jalvavel.sdk.client.profile.models.PartialProfile

import retrofit2.Response

/**
 * The token is read when the lambda runs, not when it is built.
 */
fun getOwnFollowersRequest(
    limit: Int?,
    startAfter: String?
): suspend () -> Response<PredictorResponse<List<PartialProfile>>> =
    { ProfileRepository.apiService.getOwnFollowers(ProfileRepository.token, limit, startAfter) }
