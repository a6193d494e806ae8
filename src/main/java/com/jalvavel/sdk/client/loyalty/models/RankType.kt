/*
 * Type of ProfileRank.rankType; ordinals follow declaration order, so GAME is 0.
 */
package com.jalvavel.sdk.client.loyalty.models

enum class RankType {
    GAME,
    TEMPLATE,
}
