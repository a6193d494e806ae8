/*
 * Feeds a vertical RecyclerView of articles in which ad rows, and optionally one football search
 * row or two tournament rows, are placed at fixed positions between the articles. The articles
 * list holds the data, with a trailing null standing for the loading spinner, and articlesIds
 * keeps that list free of repeated ids. actualArticlePosition turns an adapter position into an
 * articles index by subtracting the special rows counted by numberOfAdsInListOfSize, and
 * getItemViewType, onBindViewHolder and getItemAt all go through it, while getItemCount inverts
 * the same count. setOnItemClickListener must be given a listener before article rows are created,
 * since onCreateViewHolder passes it on with a non-null assertion.
 */
package bg.synebex.android.ui.maintabs.articles.verticallist

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.models.synebex2.BaseArticle
import bg.synebex.android.models.synebex2.GalleryPartial
import bg.synebex.android.models.synebex2.NewsPartial
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.services.MatchesService
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.Utils
import bg.synebex.android.util.gone
import bg.synebex.android.util.visible
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import bg.synebex.android.views.adapters.viewholders.AdViewHolder
import bg.synebex.android.views.adapters.viewholders.ArticleItemFootballSearchResultViewHolder
import bg.synebex.android.views.adapters.viewholders.ArticleItemGalleryViewHolder
import bg.synebex.android.views.adapters.viewholders.ArticleItemNewsViewHolder
import bg.synebex.android.views.adapters.viewholders.ArticleItemTournamentsViewHolder
import bg.synebex.android.views.adapters.viewholders.ArticleItemVideoViewHolder
import bg.synebex.android.views.adapters.viewholders.ArticleListItemBaseViewHolder
import bg.synebex.android.views.adapters.viewholders.EventViewHolder

import com.bumptech.glide.Glide

class ArticleTabAdapter: AAdapter<Any, RecyclerView.ViewHolder>, View.OnClickListener {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    val BIG_VIEW = 1
    val VIDEO_VIEW = 2
    val GALLERY_VIEW = 3
    val TOURNAMENTS_VIEW = 4
    val FOOTBALL_SEARCH_VIEW = 5
    val SPINNER_VIEW = 6
    val AD_VIEW = 7

    /**
     * With withStandings, the events row sits at adapter position 15 and the standings row at 30.
     */
    val TOURNAMENTS_VIEW_EVENTS_POSITION = 15
    val TOURNAMENTS_VIEW_STANDINGS_POSITION = TOURNAMENTS_VIEW_EVENTS_POSITION + 15
    /**
     * Left at 0 here, so in search mode the football search row is the first row.
     */
    var SEARCH_RESULTS_PLAYER_VIEW_POSITION: Int = 0

    private lateinit var context: Context
    private var clickListener: RecyclerViewClickListener? = null
    private var searchTerm: String? = null
    private var withStandings = false
    private var withFootballSearchResults = false

    /**
     * Data behind the article rows; a null entry is the spinner slot, which setArticles only ever
     * places last.
     */
    lateinit var articles: MutableList<BaseArticle?>
        private set
    /**
     * Ids of every article in articles, consulted by addDistinctList to drop repeats and cleared
     * together with articles.
     */
    private lateinit var articlesIds: HashSet<String>

    /**
     * Search mode: the football search result row is shown and searchTerm is bound into it.
     */
    constructor(context: Context, searchTerm: String?) : super(context) {
        this.context = context
        this.searchTerm = searchTerm
        withFootballSearchResults = true
        articles = ArrayList()
        articlesIds = HashSet()
    }

    constructor(context: Context, withStandings: Boolean) : super(context) {
        this.context = context
        this.withStandings = withStandings
        articles = ArrayList()
        articlesIds = HashSet()
        this.context = context
    }

