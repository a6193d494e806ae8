/*
 * Defers a profile update that sends the supplied UpdateProfile with the repository token.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.Profile
import com.jalvavel.sdk.client.profile.models.UpdateProfile

import retrofit2.Response

/**
 * The token is looked up at call time, so a token set after building still applies.
 */
fun updateProfileRequest(
    updatedProfile: UpdateProfile,
): suspend () -> Response<com.jalvavel.sdk.client.common.Response<Profile>> =
    { ProfileRepository.apiService.updateProfile(ProfileRepository.token, updatedProfile) }
