/*
 * Holds the thresholds for earning a badge, covering points, game participation, predictions,
 * discussion points, posts and reactions, and any of them may be null.
 */
package com.jalvavel.sdk.client.loyalty.models

data class BadgeConfigRequirement (
  val points: Int?,
  val gameParticipationCount: Int?,
  val predictionsMade: Int?,
  val correctPredictions: Int?,
  val totalDiscussionPoints: Int?,
  val postsCount: Int?,
  val postPoints: Int?,
  val reactionsCount: Int?
)
