package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.PartialProfile
import com.jalvavel.sdk.client.profile.models.RequestFollow
import retrofit2.Response

/**
 * Follow another user
 * @param profileIds list of profile IDs
 */
suspend fun follow(profileIds: List<String>): Response<List<PartialProfile>> = ProfileRepository.apiService.followUser(RequestFollow(profileIds))
