/*
 * Enumerates the user actions that the loyalty models can refer to.
 */
package com.jalvavel.sdk.client.loyalty.models

/**
 * Declaration order sets each constant's ordinal and compareTo result, so reordering changes both.
 */
enum class LoyaltyConfigAction{
    LIKE,
    DISLIKE,
    PAGE_VIEW,
    CONTENT_CONSUMED,
    SHARE,
    COMMENT,
    CLICKED_AD,
    CONVERSION,
    CONVERT,
    PREDICTION_MADE,
    PROFILE_UPDATE,
    MANAGE_INTERESTS,
    GAME_PARTICIPATION,
    ARTICLE_CONSUMED,
    VIDEO_CONSUMED,
    SHORT_VIDEO_CONSUMED,
    LONG_VIDEO_CONSUMED,
    AUDIO_CONSUMED,
    GALLERY_CONSUMED,
    IMAGE_CONSUMED,
    POLL_PARTICIPATION
}
