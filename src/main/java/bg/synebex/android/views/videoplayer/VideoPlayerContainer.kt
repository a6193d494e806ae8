/*
 * Hosts a JW Player view in a frame layout whose height is forced to 16:9 of its width, and layers
 * a custom media controller over that player. Init must run first, directly or through Builder,
 * because play, release and onClick use the controller and player it creates. The play path stores
 * the caller's context values, builds a playlist item and player config, adds an IMA preroll when
 * ads are requested, and applies the result to the player. On API 26+ a picture-in-picture request
 * registers a broadcast receiver for the play and pause actions. That receiver is replaced on each
 * request and unregistered on detach.
 */
package bg.synebex.android.views.videoplayer

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.os.Build
import android.util.AttributeSet
import android.util.Rational
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import bg.synebex.android.R
import bg.synebex.android.services.cloudmessaging.SynebexMessagingService
import bg.synebex.android.util.Preferences

import butterknife.BindView
import butterknife.ButterKnife

import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.api.UiGroup
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.configuration.SharingConfig
import com.jwplayer.pub.api.configuration.UiConfig
import com.jwplayer.pub.api.configuration.ads.ima.ImaAdvertisingConfig
import com.jwplayer.pub.api.media.ads.AdBreak
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.jwplayer.pub.view.JWPlayerView

class VideoPlayerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), JWPlayerMediaController.OnControlsListener,
  View.OnClickListener {

  /**
   * ButterKnife fills this from the inflated layout during the init block, so it is usable once
   * construction finishes.
   */
  @BindView(R.id.playerView)
  lateinit var jwPlayerView: JWPlayerView

  /**
   * Stays null until init runs; once set, it is tied to the lifecycle owner passed to init.
   */
  var jwPlayer: JWPlayer? = null
  /**
   * Set to true by playInternal before the player is checked, so it becomes true even when init
   * was never called.
   */
  var isConfigured = false

  /**
   * Overwritten on every playInternal call with the latest caller values.
   */
  private var mFragmentType: SynebexMessagingService.FragmentType? = null
  private var mDeepLinkId: String? = null

  private var mOnVideoPlayerViewFloatListener: OnVideoPlayerViewFloatListener? = null
  /**
   * Accessing this before init throws UninitializedPropertyAccessException, so play, release and
   * onClick all depend on init.
   */
  private lateinit var jwVideoMediaController: JWPlayerMediaController

  /**
   * These strings are read both when the PendingIntents and filter are built and again inside
   * onReceive, so reassigning them after registration makes those two points disagree.
   */
  var INTENT_ACTION_PLAY = "bg.synebex.android.VIDEO_PLAY"
  var INTENT_ACTION_PAUSE = "bg.synebex.android.VIDEO_PAUSE"

  private var pipBroadcastReceiver: BroadcastReceiver? = null
  /**
   * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
   * registered.
   */
  private var isReceiverRegistered = false

  init {
    // Attaching to this container lets ButterKnife find the player view among its descendants.
    val view = View.inflate(context, R.layout.view_video_player, this)
    ButterKnife.bind(this, view)
  }

  fun init(lifecycleOwner: LifecycleOwner) {
    jwPlayer = jwPlayerView.getPlayer(lifecycleOwner)
    jwVideoMediaController = JWPlayerMediaController(context)
    // The !! throws if getPlayer returned null.
    jwVideoMediaController.mountPlayer(jwPlayer!!)
    jwVideoMediaController.setOnControlsListener(this)
    val params = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )
    // Inserts the controller just before the last existing child so that child stays drawn on top.
    // With three children, the controller goes to index 2 and the old last child moves to index 3.
    jwPlayerView.addView(
        jwVideoMediaController,
        jwPlayerView.childCount - 1,
        params
    )
  }

  // Keeps the player at a 16:9 aspect ratio based on the available width.
  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val width = MeasureSpec.getSize(widthMeasureSpec)
    // The parent's height spec is ignored. With integer division, a width of 1080 gives 9720 / 16
    // = 607.
    val height = 9 * width / 16
    super.onMeasure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
    )
  }

  fun play(
    url: String, withAds: Boolean, title: String?, thumbnail: String?,
    deepLinkId: String?, videoPlayerPosition: Int,
    onVideoPlayerViewFloatListener: OnVideoPlayerViewFloatListener?,
    fragmentType: SynebexMessagingService.FragmentType?, autoPlay: Boolean
  ) {
    // Only this public entry sets display mode 1; direct playInternal callers keep whatever mode
    // is current.
    jwVideoMediaController.setDisplayMode(1)
    playInternal(
        url, withAds, title, thumbnail, deepLinkId, videoPlayerPosition,
        onVideoPlayerViewFloatListener, fragmentType, autoPlay, shareUrl = null, inList = false
    )
  }

  /**
   * Each call builds a fresh config and replaces the player's current setup.
   */
  fun playInternal(
    url: String, withAds: Boolean, title: String?, thumbnail: String?,
    deepLinkId: String?,
    videoPlayerPosition: Int,
    onVideoPlayerViewFloatListener: OnVideoPlayerViewFloatListener?,
    fragmentType: SynebexMessagingService.FragmentType?, autoPlay: Boolean, shareUrl: String?, inList: Boolean
  ) {
    mDeepLinkId = deepLinkId
    mFragmentType = fragmentType
    mOnVideoPlayerViewFloatListener = onVideoPlayerViewFloatListener
    // The start time resumes playback at the given position. The Referer header is sent with the
    // media requests.
    val playlistBuilder = PlaylistItem.Builder()
        .file(url)
        .image(thumbnail)
        .httpHeaders(mapOf("Referer" to "https://media-site.example"))
        .startTime(videoPlayerPosition)

    val builder = PlayerConfig.Builder()
        .allowCrossProtocolRedirects(true)
        .playlist(listOf(playlistBuilder.build()))
        .uiConfig(UiConfig.Builder()
                      .show(UiGroup.ADS_CONTROL)
                      .show(UiGroup.OVERLAY)
                      .build()
        )
        .image(thumbnail)
        .autostart(autoPlay)
        .sharingConfig(SharingConfig.Builder().link(shareUrl).build())
        .preload(JWPlayerService.IsAutoPlaySettingActive(context))
    // Mute comes from preferences only for in-list playback; otherwise the player default applies.
    if (inList) {
      builder.mute(Preferences.isVideoInListMuted(context))
    }
    if (withAds) {
      val adBreak = AdBreak.Builder()
          .tag("https://pubads.g.doubleclick.net/gampad/live/ads?iu=/YOUR_NETWORK_CODE/YOUR_AD_UNIT&description_url=https://mobile.media-site.example&env=vp&impl=s&correlator=&tfcd=0&npa=0&gdfp_req=1&output=vast&sz=400x300|638x359|640x480&unviewed_position_start=1")
          .offset("pre")
          .build()
      builder.advertisingConfig(
          ImaAdvertisingConfig.Builder()
              .schedule(listOf(adBreak))
              .build()
      )
    }
    isConfigured = true
    // When init has not run, jwPlayer is null and the built config is silently dropped.
    jwPlayer?.run {
      val config = builder.build()
      setup(config)
      JWPlayerService.onPlayerActive(this)
    }
  }

  /**
   * Returning true tells the caller the back press was used to leave fullscreen; false means the
   * caller should handle it.
   */
  fun onBackPressed(): Boolean {
    if (jwPlayer?.fullscreen == true) {
      jwPlayer?.setFullscreen(
          false, true
      )
      return true
    }
    return false
  }

  /**
   * Stops playback but leaves any picture-in-picture receiver registered until detach.
   */
  fun release() {
    jwPlayer?.stop()
    jwVideoMediaController.stop()
  }

  override fun requestPictureInPictureMode() {
    // Picture-in-picture and RemoteAction need API 26, so older releases return without doing
    // anything.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return
    }

    var icon: Icon
    var title: String
    var description: String
    var intent: PendingIntent
    PipPreparationHelper.m()
    icon = Icon.createWithResource(
      context,
      R.drawable.ic_jw_play
    )
    title = context.getString(R.string.jwplayer_play)
    description = ""
    // The request code is 1 while playing and 0 otherwise. FLAG_UPDATE_CURRENT refreshes an
    // existing matching intent, and FLAG_IMMUTABLE is required for PendingIntents on API 31+.
    intent = PendingIntent.getBroadcast(
        context, if (isPlaying) 1 else 0,
        Intent(INTENT_ACTION_PLAY), PendingIntent.FLAG_UPDATE_CURRENT or
          PendingIntent.FLAG_IMMUTABLE
    )
    val playAction = RemoteActionHelper.create(
        icon, title,
        description, intent
    )

    PipPreparationHelper.m()
    icon = Icon.createWithResource(
      context,
      R.drawable.ic_jw_pause
    )
    title = context.getString(R.string.jwplayer_play)
    description = ""
    intent = PendingIntent.getBroadcast(
        context, if (isPlaying) 1 else 0,
        Intent(INTENT_ACTION_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT or
          PendingIntent.FLAG_IMMUTABLE
    )
    val pauseAction = RemoteActionHelper.create(
        icon, title,
        description, intent
    )

    val filter = IntentFilter()
    filter.addAction(INTENT_ACTION_PLAY)
    filter.addAction(INTENT_ACTION_PAUSE)
    // Dropping the previous receiver first means repeated requests leave at most one receiver
    // registered.
    if (isReceiverRegistered) {
      context.unregisterReceiver(pipBroadcastReceiver)
      isReceiverRegistered = false
    }
    pipBroadcastReceiver = object: BroadcastReceiver() {
      // Intents with any other action are ignored. A null player turns play and pause into no-ops.
      override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == INTENT_ACTION_PLAY) {
          jwPlayer?.play()
        } else if (intent.action == INTENT_ACTION_PAUSE) {
          jwPlayer?.pause()
        }
      }
    }
    context.registerReceiver(pipBroadcastReceiver, filter)
    isReceiverRegistered = true

    // The 16:9 ratio matches onMeasure. The context must be an AppCompatActivity, or the cast that
    // follows throws ClassCastException.
    val params = PictureInPictureParamsHelper
        .newBuilder().setAspectRatio(Rational(16, 9))
        .setActions(listOf(playAction, pauseAction))
        .build()

    (context as AppCompatActivity).enterPictureInPictureMode(params)
    jwPlayer?.enterPictureInPictureMode()
  }

  /**
   * Reads false when no player exists.
   */
  val isPlaying: Boolean
    get() = jwPlayer?.state == PlayerState.PLAYING

  /**
   * Creates the view with only a context and then calls init, so the returned container is ready
   * for play.
   */
  class Builder(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
  ) {

    fun build(): VideoPlayerContainer {
      val view = VideoPlayerContainer(
          context
      )
      view.init(lifecycleOwner)
      return view
    }
  }

  override fun onClick(v: View) {
    // Every click on this view is forwarded to the controller.
    jwVideoMediaController.handleOnVideoClick()
  }

  interface OnVideoPlayerViewFloatListener

  /**
   * Unregistering here keeps the receiver from outliving the view. Clearing the flag stops a later
   * request from unregistering it twice.
   */
  override fun onDetachedFromWindow() {
    if (isReceiverRegistered) {
      context.unregisterReceiver(pipBroadcastReceiver)
      isReceiverRegistered = false
    }
    super.onDetachedFromWindow()
  }
}
