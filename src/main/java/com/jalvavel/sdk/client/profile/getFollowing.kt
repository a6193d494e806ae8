/*
 * Defers a paged request for the profiles a given user follows.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import com.jalvavel.sdk.client.profile.models.PartialProfile

import retrofit2.Response

/**
 * Nothing runs until the lambda is invoked, and a null limit or startAfter passes through
 * unchanged.
 */
fun getFollowingRequest(
    userId: String,
    limit: Int?,
    startAfter: String?
): suspend () -> Response<PredictorResponse<List<PartialProfile>>> =
    { ProfileRepository.apiService.getFollowing(userId, limit, startAfter) }
