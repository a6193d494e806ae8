/*
 * Describes a profile's country by its id, code, name and flag assets.
 */
package com.jalvavel.sdk.client.profile.models

data class ProfileCountry(
    var id: String,
    val countryCode: String,
    val assets: com.jalvavel.sdk.client.football.models.AssetsFlag,
    val name: String,
)
