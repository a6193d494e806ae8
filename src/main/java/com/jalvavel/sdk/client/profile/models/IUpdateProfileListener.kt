/*
 * Suspending callback that receives the pending profile changes to apply.
 */
package com.jalvavel.sdk.client.profile.models

interface IUpdateProfileListener {
    suspend fun updateProfile(updatedProfile: UpdateProfile)
}
