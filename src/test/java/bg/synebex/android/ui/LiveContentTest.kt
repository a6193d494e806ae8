package bg.synebex.android.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.sportal.switchbutton.LabeledSwitch
import android.view.View
import android.widget.TextView
import bg.synebex.android.R
import bg.synebex.android.StartedActivities
import bg.synebex.android.idleUntil
import bg.synebex.android.services.favourites.FavouriteTournamentService
import bg.synebex.android.ui.football.matchdetails.MatchDetailsFragment
import bg.synebex.android.ui.maintabs.MainTabsFragment
import bg.synebex.android.ui.maintabs.articles.VideoFragment
import bg.synebex.android.ui.maintabs.livescore.LiveScoreAdapter
import bg.synebex.android.ui.maintabs.livescore.LiveScoreFragment
import bg.synebex.android.ui.maintabs.livescore.LiveScoreSectionFragment
import bg.synebex.android.ui.maintabs.livetv.LiveTvFragment
import bg.synebex.android.ui.maintabs.tvschedule.TVScheduleFragment
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.views.CustomSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Group C: the live TV, TV schedule and live score tabs. */
@RunWith(RobolectricTestRunner::class)
class LiveContentTest {
    @get:Rule val activities = StartedActivities()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun liveTvListsStreamsNewestFirstAndATapOpensTheStream() {
        val main = activities.startMain()
        val live = main.mainTabs().page<LiveTvFragment>(2)
        idleUntil("streams") { live.mAdapter.data.size == 2 }
        assertEquals(listOf("Спорт ТВ 2 – на живо", "Спорт ТВ 1 – на живо"), live.mAdapter.data.map { it.title })
        live.recyclerView.holderAt(0).itemView.performClick()
        idleUntil("video screen") { main.fragmentSwitcher.getTopFragment() is VideoFragment }
        assertEquals("402", (main.fragmentSwitcher.getTopFragment() as VideoFragment).articleId)
    }

    @Test
    fun tvScheduleShowsMatchesWithChannelsAndOddsAndATapOpensTheMatch() {
        val main = activities.startMain()
        val schedule = main.mainTabs().page<TVScheduleFragment>(3)
        idleUntil("schedule") { schedule.mAdapter.position(5009) >= 0 }
        val row = schedule.recyclerView.holderAt(schedule.mAdapter.position(5009)).itemView
        assertEquals(listOf("Левски", "ЦСКА"), listOf(R.id.tv_item_event_home_team_name, R.id.tv_item_event_away_team_name).map { row.text(it) })
        assertEquals(2, row.findViewById<android.view.ViewGroup>(R.id.tv_item_event_channel_logos).childCount)
        assertTrue(row.findViewById<View>(R.id.fl_item_event_odds_container).isShown)
        row.performClick()
        idleUntil("match screen") { main.fragmentSwitcher.getTopFragment() is MatchDetailsFragment }
    }

    @Test
    fun liveScoresByDayWithFiltersOddsDatePickerStarAndMatch() {
        val main = activities.startMain()
        val scores = main.mainTabs().page<LiveScoreFragment>(4)
        assertEquals(5, scores.viewPager.adapter!!.count)
        assertEquals(2, scores.viewPager.currentItem)
        var today: LiveScoreSectionFragment? = null
        idleUntil("today's page") { today = scores.childFragmentManager.fragments.filterIsInstance<LiveScoreSectionFragment>().singleOrNull { it.isResumed }; today != null }
        val page = today!!
        idleUntil("popular events") { page.mAdapter.position(5009) >= 0 }
        assertTrue(page.mAdapter.position(5012) >= 0)
        assertTrue(page.recyclerView.holderAt(page.mAdapter.position(5009)).itemView.findViewById<View>(R.id.fl_item_event_odds_container).isShown)

        // setSelection(Int, Boolean): under Robolectric setSelection(Int) also calls the listener itself, a second selection
        val spinner = page.requireView().findViewById<CustomSpinner>(R.id.fragment_live_score_section_spinner).spinner
        spinner.setSelection(1, false)
        idleUntil("live events") { page.mAdapter.position(5012) < 0 && page.mAdapter.position(5009) >= 0 }
        spinner.setSelection(0, false)
        idleUntil("popular events again") { page.mAdapter.position(5012) >= 0 }

        page.requireView().findViewById<LabeledSwitch>(R.id.switch_fragment_live_score_section_odds).performClick()
        assertFalse(Preferences.getLiveScoreOddsDataVisibility(app))
        idleUntil("odds hidden") { !page.recyclerView.holderAt(page.mAdapter.position(5009)).itemView.findViewById<View>(R.id.fl_item_event_odds_container).isShown }

        val header = (page.mAdapter.position(5009) downTo 0).first { page.mAdapter.getItem(it) is LiveScoreAdapter.HeaderModel }
        page.recyclerView.holderAt(header).itemView.findViewById<View>(R.id.view_country_statistic_item_country_favourite).performClick()
        idleUntil("favourite tournament") { FavouriteTournamentService.instance().isFavouriteById(1L) }

        page.recyclerView.holderAt(page.mAdapter.position(5009)).itemView.performClick()
        idleUntil("match screen") { main.fragmentSwitcher.getTopFragment() is MatchDetailsFragment }
        main.onBackPressed()
        idleUntil("back") { main.fragmentSwitcher.getTopFragment() is MainTabsFragment }

        allowTap()
        page.icCalendar.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2025, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("picked day") { main.fragmentSwitcher.getTopFragment() is LiveScoreSectionFragment }
        val day = main.fragmentSwitcher.getTopFragment() as LiveScoreSectionFragment
        val picked = java.util.Calendar.getInstance().apply { set(2025, 4, 17) }.time
        assertEquals(TimeUtil.getPrettyDate(app, picked, "dd MMM"), day.headerToolbar.subtitle.toString())
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun LiveScoreAdapter.position(eventId: Long) =
        (0 until itemCount).indexOfFirst { (getItem(it) as? LiveScoreAdapter.ItemModel)?.mEvent?.id == eventId }
}

/** Selects tab [index] and returns its page once it is shown. */
inline fun <reified T : androidx.fragment.app.Fragment> MainTabsFragment.page(index: Int): T {
    mTabLayout.getTabAt(index)!!.select()
    idleUntil("tab $index") { currentPage() is T }
    return currentPage() as T
}
