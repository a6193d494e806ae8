/*
 * Holds a type and subType string pair; neither may be null.
 */
package com.jalvavel.sdk.client.football.models

data class Status(
    val type: String,
    val subType: String
)
