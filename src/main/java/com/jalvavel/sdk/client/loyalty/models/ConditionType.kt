/*
 * Enumerates exactly two condition kinds, FULL_PROFILE and FAVOURITE_TEAM, which Condition lists
 * use.
 */
package com.jalvavel.sdk.client.loyalty.models

enum class ConditionType {
  FULL_PROFILE,
  FAVOURITE_TEAM
}
