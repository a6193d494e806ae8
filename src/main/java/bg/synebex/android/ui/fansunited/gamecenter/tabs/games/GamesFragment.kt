/*
 * Shows a list of prediction games for one configured prediction type, with a three-position
 * toggle choosing settled, open plus live, or pending games. newInstance wraps a GameTabConfig
 * into the arguments, obtainArguments unwraps it, and that config then sets the toggle's accent
 * color and picks the SDK game service loadData uses. Each toggle change calls loadData, which
 * cancels the previous coroutine and uses a counter so that only the newest load clears the
 * refresh spinner. In the middle position, a templates config filters the games by flags and
 * appends loyalty templates as TemplateGame items.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import bg.synebex.android.R
import bg.synebex.android.services.remoteconfig.GameTabConfig
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.models.TemplateGame
import bg.synebex.android.ui.fansunited.gamecenter.tabs.AToggleSwitchSectionsFragment
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.isNotNullOrEmpty
import bg.synebex.android.util.safeLaunch
import bg.synebex.android.util.visibleIf
import butterknife.BindView
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.common.SortOrder
import com.jalvavel.sdk.client.predictor.models.Game
import com.jalvavel.sdk.client.predictor.models.GameStatus
import com.jalvavel.sdk.client.predictor.models.PredictionType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.InvalidParameterException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import org.parceler.Parcels

class GamesFragment : AToggleSwitchSectionsFragment<GamesAdapter>() {

    lateinit var gameTabConfig: GameTabConfig
    lateinit var predictionType : PredictionType

    @BindView(R.id.tv_empty_placeholder)
    lateinit var tvEmptyPlaceholder: TextView
    var coroutineJob: Job? = null

    /**
     * Each loadData call increments this. The load's finally block compares its own number against
     * it: if load 1 is cancelled by load 2, load 1 sees 1 != 2 and leaves the spinner to load 2.
     */
    private var loadCount = 0

    override fun getViewResId(): Int {
        return R.layout.fragment_games
    }

    override fun getLabelsResIds(): ArrayList<Int> {
        // The label order matches the toggle positions handled in loadData: 0 is settled, 1 is
        // open plus live, 2 is pending.
        return arrayListOf(R.string.past_games, R.string.actives, R.string.upcomings)
    }

    override fun getAdapter(): GamesAdapter {
        return GamesAdapter(requireContext())
    }

    override fun obtainArguments(bundle: Bundle) {
        // The key must match the one used in newInstance. The !! below throws if the config
        // carries no prediction type, so such a config fails before any UI is set up.
        gameTabConfig = Parcels.unwrap<GameTabConfig>(bundle.getParcelable("extra_tab_config"))
        predictionType = gameTabConfig.predictionType!!
    }

    override fun setupUI() {
        val color = gameTabConfig.accentColor
        // Color.parseColor throws on a non-blank string it cannot parse. A null or blank color
        // falls back to the orange resource.
        val activeColor = if (color.isNotNullOrBlank()) {
            Color.parseColor(color)
        } else {
            ResourcesCompat.getColor(requireContext().resources, R.color.orange, null)
        }
        tsToggleSwitch.setActiveBgColor(activeColor)

        super.setupUI()
        // The fragment opens on the middle (open and live) position.
        tsToggleSwitch.setCheckedTogglePosition(1, false)
    }

    override fun loadData() {
        val load = ++loadCount
        coroutineJob?.cancel()
        coroutineJob = lifecycleScope.safeLaunch {
            swipeRefreshLayout.isRefreshing = true
            // Clearing first keeps rows from the previous position from showing while the new
            // request runs.
            mAdapter.clearData()
            try {
                // Only TOP_X and MATCH_QUIZ have a service. Any other type throws, which the catch
                // below turns into the empty placeholder and a Crashlytics report.
                val gameService = when (predictionType) {
                    PredictionType.TOP_X -> FansUnitedSDK.getInstance().topX()
                    PredictionType.MATCH_QUIZ -> FansUnitedSDK.getInstance().matchQuiz()
                    else -> throw InvalidParameterException("Unsupported PredictionType: ${predictionType}")
                }
                val data = when (tsToggleSwitch.checkedTogglePosition) {
                    0 -> gameService
                        .getGames(status = GameStatus.SETTLED, sortOrder = SortOrder.DESC, limit = 10)?.data
                    1 -> {
                        // The open and live requests run concurrently. Open games are added before
                        // live ones, so the list holds up to 10 open games and then up to 20 live
                        // ones. A null response adds nothing.
                        val getActiveGames = async { gameService
                            .getGames(status = GameStatus.OPEN, sortOrder = SortOrder.ASC, limit = 10) }
                        val getLiveGames = async { gameService
                            .getGames(status = GameStatus.LIVE, sortOrder = SortOrder.ASC, limit = 20) }
                        val allGames = arrayListOf<Game>()
                        getActiveGames.await()
                            ?.data?.let { activeGames -> allGames.addAll(activeGames) }
                        getLiveGames.await()
                            ?.data?.let { liveGames -> allGames.addAll(liveGames) }

                        // When templates are configured, filter games by flags and append matching leaderboard templates
                        gameTabConfig.templatesConfig?.let { templateConfig ->
                            allGames.retainAll { game ->
                                game.flags != null
                                        && game.flags!!.containsAll(templateConfig.includeFlags ?: emptyList())
                                        && !game.flags!!.any { flag -> templateConfig.excludeFlags?.contains(flag) == true }
                            }

                            val templateGames = arrayListOf<TemplateGame>()

                            // Games were kept only when their flags were non-null, included every
                            // includeFlag and had no excludeFlag; templates must pass the same
                            // rule. For example, with includeFlags [a] and excludeFlags [b], flags
                            // [a,c] pass, while [a,b] and null fail. Templates must also match an
                            // includeStatus by name, so a null includeStatuses drops them all, and
                            // they need at least one market.
                            val templates = FansUnitedSDK.getInstance().loyalty()
                                .getTemplates()
                                ?.data
                                ?.filter {
                                    templateConfig.includeStatuses?.any { status -> status.name == it.status.name } == true
                                            && it.flags != null
                                            && it.flags!!.containsAll(templateConfig.includeFlags ?: emptyList())
                                            && !it.flags!!.any { flag -> templateConfig.excludeFlags?.contains(flag) == true }
                                            && it.markets.isNotNullOrEmpty()
                                }

                            templates?.forEach { market ->
                                val marketItem = market.markets?.first()!!
                                templateGames.add(
                                    TemplateGame(
                                        template = market,
                                        predictionType = predictionType,
                                        market = marketItem)
                                )
                            }

                            // Templates always come after the filtered games.
                            allGames.addAll(templateGames)
                        }
                        allGames
                    }
                    2 -> gameService
                            .getGames(status = GameStatus.PENDING, sortOrder = SortOrder.ASC, limit = 10)?.data
                    else -> throw InvalidParameterException("Cannot handle ToggleSwitch on position: ${tsToggleSwitch.checkedTogglePosition}")
                } ?: emptyList()

                // Once the network calls return, the views are skipped if the activity is gone.
                // The finally block still runs.
                if (isNotActivityAlive()) {
                    return@safeLaunch
                }
                // A null response at position 0 or 2 becomes an empty list, which still shows the
                // list rather than the placeholder.
                showView(true)
                mAdapter.clearAndAddData(data)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a superseded load stops without showing the
                // error placeholder or reporting to Crashlytics.
                throw e
            } catch (e: Exception) {
                // Any other failure, including a network error, an unsupported type or an unknown
                // toggle position, shows the placeholder when the activity is alive.
                if (!isNotActivityAlive()) showView(false)
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().log("An error occurred when trying to load games for prediction type ${predictionType}")
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                // Runs on the early return as well; a cancelled load leaves the spinner to the load
                // that replaced it.
                if (load == loadCount) {
                    swipeRefreshLayout.isRefreshing = false
                }
            }
        }
    }

    override fun onToggleSwitchChangeListener(position: Int, isChecked: Boolean) {
        // Every toggle change reloads, whatever the isChecked value.
        loadData()
    }

    fun showView(showData: Boolean) {
        recyclerView.visibleIf(showData)
        tvEmptyPlaceholder.visibleIf(!showData)
    }

    companion object {

        fun newInstance(gameTabConfig: GameTabConfig): GamesFragment {
            val gamesFragment = GamesFragment()
            val args = Bundle()
            // The key must match the one read in obtainArguments.
            args.putParcelable(
                "extra_tab_config",
                Parcels.wrap(gameTabConfig)
            )
            gamesFragment.arguments = args
            return gamesFragment
        }
    }
}
