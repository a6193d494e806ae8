package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.MutableProfile

/**
 * Throws NullPointerException if ProfileRepository.profile is still null; nothing is fetched here.
 */
suspend fun getOwn(): MutableProfile = ProfileRepository.profile!!
