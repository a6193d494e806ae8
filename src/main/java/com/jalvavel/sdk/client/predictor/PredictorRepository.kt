/*
 * Holds the client-side calls of the prediction game as one shared repository object, which
 * reaches the prediction API service through the inherited process wrapper and apiService. Calls
 * on the caller's own predictions send the inherited token, while calls on another user, a match
 * or a game send none. List filters are flattened with joinToString's default ", " separator
 * before being sent. Own predictions asked for by match id are split into groups fetched
 * concurrently and merged into one list. The match summary has its native player ids replaced in
 * place through RemapperService before it is returned.
 */
package com.jalvavel.sdk.client.predictor

import com.jalvavel.sdk.client.ARepository
import com.jalvavel.sdk.client.SubdomainName
import com.jalvavel.sdk.client.client.ClientRepository
import com.jalvavel.sdk.client.mappings.models.ResourceType
import com.jalvavel.sdk.client.predictor.models.CreatePredictionRequest
import com.jalvavel.sdk.client.predictor.models.GameMatchOutcome
import com.jalvavel.sdk.client.predictor.models.Prediction
import com.jalvavel.sdk.client.predictor.models.PredictionFixture
import com.jalvavel.sdk.client.predictor.models.PredictionStatus
import com.jalvavel.sdk.client.predictor.models.PredictionSummary
import com.jalvavel.sdk.client.predictor.models.PredictorConfig
import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import com.jalvavel.sdk.client.predictor.models.Tiebreaker
import com.jalvavel.sdk.misc.RemappableParam
import com.jalvavel.sdk.services.RemapperService
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlin.reflect.KClass

object PredictorRepository : ARepository<PredictorApiService>(), IPredictor {

	override val apiServiceClass: KClass<PredictorApiService>
		get() = PredictorApiService::class
	override val subdomainName: SubdomainName
		get() = SubdomainName.PREDICTION

	/**
	 * Yields null when the client features response, or its data, is null; the predictor block is
	 * read from there rather than from this service.
	 */
	override suspend fun getConfig(): PredictorConfig? {
		val response = ClientRepository.getClientFeatures()
		return response?.data?.predictor
	}

	/**
	 * The game instance, tiebreaker and fixtures are wrapped unchanged into one
	 * CreatePredictionRequest body and sent with the caller's token.
	 */
	override suspend fun makeFootballPrediction(
		gameInstanceId: String?,
		tiebreaker: Tiebreaker?,
		predictionFixtures: List<PredictionFixture>
	): Prediction {
		return process {
			apiService.createPredictionInstance(
				token = this.token,
				body = CreatePredictionRequest(
					gameInstanceId = gameInstanceId,
					tiebreaker = tiebreaker,
					fixtures = predictionFixtures
				)
			)
		}
	}

	override suspend fun deleteFootballPrediction(predictionId: String): Prediction {
		return process {
			apiService.deletePredictionInstance(
				token = this.token,
				predictionId = predictionId,
			)
		}
	}

	override suspend fun getOwnPredictions(
		matchIds: List<String>?,
		gameTypes: List<String>?,
		limit: Int?,
		startAfter: String?,
		status: List<PredictionStatus>?,
		disableCache: Boolean?
	): PredictorResponse<List<Prediction>> {
		// With no match ids a single request is made and its response is returned whole, unlike
		// the chunked path below.
		if(matchIds == null) {
			return process {
				apiService.getOwnPredictions(
					token = this.token,
					matchIds = null,
					gameType = gameTypes?.joinToString(),
					limit = limit,
					startAfter = startAfter,
					status = status?.joinToString(),
					disableCache = disableCache
				)
			}
		}

		// Match ids are requested in parallel chunks of 10
		val results = coroutineScope {
			// For example 25 ids give groups of 10, 10 and 5, so three requests run at once, each
			// sent with the same limit and startAfter; an empty list makes no request and yields
			// an empty result.
			matchIds.chunked(10).map {
				async {
					process {
						apiService.getOwnPredictions(
							token = token,
							matchIds = it.joinToString(),
							gameType = gameTypes?.joinToString(),
							limit = limit,
							startAfter = startAfter,
							status = status?.joinToString(),
							disableCache = disableCache
						)
					}
				}
			}.awaitAll()
		}

		val list = mutableListOf<Prediction>()
		// awaitAll keeps chunk order, so predictions appear grouped by chunk; a null response or
		// null data adds nothing.
		results.forEach { response ->
			val data = response?.data ?: listOf()
			list.addAll(data)
		}

		// Only the merged data list is kept; anything else each chunk response carried is not
		// passed on.
		return PredictorResponse(list, null)
	}

	override suspend fun getOwnCurrentPredictions(
		matchIds: List<String>?,
		gameTypes: List<String>?,
		limit: Int?,
		startAfter: String?,
		disableCache: Boolean?
	): PredictorResponse<List<Prediction>> {
		// The status filter is fixed to ACTIVE, so this call takes no status argument.
		return process {
			apiService.getOwnPredictions(
				token = this.token,
				matchIds = matchIds?.joinToString(),
				gameType = gameTypes?.joinToString(),
				limit = limit,
				startAfter = startAfter,
				status = listOf(PredictionStatus.ACTIVE).joinToString(),
				disableCache = disableCache
			)
		}
	}

