/*
 * Shows football search results for a term as up to two horizontal lists, teams first and then
 * players, inside a vertical container. performSearch disposes any earlier request. It then reuses
 * the cached pair in pairSearchResults when the term matches, or combines both search requests
 * with Single.zip and caches the outcome. setupUI rebuilds the container from scratch and mounts a
 * titled list for each non-empty group, capped at ten items.
 */
package bg.synebex.android.views.adapters.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R
import bg.synebex.android.models.tournaments.Player
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.network.Api
import bg.synebex.android.ui.maintabs.articles.searchresults.FootballSearchResultsAdapter
import bg.synebex.android.util.MutablePair
import bg.synebex.android.util.isNotNullOrEmpty
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder

import butterknife.BindView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ArticleItemFootballSearchResultViewHolder(itemView: View, context: Context) : BaseViewHolder(itemView) {

    @BindView(R.id.rv_article_search_results_root)
    lateinit var llSearchResultsRoot: LinearLayout

    private var searchDisposable: Disposable? = null

    init {
        // The holder is marked not recyclable, so RecyclerView does not hand it to another
        // position while its search may still be pending.
        this.setIsRecyclable(false)
    }

    fun performSearch(searchTerm: String) {
        // Disposing first stops an earlier search from calling setupUI after a newer term has been
        // requested.
        searchDisposable?.dispose()
        searchDisposable = null
        val listApisRx = listOf(
            Api.footballRx().searchTeams(searchTerm),
            Api.footballRx().searchPlayers(searchTerm))

        // Cache hit: the term equals the last successful search, so the stored pair is shown with
        // no request. The cache is a top-level variable shared by every instance.
        if (pairSearchResults != null && (searchTerm == pairSearchResults!!.first)) {
            setupUI(pairSearchResults!!.second)
            return
        }

        searchDisposable = Single.zip(listApisRx) { objects ->
            // Results come in request order: teams first, then players
            val results = objects.toCollection(ArrayList())
            // getOrElse covers a shorter result array. The cast checks only that the value is a
            // List, not the type of its elements.
            val searchResultsTeams = results.getOrElse(0) { emptyList<Team>() } as List<Team>
            val searchResultsPlayers = results.getOrElse(1) { emptyList<Player>() } as List<Player>
            Pair(searchResultsTeams, searchResultsPlayers)
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { searchResultsPair ->
                    pairSearchResults = MutablePair(searchTerm, searchResultsPair)
                    setupUI(searchResultsPair)
                },
                {
                    // On failure the cache is cleared, so the next call with any term goes back to
                    // the network. The container keeps whatever it showed before.
                    pairSearchResults = null
                    it.printStackTrace()
                })
    }

    private fun setupUI(searchResults: Pair<List<Team>, List<Player>>) {
        // Clearing first keeps lists from an earlier search from piling up below the new ones.
        llSearchResultsRoot.removeAllViews()
        if (searchResults.first.isNotNullOrEmpty())
            mountRecyclerView(itemView.context, searchResults.first, R.string.teams)
        if (searchResults.second.isNotNullOrEmpty())
            mountRecyclerView(itemView.context, searchResults.second, R.string.footballers)
    }

    private fun <T> mountRecyclerView(context: Context, dataList: List<T>, resTitleId: Int) {
        val inflater = LayoutInflater.from(context)
        // The view is inflated with no parent, so its layout params come from the addView call
        // below.
        val searchResultsView = inflater.inflate(R.layout.view_article_football_search_results_item, null)

        val title = searchResultsView.findViewById<TextView>(R.id.view_article_football_search_results_item_title)
        title.setText(resTitleId)

        val recyclerView = searchResultsView.findViewById<RecyclerView>(R.id.view_article_football_search_results_item_list)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }

        val adapter = FootballSearchResultsAdapter(context)
        // subList takes a view of at most the first ten items: 15 teams show items 0 to 9, while 4
        // players show all 4.
        adapter.clearAndAddData(dataList.subList(0, Math.min(dataList.size, 10)))  // Show max 10 items
        recyclerView.adapter = adapter
        llSearchResultsRoot.addView(searchResultsView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))
    }
}
