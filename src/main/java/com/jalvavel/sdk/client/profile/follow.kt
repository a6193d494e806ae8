package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.PartialProfile
import com.jalvavel.sdk.client.profile.models.RequestFollow
import retrofit2.Response

/**
 * Follow another user
 * @param profileIds list of profile IDs
 */
fun followRequest(profileIds: List<String>): suspend () -> Response<List<PartialProfile>> = { ProfileRepository.apiService.followUser(RequestFollow(profileIds)) }
