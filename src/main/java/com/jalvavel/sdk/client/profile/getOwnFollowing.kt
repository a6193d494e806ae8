/*
 * Defers a paged request for the profiles the current user follows, using the repository token.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import com.jalvavel.sdk.client.profile.models.PartialProfile

import retrofit2.Response

/**
 * limit and startAfter are captured now, while the token and service are read on invocation.
 */
fun getOwnFollowingRequest(
    limit: Int?,
    startAfter: String?
): suspend () -> Response<PredictorResponse<List<PartialProfile>>> =
    { ProfileRepository.apiService.getOwnFollowings(ProfileRepository.token, limit, startAfter) }
