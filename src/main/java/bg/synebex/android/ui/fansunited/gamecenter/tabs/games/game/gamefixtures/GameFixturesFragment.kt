/*
 * Shows the fixtures of one prediction game as a list and lets the user make or submit predictions
 * for them. The game comes in through the arguments bundle. loadData fetches the matches, team
 * squads, the user's own predictions and, for settled games, the outcomes, then builds one
 * FixtureItem per fixture. The adapter reports each pick to makePrediction: template games send it
 * at once, other games keep it in madePredictions. submitPredictions later merges those picks with
 * existing predictions and market defaults and sends them in one request. mGame,
 * ownExistingPredictions and madePredictions are the state these steps share.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.gamefixtures

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bg.synebex.android.R
import bg.synebex.android.dialogs.FansUnitedUnregisteredDialog
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.services.fansunited.AuthenticationProvider
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.FixtureItem
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.FixturesAdapter
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.markets.views.tiebreaker.TiebreakerView
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.models.TemplateGame
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.Util
import bg.synebex.android.util.invisibleIf
import bg.synebex.android.util.isActivityAlive
import bg.synebex.android.util.safeLaunch
import bg.synebex.android.util.visible
import butterknife.BindView
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.predictor.models.CornersMatch
import com.jalvavel.sdk.client.predictor.models.CorrectScore
import com.jalvavel.sdk.client.predictor.models.CorrectScoreAdv
import com.jalvavel.sdk.client.predictor.models.CorrectScoreHT
import com.jalvavel.sdk.client.predictor.models.Game
import com.jalvavel.sdk.client.predictor.models.GameMatchOutcome
import com.jalvavel.sdk.client.predictor.models.GameStatus
import com.jalvavel.sdk.client.predictor.models.Market
import com.jalvavel.sdk.client.predictor.models.Prediction
import com.jalvavel.sdk.client.predictor.models.PredictionFixture
import com.jalvavel.sdk.client.predictor.models.PredictionType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class GameFixturesFragment : AListFragment<FixturesAdapter>(),
    FixturesAdapter.OnMakePredictionClickListener {

    companion object {
        /**
         * Stores the game under the same key obtainArguments reads, so the fragment must be
         * created through this method for mGame to be set.
         */
        fun newInstance(game: Game): GameFixturesFragment {
            val fragment = GameFixturesFragment()
            val args = Bundle()
            args.putSerializable("extra_game", game)
            fragment.setArguments(args)
            return fragment
        }
    }

    @BindView(R.id.root)
    lateinit var root: CoordinatorLayout

    @BindView(R.id.srl_fragment_game_fixtures_swipeview)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.ll_fragment_game_fixtures_play_layout)
    lateinit var llFixturePlayLayout: LinearLayout

    @BindView(R.id.view_tiebreaker)
    lateinit var tiebreakerView: TiebreakerView

    @BindView(R.id.tv_fragment_game_fixtures_play_button)
    lateinit var tvPlayButton: TextView

    @BindView(R.id.ll_fragment_game_fixtures_confirm_container)
    lateinit var llFixtureConfirmContainer: LinearLayout

    @BindView(R.id.cb_fragment_game_fixtures_confirm_checkbox)
    lateinit var cbFixtureCheckbox: CheckBox

    lateinit var mGame: Game

    /**
     * Stays null until loadData runs for an authenticated user; submitPredictions uses it as the
     * fallback when a row has no local pick.
     */
    var ownExistingPredictions: List<Prediction>? = null

    // Predictions chosen locally, keyed by "<matchId>_<market>"
    var madePredictions: MutableMap<String, PredictionFixture> = HashMap()

    /**
     * Passes this fragment as the listener, so prediction clicks inside the list arrive at
     * makePrediction.
     */
    override fun getAdapter(): FixturesAdapter {
        return FixturesAdapter(requireContext(), this)
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_game_fixtures
    }

    override fun obtainArguments(bundle: Bundle) {
        // The cast needs a Game under this key, which newInstance provides.
        mGame = bundle.getSerializable("extra_game") as Game
    }

    override fun setupUI() {
        super.setupUI()

        addRecyclerViewDivider(R.attr.dividerItemBackgroundLarge)

        // The spinner shows from the start; the finally block in loadData turns it off once
        // loading ends, including on early returns.
        swipeRefreshLayout.isRefreshing = true
        swipeRefreshLayout.setOnRefreshListener {
            // Clears the list before reloading so stale rows are not shown next to the fresh ones.
            mAdapter.clearData()
            loadData()
        }
        recyclerView.clipToPadding = false

        // Tapping anywhere in the container toggles the checkbox, and that fires the change
        // listener below.
        llFixtureConfirmContainer.setOnClickListener { cbFixtureCheckbox.isChecked = !cbFixtureCheckbox.isChecked }
        cbFixtureCheckbox.setOnCheckedChangeListener { _, isChecked -> setupPlayButton(isChecked) }
        // The play button starts disabled until the user ticks the confirmation box.
        setupPlayButton(false)
    }

    /**
     * When checked, the button and checkbox tint come from the remote config colour for the game's
     * flags, or orange if there is none; when unchecked they are grey and the button is dimmed to
     * 0.7 alpha and disabled.
     */
    fun setupPlayButton(isChecked: Boolean) {
        tvPlayButton.setOnClickListener { submitPredictions() }
        tvPlayButton.isEnabled = isChecked
        tvPlayButton.alpha = if (isChecked) 1f else 0.7f
        tvPlayButton.backgroundTintList = ColorStateList.valueOf(
            if (isChecked) RemoteConfigService.instance.gameCenterConfig?.resolveColorSchemeForFlags(mGame.flags) ?: ResourcesCompat.getColor(
                tvPlayButton.context.resources,
                R.color.orange,
                null
            ) else ResourcesCompat.getColor(requireContext().resources, R.color.gray, null)
        )
        cbFixtureCheckbox.buttonTintList = ColorStateList.valueOf(
            if (isChecked) RemoteConfigService.instance.gameCenterConfig?.resolveColorSchemeForFlags(mGame.flags) ?: ResourcesCompat.getColor(
                requireContext().resources,
                R.color.orange,
                null
            ) else ResourcesCompat.getColor(
                requireContext().resources,
                R.color.gray,
                null
            )
        )
    }

    override fun loadData() {
        lifecycleScope.safeLaunch {
            try {
            // Duplicate match ids are dropped, so two markets on one match fetch that match once.
            // With no fixtures the load stops here, but the spinner still stops.
            val matchIds = mGame.fixtures?.map { it.matchId }?.distinct() ?: return@safeLaunch
            val matches = FansUnitedSDK.getInstance().football().getMatches(matchIds = matchIds)?.data ?: return@safeLaunch

            if (matches.isEmpty()) return@safeLaunch //if for some reason we got back no data

            // For example, ids [a, b] with only match a returned stops the load and leaves the
            // list unchanged.
            if (matchIds.any { id -> matches.none { it.id == id } }) return@safeLaunch //if there is a match that should have been returned from backend but isn't

            val teamIds = mutableListOf<String>()

            matches.forEach {
                teamIds.add(it.homeTeam.id)
                teamIds.add(it.awayTeam.id)
            }

            // One request per distinct team is started here and only awaited after predictions and
            // outcomes are fetched, so these calls overlap.
            val teamRequests = teamIds.distinct().map {
                async {
                    FansUnitedSDK.getInstance().football().getTeamById(it)
                }
            }

            // Own predictions load only for an authenticated user. Template games query by match
            // id and keep predictions that touch any of this game's matches. Other games query by
            // game type and keep those for this game instance.
            if (isActivityAlive() && AuthenticationProvider.getInstance(requireContext()).isAuthenticated) {
                if (mGame is TemplateGame) {
                    ownExistingPredictions = FansUnitedSDK.getInstance().predictor().getOwnPredictions(matchIds = matchIds)?.data?.filter { prediction ->
                        prediction.fixtures?.any { fixture -> mGame.fixtures?.any { it.matchId == fixture.matchId } ?: false } ?: false
                    }
                } else {
                    FansUnitedSDK.getInstance().predictor().getOwnPredictions(gameTypes = listOf((mGame.type.toString())))?.data?.filter {
                        it.gameInstanceId == mGame.id
                    }?.let {
                        // A null response leaves the previous value in place.
                        ownExistingPredictions = it
                    }
                }
            }

            var gameMatchOutcomes: GameMatchOutcome? = null
            // Outcomes exist only for settled games, and the adapter switches to showing results
            // for them.
            if (mGame.status == GameStatus.SETTLED) {
                gameMatchOutcomes = FansUnitedSDK.getInstance().predictor().getMatchOutcomesForGame(mGame.id)?.data
                mAdapter.setContentType(FixturesAdapter.ContentType.PredictionResult)
            }

            // Failed team responses are dropped, which leaves that team's squad null.
            val teams = teamRequests.awaitAll().mapNotNull { it?.data }
            mAdapter.clearAndAddData(mGame.fixtures?.map {
                FixtureItem(
                    it,
                    matches.find { m -> it.matchId == m.id }!!.apply {
                        homeTeam.squad = teams.find { team -> homeTeam.id == team.id }?.squad
                        awayTeam.squad = teams.find { team -> awayTeam.id == team.id }?.squad
                    },
                    mGame.type,
                    null,
                    ownExistingPredictions,
                    gameMatchOutcomes,
                    flags = mGame.flags
                )
            })

            // TOP_X games show the tiebreaker. If the outcomes include tiebreakers, it shows the
            // first golden goal's minute and player name next to the user's own pick. Otherwise it
            // is editable, starting from the user's existing golden goal or 1.
            if (mGame.type == PredictionType.TOP_X) {
                tiebreakerView.visible()
                if (gameMatchOutcomes?.tieBreakers != null) {
                    tiebreakerView.showActualResult(true)
                    gameMatchOutcomes.tieBreakers?.let {
                        it.goldenGoals?.firstOrNull()?.let {
                            val player = FansUnitedSDK.getInstance().football().getPlayerById(it.playerId)?.data
                            tiebreakerView.setActualResultGoldenGoal(
                                ownExistingPredictions?.firstOrNull()?.tiebreaker?.goldenGoal,
                                it.minute,
                                player?.name
                            )
                        }
                    }
                } else {
                    tiebreakerView.showActualResult(false)
                    tiebreakerView.setGoldenGoal(ownExistingPredictions?.firstOrNull()?.tiebreaker?.goldenGoal ?: 1)
                }
            }

            // The play layout is hidden for template games, which send each pick right away, and
            // for games that are no longer open.
            llFixturePlayLayout.invisibleIf(mGame is TemplateGame || mGame.status != GameStatus.OPEN)

            } finally {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * A signed-out user sees the unregistered dialog and gets onResult(false). For a template game
     * the single fixture is sent right away, with a snackbar on a non-null response. For other
     * games the pick is only stored, keyed by match and market, so a later pick for the same pair
     * replaces the earlier one.
     */
    override fun makePrediction(matchId: String, predictionFixture: PredictionFixture, onResult: (Boolean) -> Unit) {
        if (!Preferences.isAuthenticated(requireContext())) {
            FansUnitedUnregisteredDialog.show(childFragmentManager)
            return onResult(false)
        }

        viewLifecycleOwner.lifecycleScope.safeLaunch {
            if (mGame is TemplateGame) {
                val response = FansUnitedSDK.getInstance().predictor().makeFootballPrediction(
                    predictionFixtures = listOf(predictionFixture)
                )
                if (response != null) {
                    Util.showTSnackbar(
                        root,
                        R.string.play_game_prediction_success,
                        R.drawable.ic_check_green
                    )
                } else {
                    onResult(false)
                }
            } else {
                madePredictions[matchId + "_" + predictionFixture.market] = predictionFixture
            }
        }
    }

    /**
     * Builds one prediction per list row and sends them all with the game id. A row uses the local
     * pick first, then an existing prediction, then the market default.
     */
    fun submitPredictions() {
        viewLifecycleOwner.lifecycleScope.safeLaunch {
            val fixtures = mAdapter.data

            val predictions = mutableListOf<PredictionFixture>()
            var missingRequired = false

            fixtures.forEach {
                // Local choice first, then the last matching existing prediction, then the market default
                val fixtureToMake = madePredictions[it.match.id + "_" + it.gameFixture.market] ?: ownExistingPredictions?.let { existingPredictions ->
                    var existingPred: PredictionFixture? = null
                    // All existing predictions are scanned, so if several hold this match and
                    // market, the last one found wins.
                    existingPredictions.forEach { pred ->
                        pred.fixtures?.find { fix ->
                            fix.matchId == it.match.id && fix.market == it.gameFixture.market
                        }?.internalPredictionFixture?.let { internal ->
                            existingPred = internal
                        }
                    }
                    existingPred
                } ?: getDefault(it.match.id, it.gameFixture.market)
                // getDefault returns a value for exactly the markets isMarketRequired treats as
                // optional. A null here therefore means a required market has no pick. For
                // example, a CORRECT_SCORE row with no pick falls back to 0-0, while a row in any
                // other market with no pick blocks submission.
                if (fixtureToMake == null && isMarketRequired(it.gameFixture.market)) missingRequired = true
                fixtureToMake?.let { fix -> predictions.add(fix) }
            }

            // Every fixture with a required market must have its own prediction for that match.
            val allRequiredMade = !missingRequired

            // One missing required pick stops the whole submission; nothing is sent.
            if (!allRequiredMade) {
                Util.showTSnackbar(
                    root,
                    R.string.play_game_all_required,
                    R.drawable.ic_close_orange
                )
                return@safeLaunch
            }

            // Only TOP_X games send a tiebreaker, read from the current state of the tiebreaker
            // view.
            val tiebreaker = if (mGame.type == PredictionType.TOP_X) tiebreakerView.getTiebreaker() else null

            val response = FansUnitedSDK.getInstance().predictor().makeFootballPrediction(
                mGame.id, tiebreaker, predictions
            )
            if (response != null) {
                Util.showTSnackbar(
                    root,
                    R.string.play_game_prediction_success,
                    R.drawable.ic_check_green
                )
            }
        }
    }

    /**
     * The two correct-score markets, the advanced correct-score market and corners are optional;
     * every other market is required. This list must match the markets getDefault fills in.
     */
    fun isMarketRequired(market: Market): Boolean {
        return when (market) {
            Market.CORRECT_SCORE,
            Market.CORRECT_SCORE_HT,
            Market.CORRECT_SCORE_ADVANCED,
            Market.CORNERS_MATCH -> false
            else -> true
        }
    }

    /**
     * Optional markets fall back to a 0-0 score, or 6 for corners, so a submission can still
     * include them when the user made no pick.
     */
    fun getDefault(matchId: String, market: Market): PredictionFixture? {
        return when (market) {
            Market.CORRECT_SCORE -> CorrectScore(matchId, 0, 0)
            Market.CORRECT_SCORE_HT -> CorrectScoreHT(matchId, 0, 0)
            Market.CORRECT_SCORE_ADVANCED -> CorrectScoreAdv(matchId, 0, 0)
            Market.CORNERS_MATCH -> CornersMatch(matchId, 6)
            else -> null
        }
    }
}
