/*
 * View visibility and margin shortcuts, null-aware checks, bitmap padding, a log tag and coroutine
 * helpers shared across the app. Each @JvmName top-level twin takes the receiver as an ordinary
 * argument and delegates to its extension. viewScope keeps one ViewCoroutineScope per view in the
 * view's tag map, so every access after the first returns the same scope. toMatchEvent maps a
 * client library Match onto the app's MatchEvent and fills the fields Match lacks with
 * placeholders.
 */
package bg.synebex.android.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import bg.synebex.android.R
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.tournaments.Country
import bg.synebex.android.models.tournaments.EventStatus
import bg.synebex.android.models.tournaments.StatusCode
import bg.synebex.android.models.tournaments.StatusType
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.models.tournaments.TournamentSeasonStage
import com.jalvavel.sdk.client.football.models.Match
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

// The same helpers for a view passed as an argument; renamed on the JVM, where the receiver is
// also the first argument.
@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("visibleView")
fun visible(view: View) = view.visible()

/**
 * Running launchBody inside coroutineScope makes this Job wait for any children the body starts,
 * and a failure in any of them fails the launch. The handler calls onError, logs errMessage,
 * records the exception in Crashlytics and then prints the trace. kotlinx invokes such a handler
 * only when this launch is a root coroutine or runs under a supervisor job.
 */
fun CoroutineScope.safeLaunch(
    errMessage: String? = null,
    onError: ((Throwable) -> Unit)? = null,
    launchBody: suspend CoroutineScope.() -> Unit
): Job = launch(
    CoroutineExceptionHandler { _, exception ->
        onError?.invoke(exception)
        errMessage?.let {
            FirebaseCrashlytics.getInstance().log(errMessage)
        }

        FirebaseCrashlytics.getInstance().recordException(exception)
        exception.printStackTrace()
    }
) { coroutineScope(launchBody) }

/**
 * A false value hides the view with GONE, which also frees its layout space; use invisibleIf to
 * keep the space.
 */
fun View.visibleIf(visible: Boolean) {
    if (visible) this.visible() else this.gone()
}

/**
 * The sense is reversed here: true means INVISIBLE and false means VISIBLE.
 */
fun View.invisibleIf(invisible: Boolean) {
    if (invisible) this.invisible() else this.visible()
}

fun View.isVisible() = this.visibility == View.VISIBLE

@JvmName("visibleIfView")
fun visibleIf(view: View, visible: Boolean) = view.visibleIf(visible)

@JvmName("isVisibleView")
fun isVisible(view: View) = view.isVisible()

/**
 * Updates the view's `ViewGroup.MarginLayoutParams` margins with values from the corresponding arguments
 */
fun View.updateMargins(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
}

/**
 * The smart cast lets isBlank run only after the null check; null and whitespace-only text both
 * give false.
 */
fun CharSequence?.isNotNullOrBlank() = this != null && !isBlank()

fun Fragment.isActivityAlive(): Boolean = isAdded && activity != null
fun Fragment.isNotActivityAlive(): Boolean = !isActivityAlive()
@JvmName("isActivityAliveFragment")
fun isActivityAlive(fragment: Fragment): Boolean = fragment.isActivityAlive()
@JvmName("isNotActivityAliveFragment")
fun isNotActivityAlive(fragment: Fragment): Boolean = fragment.isNotActivityAlive()

fun <E> Collection<E>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun Bitmap.padding(padding: Float): Bitmap = padding(padding, padding, padding, padding)

/**
 * The arguments come in the order top, bottom, left, right, not Android's usual left, top, right,
 * bottom. The new ARGB_8888 bitmap starts transparent, so the padding is clear, and the source is
 * drawn offset by left and top. Sizes are truncated by toInt: a 100x50 bitmap with padding 10.5 on
 * every side becomes 121x71.
 */
fun Bitmap.padding(top: Float, bottom: Float, left: Float, right: Float): Bitmap {
    val bitmap = Bitmap.createBitmap(
        (width + left + right).toInt(),
        (height + top + bottom).toInt(),
        Bitmap.Config.ARGB_8888
    )
    Canvas(bitmap).drawBitmap(this, left, top, null)
    return bitmap
}

/**
 * Return the classSimpleName with a limited size of 23 characters.
 * Note: According to Android Logs viewer, the maximum Log Cat TAG size is 23 characters.
 * */
val Any.TAG: String
    get() {
        // The class is read at runtime, so a subclass gets its own name; a 30-character name keeps
        // only its first 23 characters.
        val tag = this::class.java.simpleName
        return if (tag.length > 23) {
            tag.substring(0, 23)
        } else tag
    }

/**
 * The first access creates the scope and stores it in the view's tag under
 * R.string.view_coroutine_scope; later accesses cast and reuse that stored scope.
 */
val View.viewScope: CoroutineScope
    get() = getTag(R.string.view_coroutine_scope) as ViewCoroutineScope? ?: buildViewCoroutineScope()

/**
 * SupervisorJob stops one failing child from cancelling the others, and Main.immediate skips
 * redispatch when the caller is already on the main thread.
 */
private fun View.buildViewCoroutineScope(): ViewCoroutineScope =
    ViewCoroutineScope(this, SupervisorJob() + Dispatchers.Main.immediate)
        .also { setTag(R.string.view_coroutine_scope, it) }

/**
 * Throws if status is null; a type the parser does not know (a live phase) counts as in progress.
 * Unknown type codes become NOT_STARTED, and ids use -1. Date falls back from startedAt to
 * kickoffAt to now. Each score prefers full time over half time.
 */
fun Match.toMatchEvent(): MatchEvent =
    MatchEvent(
        id = -1L,
        eventStatus = EventStatus(this.status!!.type, StatusType.parse(this.status!!.type.replace("_", "")) ?: StatusType.IN_PROGRESS,
            when (this.status!!.type) {
                "1st_half" -> StatusCode.FIRST_HALF
                "2nd_half" -> StatusCode.SECOND_HALF
                "finished" -> StatusCode.FINISHED
                "halftime" -> StatusCode.HALFTIME
                "not_started" -> StatusCode.NOT_STARTED
                else -> StatusCode.NOT_STARTED
            }
        ),
        startTime = (this.startedAt ?: this.kickoffAt ?: Date()),
        round = "",
        stageGroup = null,
        lineupAvailable = false,
        teamstatsAvailable = null,
        tvChannels = null,
        liveUpdates = null,
        tournamentSeasonStage = TournamentSeasonStage(-1L, "", false, -1L, -1L,
            Country(null, null, null, null), null,
            null, null, null, null, null, null, null
        ),
        homeTeam = Team(
            -1L, homeTeam.name, homeTeam.assets?.logo
        ),
        awayTeam = Team(
            -1L, awayTeam.name, awayTeam.assets?.logo
        ),
        minute = this.minute,
        goalHome = this.scores?.ftScore?.homeGoals ?: this.scores?.htScore?.homeGoals,
        goalAway = this.scores?.ftScore?.awayGoals ?: this.scores?.htScore?.awayGoals
    )