	override suspend fun getOwnPastPredictions(
		matchIds: List<String>?,
		gameTypes: List<String>?,
		limit: Int?,
		startAfter: String?,
		disableCache: Boolean?
	): PredictorResponse<List<Prediction>> {
		// Past means any of the four settled states listed, sent as one joined string.
		return process {
			apiService.getOwnPredictions(
				token = this.token,
				matchIds = matchIds?.joinToString(),
				gameType = gameTypes?.joinToString(),
				limit = limit,
				startAfter = startAfter,
				status = listOf(
					PredictionStatus.WON,
					PredictionStatus.LOST,
					PredictionStatus.PARTIALLY_WON,
					PredictionStatus.CANCELED
				).joinToString(),
				disableCache = disableCache
			)
		}
	}

	override suspend fun getUserPredictions(
		userId: String,
		matchIds: List<String>?,
		gameTypes: List<String>?,
		limit: Int?,
		startAfter: String?,
		status: List<PredictionStatus>?,
		disableCache: Boolean?
	): PredictorResponse<List<Prediction>> {
		// Unlike the own-prediction calls, the user is named by userId and no token is sent.
		return process {
			apiService.getUserPredictions(
				userId = userId,
				matchIds = matchIds?.joinToString(),
				gameType = gameTypes?.joinToString(),
				limit = limit,
				startAfter = startAfter,
				status = status?.joinToString(),
				disableCache = disableCache
			)
		}
	}

	override suspend fun getUserCurrentPredictions(
		userId: String,
		matchIds: List<String>?,
		gameTypes: List<String>?,
		limit: Int?,
		startAfter: String?,
		disableCache: Boolean?
	): PredictorResponse<List<Prediction>> {
		return process {
			apiService.getUserPredictions(
				userId = userId,
				matchIds = matchIds?.joinToString(),
				gameType = gameTypes?.joinToString(),
				limit = limit,
				startAfter = startAfter,
				status = listOf(PredictionStatus.ACTIVE).joinToString(),
				disableCache = disableCache
			)
		}
	}

	override suspend fun getUserPastPredictions(
		userId: String,
		matchIds: List<String>?,
		gameTypes: List<String>?,
		limit: Int?,
		startAfter: String?,
		disableCache: Boolean?
	): PredictorResponse<List<Prediction>> {
		return process {
			apiService.getUserPredictions(
				userId = userId,
				matchIds = matchIds?.joinToString(),
				gameType = gameTypes?.joinToString(),
				limit = limit,
				startAfter = startAfter,
				status = listOf(
					PredictionStatus.WON,
					PredictionStatus.LOST,
					PredictionStatus.PARTIALLY_WON,
					PredictionStatus.CANCELED
				).joinToString(),
				disableCache = disableCache
			)
		}
	}

	override suspend fun getMatchSummary(
		@RemappableParam(ResourceType.MATCH) matchId: String,
		disableCache: Boolean?
	): PredictionSummary {

		// The raw summary still keys its counts by native player ids at this point.
		val summary = process {
			apiService.getMatchPredictions(
				matchId = matchId,
				disableCache = disableCache
			)
		}

		val list = mutableListOf<MutableMap<String?, Any?>>() // The maps of predictions <playerId, count>

		// The six maps are cast to mutable maps and held by reference, so rewriting them below
		// changes the summary itself.
		summary?.predictions?.let { predictions ->
			list.addAll(
				listOf(
					predictions.PLAYER_SCORE,
					predictions.PLAYER_RED_CARD,
					predictions.PLAYER_YELLOW_CARD,
					predictions.PLAYER_SCORE_FIRST_GOAL,
					predictions.PLAYER_SCORE_HATTRICK,
					predictions.PLAYER_SCORE_TWICE
				) as List<MutableMap<String?, Any?>>
			)
		}

		// Collecting every distinct id across all six maps lets the remapping be fetched in one
		// call for the whole match.
		val playersId = hashSetOf<String?>()

		list.forEach { countsByPlayerId ->
			playersId.addAll(countsByPlayerId.keys)
		}

		val playersIdRemapping = RemapperService.getRemappingForPlayersIds(playersId as HashSet<String>)

		list.forEach { countsByPlayerId ->
			val remappedCounts = mutableMapOf<String?, Any?>()

			// A native id missing from the remapping becomes a null key, and when two native ids
			// yield the same key the count seen last wins.
			countsByPlayerId.forEach { (nativeId, count) ->
				val mappedId = playersIdRemapping[nativeId]
				remappedCounts[mappedId] = count
			}

			// Clearing before putAll drops the native keys, so each map ends up holding only
			// remapped ids.
			countsByPlayerId.clear()
			countsByPlayerId.putAll(remappedCounts)
		}

		return summary
	}

	override suspend fun getMatchOutcomesForGame(
		gameId: String,
		disableCache: Boolean?
	): PredictorResponse<GameMatchOutcome> {
		// The game id and cache flag are passed straight through, with no token.
		return process {
			apiService.getMatchOutcomesForGame(
				gameId = gameId,
				disableCache = disableCache
			)
		}
	}
}
