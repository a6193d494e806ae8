package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.common.Response as FSData
import com.jalvavel.sdk.client.profile.models.Profile
import retrofit2.Response

/**
 * Get multiple profiles by IDs
 */
fun getByIdsRequest(userIds: List<String>, disableCache: Boolean? = null): suspend () -> Response<FSData<List<Profile>>> =
    { ProfileRepository.apiService.getByIds(userIds.joinToString(), disableCache) }
