/*
 * Wraps a list of ConditionType values, and the list itself may be null.
 */
package com.jalvavel.sdk.client.loyalty.models

data class Condition (
  val list: List<ConditionType>?
)
