package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.RequestFollow

import retrofit2.Response

/**
 * Sends every id in one RequestFollow body, and no token.
 */
suspend fun unfollow(profileIds: List<String>): Response<com.jalvavel.sdk.client.common.Response<Unit>> = ProfileRepository.apiService.unfollowUser(RequestFollow(profileIds))
