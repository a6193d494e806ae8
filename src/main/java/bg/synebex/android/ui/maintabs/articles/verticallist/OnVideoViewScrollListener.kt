/*
 * Starts and pauses article videos in a LinearLayoutManager list as it scrolls vertically. On each
 * scroll with vertical movement, onScrolled asks detectWhichPositionShouldStartToPlay for the
 * completely visible row holding a video container, taking the lowest when scrolling down and the
 * highest when scrolling up. If more than half of that video is clipped by the list edges, as
 * judged by isUnVisibleForMoreThanTheHalf, it is paused. Otherwise it starts playing, unless it is
 * already playing or the autoplay setting is off.
 */
package bg.synebex.android.ui.maintabs.articles.verticallist

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R
import bg.synebex.android.views.adapters.viewholders.ArticleItemVideoViewHolder
import bg.synebex.android.views.videoplayer.JWPlayerService
import bg.synebex.android.views.videoplayer.VideoPlayerContainer

import kotlin.math.abs

class OnVideoViewScrollListener(
    private val context: Context,
    private val layoutManager: LinearLayoutManager
) :
    RecyclerView.OnScrollListener() {
    /**
     * Scratch arrays for getLocationInWindow, reused on every call so no arrays are allocated per
     * scroll event.
     */
    private val recyclerViewLocation = IntArray(2)
    private val videoViewLocation = IntArray(2)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (layoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION) {
            return
        }
        // Only vertical movement can change which video should play.
        if (dy == 0) {
            return
        }
        val firstFullyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastFullyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        // A positive dy scrolls toward later items, so the search starts from the bottom-most
        // fully visible row; otherwise it starts from the top-most.
        val closestVideoViewHolderPosition = if (dy > 0) {
            // Pass true for reverse children traversal order
            detectWhichPositionShouldStartToPlay(
                firstFullyVisibleItemPosition, lastFullyVisibleItemPosition, true
            )
        } else {
            detectWhichPositionShouldStartToPlay(
                firstFullyVisibleItemPosition, lastFullyVisibleItemPosition, false
            )
        }
        // Returns when no holder is bound at that position or when the holder is not a video row.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(closestVideoViewHolderPosition) ?: return
        if (viewHolder !is ArticleItemVideoViewHolder) {
            return
        }
        val closestVideoViewHolder = viewHolder
        val videoView = closestVideoViewHolder.getVideoContainer()
        // A video more than half clipped is paused and not started.
        if (isUnVisibleForMoreThanTheHalf(recyclerView, videoView)) {
            videoView.jwPlayer?.pause()
            return
        }
        if (videoView.isPlaying) {
            // It is already playing
            return
        }
        if (!JWPlayerService.IsAutoPlaySettingActive(context)) {
            return
        }
        closestVideoViewHolder.play()
    }

    /**
     * Finds the first completely visible item that contains a video container, or the last one
     * with reverseChildTraversalOrder.
     *
     * @param firstCompletelyVisibleItemPosition
     * @param lastCompletelyVisibleItemPosition
     * @param reverseChildTraversalOrder
     * @return adapter position, or [RecyclerView.NO_POSITION] if none is found
     */
    fun detectWhichPositionShouldStartToPlay(
        firstCompletelyVisibleItemPosition: Int,
        lastCompletelyVisibleItemPosition: Int,
        reverseChildTraversalOrder: Boolean
    ): Int {
        if (firstCompletelyVisibleItemPosition <= lastCompletelyVisibleItemPosition) {
            var i = firstCompletelyVisibleItemPosition
            while (i <= lastCompletelyVisibleItemPosition) {
                var childViewPosition = i
                if (reverseChildTraversalOrder) {
                    // Mirrors i within the range: with first 3 and last 6, i = 3, 4, 5, 6 visits
                    // 6, 5, 4, 3.
                    childViewPosition =
                        firstCompletelyVisibleItemPosition + (lastCompletelyVisibleItemPosition - i)
                }
                val childView =
                    layoutManager.findViewByPosition(childViewPosition)
                val videoViewContainer =
                    childView?.findViewById<VideoPlayerContainer>(R.id.article_item_image_view_video_view)
                if (videoViewContainer != null) {
                    return childViewPosition
                }
                i++
            }
        }
        // Returned when first exceeds last or when no row in the range holds the video container.
        return RecyclerView.NO_POSITION
    }

    fun isUnVisibleForMoreThanTheHalf(
        recyclerView: RecyclerView,
        videoView: VideoPlayerContainer
    ): Boolean {
        videoView.getLocationInWindow(videoViewLocation)
        recyclerView.getLocationInWindow(recyclerViewLocation)
        val recyclerViewEndCoordinate = recyclerViewLocation[1] + recyclerView.height
        val videoViewEndCoordinate = videoViewLocation[1] + videoView.height
        // start is the video top relative to the list top, and end is the gap from the video
        // bottom to the list bottom; a negative value means that edge is clipped. For example, a
        // 400 px video with start -250 is 62.5% hidden, so the result is true.
        val start = videoViewLocation[1] - recyclerViewLocation[1]
        val end = recyclerViewEndCoordinate - videoViewEndCoordinate
        return start < 0 && abs(start) * 1.0 / videoView.height > 0.5 || end < 0 && abs(end) * 1.0 / videoView.height > 0.5
    }
}
