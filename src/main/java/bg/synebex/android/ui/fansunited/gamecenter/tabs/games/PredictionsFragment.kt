/*
 * Loads one user's predictions from the Fans United predictor, a page at a time, and turns them
 * into FixtureItems for FixturesAdapter. The toggle switch chooses the active or the past tab. Any
 * toggle change runs loadData(), which resets the scroll listener and loads the first page again,
 * while loadData(page, true) appends the page after the stored cursor. Each load cancels the one
 * before it, picks one of four predictor calls from profileId and the tab, and builds rows with
 * singlePredictionItems or gameItems, depending on the content type. Rows can send a changed
 * prediction back through makePrediction.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import android.os.Bundle
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import bg.synebex.android.R
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.FixtureItem
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.FixturesAdapter
import bg.synebex.android.ui.fansunited.gamecenter.tabs.AToggleSwitchSectionsFragment
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.safeLaunch
import bg.synebex.android.util.visible
import bg.synebex.android.util.visibleIf
import bg.synebex.android.widgets.stickyheader.StickyHeaderDecoration
import butterknife.BindView
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.predictor.models.GameFixture
import com.jalvavel.sdk.client.predictor.models.GameStatus
import com.jalvavel.sdk.client.predictor.models.Prediction
import com.jalvavel.sdk.client.predictor.models.PredictionFixture
import com.jalvavel.sdk.client.predictor.models.PredictionType
import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import kotlinx.coroutines.Job

/**
 * Prediction history, active or past: single predictions grouped by competition, or one row per
 * played game for the top X and match quiz tabs. Without a profile id the signed-in user's own
 * predictions are shown.
 */
class PredictionsFragment : AToggleSwitchSectionsFragment<FixturesAdapter>(), FixturesAdapter.OnMakePredictionClickListener {

    /**
     * Ties each screen variant to the prediction type it asks for. Both SINGLE variants take the
     * path that groups by competition and use the adapter's PredictorResult rows. TOP_X and
     * MATCH_QUIZ go through gameItems and use GameResult rows.
     */
    enum class ViewContentType(val predictionType: PredictionType) {
        GAME_CENTER_PREDICTIONS(PredictionType.SINGLE),
        PROFILE_PREDICTIONS(PredictionType.SINGLE),
        PROFILE_TOP_X(PredictionType.TOP_X),
        PROFILE_MATCH_QUIZ(PredictionType.MATCH_QUIZ)
    }

    @BindView(R.id.root)
    lateinit var root: CoordinatorLayout

    @BindView(R.id.container_empty_placeholder)
    lateinit var tvEmptyPlaceholder: TextView

    /**
     * This is set in obtainArguments. getAdapter and every load read it, so it must be set before
     * they run or Kotlin throws for an uninitialized lateinit.
     */
    private lateinit var contentType: ViewContentType
    /**
     * When this is null, the signed-in user's own predictions are loaded. Otherwise this user's
     * predictions are loaded.
     */
    private var profileId: String? = null
    /**
     * This is the cursor from the last answer. It is null before any load and after the last page,
     * and a load-more then returns at once.
     */
    private var nextPageStartsAfter: String? = null
    /**
     * Holds the running load so the next load can cancel it. Without this, a slow past-tab page
     * could land in the list after the user switched to actives.
     */
    private var loadJob: Job? = null
    private lateinit var scrollListener: PredictionsScrollListener

    override fun getViewResId(): Int = R.layout.fragment_predictions

    override fun getLabelsResIds(): ArrayList<Int> = arrayListOf(R.string.actives, R.string.past_games)

    /**
     * SINGLE types get PredictorResult rows. TOP_X and MATCH_QUIZ get GameResult rows.
     */
    override fun getAdapter(): FixturesAdapter = FixturesAdapter(requireContext(), this).apply {
        setContentType(if (contentType.predictionType == PredictionType.SINGLE) FixturesAdapter.ContentType.PredictorResult
                       else FixturesAdapter.ContentType.GameResult)
    }

    override fun obtainArguments(bundle: Bundle) {
        contentType = bundle.getSerializable(EXTRA_CONTENT_TYPE) as ViewContentType
        profileId = bundle.getString(EXTRA_PROFILE_ID)
    }

