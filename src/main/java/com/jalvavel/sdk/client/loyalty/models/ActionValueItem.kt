/*
 * Holds one LoyaltyConfigAction together with an integer weight that may be null.
 */
package com.jalvavel.sdk.client.loyalty.models

data class ActionValueItem (
  val id: LoyaltyConfigAction,
  val weight: Int?
)
