/*
 * Builds the mixed list shown under an article and routes taps on it. loadRelatedArticles gathers
 * related teams, tournaments and players, related news, related videos and the shared leading
 * articles into one list of Any. It puts a header string before each group, adds ad-zone markers
 * and hands the list to a new MoreArticlesAdapter. onClick reads football entities from the tapped
 * view's tag and otherwise looks the position up in that adapter's data, so it relies on
 * loadRelatedArticles having run first.
 */
package bg.synebex.android.views.relatedmaterials

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.synebex2.ApiContentProvider
import bg.synebex.android.models.synebex2.FootballAPIResource
import bg.synebex.android.models.synebex2.NewsPartial
import bg.synebex.android.models.synebex2.Player
import bg.synebex.android.models.synebex2.RelatedMaterials
import bg.synebex.android.models.synebex2.Team
import bg.synebex.android.models.synebex2.Tournament
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.services.ArticlesService
import bg.synebex.android.services.ads.AdView
import bg.synebex.android.ui.football.player.PlayerDetailsFragment
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment
import bg.synebex.android.ui.football.tournaments.TournamentFragment
import bg.synebex.android.ui.maintabs.articles.VideoFragment
import bg.synebex.android.ui.maintabs.articles.newsdetails.NewsFragment
import bg.synebex.android.util.isNotNullOrEmpty
import bg.synebex.android.util.visible
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

class RelatedMaterialsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), RecyclerViewClickListener {

    /**
     * Created only inside loadRelatedArticles, and only when there is something to show; adViews
     * checks isInitialized before touching it.
     */
    lateinit var otherNewsAdapter: MoreArticlesAdapter

    fun loadRelatedArticles(
        currArticleId: String, relatedMaterials: RelatedMaterials?
    ) {
        val allList = mutableListOf<Any>()
        val relatedEntities = mutableListOf<Any>()
        relatedEntities.addAll(relatedMaterials?.team ?: listOf<Team>())
        relatedEntities.addAll(relatedMaterials?.tournament ?: listOf<Tournament>())
        relatedEntities.addAll(relatedMaterials?.player ?: listOf<Player>())
        if (relatedEntities.isNotEmpty()) {
            // Teams, tournaments and players go in as one nested list element, not as separate
            // entries.
            allList.add(relatedEntities)
        }


        // At most 12 related news items are shown
        val relatedArticles = relatedMaterials?.news?.let {
            // Keeps the first 12 items; a list of 5 stays at 5.
            it.subList(0, 12.coerceAtMost(it.size))
        }
        if (!relatedArticles.isNullOrEmpty()) {
            allList.add(context!!.getString(R.string.more_about_article))
            allList.addAll(relatedArticles)
        }

        val relatedVideos = relatedMaterials?.videos
        if (relatedVideos.isNotNullOrEmpty()) {
            allList.add(context!!.getString(R.string.related_videos))
            allList.addAll(relatedVideos!!)
        }

        if (ArticlesService.leadingArticles.isNotNullOrEmpty()) {
            allList.add(context!!.getString(R.string.leading_articles))
            // The article being viewed is skipped so the list never links to itself.
            ArticlesService.leadingArticles.forEach { article ->
                if (article.id != currArticleId) allList.add(article)
            }
        }

        if (allList.isNotNullOrEmpty()) {
            visible()

            otherNewsAdapter = MoreArticlesAdapter(context!!)
            otherNewsAdapter.setClickListener(this)
            layoutManager = LinearLayoutManager(context)
            adapter = otherNewsAdapter

            // Ad zones are inserted at positions 4 and 11
            allList.add(4.coerceAtMost(allList.size), MoreArticlesAdapter.AdZone(4))
            // This is checked after the first insert, when the list has already grown by one. With
            // 10 entries the first ad goes to index 4, the size becomes 11 and the second ad is
            // appended at index 11. With 3 entries the first ad lands at index 3 and no second ad
            // is added.
            if (allList.size >= 11) {
                allList.add(11.coerceAtMost(allList.size), MoreArticlesAdapter.AdZone(11))
            }

            otherNewsAdapter.clearAndAddData(allList)
        }
    }

    override fun onClick(view: View, position: Int) {
        val model = view.tag
        if (model is FootballAPIResource) {
            when (model.provider) {
                ApiContentProvider.FOOTBALL_API -> {
                    if (model is Team) {
                        // The provider id is a string that must be non-null and hold a number
                        // here.
                        val teamId = model.providerResourceId!!.toLong()
                        UIManager.openFragment(TeamDetailsFragment.newInstance(teamId))
                        return
                    } else if (model is Player) {
                        val playerId =
                            model.providerResourceId!!.toInt()
                        UIManager.openFragment(PlayerDetailsFragment.newInstance(playerId))
                        return
                    } else if (model is Tournament) {
                        val leagueId = model.providerResourceId!!.toLong()
                        UIManager.openFragment(
                            TournamentFragment.newInstance(
                                leagueId, null
                            )
                        )
                        return
                    }
                }
                else -> {
                }
            }
        }

        // Positions match the adapter list, including headers and ad zones; those, and any entity
        // not handled above, open nothing.
        val selectedArticle: Any = otherNewsAdapter.data[position]
        when (selectedArticle) {
            is NewsPartial -> UIManager.openFragment(NewsFragment.newInstance(selectedArticle.id))
            is VideoPartial -> UIManager.openFragment(VideoFragment.newInstance(selectedArticle.id))
        }
    }

    /**
     * Null until an adapter exists, which is when loadRelatedArticles never ran or found nothing
     * to show.
     */
    val adViews: List<AdView>?
        get() = if (!this::otherNewsAdapter.isInitialized) null else otherNewsAdapter.adViews
}
