/*
 * Reads the match id and optional video data from the arguments, then builds the header, the tabs
 * and, for a video, the player in setupUI. loadData fetches the event on a new thread and handles
 * it on the main thread. That single event feeds the big header, the teams strip and a fresh
 * MatchDetailsPagerAdapter. showView keeps exactly one of loader, pager or empty placeholder
 * visible, and an app bar state listener switches the teams strip on and off.
 */
package bg.synebex.android.ui.football.matchdetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.PlaybackFragment
import bg.synebex.android.models.synebex2.ImageMainInArticle
import bg.synebex.android.network.Api
import bg.synebex.android.services.cloudmessaging.SynebexMessagingService
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.visibleIf
import bg.synebex.android.views.MatchDetailsHeader
import bg.synebex.android.views.TeamsLogosHeaderView
import bg.synebex.android.views.videoplayer.VideoPlayerContainer
import bg.synebex.android.widgets.HeaderToolbar
import butterknife.BindView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Match screen: a collapsing header with the score, the tabs of MatchDetailsPagerAdapter and,
 * when opened for a video, the player in place of the header placeholder.
 */
class MatchDetailsFragment : PlaybackFragment() {

    @BindView(R.id.iv_fragment_match_details_header_background)
    lateinit var ivMatchHeaderBackground: ImageView
    @BindView(R.id.view_video_player_placeholder)
    lateinit var videoPlayerPlaceholder: View
    @BindView(R.id.fragment_match_details_appbar_layout)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.fragment_match_details_header)
    lateinit var matchDetailsHeader: MatchDetailsHeader
    @BindView(R.id.collapsing_toolbar_layout)
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    @BindView(R.id.item_section_header_teams_view)
    lateinit var teamLogosHeaderView: TeamsLogosHeaderView
    @BindView(R.id.fragment_match_tablayout)
    lateinit var tabsLayout: TabLayout
    @BindView(R.id.fragment_match_viewpager)
    lateinit var viewPager: ViewPager
    @BindView(R.id.container_empty_placeholder)
    lateinit var emptyPlaceHolder: TextView
    @BindView(R.id.container_loader)
    lateinit var loader: ProgressBar

    /**
     * getLong gives 0 when the argument is absent.
     */
    private var matchId = 0L
    private var videoUrl: String? = null
    private var videoId: String? = null
    /**
     * Holds the URL from the article image's main img, which newInstance stores.
     */
    private var image: String? = null

    override fun getViewResId() = R.layout.fragment_match_details

    override fun obtainArguments(bundle: Bundle) {
        matchId = bundle.getLong(EXTRA_MATCH_ID)
        videoUrl = bundle.getString(EXTRA_VIDEO_URL)
        videoId = bundle.getString(EXTRA_VIDEO_ID)
        image = bundle.getString(EXTRA_IMAGE)
    }

    override fun setupUI() {
        super.setupUI()
        headerToolbar.setLeftMenu(HeaderToolbar.LeftMenuSection.BACK)
        // Tabs are linked before the pager has an adapter. They fill in when loadData sets one.
        tabsLayout.setupWithViewPager(viewPager)
        // The small teams strip stands in for the big header once the app bar is collapsed
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
                // The strip shows only when the bar is fully collapsed. It is hidden when expanded
                // and in between.
                teamLogosHeaderView.visibleIf(state == STATE_COLLAPSED)
            }
        })
        // The player is set up only when a video URL was passed in.
        videoUrl?.let { url ->
            // The player takes the placeholder's place and size
            val container = VideoPlayerContainer.Builder(requireContext(), viewLifecycleOwner).build()
            val parent = videoPlayerPlaceholder.parent as ViewGroup
            // The container goes in at the placeholder's index with its layout params. The
            // placeholder is removed afterwards, so the index is still right when it is used.
            parent.addView(container, parent.indexOfChild(videoPlayerPlaceholder), videoPlayerPlaceholder.layoutParams)
            parent.removeView(videoPlayerPlaceholder)
            setVideoContainer(container)
            container.play(url, true, null, image, videoId, 0,
                object : VideoPlayerContainer.OnVideoPlayerViewFloatListener {},
                SynebexMessagingService.FragmentType.MatchDetails, true)
        }
    }

    override fun loadData() {
        // The loader shows until the event arrives or fails.
        showView(VIEW_LOADING)
        Api.footballRx().getEventDetails(matchId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                if (isNotActivityAlive()) return@subscribe
                matchDetailsHeader.setEvent(event)
                teamLogosHeaderView.setupData(event)
                // Each successful load builds a new adapter on childFragmentManager, so the tab
                // fragments belong to this fragment.
                viewPager.adapter = MatchDetailsPagerAdapter(requireContext(), childFragmentManager, event)
                showView(VIEW_CONTENT)
            }, {
                it.printStackTrace()
                if (isNotActivityAlive()) return@subscribe
                // On failure only the empty placeholder is shown.
                showView(VIEW_EMPTY)
            })
    }

    private fun showView(viewTypeId: Int) {
        // Exactly one of the three views is visible. VIEW_LOADING, for example, shows the loader
        // and hides the pager and the placeholder.
        viewPager.visibleIf(viewTypeId == VIEW_CONTENT)
        emptyPlaceHolder.visibleIf(viewTypeId == VIEW_EMPTY)
        loader.visibleIf(viewTypeId == VIEW_LOADING)
    }

    companion object {
        private const val VIEW_CONTENT = 1
        private const val VIEW_EMPTY = 2
        private const val VIEW_LOADING = 3

        private const val EXTRA_MATCH_ID = "match_id"
        private const val EXTRA_VIDEO_URL = "extra_video_url"
        private const val EXTRA_VIDEO_ID = "extra_video_id"
        private const val EXTRA_IMAGE = "extra_image"

        /**
         * With a video URL the match opens with that video playing in the header.
         */
        @JvmOverloads
        fun newInstance(matchId: Long, videoUrl: String? = null, videoId: String? = null,
                        image: ImageMainInArticle? = null): MatchDetailsFragment {
            return MatchDetailsFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_MATCH_ID, matchId)
                    putString(EXTRA_VIDEO_URL, videoUrl)
                    putString(EXTRA_VIDEO_ID, videoId)
                    // Only the main image URL is kept. It is null when the image or its main part
                    // is absent.
                    putString(EXTRA_IMAGE, image?.main?.img)
                }
            }
        }
    }
}
