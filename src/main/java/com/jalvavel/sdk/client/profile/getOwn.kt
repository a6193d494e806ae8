/*
 * Hands back the repository's cached profile without a network call, and throws if none is stored.
 */
package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.profile.models.MutableProfile
import kotlinx.coroutines.CoroutineScope

fun getOwnBlock(): suspend CoroutineScope.() -> MutableProfile = { ProfileRepository.profile!! }
