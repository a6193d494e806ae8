/*
 * Draws custom playback controls over a JW Player instance and keeps them in step with player and
 * ad events. The constructor inflates the layout and wires click and seek listeners, but
 * mountPlayer must run before any event, click or drag, because every handler reads the lateinit
 * jwPlayer. Player events funnel into updateControllers, which sets the control box's visibility
 * and icons, while time events go to updateSeekBar for progress, buffer and time labels; clicks
 * call back into the player. The shared flags isAdActive, firstUserInput, isShowing, isDragging
 * and displayMode decide what is visible, and a main-looper Handler posts a delayed fade-out
 * message that hides the controls.
 */
package bg.synebex.android.views.videoplayer

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import bg.synebex.android.R
import bg.synebex.android.databinding.JwPlayerMediaControllerBinding
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.Utils
import bg.synebex.android.util.gone
import bg.synebex.android.util.visible
import bg.synebex.android.util.visibleIf
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.api.events.AdCompleteEvent
import com.jwplayer.pub.api.events.AdErrorEvent
import com.jwplayer.pub.api.events.AdPauseEvent
import com.jwplayer.pub.api.events.AdPlayEvent
import com.jwplayer.pub.api.events.AdRequestEvent
import com.jwplayer.pub.api.events.AdSkippedEvent
import com.jwplayer.pub.api.events.AdWarningEvent
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.FullscreenEvent
import com.jwplayer.pub.api.events.MuteEvent
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.ReadyEvent
import com.jwplayer.pub.api.events.SetupErrorEvent
import com.jwplayer.pub.api.events.TimeEvent
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents

/**
 * Listens for JW Player video and ad events, its own clicks, and the fade-out messages of its
 * Handler; defStyleAttr defaults to 0.
 */
