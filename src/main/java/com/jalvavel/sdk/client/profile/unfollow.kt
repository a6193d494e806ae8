/*
 * Defers one request that unfollows every given profile id, all wrapped in a single RequestFollow
 * body.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.RequestFollow

import retrofit2.Response

fun unfollowRequest(profileIds: List<String>): suspend () -> Response<com.jalvavel.sdk.client.common.Response<Unit>> = { ProfileRepository.apiService.unfollowUser(RequestFollow(profileIds)) }
