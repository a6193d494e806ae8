/*
 * Coroutine tests, each with a 30-second timeout, that call the shared SDK from SdkServer against
 * the replacement server while signed in as SdkServer.me. Each test covers one area, either
 * profile, football, predictor, games or loyalty. It feeds ids from one response into the next
 * calls and checks that different calls agree. Some tests change server state and undo it before
 * they end: follows, predictions and quiz plays. The added interest stays.
 */
package com.jalvavel.sdk

import com.jalvavel.sdk.client.football.models.Player
import com.jalvavel.sdk.client.loyalty.models.RankType
import com.jalvavel.sdk.client.predictor.models.FullTime1X2
import com.jalvavel.sdk.client.predictor.models.GameStatus
import com.jalvavel.sdk.client.predictor.models.PredictionType
import com.jalvavel.sdk.client.predictor.models.Tiebreaker
import com.jalvavel.sdk.client.predictor.models.Value1X2
import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.InterestSource
import com.jalvavel.sdk.client.profile.models.Type
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SDK's public calls by purpose, against the replacement server's Fans United API (signed in as fu-user-1). */
class FansUnitedSDKCallsTest {
    private val sdk get() = SdkServer.sdk

    @Test(timeout = 30_000)
    fun profileFollowsReadsOthersAndUpdatesInterests() = runBlocking {
        val p = sdk.profile()
        val me = p.getOwn(true)
        p.follow(listOf("fu-user-4"))
        assertTrue(p.getOwnFollowing().data.any { it.followingId == "fu-user-4" })
        assertTrue(p.getFollowers("fu-user-4").data.any { it.profileId == me.id })
        // Unfollowing restores the follow state the test started with.
        p.unfollow(listOf("fu-user-4"))
        assertFalse(p.getOwnFollowing().data.any { it.followingId == "fu-user-4" })
        assertTrue(p.getOwnFollowers().data.any { it.profileId == "fu-user-2" })
        // getByIds must return profiles in the requested order.
        assertEquals(listOf("fu-user-2", "fu-user-3"), p.getByIds(listOf("fu-user-2", "fu-user-3")).data.map { it.id })
        assertEquals("Мария Георгиева", p.getById("fu-user-2").data.getName())
        assertEquals(p.getOwnBadges().data, p.getBadges(me.id).data)
        assertTrue(p.getCountries().data.any { it.countryCode == "BG" })

        // update sends the interest to the server. The re-read with getOwn(true) must include it,
        // and showOwnFullInterests resolves it to a Player model.
        me.addInterest(Interest("fb:p:150", Type.PLAYER, InterestSource.FOOTBALL, false)).update()
        assertTrue(p.getOwn(true).interests!!.any { it.id == "fb:p:150" })
        assertEquals("Thomas Cole", (p.showOwnFullInterests().first { it.id == "fb:p:150" }.model as Player).name)
    }

    @Test(timeout = 30_000)
    fun footballFollowsTopTeamToItsPlayersMatchesAndSearch() = runBlocking {
        val f = sdk.football()
        val competition = f.getTopCompetitions().data.first()
        assertEquals(competition.name, f.getCompetitionById(competition.id).data.name)
        val team = f.getTopTeams().data.first()
        val squad = f.getTeamById(team.id).data.squad!!
        // The first squad player must list exactly one team, the top team.
        assertEquals(team.id, f.getPlayerById(squad.first().id).data.teams!!.single().id)
        val matches = f.getMatches(teamIds = listOf(team.id)).data
        // isNotEmpty is needed because all() alone is true for an empty list.
        assertTrue(matches.isNotEmpty() && matches.all { team.id == it.homeTeam.id || team.id == it.awayTeam.id })
        assertTrue(f.search(team.name).data.teams!!.any { it.id == team.id })
    }

