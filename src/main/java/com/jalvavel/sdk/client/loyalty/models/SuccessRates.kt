/*
 * Splits an overall success percentage by competition, team and market; the competition and team
 * maps may be null, byMarket never is.
 */
package com.jalvavel.sdk.client.loyalty.models

import com.jalvavel.sdk.client.football.models.Competition
import com.jalvavel.sdk.client.football.models.Team
import com.jalvavel.sdk.client.predictor.models.Market

data class SuccessRates(
    val overallPercent: Int,
    val byCompetition: Map<String, ByModel<Competition>>?,
    val byTeam: Map<String, ByModel<Team>>?,
    val byMarket: Map<Market, SuccessRatePercent>,
)
