/*
 * Immutable description of a leaderboard: its name, type, date window, status and optional filters
 * on markets, teams, matches, games, game types and competitions.
 */
package com.jalvavel.sdk.client.loyalty.models

import com.jalvavel.sdk.client.predictor.models.GameStatus
import com.jalvavel.sdk.client.predictor.models.Market
import com.jalvavel.sdk.client.predictor.models.PredictionType
import java.util.Date

/**
 * Each nullable list may be null or empty, and the generated equals treats those two as different;
 * equality and copy also compare the Date fields through Date's own equals.
 */
data class LeaderboardTemplate(
        val id: String,
        val name: String,
        val type: TemplateType,
        val fromDate: Date,
        val toDate: Date,
        val markets: List<Market>?,
        val teamIds: List<String>?,
        val matchIds: List<String>?,
        val gameIds: List<String>?,
        val gameTypes: List<PredictionType>?,
        val competitionIds: List<String>?,
        val rules: String?,
        val flags: List<String>?,
        val description: String?,
        val createdAt: Date?,
        val updatedAt: Date?,
        val images: Images?,
        val status: GameStatus,
        val automaticallyChangeStatus: Boolean?
)
