/*
 * Records a golden goal pick: match, player, minute and goal type.
 */
package com.jalvavel.sdk.client.predictor.models

data class GoldenGoal(
    var matchId: String,
    var playerId: String,
    val minute: Int,
    var goalType: String
)
