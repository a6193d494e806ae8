package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.common.Response as FSData
import retrofit2.Response

/**
 * Get the list of badges
 * @param userId the user ID
 */
fun getBadgesRequest(userId: String): suspend () -> Response<FSData<List<String>>> = { ProfileRepository.apiService.getBadges(userId) }
