/*
 * Retrofit interface for the activity endpoints, with each path resolved against the base URL of
 * the repository that creates it. Retrofit drops a @Query argument that is null, so the default
 * nulls leave those parameters out of the request. The list endpoints wrap results in the SDK's
 * common Response, while create and delete return a bare ActivityResult.
 */
package com.jalvavel.sdk.client.activity

import com.jalvavel.sdk.client.activity.models.ActivityAction
import com.jalvavel.sdk.client.activity.models.ActivityResult
import com.jalvavel.sdk.client.activity.models.NewActivity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ActivityApiService {

    /**
     * The caller supplies the Authorization header value itself, such as the repository's Bearer
     * token.
     */
    @GET("activities")
    suspend fun getOwnActivities(
        @Header("Authorization") token: String,
        @Query("action") action: ActivityAction? = null,
        @Query("limit") limit: Int? = null,
        @Query("page") page: Int? = null,
        @Query("disable_cache") disableCache: Boolean? = null
    ): Response<com.jalvavel.sdk.client.common.Response<ActivityResult>>

    /**
     * userId fills the path segment, as in the loyalty service's users/{userId}/statistics on the
     * same host, and this call takes no token argument.
     */
    @GET("users/{userId}/activities")
    suspend fun getUserActivities(
        @Path("userId") userId: String,
        @Query("action") action: ActivityAction? = null,
        @Query("limit") limit: Int? = null,
        @Query("page") page: Int? = null,
        @Query("disable_cache") disableCache: Boolean? = null
    ): Response<com.jalvavel.sdk.client.common.Response<ActivityResult>>

    /**
     * newActivity is serialized as the request body by the Retrofit converter.
     */
    @POST("activities")
    suspend fun createActivity(
        @Header("Authorization") token: String,
        @Body newActivity: NewActivity
    ): Response<ActivityResult>

    /**
     * activityId is placed into the path segment; the reply is parsed as an ActivityResult.
     */
    @DELETE("activities/{activityId}")
    suspend fun deleteActivity(
        @Header("Authorization") token: String,
        @Path("activityId") activityId: String
    ): Response<ActivityResult>

}
