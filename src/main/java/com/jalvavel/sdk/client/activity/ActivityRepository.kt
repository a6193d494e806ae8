/*
 * Singleton that implements IActivity by forwarding each call to ActivityApiService and passing
 * the reply through the base class's process, which remaps ids and unwraps the body. It targets
 * the loyalty subdomain and keeps the default of no lang parameter. mount must have run first,
 * because apiService and token come from lateinit state.
 */
package com.jalvavel.sdk.client.activity

import com.jalvavel.sdk.client.ARepository
import com.jalvavel.sdk.client.SubdomainName
import com.jalvavel.sdk.client.activity.models.ActivityAction
import com.jalvavel.sdk.client.activity.models.ActivityContext
import com.jalvavel.sdk.client.activity.models.ActivityResult
import com.jalvavel.sdk.client.activity.models.Campaign
import com.jalvavel.sdk.client.activity.models.Content
import com.jalvavel.sdk.client.activity.models.NewActivity
import com.jalvavel.sdk.client.activity.models.Tag
import com.jalvavel.sdk.client.common.Response

internal object ActivityRepository : ARepository<ActivityApiService>(), IActivity {

    /**
     * The base class's mount uses this type to create apiService.
     */
    override val apiServiceClass = ActivityApiService::class

    override val subdomainName = SubdomainName.LOYALTY

    // API Endpoints

    override suspend fun add(
        action: ActivityAction,
        tags: List<Tag>,
        content: Content?,
        campaign: Campaign?
    ): ActivityResult {
        // The action and a context built from content, tags and campaign form the request body.
        return process { apiService.createActivity(token, NewActivity(action, ActivityContext(content, tags, campaign))) }
    }

    override suspend fun delete(activityId: String): ActivityResult {
        return process { apiService.deleteActivity(token, activityId) }
    }

    override suspend fun getOwnActivities(
        action: ActivityAction,
        limit: Int?,
        page: Int?,
        disableCache: Boolean?
    ): Response<ActivityResult> {
        // token is the Bearer string from the base class's token holder.
        return process { apiService.getOwnActivities(token, action, limit, page, disableCache) }
    }

    override suspend fun getUserActivities(
        userId: String,
        action: ActivityAction,
        limit: Int?,
        page: Int?,
        disableCache: Boolean?
    ): Response<ActivityResult> {
        // Only this call sends no Authorization argument, so any authorization comes from mount's
        // interceptors.
        return process { apiService.getUserActivities(userId, action, limit, page, disableCache) }
    }


}
