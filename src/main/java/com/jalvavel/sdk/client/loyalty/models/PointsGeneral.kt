/*
 * Pairs a string id with an integer points value; generated equality compares both.
 */
package com.jalvavel.sdk.client.loyalty.models

data class PointsGeneral(
    val id: String,
    val points: Int,
)
