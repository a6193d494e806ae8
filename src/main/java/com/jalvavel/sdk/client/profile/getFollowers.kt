package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import com.jalvavel.sdk.client.profile.models.PartialProfile
import retrofit2.Response

/**
 * Get followers
 * @param userId the user ID
 * @param limit number of items
 * @param startAfter - startAfter
 */
fun getFollowersRequest(userId: String, limit: Int? = null, startAfter: String? = null): suspend () -> Response<PredictorResponse<List<PartialProfile>>> = { ProfileRepository.apiService.getFollower(userId, limit, startAfter) }