    /**
     * Without append the list is rebuilt; with append the last entry is dropped first, which is
     * expected to be the spinner slot from an earlier call with withSpinner. Only unseen ids are
     * then added, an optional new spinner slot is appended and every row is redrawn.
     */
    fun setArticles(newData: List<BaseArticle>, append: Boolean, withSpinner: Boolean) {

        if (!append) {
            articles.clear()
            articlesIds.clear()
        } else {
            articles.removeAt(articles.size - 1)
        }

        addDistinctList(newData)

        // Add spinner on last item
        if (withSpinner)
            articles.add(null)

        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Checks run in priority order, so a special row wins over an ad at the same position. Ads
        // land on 1, 6, 11 and so on; at position 0, (position - 1) % 5 is -1 in Kotlin, not 0, so
        // that row is never an ad.
        return if (withFootballSearchResults && position == SEARCH_RESULTS_PLAYER_VIEW_POSITION) {

            FOOTBALL_SEARCH_VIEW

        } else if (withStandings && (position == TOURNAMENTS_VIEW_EVENTS_POSITION ||
                    position == TOURNAMENTS_VIEW_STANDINGS_POSITION)) {

            TOURNAMENTS_VIEW

        } else if (position == 1 || (position - 1) % 5 == 0) {

            // At index 0 is always Article item
            AD_VIEW

        } else if (articles[actualArticlePosition(position)] == null) {

            // A null entry, the slot added by setArticles with withSpinner, shows the loading
            // spinner.
            SPINNER_VIEW

        } else if (articles[actualArticlePosition(position)] is GalleryPartial) {

            GALLERY_VIEW

        } else if (articles[actualArticlePosition(position)] is VideoPartial) {

            VIDEO_VIEW

        } else {
            // Any other article type uses the news layout.
            BIG_VIEW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == SPINNER_VIEW) {
            return SpinnerItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.view_article_spinner_item, parent,
                            false)
            )
        } else if (viewType == BIG_VIEW) {
            return ArticleItemNewsViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.view_article_news_item, parent,
                            false),
                    clickListener!!
            )

        } else if (viewType == VIDEO_VIEW) {
            return ArticleItemVideoViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.view_article_video_item, parent,
                            false),
                    clickListener!!
            )

        } else if (viewType == GALLERY_VIEW) {

            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_article_gallery_item, parent, false)
            return ArticleItemGalleryViewHolder(itemView, clickListener!!)

        } else if (viewType == TOURNAMENTS_VIEW) {

            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_article_stangings_item, parent, false)
            return ArticleItemTournamentsViewHolder(itemView, context)

        }  else if (viewType == FOOTBALL_SEARCH_VIEW) {

            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_article_football_search_results_container, parent, false)
            return ArticleItemFootballSearchResultViewHolder(itemView, context)

        } else if (viewType == AD_VIEW) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_article_ad_item, parent, false)
            // Ad rows fill the width, wrap their content and never shrink below 250 dp.
            itemView.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            itemView.minimumHeight = Utils.dpToPx(250f).toInt()
            return AdViewHolder(itemView)

        } else {
            // Any value outside the seven view type constants ends here.
            throw IllegalStateException("Invalid viewType: $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (viewHolder is ArticleListItemBaseViewHolder) {

            // The spinner row's holder is a plain RecyclerView.ViewHolder, so an entry reached
            // here belongs to an article row and is expected to be non-null.
            val article: BaseArticle = articles[actualArticlePosition(position)]!!
            val articleListItemBaseViewHolder = viewHolder
            articleListItemBaseViewHolder.setTitle(article.title)
            articleListItemBaseViewHolder.setDate(TimeUtil.getFormattedDate(article.publishedDate))

            // Holders are recycled, so every counter is hidden first and only those that apply to
            // this article are shown again.
            articleListItemBaseViewHolder.articleMetadataCounters?.hideAll()

            articleListItemBaseViewHolder.articleMetadataCounters?.setViewsCounter(article.viewCounter)

            if (article.allowComments) {
                articleListItemBaseViewHolder.articleMetadataCounters?.setCommentsCounter(
                        article.commentsCount, article
                )
            }

            if (viewHolder is ArticleItemNewsViewHolder) {

                Glide.with(context).load(article.mainImageUrl).into(viewHolder.imageView!!)
                viewHolder.setShareData(article.websiteUrl, this)
                if (article.allowComments) {
                    articleListItemBaseViewHolder.articleMetadataCounters!!.setCommentsCounter(
                            article.commentsCount, article
                    )
                }
                // Hidden by default so a recycled holder does not keep showing a match from a
                // previously bound article.
                articleListItemBaseViewHolder.eventViewHolder!!.itemView.gone()

                // Show the event view only for important news with a known related match
                if (article is NewsPartial && article.important) {

                    val matchId = article.relatedMatch?.providerId
                    // The provider id must be a non-empty digit string before toLong turns it into
                    // the matchesMap key.
                    if (matchId != null && matchId.isNotEmpty() && TextUtils.isDigitsOnly(matchId)) {

                        val matchesMap = MatchesService.matchesMap
                        // Only matches already present in MatchesService.matchesMap are shown;
                        // otherwise the event view stays hidden.
                        if (matchesMap != null && matchesMap.containsKey(matchId.toLong())) {

                            val eventViewHolder: EventViewHolder = articleListItemBaseViewHolder.eventViewHolder!!
                            eventViewHolder.itemView.visible()
                            eventViewHolder.bind(
                                MatchesService.matchesMap!![matchId.toLong()], context
                            )
                        }
                    }

                }
            } else if (viewHolder is ArticleItemVideoViewHolder) {

                // getItemViewType picks VIDEO_VIEW and GALLERY_VIEW only for VideoPartial and
                // GalleryPartial entries, so this cast and the gallery cast below match the entry.
                viewHolder.setVideoArticle(article as VideoPartial)

            } else if (viewHolder is ArticleItemGalleryViewHolder) {

                viewHolder.gridGallery.setupGallery(article as GalleryPartial)
                articleListItemBaseViewHolder.articleMetadataCounters!!.setPhotosCounter(
                        article.totalImages
                )
            }
        }  else if (viewHolder is ArticleItemTournamentsViewHolder) {

            // Set title
            viewHolder.setTitle(if (position == TOURNAMENTS_VIEW_EVENTS_POSITION) context.getString(R.string.football_events) else context.getString(R.string.standing))
            // The row at position 15 gets the event tournament ids with the flag true; the other
            // tournaments row, at 30, gets the standings ids with false.
            val feedTournaments = RemoteConfigService.instance.getFeedTournamentsConfig()
            viewHolder.setTournaments(if (position == TOURNAMENTS_VIEW_EVENTS_POSITION) feedTournaments.tournamentsIdsTabsEvents
                else feedTournaments.tournamentsIdsTabsStandings, position == TOURNAMENTS_VIEW_EVENTS_POSITION)

        }  else if (viewHolder is ArticleItemFootballSearchResultViewHolder) {
            // FOOTBALL_SEARCH_VIEW occurs only in search mode, where the constructor set
            // searchTerm.
            viewHolder.performSearch(searchTerm!!)
        } else if (viewHolder is AdViewHolder) {
            // Collects the website URLs of the rows just before and after the ad; for the ad at 6
            // that is articles 4 and 5. Indices past the end and the spinner slot give null and
            // are dropped.
            val previousAndNextVisibleArticlesUrls = listOfNotNull(
                articles.getOrNull(actualArticlePosition(position - 1))?.websiteUrl,
                articles.getOrNull(actualArticlePosition(position + 1))?.websiteUrl,
            )
            viewHolder.ensureAdLoad(previousAndNextVisibleArticlesUrls)
        }
    }

    override fun getItemCount(): Int {
        return when {
            // For example, 6 articles give 8 rows, with ads at positions 1
            // and 6.
            articles.isNullOrEmpty() -> 0
            else -> {
                // Grows the row count until the rows left after subtracting special rows up to the
                // last one can hold every entry of articles, the spinner slot included.
                var rows = articles.size
                while (rows - numberOfAdsInListOfSize(rows - 1) < articles.size) rows++
                rows
            }
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(viewHolder)
        if (viewHolder is ArticleItemVideoViewHolder) {
            // A video row leaving the window releases its player.
            viewHolder.releaseVideo()
        }
    }

    fun setOnItemClickListener(clickListener: RecyclerViewClickListener?) {
        this.clickListener = clickListener
    }

    fun getItemAt(position: Int): BaseArticle? {
        // An ad row maps to the article before it, e.g. position 6 returns index 4.
        return articles[actualArticlePosition(position)]
    }

    override fun onClick(v: View) {
        // Only the share icon is handled. A view without a tag is ignored; otherwise the share is
        // tracked and the tag, cast to String, is handed to the share chooser.
        if (v.id == R.id.iv_article_item_share) {
            if (v.tag == null) {
                return
            }
            Analytics.trackEvent(
                context,
                Analytics.Event.Share,
                Analytics.Param.ItemType,
                Analytics.Value.News
            )
            Utils.createShareChooserIntent(context, v.tag as String)
        }
    }

    fun removeLoadingIndicator() {
        if (articles.isEmpty()) {
            return
        }
        // Removes the last entry without checking that it is null, so this should be called only
        // while the spinner slot is last; an empty list is left unchanged.
        articles.removeAt(articles.size - 1)

        notifyDataSetChanged()
    }

    fun addDistinctList(newArticles: List<BaseArticle>) {
        for(article in newArticles) {
            // Skips ids already listed, including repeats inside newArticles. Nothing is notified
            // here, so callers such as setArticles redraw afterwards.
            if (!articlesIds.contains(article.id)) {
                articles.add(article)
                articlesIds.add(article.id)
            }
        }
    }

    fun actualArticlePosition(positionInList: Int): Int {
        // Subtracts the special rows at or before positionInList. With no special mode, position 7
        // minus 2 ads (at 1 and 6) gives index 5. At position 0 the ad formula counts 1, so -1 is
        // clamped to 0.
        val result = positionInList - numberOfAdsInListOfSize(positionInList)
        return result.coerceAtLeast(0)
    }

    fun numberOfAdsInListOfSize(listPositionInList: Int): Int {
        // Integer division truncates toward zero: for 5 the ad term is 4 / 5 + 1 = 1 and for 6 it
        // is 2, so ads at or before the position are counted.
        var numberOfSpecialViews = 0

        // Count _normal_ ad positions (1, 6, 11...)
        numberOfSpecialViews += (listPositionInList - 1) / 5 + 1

        // The search row and each tournament row at or before the position each add one more
        // special row.
        if (withFootballSearchResults && listPositionInList >= SEARCH_RESULTS_PLAYER_VIEW_POSITION) {
            numberOfSpecialViews++
        }

        if (withStandings && listPositionInList >= TOURNAMENTS_VIEW_EVENTS_POSITION) {
            numberOfSpecialViews++
        }

        if (withStandings && listPositionInList >= TOURNAMENTS_VIEW_STANDINGS_POSITION) {
            numberOfSpecialViews++
        }

        return numberOfSpecialViews
    }

    /**
     * Holds the spinner layout; onBindViewHolder binds nothing to it.
     */
    class SpinnerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
