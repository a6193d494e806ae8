/*
 * Holds the profile-completion items, each with a done flag and a weight. The default weights add
 * up to 100 (10+15+10+10+10+5+10+10+10+10).
 */
package com.jalvavel.sdk.client.profile.models

class Breakdown {
    var teamFollowed = BreakdownResult(false, 10)
    var teamFavourite = BreakdownResult(false, 15)
    var playerFollowed = BreakdownResult(false, 10)
    var playerFavourite = BreakdownResult(false, 10)
    var competitionFollowed = BreakdownResult(false, 10)
    var competitionFavourite = BreakdownResult(false, 5)
    var addedBirthdate = BreakdownResult(false, 10)
    var addedGender = BreakdownResult(false, 10)
    var addedCountry = BreakdownResult(false, 10)
    var addedAvatar = BreakdownResult(false, 10)
}
