/*
 * Shows one prediction game: it fetches the game when only an id and type were passed, then fills
 * the toolbar, tabbed pager, status label, countdown and blurred cover from it. Arguments are read
 * in obtainArguments, and setupUI wires the tabs. loadData then either enriches a passed game or
 * fetches one, and calls setupGameUI. mGame and the countdown timer are shared state. When the
 * timer finishes it clears mGame and calls loadData again, so the game is refetched by id and the
 * screen is rebuilt for its new status.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.models.TemplateGame
import bg.synebex.android.util.TimeUtils
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.safeLaunch
import bg.synebex.android.util.visible
import bg.synebex.android.util.visibleIf
import bg.synebex.android.widgets.CountDownTimerView
import bg.synebex.android.widgets.HeaderToolbar

import butterknife.BindView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.football.models.Match
import com.jalvavel.sdk.client.football.models.MatchStatus
import com.jalvavel.sdk.client.predictor.models.Game
import com.jalvavel.sdk.client.predictor.models.GameFixture
import com.jalvavel.sdk.client.predictor.models.GameStatus
import com.jalvavel.sdk.client.predictor.models.MatchType
import com.jalvavel.sdk.client.predictor.models.PredictionType
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.security.InvalidParameterException
import java.util.Date

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class GameDetailsFragment : BaseFragment() {

    companion object {
        private const val EXTRA_GAME_ID = "extra_game_id"
        private const val EXTRA_GAME_TYPE = "extra_game_type"
        private const val EXTRA_GAME = "extra_game"

        /**
         * Packs the whole game, so loadData uses it directly instead of fetching it.
         */
        fun newInstance(game: Game): GameDetailsFragment {
            val fragment = GameDetailsFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_GAME, game)
            fragment.arguments = args
            return fragment
        }

        /**
         * Packs only the id and type, so loadData must fetch the game from the SDK client that
         * matches the type.
         */
        fun newInstance(gameId: String, gameType: PredictionType): GameDetailsFragment {
            val fragment = GameDetailsFragment()
            val args = Bundle()
            args.putString(EXTRA_GAME_ID, gameId)
            args.putSerializable(EXTRA_GAME_TYPE, gameType)
            fragment.arguments = args
            return fragment
        }
    }

    @BindView(R.id.toolbar) lateinit var headerToolbar: HeaderToolbar
    @BindView(R.id.ivGameCover) lateinit var ivGameCover: ImageView
    @BindView(R.id.llCountDownContainer) lateinit var llCountDownContainer: LinearLayout
    @BindView(R.id.countDownTimerView) lateinit var countDownTimerView: CountDownTimerView
    @BindView(R.id.ivCountDownTimerBlur) lateinit var ivCountDownTimerBlur: ImageView
    @BindView(R.id.tabLayout) lateinit var tabLayout: TabLayout
    @BindView(R.id.viewPager) lateinit var viewPager: ViewPager
    @BindView(R.id.tvGameStatusLabel) lateinit var tvGameStatusLabel: TextView
    @BindView(R.id.tvCountDownTimerLabel) lateinit var tvCountDownTimerLabel: TextView


    private var mGameId: String? = null
    private var mGameType: PredictionType? = null
    /**
     * Null means loadData takes the fetch path instead of reusing a game.
     */
    private var mGame: Game? = null
    /**
     * Holds at most one running countdown; it is cancelled before each restart and in onDestroy.
     */
    private var timer: CountDownTimer? = null

    override fun getViewResId() = R.layout.fragment_game_details

    /**
     * A passed game wins over the separate id and type extras.
     */
    override fun obtainArguments(bundle: Bundle) {
        mGame = bundle.getSerializable(EXTRA_GAME) as Game?
        mGameId = mGame?.id ?: bundle.getString(EXTRA_GAME_ID)
        // A caller must supply either a game or a type extra, otherwise this cast to a non-null
        // type fails.
        mGameType = mGame?.type ?: bundle.getSerializable(EXTRA_GAME_TYPE) as PredictionType
    }

    override fun setupUI() {
        tabLayout.setupWithViewPager(viewPager)
        // mGame is still null when only an id was passed, so null flags are given here in that
        // case.
        RemoteConfigService.instance.gameCenterConfig?.resolveColorSchemeForFlags(mGame?.flags)?.let {
            tabLayout.setSelectedTabIndicatorColor(it)
        }
        countDownTimerView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setupGameUI(game: Game) {
        llCountDownContainer.visible()
        headerToolbar.title = game.title

        viewPager.adapter = GamePagerAdapter(childFragmentManager, requireContext(), game)
        // Settled games open on the second tab, index 1.
        if (game.status == GameStatus.SETTLED) viewPager.currentItem = 1

        (when (game.status) {
            GameStatus.PENDING -> R.string.game_starts_in
            GameStatus.OPEN -> R.string.game_ends_in
            GameStatus.LIVE -> R.string.game_in_progress
            GameStatus.SETTLED -> R.string.game_ended
            else -> null
        })?.let {
            // Statuses outside the four listed leave the label text unchanged.
            tvCountDownTimerLabel.setText(it)
        }

        // The countdown is shown only while the game is pending or open.
        countDownTimerView.visibleIf(game.status == GameStatus.PENDING || game.status == GameStatus.OPEN)
        if (countDownTimerView.visibility == View.VISIBLE) {
            // A pending game counts down to its opening and an open game counts down to its
            // predictions cutoff. For example, a cutoff 90,000 ms from now gives a 90 second timer
            // that ticks each second. A missing scheduleOpenAt uses 0, which makes the remaining
            // time negative.
            val timeRemaining = when(game.status) {
                GameStatus.PENDING -> game.scheduleOpenAt?.time ?: 0L
                else -> game.predictionsCutoff.time
            } - Date().time
            // Cancelling first keeps a rebuild from leaving two timers that both call loadData.
            timer?.cancel()
            // Only a positive remaining time starts a timer; a target already passed leaves the
            // view without updates.
            if (timeRemaining > 0) timer = object : CountDownTimer(timeRemaining, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    countDownTimerView.setTime(millisUntilFinished)
                }

                override fun onFinish() {
                    // Clearing mGame sends loadData down the fetch branch, so the game's new
                    // status comes from the server.
                    mGame = null
                    loadData()
                }
            }.start()
        }

        tvGameStatusLabel.visibleIf(game.status == GameStatus.PENDING)

        // Setup game cover bottom margin dynamically
        if (tvGameStatusLabel.visibility == View.VISIBLE) {
            // Waits for a layout pass, then sets the cover's bottom margin to the countdown
            // container's measured height.
            llCountDownContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Height is 0 before the first measure, so the listener stays attached until a
                    // real height exists; it is removed after the first use.
                    if (llCountDownContainer.height > 0) {
                        val params = ivGameCover.layoutParams as ViewGroup.MarginLayoutParams
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, llCountDownContainer.height)
                        ivGameCover.layoutParams = params
                        llCountDownContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }

        // Uses the cover image, falling back to the main image when there is no cover.
        Glide.with(requireContext())
            .load(game.images?.cover ?: game.images?.main)
            .into(ivGameCover)

        // Loads the same image blurred, with radius 25 and sampling 3, behind the countdown.
        Glide.with(requireContext())
            .load(game.images?.cover ?: game.images?.main)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
            .into(ivCountDownTimerBlur)
    }

    override fun loadData() {
        lifecycleScope.safeLaunch {
            try {
                // The first path enriches a game that was passed in; the second path fetches the
                // game by id.
                if (mGame != null) {
                    mGame?.let {
                        // Template games get their fixtures built from the match ids in their
                        // template.
                        if (it is TemplateGame) {
                            val matchRequests = mutableListOf<Deferred<Response<List<Match>>?>>()
                            // Ids are split into batches of 100 and each batch is requested
                            // concurrently. For example, 250 ids give three requests of 100, 100
                            // and 50. The limit equals the batch size, so one page covers each
                            // batch.
                            it.template.matchIds?.chunked(100)?.forEach { matchIds ->
                                matchRequests.add(async {
                                    FansUnitedSDK.instance.football().getMatches(
                                        matchIds = matchIds,
                                        status = MatchStatus.UPCOMING,
                                        fromDate = TimeUtils.getDatePeriod(0, 0).first,
                                        limit = matchIds.size,
                                        page = 1
                                    )
                                })
                            }
                            // Null responses and null data are dropped, and the results are
                            // flattened in batch order.
                            val matches = matchRequests.awaitAll().mapNotNull { it?.data }.flatten()
                            // Each match becomes a fixture that uses the template's first market;
                            // a null market list throws here and is caught below.
                            it.fixtures = matches.map { m -> GameFixture(m.id, MatchType.FOOTBALL, it.template.markets!!.first()) }
                        }
                    }
                    setupGameUI(mGame!!)
                } else {
                    // Only TOP_X and MATCH_QUIZ are handled; any other type throws and is logged
                    // below.
                    val game = when (mGameType) {
                        PredictionType.TOP_X -> {
                            FansUnitedSDK.instance.topX()
                        }
                        PredictionType.MATCH_QUIZ -> {
                            FansUnitedSDK.instance.matchQuiz()
                        }
                        else -> throw InvalidParameterException("PredictionType: $mGameType")
                    }.getGameById(mGameId!!)
                    // Stops if the activity is gone or no game came back, leaving mGame null.
                    if (this@GameDetailsFragment.isNotActivityAlive() || game == null) return@safeLaunch
                    mGame = game
                    setupGameUI(mGame!!)
                }
            } catch (e: Exception) {
                // Any exception, including a failed non-null assertion, is logged with the type
                // and id instead of crashing, and the screen stays as it was.
                FirebaseCrashlytics.getInstance().log("Exception raised when fetching predictions type: $mGameType, gameId: $mGameId.")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here stops onFinish from calling loadData after the fragment is destroyed.
        timer?.cancel()
        super.onDestroy()
    }
}
