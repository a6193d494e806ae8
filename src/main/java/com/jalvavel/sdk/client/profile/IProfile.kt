package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.loyalty.models.ProfileStats
import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import com.jalvavel.sdk.client.profile.models.FollowStatus
import com.jalvavel.sdk.client.profile.models.FullInterest
import com.jalvavel.sdk.client.profile.models.FullnessProfile
import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.MutableProfile
import com.jalvavel.sdk.client.profile.models.PartialProfile
import com.jalvavel.sdk.client.profile.models.Profile
import com.jalvavel.sdk.client.profile.models.ProfileCountry

/**
 * Profile operations for the signed-in user (the "Own" methods) and for any profile given by id.
 * Return shapes differ by method: some results come inside [Response] or [PredictorResponse],
 * while others, such as getOwn, follow and the interest and stats calls, return the unwrapped
 * model, so callers must not assume one envelope for all. The follower and following lists page
 * with limit and startAfter, where startAfter is the cursor to continue after. Leaving both null
 * lets the server choose the page size and start from the beginning. A null disableCache means the
 * flag is not sent, so the server's default caching applies. getByIds and checkFollowStatus take a
 * list of ids, but [ProfileApiService] takes profile_ids as a single String, so the list has to be
 * turned into one query value before the call. An empty list still produces a request.
 */
interface IProfile {
    /**
     * Get user's own profile
     * @param disableCache Disable cache usage for this request
     * @return [MutableProfile]
     */
    suspend fun getOwn(disableCache: Boolean? = null): MutableProfile

    /**
     * Get profiles by profile(s) id
     * @param userIds Profile ids
     * @param disableCache Disable cache usage for this request
     * @return [Response]<out [List]<out [Profile]>>
     */
    suspend fun getByIds(
        userIds: List<String>,
        disableCache: Boolean? = null
    ): Response<List<Profile>>

    /**
     * Get profile by id
     * @param userId Profile id
     * @return [Response]<out [Profile]>
     */
    suspend fun getById(userId: String): Response<Profile>

    /**
     * Get user's Followers
     * @param limit
     * @param startAfter
     * @return [PredictorResponse]<out [List]<out [PartialProfile]>>
     */
    suspend fun getOwnFollowers(
        limit: Int? = null,
        startAfter: String? = null
    ): PredictorResponse<List<PartialProfile>>

    /**
     * Get user's following
     * @param limit
     * @param startAfter
     * @return [PredictorResponse]<out [List]<out [PartialProfile]>>
     */
    suspend fun getOwnFollowing(
        limit: Int? = null,
        startAfter: String? = null
    ): PredictorResponse<List<PartialProfile>>

    /**
     * Follow profiles
     * @param profileIds
     * @return [List]<out [PartialProfile]>
     */
    suspend fun follow(profileIds: List<String>): List<PartialProfile>

    /**
     * Unfollow profiles
     * @param profileIds
     */
    suspend fun unfollow(profileIds: List<String>): Response<Unit>

    /**
     * Get user's stats
     * @return [ProfileStats]
     */
    suspend fun getOwnStats(): ProfileStats?

    /**
     * Get Profile's featured badges
     * @param userId Profile id
     * @return [Response]<out [List]<Out [String]>>
     */
    suspend fun getBadges(userId: String): Response<List<String>>

    /**
     * Get user's featured badges
     * @return [Response]<out [List]<Out [String]>>
     */
    suspend fun getOwnBadges(): Response<List<String>>

    /**
     * Get Profile's interests
     * @param userId Profile id
     * @return [List]<out [FullInterest]>
     */
    suspend fun showFullInterests(userId: String): List<FullInterest>

    /**
     * Get Profile's interests with its category
     * @param userId Profile id
     * @return [List]<Out [Interest]>
     */
    suspend fun showInterests(userId: String): List<Interest>?

    /**
     * Get user's interests with its category
     * @return [List]<Out [Interest]>
     */
    suspend fun showOwnInterests(): List<Interest>?

    /**
     * Get user's interests
     * @return [List]<out [FullInterest]>
     */
    suspend fun showOwnFullInterests(): List<FullInterest>

    /**
     * Get user's fullness profile
     * @return [FullnessProfile]
     */
    suspend fun showOwnFullnessProfile(): FullnessProfile

    /**
     * Get Profile's fullness profile
     * @param userId Profile id
     * @return [FullnessProfile]
     */
    suspend fun showFullnessProfile(userId: String): FullnessProfile?

    /**
     * Get profile's followers
     * @param userId
     * @param limit
     * @param startAfter
     * @return [PredictorResponse]<out [List]<out [PartialProfile]>>
     */
    suspend fun getFollowers(
        userId: String,
        limit: Int? = null,
        startAfter: String? = null
    ): PredictorResponse<List<PartialProfile>>

    /**
     * Get profile's following
     * @param userId
     * @param limit
     * @param startAfter
     * @return [PredictorResponse]<out [List]<out [PartialProfile]>>
     */
    suspend fun getFollowing(
        userId: String,
        limit: Int? = null,
        startAfter: String? = null
    ): PredictorResponse<List<PartialProfile>>

    /**
     * Get profile's stats
     * @param userId
     * @return [ProfileStats]
     */
    suspend fun getStats(userId: String): ProfileStats?

    /**
     * Check follow status of listed [profileIds]
     * @param profileIds
     * @return [Response]<out [FollowStatus]>
     */
    suspend fun checkFollowStatus(profileIds: List<String>): Response<FollowStatus>

    /**
     * Get countries
     * @param language The code of the language
     * @param disableCache
     */
    suspend fun getCountries(
        language: String? = null,
        disableCache: Boolean? = null
    ): Response<List<ProfileCountry>>

}
