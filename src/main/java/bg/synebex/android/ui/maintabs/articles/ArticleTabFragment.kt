/*
 * Shows an endlessly scrolling vertical list of articles from one of three providers, picked from
 * the fragment arguments: an interests provider, a search provider, or a feed provider keyed by
 * section, category and football resource. obtainArguments chooses the provider and sets
 * isMainNewsFeed, and setupUI then builds the adapter, the scroll listeners and the
 * pull-to-refresh handling around that choice. loadArticles fetches pages into the adapter until
 * one comes back empty, and the shared endReached flag blocks further paging until a refresh or
 * scrollToTop clears it. Taps open a detail fragment or a custom tab and log analytics, and
 * EventBus article events redraw the list.
 */
package bg.synebex.android.ui.maintabs.articles

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.fragments.listeners.EndlessRecyclerViewScrollListener
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.articles.ArticleType
import bg.synebex.android.models.articles.FootballResourceType
import bg.synebex.android.models.eventbus.ContentRefreshEvent
import bg.synebex.android.models.eventbus.ContentType
import bg.synebex.android.models.synebex2.ApiContentProvider
import bg.synebex.android.models.synebex2.BaseArticle
import bg.synebex.android.models.synebex2.GalleryPartial
import bg.synebex.android.models.synebex2.NewsPartial
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.services.DeepLinkService
import bg.synebex.android.services.MatchesService
import bg.synebex.android.ui.maintabs.IScrollableFragmentContent
import bg.synebex.android.ui.maintabs.articles.feedproviders.ArticleProvider
import bg.synebex.android.ui.maintabs.articles.feedproviders.ArticleProviderCallback
import bg.synebex.android.ui.maintabs.articles.feedproviders.FeedArticlesProvider
import bg.synebex.android.ui.maintabs.articles.feedproviders.InterestsArticlesProvider
import bg.synebex.android.ui.maintabs.articles.feedproviders.SearchArticlesProvider
import bg.synebex.android.ui.maintabs.articles.gallerydetails.GalleryFragment
import bg.synebex.android.ui.maintabs.articles.horizontallist.ArticlesHorizontalListFragment
import bg.synebex.android.ui.maintabs.articles.verticallist.ArticleTabAdapter
import bg.synebex.android.ui.maintabs.articles.verticallist.OnVideoViewScrollListener
import bg.synebex.android.util.Util
import bg.synebex.android.util.gone
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.widgets.HeaderToolbar

