/*
 * Banner that polls an API for a live header line. It shows itself and turns the status bar dark
 * red when the title is non-blank, and it hides and restores the themed status bar colour
 * otherwise. Polling is a self-reposting Runnable on the view's handler: attach and activity
 * resume start it, while detach, activity pause and destruction of the host activity stop it. A
 * live-event EventBus notification triggers an extra check, and a tap opens the website URL of the
 * last header shown.
 */
package bg.synebex.android.views

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import bg.synebex.android.R
import bg.synebex.android.SynebexApp
import bg.synebex.android.models.eventbus.LiveEventNotifEvent
import bg.synebex.android.models.synebex2.RedLineHeader
import bg.synebex.android.network.Api
import bg.synebex.android.util.UIUtils
import bg.synebex.android.util.Util
import bg.synebex.android.util.Utils
import bg.synebex.android.util.TAG
import bg.synebex.android.util.isVisible

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveTVHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Non-null exactly while a poll is scheduled; startHandler uses it as a guard against
     * scheduling twice, and stopHandler clears it.
     */
    @JvmField
    var runnable: Runnable? = null
    /**
     * Last header with a non-blank title; hide does not clear it.
     */
    @JvmField
    var headerLineContent: RedLineHeader? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_live_tv, this)
        setOnClickListener(this)

        (context.applicationContext as SynebexApp).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                EventBus.getDefault().unregister(this@LiveTVHeaderView)
                stopHandler()
            }

            override fun onActivityResumed(activity: Activity) {
                // EventBus throws when an already registered subscriber registers again, so
                // polling is also only restarted when registration is new.
                if (!EventBus.getDefault().isRegistered(this@LiveTVHeaderView)) {
                    EventBus.getDefault().register(this@LiveTVHeaderView)
                    startHandler()
                }
            }

            override fun onActivityStarted(activity: Activity) { }

            override fun onActivityDestroyed(activity: Activity) {
                // Only the activity this view was inflated with ends the subscription, and the
                // callbacks are removed so the application stops referencing this view.
                if (activity === context) {
                    EventBus.getDefault().unregister(this@LiveTVHeaderView)
                    stopHandler()
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

            override fun onActivityStopped(activity: Activity) { }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // getHandler returns null until the view is attached, so this is the first point where
        // startHandler can schedule.
        startHandler()
    }

    override fun onDetachedFromWindow() {
        stopHandler()
        super.onDetachedFromWindow()
    }

    // First check after one second, then every two minutes
    fun startHandler() {
        // Does nothing if already scheduled or while detached.
        if (runnable == null && handler != null) {
            runnable = Runnable {
                checkForLiveEvents()
                // Reposts only while runnable is still set, so the chain ends once stopHandler has
                // cleared it.
                runnable?.let { handler.postDelayed(it, 120000) }
            }
            handler?.postDelayed(runnable!!, 1000)
        }
    }

    fun stopHandler() {
        if (runnable != null && handler != null) {
            // Drops the pending post; clearing runnable lets a later startHandler schedule again.
            handler?.removeCallbacks(runnable!!)
            runnable = null
        }
    }

    /**
     * Delivered on the main thread; it checks at once without shifting the two-minute schedule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveEventNotification(eventNotifEvent: LiveEventNotifEvent?) {
        checkForLiveEvents()
    }

    fun checkForLiveEvents() {
        // The request runs on a new thread and results are handled on the main thread, where the
        // views may be changed.
        val single = Api.synebex2()
                .getLiveHeaderLine()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        single.subscribe({ redLineHeaderBaseResponse ->
            val header = redLineHeaderBaseResponse?.data
            val text = header?.title
            // A missing response, missing header or blank title all hide the banner.
            if (header != null && !text.isNullOrBlank()) {
                headerLineContent = header
                findViewById<TextView>(R.id.tv_view_live_tv_match).apply {
                    this.text = Utils.escapeHTMLChars(header.title)
                    // Selecting the text view lets a marquee scroll if the layout enables one.
                    isSelected = true
                }
                show()
            } else {
                hide()
            }
        }, {
            // Any request failure is logged and hides the banner.
            it.printStackTrace()
            Log.e(this@LiveTVHeaderView.TAG, "An exception occurred", it)
            hide()
        })
    }

    fun show() {
        // Acts only when visibility actually changes, so the status bar colour is not reapplied on
        // every poll; the view's context must be an Activity or the cast fails.
        if (!isVisible(this)) {
            UIUtils.changeStatusBarColor(context as Activity, ContextCompat.getColor(context, R.color.red_dark))
            visibility = View.VISIBLE
        }
    }

    fun hide() {
        if (isVisible(this)) {
            // Restores the colour from the theme's statusBarBackgroundColor attribute.
            UIUtils.changeStatusBarColor(context as Activity, Utils.getColor(context, R.attr.statusBarBackgroundColor))
            visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        // Does nothing until a header has loaded, or when it has no websiteUrl.
        headerLineContent?.apply {
            websiteUrl?.let {
                Util.sendOpenUrlIntent(context, it)
            }
        }
    }

}
