/*
 * Shared contract for player-bound predictions, where the player id may be null.
 */
package com.jalvavel.sdk.client.predictor.models

interface PlayerPrediction {
  val playerId: String?
}
