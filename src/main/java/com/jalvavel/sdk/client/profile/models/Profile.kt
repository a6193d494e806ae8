/*
 * Holds a user profile; avatar, name, nickname and the two follow counts are private and readable
 * only through getters, while the other fields stay publicly writable.
 */
package com.jalvavel.sdk.client.profile.models

import java.util.Date

open class Profile {
    /**
     * Lateinit: reading id before it is assigned throws, unlike the nullable fields, which default
     * to null.
     */
    lateinit var id: String
    private var avatar: String? = null
    private var name: String? = null
    private var nickname: String? = null
    private var followingCount: Int? = null
    private var followersCount: Int? = null
    var gender: com.jalvavel.sdk.client.football.models.Gender? = null
    var country: ProfileCountry? = null
    var birthDate: Date? = null
    var createdAt: Date? = null
    var interests: List<Interest>? = null

    fun getAvatar(): String? {
        return avatar
    }

    fun getName(): String? {
        return name
    }

    fun getNickname(): String? {
        return nickname
    }

    fun getFollowingCount(): Int? {
        return followingCount
    }

    fun getFollowersCount(): Int? {
        return followersCount
    }
}
