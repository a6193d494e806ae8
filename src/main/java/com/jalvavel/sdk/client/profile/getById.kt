package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.common.Response as FSData
import com.jalvavel.sdk.client.profile.models.Profile
import retrofit2.Response

/**
 * Get profile by id
 * @param userId the user ID
 */
fun getByIdRequest(userId: String): suspend () -> Response<FSData<Profile>> = { ProfileRepository.apiService.getById(userId) }
