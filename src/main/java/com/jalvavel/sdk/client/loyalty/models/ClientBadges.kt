/*
 * Lists a client's badge strings in four groups, and any group may be null.
 */
package com.jalvavel.sdk.client.loyalty.models

data class ClientBadges (

  // General badges.
  val general: List<String>?,

  val predictor: List<String>?,

  val topX: List<String>?,

  val matchQuiz: List<String>?
)
