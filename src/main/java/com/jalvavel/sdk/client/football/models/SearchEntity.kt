/*
 * Pairs each searchable kind with its lowercase string form in value.
 */
package com.jalvavel.sdk.client.football.models

enum class SearchEntity(val value: String) {
    TEAMS("teams"),
    PLAYERS("players"),
    COMPETITIONS("competitions"),
}