import butterknife.BindView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple [Fragment] subclass.
 * Use the [ArticleTabFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ArticleTabFragment : BaseFragment(), IScrollableFragmentContent {

    @BindView(R.id.swipeRefreshLayout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.tvSwipeToRefreshLabel)
    lateinit var tvSwipeToRefreshLabel: TextView

    @BindView(R.id.articleRecycleView)
    lateinit var articleRecycleView: RecyclerView

    @BindView(R.id.empty_placeholder)
    lateinit var emptyPlaceholder: LinearLayout

    @BindView(R.id.header_toolbar_view_stub)
    lateinit var headerToolbarViewStub: ViewStub

    /**
     * Set only in obtainArguments, so that must run before setupUI or loadArticles touch it; the
     * provider's class also decides the header, the adapter constructor and the refresh label in
     * setupUI.
     */
    private lateinit var articleProvider: ArticleProvider
    private lateinit var articleAdapter: ArticleTabAdapter
    /**
     * True only for the NEWS section with no football resource id and the default category "0";
     * when true, each loaded page also triggers a match fetch for important news.
     */
    private var isMainNewsFeed = false
    private var searchTerm: String? = null
    /**
     * Once a page returns null or empty, every loadArticles call returns at once until a swipe
     * refresh or scrollToTop sets this back to false.
     */
    private var endReached = false

    override fun getViewResId() = R.layout.fragment_article_tab

    override fun obtainArguments(bundle: Bundle) {
        // Bundle.getString returns the default both for a missing key and for a stored null, so
        // newInstance(null, type) yields "0" here.
        val categoryId = bundle.getString("categoryId", "0")
        val section = ArticleType.getEnumByValue(bundle.getInt("section", -1))
        val footballResourceId = bundle.getLong("football_resource_id", 0)
        val footballResourceType =
            FootballResourceType.getEnumByValue(bundle.getInt("football_resource_type", -1))

        // containsKey is true even when a null term was stored, so a search instance always takes
        // this branch, and it wins over any interests keys.
        if (!bundle.containsKey("searchTerm")) {
            val interestsKeys = arrayOf(
                "fans_united_interests_competition_ids",
                "fans_united_interests_team_ids",
                "fans_united_interests_player_ids"
            )
            // Any one interests key selects the interests provider; keys that are absent give null
            // lists to the provider.
            val isInterestsParameter = interestsKeys.any { bundle.containsKey(it) }
            if (isInterestsParameter) {
                val competitionsIds = bundle.getStringArrayList("fans_united_interests_competition_ids")
                val teamsIds = bundle.getStringArrayList("fans_united_interests_team_ids")
                val playersIds = bundle.getStringArrayList("fans_united_interests_player_ids")
                articleProvider = InterestsArticlesProvider(competitionsIds, teamsIds, playersIds)
            } else {
                articleProvider = FeedArticlesProvider(
                    section,
                    categoryId,
                    footballResourceId,
                    footballResourceType
                )
            }
        } else {
            searchTerm = bundle.getString("searchTerm")
            articleProvider = SearchArticlesProvider(searchTerm)
        }

        // Example: newInstance(null, ArticleType.NEWS) gives categoryId "0" and resource id 0L, so
        // this is true; a football-resource instance with id 42 gives false.
        isMainNewsFeed = section == ArticleType.NEWS && footballResourceId == 0L && categoryId == "0"
    }

    override fun setupUI() {
        // Search mode inflates the header stub with the term as subtitle and paints the background
        // with the theme's primary colour before building the adapter with the term.
        if (articleProvider is SearchArticlesProvider) {
            val v = headerToolbarViewStub.inflate()
            val headerToolbar = v.findViewById<HeaderToolbar>(R.id.header_toolbar)
            headerToolbar.setSubtitle(searchTerm)
            requireView().setBackgroundColor(
                Util.getColorByAttribute(
                    requireContext(),
                    R.attr.backgroundPrimaryColor
                )
            )
            articleAdapter = ArticleTabAdapter(requireContext(), searchTerm)
        } else {
            articleAdapter = ArticleTabAdapter(requireContext(), isMainNewsFeed)
        }
        if (articleProvider is InterestsArticlesProvider) {
            tvSwipeToRefreshLabel.gone()
        }
        // Clears any stop left from earlier loads, so the first fetch for a new view is not
        // skipped.
        endReached = false
        val layoutManager = LinearLayoutManager(activity)
        articleRecycleView.setLayoutManager(layoutManager)

        val itemDecoration = DividerItemDecoration(
            articleRecycleView.context,
            DividerItemDecoration.VERTICAL
        )
        // The drawable comes from a theme attribute; the !! makes a missing drawable fail here
        // rather than later.
        itemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                Util.getThemeResource(requireContext(), R.attr.dividerItemBackgroundLarge)
            )!!
        )
        articleRecycleView.addItemDecoration(itemDecoration)
        articleRecycleView.setAdapter(articleAdapter)
        // The video listener and the endless listener are both attached, so each scroll event
        // reaches both.
        val onScrollListener = OnVideoViewScrollListener(requireContext(), layoutManager)
        articleRecycleView.addOnScrollListener(onScrollListener)

        // Endless scroll
        val endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener =
            object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    // Pages after the first are appended and may be served from cache.
                    loadArticles(page, true, true)
                }
            }
        articleRecycleView.addOnScrollListener(endlessRecyclerViewScrollListener)
        // The spinner stays on until the first onSuccess turns it off.
        swipeRefreshLayout.isRefreshing = true
        swipeRefreshLayout.setOnRefreshListener {
            endReached = false
            // resetState restarts the listener's page count, so the next onLoadMore after this
            // page-1 reload asks for page 2 again rather than continuing the old numbering.
            endlessRecyclerViewScrollListener.resetState()
            loadArticles(1, false, false)
        }
        articleAdapter.setOnItemClickListener { view, position ->
            openFragment(position, 0)
        }

        // The guard stops a second register call for the same instance, which EventBus rejects
        // with an exception, when setupUI runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun loadData() {
        // Clears MatchesService before page 1 is requested uncached and replaces the list.
        MatchesService.clear()
        loadArticles(1, false, false)
    }

    fun loadArticles(page: Int, appendArticles: Boolean, useCache: Boolean) {
        if (endReached) {
            return
        }
        // useCache false sends "no-cache" as the cache control, while true sends null and leaves
        // caching to the provider.
        articleProvider.listArticles(
            context = context,
            page = page,
            cacheControl = if (useCache) {
                null
            } else {
                "no-cache"
            },
            callback = object : ArticleProviderCallback {
                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(result: List<BaseArticle>?) {
                    // The callback can arrive after the activity is gone, and the views are left
                    // alone then.
                    if (isNotActivityAlive()) {
                        return
                    }
                    swipeRefreshLayout.isRefreshing = false
                    // An empty page marks the end and removes the loading indicator without
                    // clearing the adapter, so earlier items stay shown.
                    if (result.isNullOrEmpty()) {
                        endReached = true
                        articleAdapter.removeLoadingIndicator()
                    } else {
                        if (isMainNewsFeed) {
                            // Collects match ids for important news linked to FOOTBALL_API
                            // matches; e.g. two such items with providerIds "123" and "abc" give
                            // [123, 0], since a null or non-numeric id becomes 0.
                            val importantMatchesIds = ArrayList<Long>(result
                                .filterIsInstance<NewsPartial>()
                                .filter {
                                    it.relatedMatch?.provider == ApiContentProvider.FOOTBALL_API
                                            && it.important
                                }
                                .map { article ->
                                    article.relatedMatch?.providerId?.toLongOrNull() ?: 0L
                                }
                            )
                            MatchesService.fetchData(importantMatchesIds)
                        }
                        articleAdapter.setArticles(result, appendArticles, true)
                    }
                    // Runs in both branches, so the placeholder always follows the adapter's
                    // current item count.
                    showEmptyIfNeeded()
                }
            })
    }

    /**
     * Maps the adapter position to an article index and does nothing when the article list is
     * empty or the index falls past its end; a NO_POSITION tap returns before any item is read.
     */
    fun openFragment(position: Int, playbackPosition: Int) {
        if (articleAdapter.articles.isNotEmpty()) {
            val actualPosition = articleAdapter.actualArticlePosition(position)
            if (actualPosition < articleAdapter.articles.size) {
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val item = articleAdapter.getItemAt(position)

                val fragment =
                    if (item != null && item.onlyForWeb) {
                        DeepLinkService.resolveIntentInCustomChromeTab(
                            requireContext(),
                            Uri.parse(item.websiteUrl)
                        )
                        Analytics.trackEvent(
                            context, Analytics.Event.OpenedMainListItem,
                            Analytics.Param.ItemType, item.articleType.toAnalyticsType(),
                            Analytics.Param.ListPosition, (position + 1).toString()
                        )
                        return
                    } else if (item is NewsPartial) {
                        // News opens a horizontal list that gets the whole loaded article list,
                        // positioned by the tapped item's id.
                        ArticlesHorizontalListFragment.newInstance(
                            articleAdapter.articles,
                            item.id
                        )
                    } else if (item is VideoPartial) {
                        // Video passes playbackPosition so the detail screen can start from it.
                        VideoFragment.newInstance(item.id, playbackPosition)
                    } else if (item is GalleryPartial) {
                        GalleryFragment.newInstance(item.id)
                    } else {
                        null
                    }

                // Item types outside the three handled ones open nothing but are still logged.
                if (fragment != null) {
                    UIManager.openFragment(fragment)
                }
                // The list position is logged one-based, so adapter position 0 is sent as "1".
                Analytics.trackEvent(
                    context, Analytics.Event.OpenedMainListItem,
                    Analytics.Param.ItemType, item!!.articleType.toAnalyticsType(),
                    Analytics.Param.ListPosition, (position + 1).toString()
                )
            }
        }
    }

    /**
     * Returns true only when the first visible index is 2 or more; a null layout manager gives 0,
     * and an empty list gives -1, which both return false.
     */
    override fun shouldScrollToTop(): Boolean {
        val layoutManager = articleRecycleView.layoutManager as LinearLayoutManager?
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        return firstVisiblePosition > 1
    }

    override fun scrollToTop() {
        // Turns the spinner on, clears endReached and reloads page 1 through loadData, while the
        // endless listener's page count is left untouched here.
        swipeRefreshLayout.isRefreshing = true
        articleRecycleView.smoothScrollToPosition(0)
        endReached = false
        loadData()
    }

    fun showEmptyIfNeeded() {
        // Hides the list and shows the placeholder only when the adapter reports zero items.
        val isEmpty = articleAdapter.itemCount == 0
        articleRecycleView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        emptyPlaceholder.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Delivered on the main thread; only Articles events redraw every row, and nothing is
     * refetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentRefreshEvent(contentRefreshEvent: ContentRefreshEvent) {
        if (contentRefreshEvent.contentType == ContentType.Articles) {
            articleAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in setupUI.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Each factory writes only its own keys, and obtainArguments picks the provider from which
         * keys are present; this one leads to the feed provider.
         */
        fun newInstance(categoryId: String?, articleType: ArticleType): ArticleTabFragment {
            val fragment = ArticleTabFragment()
            val args = Bundle()
            args.putString("categoryId", categoryId)
            args.putInt("section", articleType.value)
            fragment.arguments = args
            return fragment
        }

        /**
         * No section or category is stored, so obtainArguments falls back to section -1 and
         * category "0".
         */
        fun newInstance(
            footballResourceId: Long,
            footballResourceType: FootballResourceType
        ): ArticleTabFragment {
            val fragment = ArticleTabFragment()
            val args = Bundle()
            args.putLong("football_resource_id", footballResourceId)
            args.putInt("football_resource_type", footballResourceType.value)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(searchTerm: String?): ArticleTabFragment {
            val fragment = ArticleTabFragment()
            val args = Bundle()
            // Even a null term creates the key, which puts the fragment in search mode.
            args.putString("searchTerm", searchTerm)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(
            competitionIds: ArrayList<String>?,
            teamIds: ArrayList<String>?,
            playerIds: ArrayList<String>?
        ): ArticleTabFragment {
            val fragment = ArticleTabFragment()
            val args = Bundle()
            // All three keys are written even for null lists, so interests mode is chosen and the
            // nulls reach InterestsArticlesProvider.
            args.putStringArrayList(
                "fans_united_interests_competition_ids",
                competitionIds
            )
            args.putStringArrayList("fans_united_interests_team_ids", teamIds)
            args.putStringArrayList("fans_united_interests_player_ids", playerIds)
            fragment.arguments = args
            return fragment
        }
    }
}
