/*
 * Name, avatar and id fields of a profile, each of which may be null.
 */
package com.jalvavel.sdk.client.profile.models

data class PartialProfile(val name: String?, val avatar: String?, val followingId: String?, val profileId: String?)
