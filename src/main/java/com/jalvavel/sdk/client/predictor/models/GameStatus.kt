/*
 * Six game status values, declared alphabetically, so their ordinal follows that order.
 */
package com.jalvavel.sdk.client.predictor.models

enum class GameStatus {
    CANCELED,
    CLOSED,
    LIVE,
    OPEN,
    PENDING,
    SETTLED
}
