package com.jalvavel.sdk.client.profile

import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import com.jalvavel.sdk.client.profile.models.FollowStatus
import com.jalvavel.sdk.client.profile.models.MutableProfile
import com.jalvavel.sdk.client.profile.models.PartialProfile
import com.jalvavel.sdk.client.profile.models.Profile
import com.jalvavel.sdk.client.profile.models.ProfileCountry
import com.jalvavel.sdk.client.profile.models.RequestFollow
import com.jalvavel.sdk.client.profile.models.UpdateProfile

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProfileApiService {
    /**
     * Get user's own profile
     * @param token Auth token
     * @param disableCache Disable cache usage for this request
     * @return [MutableProfile]
     */
    @GET("profile")
    suspend fun getProfile(
        @Header("Authorization") token: String,
        @Query("disable_cache")
        disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<MutableProfile>>

    /**
     * Get profiles by profile ids
     * @param profileIds Profile ids
     * @param disableCache Disable cache usage for this request
     * @return [List]<out [Profile]>
     */
    @GET("profiles")
    suspend fun getByIds(
        @Query("profile_ids")
        profileIds: String,
        @Query("disable_cache")
        disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<List<Profile>>>

    /**
     * Get profile by id
     * @param userId Profile id
     * @return [Response]<out [Profile]>
     */
    @GET("profiles/{userId}")
    suspend fun getById(
        @Path("userId") userId: String
    ): Response<com.jalvavel.sdk.client.common.Response<Profile>>

    /**
     * Get user's Followers
     * @param token Auth token
     * @param limit
     * @param startAfter
     * @return [PredictorResponse]<out [List]<out [PartialProfile]>>
     */
    @GET("profile/followers")
    suspend fun getOwnFollowers(
        @Header("Authorization") token: String,
        @Query("limit") limit: Int?,
        @Query("start_after") startAfter: String?
    ): Response<PredictorResponse<List<PartialProfile>>>

    /**
     * Get user's following
     * @param token Auth token
     * @param limit
     * @param startAfter
     * @return [PredictorResponse]<out [List]<out [PartialProfile]>>
     */
    @GET("profile/following")
    suspend fun getOwnFollowings(
        @Header("Authorization") token: String,
        @Query("limit") limit: Int?,
        @Query("start_after") startAfter: String?
    ): Response<PredictorResponse<List<PartialProfile>>>

    /**
     * Follow profiles
     * @param requestFollow Listed profileIds
     * @return [List]<out [PartialProfile]>
     */
    @POST("profile/follow")
    suspend fun followUser(
        @Body requestFollow: RequestFollow
    ): Response<List<PartialProfile>>

    /**
     * Unfollow profiles
     * @param requestFollow Listed profileIds
     */
    @HTTP(method = "DELETE", path = "profile/follow", hasBody = true)
    suspend fun unfollowUser(
        @Body requestFollow: RequestFollow
    ): Response<com.jalvavel.sdk.client.common.Response<Unit>>

    /**
     * Get Profile's featured badges
     * @param userId Profile id
     * @return [Response]<out [List]<Out [String]>>
     */
    @GET("profile/{userId}/badges")
    suspend fun getBadges(
        @Path("userId") userId: String
    ): Response<com.jalvavel.sdk.client.common.Response<List<String>>>

    /**
     * Get user's featured badges
     * @param token Auth Token
     * @return [Response]<out [List]<Out [String]>>
     */
    @GET("profile/badges")
    suspend fun getOwnBadges(
        @Header("Authorization") token: String
    ): Response<com.jalvavel.sdk.client.common.Response<List<String>>>

    /**
     * Update user profile
     * @param token Auth token
     * @param updatedProfile Update values
     * @return [Profile]
     */
    @PATCH("profile")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Body updatedProfile: UpdateProfile
    ): Response<com.jalvavel.sdk.client.common.Response<Profile>>

    /**
     * Get profile's followers
     * @param userId
     * @param limit
     * @param startAfter
     * @return [PredictorResponse]<out [List]<out [PartialProfile]>>
     */
    @GET("profile/{userId}/followers")
    suspend fun getFollower(
        @Path("userId") userId: String,
        @Query("limit") limit: Int?,
        @Query("start_after") startAfter: String?
    ): Response<PredictorResponse<List<PartialProfile>>>

    /**
     * Get profile's followings
     * @param userId
     * @param limit
     * @param startAfter
     * @return [PredictorResponse]<out [List]<out [PartialProfile]>>
     */
    @GET("profile/{userId}/following")
    suspend fun getFollowing(
        @Path("userId") userId: String,
        @Query("limit") limit: Int?,
        @Query("start_after") startAfter: String?
    ): Response<PredictorResponse<List<PartialProfile>>>

    /**
     * Check follow status of listed [profileIds]
     * @param profileIds
     * @return [Response]<out [FollowStatus]>
     */
    @GET("profile/followers/check-follow-status")
    suspend fun checkFollowStatus(
        @Query("profile_ids") profileIds: String
    ): Response<com.jalvavel.sdk.client.common.Response<FollowStatus>>

    /**
     * Get all countries.
     * @param language The code of the language
     * @param disableCache
     */
    @GET("countries")
    suspend fun getCountries(
        @Query("lang")
        language: String?,
        @Query("disable_cache")
        disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<List<ProfileCountry>>>
}
