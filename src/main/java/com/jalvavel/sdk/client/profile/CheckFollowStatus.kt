package com.jalvavel.sdk.client.profile

/**
 * Check if users are followed
 *
 * @param profileIds list of profileIds to check status for
 */
internal suspend fun checkFollowStatus(profileIds: List<String>) =
    ProfileRepository.apiService.checkFollowStatus(profileIds.joinToString())
