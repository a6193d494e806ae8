/*
 * Groups badge definitions into three lists, predictor, topX and matchQuiz, and any of them may be
 * null.
 */
package com.jalvavel.sdk.client.loyalty.models

data class BadgeConfig (
  val predictor: List<BadgeConfigData>?,

  val topX: List<BadgeConfigData>?,

  val matchQuiz: List<BadgeConfigData>?
)