    override fun setupUI() {
        super.setupUI()
        recyclerView.addItemDecoration(StickyHeaderDecoration(mAdapter))
        // loadData() calls resetState on this listener, so loadData() must not run before setupUI
        // has set it.
        scrollListener = PredictionsScrollListener(this, recyclerView.layoutManager)
        recyclerView.addOnScrollListener(scrollListener)
        // The screen opens on the first tab, the active predictions.
        tsToggleSwitch.setCheckedTogglePosition(0, false)
    }

    override fun onToggleSwitchChangeListener(position: Int, isChecked: Boolean) {
        loadData()
    }

    override fun loadData() {
        // The scroll listener starts over together with the list, because the first page replaces
        // everything that was shown.
        scrollListener.resetState()
        loadData(1, false)
    }

    /**
     * Pages follow the cursor of the previous answer, so page itself is not sent.
     */
    fun loadData(page: Int, isLoadMore: Boolean) {
        // With no cursor there is nothing further to fetch. The return happens before the cancel,
        // so a first-page load still in flight keeps running.
        if (isLoadMore && nextPageStartsAfter == null) return
        loadJob?.cancel()
        // On failure the spinner stops. The placeholder shows only when no rows are shown, so a
        // failed load-more leaves the list as it is.
        loadJob = lifecycleScope.safeLaunch(onError = {
            swipeRefreshLayout.isRefreshing = false
            if (mAdapter.data.isEmpty()) tvEmptyPlaceholder.visible()
        }) {
            // Only a first-page load shows the refresh spinner.
            swipeRefreshLayout.isRefreshing = !isLoadMore
            // Toggle position 1 is the past tab. A first-page load sends a null cursor and starts
            // from the top.
            val response = loadPredictions(tsToggleSwitch.checkedTogglePosition == 1, if (isLoadMore) nextPageStartsAfter else null)
            val items = if (contentType.predictionType == PredictionType.SINGLE) singlePredictionItems(response.data)
                        else gameItems(response.data)
            // After the network calls the screen may be gone, so the code returns before it
            // touches views or the cursor.
            if (isNotActivityAlive()) return@safeLaunch

            // A null cursor here marks the last page, so later load-more calls stop at the early
            // return.
            nextPageStartsAfter = response.meta?.pagination?.nextPageStartsAfter
            // A first page replaces the rows. A later page is appended after them.
            if (isLoadMore) mAdapter.addData(items) else mAdapter.clearAndAddData(items)
            tvEmptyPlaceholder.visibleIf(mAdapter.data.isEmpty())
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Four cases come from profileId and the tab. For example, a null profileId on the past tab
     * calls getOwnPastPredictions. gameTypes holds a single entry, the type's enum name, such as
     * "SINGLE".
     */
    private suspend fun loadPredictions(past: Boolean, startAfter: String?): PredictorResponse<List<Prediction>> {
        val predictor = FansUnitedSDK.getInstance().predictor()
        val gameTypes = listOf(contentType.predictionType.name)
        val userId = profileId
        return when {
            userId == null && past -> predictor.getOwnPastPredictions(gameTypes = gameTypes, limit = PAGE_SIZE, startAfter = startAfter)
            userId == null -> predictor.getOwnCurrentPredictions(gameTypes = gameTypes, limit = PAGE_SIZE, startAfter = startAfter)
            past -> predictor.getUserPastPredictions(userId, gameTypes = gameTypes, limit = PAGE_SIZE, startAfter = startAfter)
            else -> predictor.getUserCurrentPredictions(userId, gameTypes = gameTypes, limit = PAGE_SIZE, startAfter = startAfter)
        }
    }

    /**
     * One item per predicted fixture, newest prediction first, kept together by competition in
     * the order the competitions first appear.
     */
    private suspend fun singlePredictionItems(predictions: List<Prediction>): List<FixtureItem> {
        // Pairs every fixture with the prediction that holds it. A prediction with three fixtures
        // gives three pairs, and one with null fixtures gives none.
        val fixtures = predictions.flatMap { prediction -> prediction.fixtures.orEmpty().map { Pair(prediction, it) } }
        // With no fixtures, the match and loyalty requests are skipped.
        if (fixtures.isEmpty()) return emptyList()
        // All distinct match ids go out in one batch request.
        val matches = FansUnitedSDK.getInstance().football()
            .getMatches(matchIds = fixtures.map { it.second.matchId }.distinct()).data
        val loyaltyConfig = FansUnitedSDK.getInstance().loyalty().getConfig()

        // A fixture whose match is missing from the answer gets no row.
        val items = fixtures.mapNotNull { (prediction, fixture) ->
            val match = matches.find { it.id == fixture.matchId } ?: return@mapNotNull null
            FixtureItem(
                GameFixture(fixture.matchId, fixture.matchType, fixture.market), match, PredictionType.SINGLE,
                predictions = listOf(prediction), loyaltyConfig = loyaltyConfig
            )
        }.sortedWith(FirstPredictionCreatedAtDescComparator())
        // Maps each competition id, null included, to its first position in the newest-first list.
        // Competitions A, B, A give {A: 0, B: 1}.
        val competitionOrder = items.map { it.match.context?.competition?.id }.distinct().withIndex().associate { it.value to it.index }
        return items.sortedWith(CompetitionOrderComparator(competitionOrder))
    }

    /**
     * One item per played game, carrying the game, its matches in kick-off order and, once the
     * game is settled, its outcomes.
     */
    private suspend fun gameItems(predictions: List<Prediction>): List<FixtureItem> {
        val sdk = FansUnitedSDK.getInstance()
        // The TOP_X type reads games from topX(). Every other type reads them from matchQuiz().
        val games = if (contentType.predictionType == PredictionType.TOP_X) sdk.topX() else sdk.matchQuiz()
        val loyaltyConfig = sdk.loyalty().getConfig()

        // Each prediction costs its own getGameById and getMatches request, and settled games add
        // an outcomes request. A full page of 20 therefore makes at least 40 requests.
        return predictions.mapNotNull { prediction ->
            val game = games.getGameById(prediction.gameInstanceId ?: return@mapNotNull null)
            val gameFixtures = game.fixtures.orEmpty()
            // A game without fixtures has no row.
            if (gameFixtures.isEmpty()) return@mapNotNull null
            val matches = sdk.football().getMatches(matchIds = gameFixtures.map { it.matchId }.distinct()).data
                .sortedWith(StartedOrKickoffAtComparator())
            // This is the match of the game's first fixture, not the earliest match after sorting.
            // If that match is missing, the whole row is dropped.
            val first = matches.find { it.id == gameFixtures.first().matchId } ?: return@mapNotNull null
            // Outcomes are fetched only once the game is SETTLED. They stay null before that.
            val outcomes = if (game.status == GameStatus.SETTLED) GameMatchOutcomesLoader(game.id)().data else null
            FixtureItem(
                gameFixtures.first(), first, game.type,
                predictions = listOf(prediction), actualResults = outcomes, matches = matches,
                loyaltyConfig = loyaltyConfig, game = game
            )
        }
    }

    /**
     * Changing an active prediction from its row sends it at once.
     */
    override fun makePrediction(matchId: String, predictionFixture: PredictionFixture, onResult: (Boolean) -> Unit) {
        // Runs in the view's lifecycle scope, so leaving the screen cancels the submission. Any
        // error reports false to the row.
        viewLifecycleOwner.lifecycleScope.safeLaunch(onError = { onResult(false) }) {
            PredictionSubmitter(predictionFixture, this@PredictionsFragment)()
        }
    }

    companion object {
        /**
         * Sent as the limit of every predictor page request.
         */
        private const val PAGE_SIZE = 20
        private const val EXTRA_CONTENT_TYPE = "extra_content_type"
        private const val EXTRA_PROFILE_ID = "extra_profile_id"

        /**
         * The defaults give the game center list of the signed-in user's own predictions.
         */
        fun newInstance(
            contentType: ViewContentType = ViewContentType.GAME_CENTER_PREDICTIONS,
            profileId: String? = null
        ): PredictionsFragment {
            val fragment = PredictionsFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_CONTENT_TYPE, contentType)
            args.putString(EXTRA_PROFILE_ID, profileId)
            fragment.arguments = args
            return fragment
        }
    }
}