class JWPlayerMediaController constructor(context: Context,
                                          attrs: AttributeSet?,
                                          defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr),
    VideoPlayerEvents.OnTimeListener, VideoPlayerEvents.OnReadyListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnFullscreenListener, VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnMuteListener,
    VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnSetupErrorListener,
    AdvertisingEvents.OnAdRequestListener, AdvertisingEvents.OnAdPlayListener, AdvertisingEvents.OnAdPauseListener, AdvertisingEvents.OnAdCompleteListener,
    AdvertisingEvents.OnAdSkippedListener, AdvertisingEvents.OnAdWarningListener, AdvertisingEvents.OnAdErrorListener,
    View.OnClickListener, Handler.Callback {

    val TAG = JWPlayerMediaController::class.java.name

    /**
     * Delay in milliseconds before the controls fade out, passed to sendMessageDelayed through
     * show.
     */
    private val DEFAULT_TIMEOUT = 2600
    /**
     * Created in init on the main looper with this class as the callback; the only message it
     * carries is MSG_FADE_OUT.
     */
    var controlsHandler: Handler? = null
    /**
     * True on API 26 and above; in display mode 1 it decides whether the float-mode button is
     * shown.
     */
    var supportPictureInPicture = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    /**
     * When true, every user change of the seek bar seeks at once; when false, the seek happens
     * once, on release.
     */
    var instantSeeking = false
    /**
     * Assigned only by mountPlayer; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jwPlayer: JWPlayer
    private lateinit var uiBinding: JwPlayerMediaControllerBinding

    /**
     * Set by onAdPlay and cleared by onReady, onPlay and stop; while true, updateControllers
     * leaves every container hidden.
     */
    var isAdActive = false
    /**
     * True between the start and end of a seek-bar drag, so that updateSeekBar does not move the
     * thumb under the user's finger.
     */
    var isDragging = false

    /**
     * Must be set before the float-mode button is tapped, because onClick dereferences it with !!.
     */
    var mControlListeners: OnControlsListener? = null
    /**
     * Stays false until the video is first tapped. Until then only the play icon shows and the
     * seek bar is never updated; onReady sets it back to false.
     */
    var firstUserInput = false
    var defaultTimeout = DEFAULT_TIMEOUT
    var isShowing = false
    /**
     * Only modes 1 and 3 show controls after the first tap; any other value leaves every container
     * hidden.
     */
    private var displayMode = 0
    /**
     * Set when an ad plays or fails to load, and never reset in this class.
     */
    var adPlayed = false

    /**
     * The seek bar runs from 0 to 1000, so progress is a per-mille fraction of the duration in
     * seconds.
     */
    val seekListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return
            }

            val duration = jwPlayer.duration
            // Example: with a duration of 600 s and progress 250, newPosition = 600 × 0.25 = 150.0
            // s, and the label shows "2:30".
            val newPosition = duration * (1.0 * progress / 1000)
            val time: String = generateTime(newPosition.toInt())
            if (instantSeeking) {
                jwPlayer.seek(newPosition)
            }
            // The label follows the thumb even without instant seeking, so the user sees the
            // target time before releasing.
            uiBinding.appVideoCurrentTime.setText(time)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isDragging = true
            // An hour-long timeout keeps the controls up for the whole drag; show also cancels any
            // pending fade-out.
            show(3600000)
        }

        override fun onStopTrackingTouch(bar: SeekBar) {
            if (!instantSeeking) {
                val duration = jwPlayer.duration
                val newPosition = duration * (1.0 * bar.progress / 1000)
                // Without instant seeking, this is the only seek for the whole drag.
                jwPlayer.seek(newPosition)
            }
            // Restarts the normal fade-out timer now that the drag has ended.
            show(defaultTimeout)

            // Ensure that progress is properly updated in the future,
            // the call to show() does not guarantee this because it is a
            // no-op if we are already showing.
            isDragging = false
        }
    }


    /**
     * For creating the view from code, with no attributes.
     */
    constructor(context: Context) : this(context, null)

    init {
        // Inflates the layout and attaches it to this FrameLayout as its child.
        uiBinding = JwPlayerMediaControllerBinding.inflate(LayoutInflater.from(context), this, true)
        // A tap on the overlay itself reaches onClick with v.id equal to this view's id and
        // toggles the controls.
        setOnClickListener(this)
        uiBinding.appVideoSeekBar.setOnSeekBarChangeListener(seekListener)
        // Gives the seek bar per-mille resolution; the same 1000 scale is used in seekListener and
        // updateSeekBar.
        uiBinding.appVideoSeekBar.setMax(1000)
        uiBinding.appVideoPlayIcon.setOnClickListener(this)
        uiBinding.appVideoFullscreen.setOnClickListener(this)
        uiBinding.appVideoFloatPlayPause.setOnClickListener(this)
        // Posting to the main looper means the fade-out runs hide on the UI thread.
        controlsHandler = Handler(Looper.getMainLooper(), this)

        uiBinding.appVideoFloatMode.setOnClickListener(this)
        uiBinding.appVideoFloatPlayPause.setOnClickListener(this)
        uiBinding.appVideoFloatFull.setOnClickListener(this)
        uiBinding.appVideoFloatClose.setOnClickListener(this)

        uiBinding.appVideoMute.setOnClickListener(this)
        uiBinding.appVideoShare.setOnClickListener(this)

        uiBinding.appVideoListMute.setOnClickListener(this)
    }

    /**
     * Registers this object for each listed event type; the callbacks below only fire for the
     * types added here.
     */
    fun mountPlayer(jwPlayer: JWPlayer) {
        this.jwPlayer = jwPlayer
        jwPlayer.addListener(EventType.TIME, this)
        jwPlayer.addListener(EventType.READY, this)
        jwPlayer.addListener(EventType.PLAY, this)
        jwPlayer.addListener(EventType.PAUSE, this)
        jwPlayer.addListener(EventType.COMPLETE, this)
        jwPlayer.addListener(EventType.ERROR, this)
        jwPlayer.addListener(EventType.SETUP_ERROR, this)
        jwPlayer.addListener(EventType.FULLSCREEN, this)
        jwPlayer.addListener(EventType.MUTE, this)
        jwPlayer.addListener(EventType.AD_REQUEST, this)
        jwPlayer.addListener(EventType.AD_PLAY, this)
        jwPlayer.addListener(EventType.AD_PAUSE, this)
        jwPlayer.addListener(EventType.AD_COMPLETE, this)
        jwPlayer.addListener(EventType.AD_WARNING, this)
        jwPlayer.addListener(EventType.AD_ERROR, this)
    }

    /**
     * Clears only the ad flag and does not touch the player.
     */
    fun stop() {
        isAdActive = false
    }

    /**
     * A newly ready item returns the overlay to its untouched state, which shows only the play
     * icon.
     */
    override fun onReady(readyEvent: ReadyEvent) {
        isAdActive = false
        firstUserInput = false
        updateControllers()
    }

    /**
     * Refreshes the icons, then force-hides every container, so the controls always end up hidden
     * with isShowing false once playback starts.
     */
    override fun onPlay(playEvent: PlayEvent) {
        Log.i(TAG, "onPlay: oldState: " + playEvent.oldState)
        isAdActive = false
        updateControllers()
        hide(true)
    }

    override fun onPause(pauseEvent: PauseEvent) {
        updateControllers()
    }

    override fun onComplete(completeEvent: CompleteEvent?) {
        updateControllers()
    }

    override fun onTime(timeEvent: TimeEvent) {
        updateSeekBar()
    }

    override fun onFullscreen(fullscreenEvent: FullscreenEvent) {
        updateControllers()
    }

    override fun onMute(muteEvent: MuteEvent) {
        // Stores the player's new mute state so it persists beyond this view.
        Preferences.setVideoInListMuted(context, muteEvent.mute)
        updateControllers()
    }

    override fun onClick(v: View) {
        if (v.id == id) {
            handleOnVideoClick()
            return
        }

        when (v.id) {
            // Any state other than PLAYING, including buffering, idle or complete, starts
            // playback; PLAYING pauses it.
            R.id.app_video_play_icon, R.id.app_video_float_play_pause -> if (jwPlayer.state != PlayerState.PLAYING) {
                jwPlayer.play()
                JWPlayerService.onPlayerActive(jwPlayer)
            } else if (jwPlayer.state == PlayerState.PLAYING) {
                jwPlayer.pause()
            }
            R.id.app_video_fullscreen -> jwPlayer.setFullscreen(!jwPlayer.fullscreen, true)
            R.id.app_video_share -> Utils.createShareChooserIntent(context, jwPlayer.config.sharingConfig.link)
            R.id.app_video_mute, R.id.app_video_list_mute -> jwPlayer.setMute()
            // Leaves fullscreen before asking the listener for picture-in-picture.
            R.id.app_video_float_mode -> {
                jwPlayer.setFullscreen(false, true)
                mControlListeners!!.requestPictureInPictureMode()
            }
        }
    }

    /**
     * Marks the first tap, then shows the controls if they are hidden and hides them if they are
     * showing.
     */
    fun handleOnVideoClick() {
        firstUserInput = true

        if (isShowing) {
            hide(true)
        } else {
            show(defaultTimeout)
        }
    }

    /**
     * Refreshes the controls only when going from hidden to shown, but always cancels and
     * reschedules the fade-out; a timeout of 0 leaves them up until hide is called.
     */
    fun show(timeout: Int) {
        if (!isShowing) {
            updateControllers()
            isShowing = true
        }
        controlsHandler!!.removeMessages(MSG_FADE_OUT)
        if (timeout != 0) {
            controlsHandler!!.sendMessageDelayed(controlsHandler!!.obtainMessage(MSG_FADE_OUT), timeout.toLong())
        }
    }

    /**
     * With force set, hides even when isShowing is already false, as onPlay needs.
     */
    fun hide(force: Boolean) {
        if (force || isShowing) {
            hideAllContainers()
            isShowing = false
        }
    }

    fun setDisplayMode(newMode: Int) {
        displayMode = newMode
        updateControllers()
    }

    /**
     * Starts from all three containers hidden and switches on only what the current state allows.
     * It never changes isShowing, and it never shows the bottom box, which only updateSeekBar
     * shows.
     */
    fun updateControllers() {
        hideAllContainers()

        if (isAdActive) {
            return
        }

        // Before the first tap, only the central play icon is shown.
        if (!firstUserInput) {
            uiBinding.appVideoNormalBox.visible()
            uiBinding.appVideoPlayIcon.visible()
            uiBinding.appVideoFullscreen.gone()
            uiBinding.appVideoFloatMode.gone()
            uiBinding.appVideoShare.gone()
            uiBinding.appVideoMute.gone()
            return
        }

        // Controls are shown only in display modes 1 and 3; mode 1 also offers fullscreen and picture-in-picture
        if (displayMode == 1 || displayMode == 3) {
            uiBinding.appVideoNormalBox.visible()

            if (displayMode == 1) {
                uiBinding.appVideoFullscreen.visible()
                uiBinding.appVideoFloatMode.visibleIf(supportPictureInPicture)
                uiBinding.appVideoShare.gone()

                uiBinding.appVideoFullscreen.setImageResource(
                    if (jwPlayer.fullscreen) R.drawable.ic_player_fullscreen_exit else R.drawable.ic_player_fullscreen
                )
            } else {
                uiBinding.appVideoFullscreen.gone()
                uiBinding.appVideoFloatMode.gone()
                uiBinding.appVideoShare.visible()
            }

            // The icon shows play in every state except PLAYING.
            uiBinding.appVideoPlayIcon.setImageResource(
                if (jwPlayer.state != PlayerState.PLAYING) R.drawable.ic_player_play else R.drawable.ic_player_pause
            )
            uiBinding.appVideoMute.visible()
            uiBinding.appVideoMute.setImageResource(
                if (jwPlayer.mute) R.drawable.ic_player_volume_off else R.drawable.ic_player_volume_up
            )

        }
    }

    fun hideAllContainers() {
        uiBinding.appVideoNormalBox.visibility = View.GONE
        uiBinding.appVideoFloatBox.visibility = View.GONE
        uiBinding.appVideoBottomBox.visibility = View.GONE
    }

    /**
     * Runs on every time event. After the first tap it shows the bottom box whether or not
     * isShowing is true, so a hidden bar comes back on the next tick.
     */
    fun updateSeekBar() {
        if (isDragging) {
            return
        }

        if (!firstUserInput) {
            return
        }

        uiBinding.appVideoBottomBox.visibility = View.VISIBLE

        val position = jwPlayer.position
        val duration = jwPlayer.duration
        if (duration > 0) {
            // Example: at position 90 s of 600 s, progress = 1000 × 90 / 600 = 150.
            val progress = 1000L * position / duration
            uiBinding.appVideoSeekBar.setProgress(progress.toInt())
        }
        val buffer = jwPlayer.buffer
        // Treats the buffer as a 0–100 percentage and scales it onto the 0–1000 bar, so 45 becomes
        // 450.
        uiBinding.appVideoSeekBar.setSecondaryProgress(buffer * 10)

        // A duration of zero or less is treated as a live stream: it shows the live label and
        // hides the bar and the end time.
        if (duration <= 0) {
            uiBinding.appVideoCurrentTime.setText(R.string.live_label_only)
            uiBinding.appVideoSeekBar.setVisibility(View.INVISIBLE)
            uiBinding.appVideoEndTime.setVisibility(View.INVISIBLE)
        } else {
            uiBinding.appVideoCurrentTime.setText(generateTime(position.toInt()))
            uiBinding.appVideoSeekBar.setVisibility(View.VISIBLE)
            uiBinding.appVideoEndTime.setVisibility(View.VISIBLE)
            uiBinding.appVideoEndTime.setText(generateTime(duration.toInt()))
        }
    }

    override fun onAdRequest(adRequestEvent: AdRequestEvent) {
        Log.i(TAG, "AdRequestEvent: $adRequestEvent")
    }

    /**
     * Hides every control while the ad plays; the next ready or play event clears the flag.
     */
    override fun onAdPlay(adPlayEvent: AdPlayEvent?) {
        adPlayed = true
        isAdActive = true
        updateControllers()
    }

    override fun onAdPause(adPauseEvent: AdPauseEvent) {
        Log.i(TAG, "AdPauseEvent: $adPauseEvent")
    }

    override fun onAdComplete(adCompleteEvent: AdCompleteEvent) {
        Log.i(TAG, "AdCompleteEvent: client: " + adCompleteEvent.client +
            ", tag: " + adCompleteEvent.tag + ", creativeType: " + adCompleteEvent.creativeType)
    }

    override fun onAdSkipped(adSkippedEvent: AdSkippedEvent) {
        Log.i(TAG, "AdSkippedEvent: $adSkippedEvent")
    }

    override fun onAdWarning(onAdWarningEvent: AdWarningEvent) {
        Log.i(TAG, "AdWarningEvent tag: " + onAdWarningEvent.tag +
            ", message: " + onAdWarningEvent.message +
            ", adErrorCode: " + onAdWarningEvent.adErrorCode +
            ", code: " + onAdWarningEvent.code
        )
    }

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        Log.i(TAG, "onAdError: tag: " + adErrorEvent.tag + ", message: " + adErrorEvent.message);
        // Marks the ad as handled without setting isAdActive, so the controls stay available.
        adPlayed = true
    }

    override fun onError(errorEvent: ErrorEvent) {
        Log.i(TAG, "ErrorEvent " + errorEvent.message)
    }

    override fun onSetupError(setupErrorEvent: SetupErrorEvent) {
        Log.i(TAG, "SetupErrorEvent " + setupErrorEvent.message)
    }

    /**
     * Fade-out hides the controls only if they are showing; every message is reported as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_FADE_OUT -> hide(false)
        }
        return true
    }

    /**
     * Formats seconds as h:mm:ss when there is at least one hour, otherwise as m:ss: 3725 gives
     * "1:02:05" and 125 gives "2:05".
     */
    fun generateTime(totalSeconds: Int): String {
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        return if (hours > 0)
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        else
            String.format("%d:%02d", minutes, seconds)
    }

    fun setOnControlsListener(ocl: OnControlsListener?) {
        mControlListeners = ocl
    }

    /**
     * Implemented by the host, which enters picture-in-picture when the float-mode button is
     * tapped.
     */
    interface OnControlsListener {
        fun requestPictureInPictureMode()
    }

    companion object {

        /**
         * The what value of the delayed message that show schedules and handleMessage handles.
         */
        private const val MSG_FADE_OUT = 2

    }
}
