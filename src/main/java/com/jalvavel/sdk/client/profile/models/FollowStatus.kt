/*
 * Three lists of string ids that record follow relationships in each direction.
 */
package com.jalvavel.sdk.client.profile.models

data class FollowStatus(val followsMe: List<String>, val iFollow: List<String>, val followMeBack: List<String>)
