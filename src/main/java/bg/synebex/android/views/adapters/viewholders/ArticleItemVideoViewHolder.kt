package bg.synebex.android.views.adapters.viewholders

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import bg.synebex.android.R
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.gone
import bg.synebex.android.util.visible
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import bg.synebex.android.views.videoplayer.JWPlayerService
import bg.synebex.android.views.videoplayer.VideoPlayerContainer
import butterknife.BindView
import com.bumptech.glide.Glide

/**
 * Article list item that shows a thumbnail and can host an inline player.
 */
class ArticleItemVideoViewHolder(itemView: View, clickListener: RecyclerViewClickListener) :
    ArticleListItemBaseViewHolder(itemView, clickListener) {

    @BindView(R.id.article_item_image_view_video_thumbnail)
    lateinit var videoThumbnail: ImageView

    @BindView(R.id.article_item_image_view_video_view)
    lateinit var videoView: VideoPlayerContainer

    @BindView(R.id.article_item_image_view_video_indicator)
    lateinit var indicator: ImageView

    init {
        // Throws ClassCastException if the item view's context is not an AppCompatActivity.
        videoView.init(itemView.context as AppCompatActivity)
    }

    fun getVideoContainer(): VideoPlayerContainer {
        return videoView
    }

    /**
     * Resets to thumbnail state: player hidden and the play icon shown.
     */
    fun setVideoArticle(videoPartial: VideoPartial) {
        videoThumbnail.visible()
        videoView.gone()
        showPlayPauseIndicator()
        Glide.with(itemView.context).load(videoPartial.mainImage_2).into(videoThumbnail)
    }

    fun releaseVideo() {
        videoView.jwPlayer?.stop()
    }

    fun play() {
        // Does nothing while the player container is hidden, which is the state setVideoArticle
        // leaves.
        if (videoView.visibility != View.VISIBLE)
            return

        videoView.jwPlayer?.apply {
            // Mute state is reread from preferences on every play.
            setMute(Preferences.isVideoInListMuted(itemView.context))
            play()
            JWPlayerService.onPlayerActive(this)
        }
    }

    fun showPlayPauseIndicator() {
        indicator.setImageResource(R.drawable.ic_player_play)
    }

}
