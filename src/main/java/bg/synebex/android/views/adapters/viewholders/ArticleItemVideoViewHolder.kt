/*
 * Holds one video row that shows a thumbnail until play swaps in an inline player. setVideoArticle
 * stores the video, marks the player unconfigured, stops any playback and loads the thumbnail.
 * play then configures the player once for that video and starts it with the saved mute setting,
 * and releaseVideo stops it and brings the thumbnail back.
 */
package bg.synebex.android.views.adapters.viewholders

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import bg.synebex.android.R
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.services.cloudmessaging.SynebexMessagingService
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.gone
import bg.synebex.android.util.visible
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import bg.synebex.android.views.videoplayer.JWPlayerService
import bg.synebex.android.views.videoplayer.VideoPlayerContainer
import butterknife.BindView
import com.bumptech.glide.Glide

class ArticleItemVideoViewHolder(itemView: View, clickListener: RecyclerViewClickListener) :
    ArticleListItemBaseViewHolder(itemView, clickListener) {

    @BindView(R.id.article_item_image_view_video_thumbnail)
    lateinit var videoThumbnail: ImageView

    @BindView(R.id.article_item_image_view_video_view)
    lateinit var videoView: VideoPlayerContainer

    @BindView(R.id.article_item_image_view_video_indicator)
    lateinit var indicator: ImageView

    private lateinit var videoPartial: VideoPartial

    init {
        // The cast requires the row to be inflated with an AppCompatActivity context; any other
        // context throws.
        videoView.init(itemView.context as AppCompatActivity)
    }

    fun getVideoContainer(): VideoPlayerContainer {
        return videoView
    }

    /**
     * Resets to thumbnail state: player hidden and the play icon shown. The next play() sets the
     * player up with this video.
     */
    fun setVideoArticle(videoPartial: VideoPartial) {
        this.videoPartial = videoPartial
        // Clearing the flag makes the next play() configure the player with this video instead of
        // reusing the previous row's setup.
        videoView.isConfigured = false
        releaseVideo()
        showPlayPauseIndicator()
        Glide.with(itemView.context).load(videoPartial.mainImageUrl).into(videoThumbnail)
    }

    fun releaseVideo() {
        // Before the player is configured jwPlayer can be null, and then there is nothing to stop.
        videoView.jwPlayer?.stop()
        videoThumbnail.visible()
        videoView.gone()
    }

    /**
     * Shows the player in place of the thumbnail and sets it up once with the row's video. A video
     * without a file (an embed) keeps its thumbnail.
     */
    fun play() {
        // A video without sources or without a file returns here with the thumbnail still visible.
        val file = videoPartial.sources?.file ?: return
        videoThumbnail.gone()
        videoView.visible()
        // The player is configured only on the first play after setVideoArticle; later calls just
        // resume it.
        if (!videoView.isConfigured)
            videoView.playInternal(
                file, true, videoPartial.title, videoPartial.mainImageUrl, videoPartial.id, 0,
                null, SynebexMessagingService.FragmentType.Video, true, videoPartial.websiteUrl, inList = true
            )

        videoView.jwPlayer?.apply {
            // The mute state is read from preferences on each play, so a change made in between
            // takes effect.
            setMute(Preferences.isVideoInListMuted(itemView.context))
            play()
            JWPlayerService.onPlayerActive(this)
        }
    }

    fun showPlayPauseIndicator() {
        indicator.setImageResource(R.drawable.ic_player_play)
    }

}
