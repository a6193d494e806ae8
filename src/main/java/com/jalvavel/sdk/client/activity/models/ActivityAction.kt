/*
 * Lists the kinds of activity action. Gson's SerializedName ties each constant to its JSON string,
 * so a constant can be renamed without changing what is sent or parsed.
 */
package com.jalvavel.sdk.client.activity.models

import com.google.gson.annotations.SerializedName

/**
 * Easy refs for all [ActivityResult.action] instances.
 */
enum class ActivityAction {
    @SerializedName("like") LIKE,
    @SerializedName("dislike") DISLIKE,
    @SerializedName("page_view") PAGE_VIEW,
    @SerializedName("content_consumed") CONTENT_CONSUMED,
    @SerializedName("share") SHARE,
    @SerializedName("comment") COMMENT,
    /**
     * The constant name differs from its JSON value.
     */
    @SerializedName("click_ad") CLICKED_AD,
    @SerializedName("conversion") CONVERSION,
    @SerializedName("convert") CONVERT,
    @SerializedName("prediction_made") PREDICTION_MADE,
}
