/*
 * Carries one match's timing, both teams, status, competition context, predictor markets, scores,
 * stats and timeline. Apart from id and the two teams, every field is nullable and may be missing
 * from a payload.
 */
package com.jalvavel.sdk.client.football.models

import com.jalvavel.sdk.client.predictor.models.Market
import java.util.Date

data class Match(
  var id: String,
  val kickoffAt: Date?,
  val finishedAt: Date?,
  val updatedAt: Date?,
  val startedAt: Date?,
  val homeTeam: Team,
  val awayTeam: Team,
  val minute: Int?,
  val status: Status?,
  val context: MatchContext?,
  val lineupsConfirmed: Boolean?,
  val availableMarkets: List<Market>?,
  val scores: MatchScore?,
  val stats: MatchStats?,
  val timeline: List<TimelineEvent>?,
)
