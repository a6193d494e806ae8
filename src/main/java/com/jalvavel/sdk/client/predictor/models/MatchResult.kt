/*
 * Groups settlement and resettlement times, kept as strings, with status, outcome and points.
 */
package com.jalvavel.sdk.client.predictor.models

data class MatchResult(
	val settledAt: String,
	val resettledAt: String,
	val status: MatchStatus,
	val outcome: Outcome,
	val points: Int
)
