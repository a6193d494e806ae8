/*
 * Groups point lists by category, each list nullable.
 */
package com.jalvavel.sdk.client.loyalty.models

/**
 * Four of the five categories use PointsPredictor elements; only general uses PointsGeneral.
 */
data class Points(
        val general: List<PointsGeneral>?,
        val predictor: List<PointsPredictor>?,
        val activity: List<PointsPredictor>?,
        val topX: List<PointsPredictor>?,
        val matchQuiz: List<PointsPredictor>?
)
