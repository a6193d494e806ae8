/*
 * Defers a request for the current user's badge list, sent with the repository token.
 */
package com.jalvavel.sdk.client.profile

import retrofit2.Response

fun getOwnBadgesRequest(): suspend () -> Response<com.jalvavel.sdk.client.common.Response<List<String>>> =
    { ProfileRepository.apiService.getOwnBadges(ProfileRepository.token) }
