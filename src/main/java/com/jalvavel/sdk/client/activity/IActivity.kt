package com.jalvavel.sdk.client.activity

import com.jalvavel.sdk.client.activity.models.ActivityAction
import com.jalvavel.sdk.client.activity.models.ActivityResult
import com.jalvavel.sdk.client.activity.models.Campaign
import com.jalvavel.sdk.client.activity.models.Content
import com.jalvavel.sdk.client.activity.models.Tag
import com.jalvavel.sdk.client.common.Response

/**
 * Client interface for posting and retrieving user activity.
 */
interface IActivity {

    /**
     * Retrieve and paginate *your* activity.
     *
     * Example:
     * ```
     * val activities = client.activity.getOwnActivities(
     *     action=ActivityAction.LIKE,
     *     page=1,
     *     limit=100,
     * )
     *
     * for (activity in activities.data) {
     *     println("Gained ${activity.points} points for doing ${activity.action} on ${activity.context.content?.id}")
     * }
     * ```
     *
     * @param action The type of activity you want to retrieve.
     * @param limit The number of activity entries per page.
     * @param page The page of the activity you want to retrieve. Starts at 1.
     * @return A paginated [Response].
     */
    suspend fun getOwnActivities(
        action: ActivityAction,
        limit: Int? = null,
        page: Int? = null,
        disableCache: Boolean? = null
    ): Response<ActivityResult>

    /**
     * Retrieve and paginate activity belonging to a user ID.
     *
     * Example:
     * ```
     * val activities = client.activity.getUserActivities(
     *     "<FansHub User ID here>",
     *     action=ActivityAction.LIKE,
     *     page=1,
     *     limit=100,
     * )
     *
     * for (activity in activities.data) {
     *     println("Gained ${activity.points} points for doing ${activity.action} on ${activity.context.content?.id}")
     * }
     * ```
     *
     * @param userId The target user's user id.
     * @param action The type of activity you want to retrieve.
     * @param limit The number of activity entries per page.
     * @param page The page of the activity you want to retrieve. Starts at 1.
     * @return A paginated [Response].
     */
    suspend fun getUserActivities(
        userId: String,
        action: ActivityAction,
        limit: Int? = null,
        page: Int? = null,
        disableCache: Boolean? = null
    ): Response<ActivityResult>

    /**
     * Add an activity.
     *
     * Example to add when the user clicks on the default test tag:
     * ```
     * // Add a fan
     * val user = client.auth.add("jondoe@example.com")
     *
     * // Add click
     * client.activity.add(
     *     ActivityAction.LIKE,
     *     listOf(Tag("sdk", "sdk:default", "")),
     * )
     * ```
     *
     * Example to add when the user clicks on a content component:
     * ```
     * // Add click
     * client.activity.add(
     *     ActivityAction.LIKE,
     *     listOf(
     *         Tag("sdk", "sdk:default", ""),
     *         Tag("sdk", "sdk:feed", "<Feed/content ID from client.campaign.list()>"),
     *         Tag("sdk", "sdk:component", "<Component ID from client.campaign.list()>"),
     *     ),
     *     Content(type="component", id="<Component ID from client.campaign.list()>"),
     * )
     * ```
     *
     * @param action The type of activity you want to register. See [ActivityAction].
     * @param tags The content's tags, as well as any anchor tags to make actions possible.
     * @param content Metadata for the registered action.
     * @param campaign The assigned campaign at the time of the registered action.
     * @return The activity result.
     */
    suspend fun add(
        action: ActivityAction,
        tags: List<Tag>,
        content: Content? = null,
        campaign: Campaign? = null
    ): ActivityResult

    /**
     * Delete an activity.
     *
     * @param activityId The activity ID you'd like to remove.
     * @return The activity result of the removed activity.
     */
    suspend fun delete(activityId: String): ActivityResult
}
