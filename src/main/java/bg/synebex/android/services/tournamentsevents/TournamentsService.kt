/*
 * Loads football tournaments, their match events and standings through the Rx API client and
 * delivers each result to a ResultCallback on the main thread. The events, tournaments and season
 * lookups first return their cached value when there is one. Otherwise they subscribe on a new
 * thread, reshape the response, store it in one of the shared public fields and call onSuccess. On
 * error they clear that cache and call onError. Stage standings are never cached, and the static
 * helper flattens stages into one entry per round.
 */
package bg.synebex.android.services.tournamentsevents

import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.tournaments.Tournament
import bg.synebex.android.models.tournaments.TournamentSeason
import bg.synebex.android.models.tournaments.TournamentSeasonRound
import bg.synebex.android.models.tournaments.TournamentSeasonStage
import bg.synebex.android.network.Api
import bg.synebex.android.services.ResultCallback
import bg.synebex.android.util.TimeUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class TournamentsService {

    /**
     * Built eagerly when HOLDER is first touched; the lazy companion property is the only shown
     * path to it.
     */
    object HOLDER {
        val INSTANCE = TournamentsService()
    }

    companion object {
        /**
         * Every caller reaches this one object, so the three cache fields below are shared by all
         * screens.
         */
        val instance: TournamentsService by lazy { HOLDER.INSTANCE }

        /**
         * Splits stages, that have rounds into separate stage entities (one per round) for convenience within the display.
         */
        @JvmStatic
        fun expand(stages: List<TournamentSeasonStage>): List<TournamentSeasonStage> {
            val expandedStages = mutableListOf<TournamentSeasonStage>()
            // For a stage with rounds [r1, r2] this yields two copies whose round is r1.round and
            // r2.round and whose rounds list is empty. A stage with null or empty rounds passes
            // through once. Output keeps the input order.
            stages.forEach { stage ->
                val expanded =
                        if (stage.rounds.isNullOrEmpty()) listOf(stage)
                        else stage.rounds!!.map { round ->
                            stage.copy(round = round.round, rounds = mutableListOf())
                        }

                expandedStages.addAll(expanded)
            }

            return expandedStages
        }
    }

    /**
     * The cache is checked only for emptiness, so once filled it is returned for any later
     * tournamentsIds argument.
     */
    var matchEvents : MutableList<Pair<Tournament, List<MatchEvent>>> = mutableListOf()
    var tournaments : MutableList<Tournament> = mutableListOf()
    /**
     * Keyed by tournament id; only non-null seasons are ever stored here.
     */
    var teamsStanding : MutableMap<Long, TournamentSeason> = mutableMapOf()

    fun getEventsByTournamentIds(tournamentsIds : List<Long>, callback : ResultCallback<List<Pair<Tournament, List<MatchEvent>>>>) {
        if (matchEvents.isNotEmpty()) {
            callback.onSuccess(matchEvents)
            return
        }

        // Order matters: the zip below reads index 0 as the tournament list and index 1 as the
        // events.
        val observables = ArrayList<Observable<*>>()
        observables.add(Api.footballRx().listPopularTournaments())

        val calendar = Calendar.getInstance()
        // The query window starts two days before now. For example, called on 10 March, the start
        // is 8 March and the end is 8 May at the same time of day, both written in UTC with a
        // literal Z.
        calendar.add(Calendar.DAY_OF_MONTH, -2)
        val formatterStartDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val startScheduledAt = formatterStartDate.format(calendar.time)

        // Added to the already shifted calendar, so the end is two months after the start, not
        // after now.
        calendar.add(Calendar.MONTH, 2)
        val formatterEndDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val endScheduledAt = formatterEndDate.format(calendar.time)

        observables.add(Api.footballRx().getEventsDetails(
                tournamentSlug = null,
                tournamentIds = tournamentsIds.joinToString(","),
                startScheduledAt = startScheduledAt,
                endScheduledAt = endScheduledAt))

        // zip emits only after both requests have emitted; each element is cast by its position in
        // the list.
        Observable.zip(observables) { array ->
            if (array.isEmpty()) {
                return@zip null
            }

            val tournaments = if (array.isNotEmpty()) array[0] as List<Tournament> else emptyList<Tournament>()
            val matchEvents = if (array.size > 1) array[1] as List<MatchEvent> else emptyList<MatchEvent>()
            Pair(tournaments, matchEvents)
        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { pair ->
                        // match events grouped by their tournament ids and sorted by their start time
                        val matchEventsByTournamentId = hashMapOf<Long, MutableList<MatchEvent>>()
                        // Events are bucketed by the tournament id on their stage; a bucket is
                        // created on the first event seen for that id.
                        pair!!.second.forEach { matchEvent ->
                            val tournamentId = matchEvent.tournamentSeasonStage.tournamentId;
                            if (!matchEventsByTournamentId.containsKey(tournamentId)) {
                                matchEventsByTournamentId[tournamentId] = mutableListOf()
                            }

                            matchEventsByTournamentId[tournamentId]?.add(matchEvent)
                        }

                        matchEventsByTournamentId.values.forEach { matchEvents ->
                            if (matchEvents.size > 1) {
                                // Ascending by start time in milliseconds.
                                matchEvents.sortBy { matchEvent -> matchEvent.startTime.time }
                            }
                        }

                        val tournamentsToEvents = matchEventsByTournamentId.filterValues { matchEvents ->
                            matchEvents.isNotEmpty()
                        }

                        // prepare match events groupped by their sorted tournaments according to tournamentIds order
                        val eventsByTournament = mutableListOf<Pair<Tournament, List<MatchEvent>>>()
                        // The result follows the order of tournamentsIds. Ids with no matching
                        // tournament or no events are dropped, and a repeated id adds its pair
                        // twice.
                        tournamentsIds.forEach {tournamentId ->
                            val tournament = pair.first.find { it.id == tournamentId }
                            if (tournament != null && tournamentsToEvents.containsKey(tournament.id)) {
                                eventsByTournament.add(Pair(tournament, tournamentsToEvents.getValue(tournament.id)))
                            }
                        }

                        // An empty result leaves the cache empty, so the next call fetches again.
                        matchEvents = eventsByTournament
                        callback.onSuccess(eventsByTournament)
                },
                        { throwable ->
                            matchEvents.clear()
                            // After a failure the next call always goes back to the network.
                            callback.onError(throwable) })
    }

    fun getTournaments(tournamentsIds: List<Long>, callback: ResultCallback<List<Tournament>>) {
        if (tournaments.isNotEmpty()) {
            callback.onSuccess(tournaments)
            return
        }

        Api.footballRx().listPopularTournaments()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { list ->
                    if (list == null) {
                        callback.onSuccess(emptyList())
                    }
                    else {
                        val sortedBySequence = mutableListOf<Tournament>()
                        // Reorders by the caller's ids. For example, ids [7, 3] against a response
                        // [3, 5, 7] gives [7, 3]; id 5 is left out.
                        tournamentsIds.forEach { tournamentId ->
                            var tournament = list.find { it.id == tournamentId }
                            if (tournament != null) {
                                sortedBySequence.add(tournament)
                            }
                        }

                        // A separate copy is cached, so changes a caller makes to the delivered
                        // list do not reach the cache.
                        tournaments = sortedBySequence.toMutableList()
                        callback.onSuccess(sortedBySequence)
                    }
                },
                        { t : Throwable ->
                            tournaments.clear()
                            callback.onError(t) })
    }

    fun getTeamsByTournamentId(tournamentsId: Long, callback: ResultCallback<TournamentSeason?>) {
        // containsKey is enough here because null responses are never put into the map.
        if (teamsStanding.containsKey(tournamentsId)) {
            callback.onSuccess(teamsStanding[tournamentsId])
            return
        }

        Api.footballRx().getLatestTournamentSeason(tournamentsId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    response ->
                    if (response == null) {
                        // A null season is reported but not cached, so the next call for this id
                        // requests it again.
                        callback.onSuccess(null)
                    }
                    else {
                        teamsStanding[tournamentsId] = response
                        callback.onSuccess(response)
                    }
                },
                 { throwable ->
                     teamsStanding.clear()
                     // Clears every cached season, not only the one for this id.
                     callback.onError(throwable) })
    }

    /**
     * Obtains standings for a specific TournamentSeasonStage.
     */
    fun getGroupsForTournamentSeasonStage(tournamentSeasonStageId: Long, callback: ResultCallback<TournamentSeasonStage?>) {
        // Nothing is cached here, so each call makes a request, asking only for the standing
        // field.
        Api.footballRx()
                .getTournamentSeasonStandings(tournamentSeasonStageId = tournamentSeasonStageId, fields = "standing")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    response ->
                    if (response == null) {
                        callback.onSuccess(null)
                    }
                    else {
                        callback.onSuccess(response)
                    }
                },
                { throwable -> callback.onError(throwable) })
    }

    /**
     * Scans the rounds in list order and returns the index of the first round that either contains
     * the current time, according to TimeUtil.isBetween, or has not started yet. Rounds that ended
     * before now are skipped.
     */
    fun getCurrentRoundPosition(data: List<TournamentSeasonRound>): Int {
        val now = Calendar.getInstance().time

        // Find the current round based on time comparison
        for (i in data.indices) {
            val round = data[i]
            // If the current time is between the start and end time of the round
            if (TimeUtil.isBetween(now, round.startTime, round.endTime))
                return i
            // If the current time is before the start time of the round
            else if (now.time < round.startTime.time)
                return i
        }

        // Returned for an empty list, or when no round contains now and every round started before
        // now.
        return -1
    }
}
