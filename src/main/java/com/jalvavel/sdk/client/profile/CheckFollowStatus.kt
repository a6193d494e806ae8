package com.jalvavel.sdk.client.profile

/**
 * Check if users are followed
 *
 * @param profileIds list of profileIds to check status for
 */
internal fun checkFollowStatusRequest(profileIds: List<String>) = suspend {
    ProfileRepository.apiService.checkFollowStatus(profileIds.joinToString())
}
