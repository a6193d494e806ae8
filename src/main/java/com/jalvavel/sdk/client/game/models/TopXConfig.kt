/*
 * Holds the TopX switch, fixture count bounds and optional competition whitelist.
 */
package com.jalvavel.sdk.client.game.models

public data class TopXConfig(
    val enabled: Boolean,
    val minFixtures: Int,
    val maxFixtures: Int,
    val competitionsWhitelist: List<String>?,
)
