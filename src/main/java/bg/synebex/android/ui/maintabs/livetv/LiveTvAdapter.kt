/*
 * Shows live TV streams as news-style list rows. Each VideoPartial is bound to an
 * ArticleItemNewsViewHolder: its image is loaded with Glide, it gets a play indicator and the live
 * label, and its date and counters are hidden. The adapter passes itself to every holder as the
 * click listener, so a tapped row's position comes back to onClick, which opens a VideoFragment
 * for that video's id.
 */
package bg.synebex.android.ui.maintabs.livetv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.ui.maintabs.articles.VideoFragment
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import bg.synebex.android.views.adapters.viewholders.ArticleItemNewsViewHolder

import com.bumptech.glide.Glide

class LiveTvAdapter(context: Context) : AAdapter<VideoPartial, ArticleItemNewsViewHolder>(context), RecyclerViewClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleItemNewsViewHolder {
        val v =  LayoutInflater.from(parent.context).inflate(R.layout.view_article_news_item, parent, false)
        return ArticleItemNewsViewHolder(v, this)
    }

    override fun onBindViewHolder(holder: ArticleItemNewsViewHolder, position: Int) {
        val article: VideoPartial = data[position]
        // imageView is forced non-null here, so a layout without it throws on bind;
        // articleMetadataCounters is nullable and simply skipped when absent.
        Glide.with(context).load(article.mainImageUrl).into(holder.imageView!!)
        holder.setTitle(article.title)
        holder.setTitleSize(16)
        holder.setTitlePaddingBottom(35)
        holder.setIndicator(R.drawable.ic_player_play)
        holder.setLiveLabelVisibility(true)
        holder.dateTimeView.visibility = View.GONE
        holder.articleMetadataCounters?.visibility = View.GONE
    }

    override fun onClick(view: View, position: Int) {
        // The position indexes the adapter's current data, so it must still match the row that was
        // bound.
        val article: VideoPartial = data[position]
        UIManager.openFragment(VideoFragment.newInstance(article.id))
    }
}