    @Test(timeout = 30_000)
    fun predictionIsMadeReplacedSummarisedListedAndDeleted() = runBlocking {
        val pr = sdk.predictor()
        val match = "fb:m:5013"
        val before = pr.getMatchSummary(match).predictions.FT_1X2
        val made = pr.makeFootballPrediction(predictionFixtures = listOf(FullTime1X2(match, Value1X2.ONE)))
        // A second prediction on the same match returns the first one's id, so it replaces the
        // prediction instead of adding one.
        assertEquals(made.id, pr.makeFootballPrediction(predictionFixtures = listOf(FullTime1X2(match, Value1X2.TWO))).id)
        val after = pr.getMatchSummary(match).predictions.FT_1X2
        // Only the two count rises, so the replaced ONE is not counted. For example, before one=3,
        // two=5 gives after one=3, two=6.
        assertEquals(listOf(before.one, before.two + 1), listOf(after.one, after.two))

        val own = pr.getOwnPredictions(matchIds = listOf(match)).data.single()
        assertEquals(Value1X2.TWO, (own.fixtures!!.single().internalPredictionFixture as FullTime1X2).prediction)
        // User fu-user-5 has a prediction on the same match in the server data.
        assertTrue(pr.getUserPredictions("fu-user-5").data.any { p -> p.fixtures!!.any { it.matchId == match } })
        pr.deleteFootballPrediction(made.id)
        assertTrue(pr.getOwnPredictions(matchIds = listOf(match)).data.isEmpty())
    }

    @Test(timeout = 30_000)
    fun gamesListByTypeRankResultsAndTakeAPlay() = runBlocking {
        val topX = sdk.topX()
        val games = topX.getGames().data
        // getGames from the topX client returns only TOP_X games.
        assertEquals(listOf(PredictionType.TOP_X), games.map { it.type }.distinct())
        val open = games.first { it.status == GameStatus.OPEN }
        assertEquals(open.fixtures!!.size, topX.getGameById(open.id).fixtures!!.size)
        val results = topX.getGameResults(games.first { it.status == GameStatus.SETTLED }.id).data
        // Settled results must already be sorted by points, highest first.
        assertEquals(results.sortedByDescending { it.points }, results)

        val quiz = sdk.matchQuiz()
        val play = quiz.play(listOf(FullTime1X2("fb:m:5409", Value1X2.X)), "quiz-open-1", Tiebreaker(20))
        // This play must be the only prediction of mine for quiz-open-1.
        assertEquals(listOf(play.id), quiz.getMyGamePrediction("quiz-open-1")!!.map { it.id })
        assertTrue(quiz.getGamePredictions("quiz-open-1").data.any { it.id == play.id })
        assertTrue(quiz.getMyGameEditions().data.any { it.id == "quiz-open-1" })
        quiz.delete(play.id)
        // The signed-in user appears in the settled game's results in the server data.
        assertTrue(results.any { it.userId == SdkServer.me })
    }

    @Test(timeout = 30_000)
    fun loyaltyRankingsMatchLeaderboardsAndBadgesMatchProfile() = runBlocking {
        val l = sdk.loyalty()
        sdk.profile().getOwn()
        val me = SdkServer.me
        val template = l.getTemplates().data.first()
        val mine = l.getLeaderboardForTemplate(template.id).data.first { it.profileId == me }
        val rank = l.getUserRankings(me, RankType.TEMPLATE).data.first { it.id == template.id }
        // The user's leaderboard entry and template ranking must agree on position and points.
        assertEquals(mine.position to mine.points, rank.position to rank.points)
        assertEquals(1, l.getLeaderboardForGame("topx-settled-1").data.first().position)
        // Every per-team success rate must come with its team model resolved.
        assertTrue(l.getUserStatistics(me).data.successRates.byTeam!!.values.all { it.model != null })
        val badges = l.getClientBadges().data
        // The client's badge groups, with null groups dropped and merged, must equal the badges on
        // the own profile as a set.
        assertEquals(sdk.profile().getOwnBadges().data.toSet(),
            listOfNotNull(badges.general, badges.predictor, badges.topX, badges.matchQuiz).flatten().toSet())
    }
}
