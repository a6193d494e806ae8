package com.jalvavel.sdk.client.football.models

import com.jalvavel.sdk.client.predictor.models.Market
import java.util.Date

/**
 * Nested timeline entries are themselves TimelineEvent values, so the type is recursive; id is its
 * only mutable property.
 */
data class TimelineEvent(/* id of the fixture */
    var id: String,
    /* the date or null if the match hasn't been scheduled */
    val kickoffAt: Date?,
    /* the date or null if the match didn't finish yet */
    val finishedAt: Date?,
    /* the date or null if this match hasn't been updated */
    val updatedAt: Date?,
    /* the date or null if the match didn't start yet */
    val startedAt: Date?,
    val homeTeam: Team,
    val awayTeam: Team,
    val minute: Int?,
    val status: Status?,
    val context: MatchContext?,
    val lineupsConfirmed: Boolean?,
    val availableMarkets: List<Market>?,
    val scores: MatchScore,
    val timeline: List<TimelineEvent>?)
