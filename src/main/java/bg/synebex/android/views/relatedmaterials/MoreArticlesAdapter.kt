/*
 * Feeds a RecyclerView with a mixed list: String headers, BaseArticle entries, lists of
 * FootballAPIResource shown as tag chips, and AdZone ad slots. getItemViewType picks a type code
 * from each item's runtime class, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts data[position] back by holder kind. Clicks on article rows and tag chips
 * come back through this adapter's onClick and are forwarded to the listener stored by
 * setClickListener. Every ad view that gets bound is collected in adViews.
 */
package bg.synebex.android.views.relatedmaterials

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R
import bg.synebex.android.models.synebex2.BaseArticle
import bg.synebex.android.models.synebex2.FootballAPIResource
import bg.synebex.android.models.synebex2.NewsPartial
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.services.ads.AdView
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.Util
import bg.synebex.android.util.gone
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.visible
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import bg.synebex.android.widgets.SectionHeaderTitleView

import butterknife.BindView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.flexbox.FlexboxLayout

import java.security.InvalidParameterException

import kotterknife.bindView

class MoreArticlesAdapter(context: Context) : AAdapter<Any, BaseViewHolder>(context), RecyclerViewClickListener {

    private var onClickListener: RecyclerViewClickListener? = null

    /**
     * Type codes count up from 1001: header 1001, football tags 1002, article 1003, big article
     * 1004, ad 1005.
     */
    private val ITEM_TYPE_HEADER = 1001
    private val ITEM_TYPE_RELATED_FOOTBALL_API = ITEM_TYPE_HEADER + 1
    private val ITEM_TYPE_ARTICLE = ITEM_TYPE_HEADER + 2
    private val ITEM_TYPE_ARTICLE_BIG = ITEM_TYPE_HEADER + 3
    private val ITEM_TYPE_AD = ITEM_TYPE_HEADER + 4

    /**
     * Each bound AdView is added once, and nothing here removes entries, so the list holds every
     * ad view bound so far.
     */
    val adViews: MutableList<AdView> = emptyList<AdView>().toMutableList()

    /**
     * An AdZone anywhere in data turns that row into an ad slot, and this adapter never reads its
     * position.
     */
    class AdZone(val position: Int)

    /**
     * Has no bound fields because its item view is the SectionHeaderTitleView built directly in
     * onCreateViewHolder.
     */
    inner class SectionHeaderViewHolder(view: View) : BaseViewHolder(view) {

    }

    /**
     * Each chip gets this holder as its click listener and carries its FootballAPIResource as the
     * view tag, so the tapped resource is reachable from the clicked view.
     */
    inner class RelatedArticleFootballAPIResViewHolder(view: View, clickListener: RecyclerViewClickListener) : BaseViewHolder(view, clickListener) {
        @BindView(R.id.flexbox_layout)
        lateinit var flexBoxLayout: FlexboxLayout

        fun loadData(items: List<FootballAPIResource>) {

            // Tags from a previous binding of this holder are cleared before inflating
            if (flexBoxLayout.childCount > 0)
                flexBoxLayout.removeAllViews()

            val inflater = LayoutInflater.from(context)
            // Chips are inflated with no parent, one per resource, and an empty list leaves the
            // flexbox empty.
            items.forEach { item ->

                val view = inflater.inflate(R.layout.item_related_article_football_tags_entity, null)

                // The image is shown only for a non-blank urlImage, and otherwise it keeps
                // whatever visibility the chip layout gives it.
                if (item.urlImage.isNotNullOrBlank()) {
                    val image = view.findViewById<ImageView>(R.id.image)!!
                    image.visible()
                    Glide.with(context).load(item.urlImage).into(image)
                }

                view.findViewById<TextView>(R.id.name).text = item.name

                view.tag = item;
                view.setOnClickListener(this)
                flexBoxLayout.addView(view)

                // Margins are read after addView because a view inflated without a parent gets its
                // layout params only when attached. Only the left and top margins become margin_4,
                // while the right and bottom keep their current values.
                val layoutParams = view.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.setMargins(view.context.resources.getDimensionPixelSize(R.dimen.margin_4),
                            view.context.resources.getDimensionPixelSize(R.dimen.margin_4),
                            layoutParams.rightMargin,
                            layoutParams.bottomMargin)
                }
            }
        }
    }


    /**
     * Play icon and date-time are nullable because the binding looks them up as optional, so a
     * layout may omit them.
     */
    inner class RelatedArticleViewHolder(view: View, clickListener: RecyclerViewClickListener) : BaseViewHolder(view, clickListener) {
        @BindView(R.id.view_related_article_with_image_item_image)
        lateinit var ivThumbnail: ImageView

        @BindView(R.id.article_item_title)
        lateinit var tvTitle: TextView

        @BindView(R.id.iv_view_related_article_with_image_video_play)
        var ivPlayIcon: ImageView? = null

        @BindView(R.id.tv_article_item_date_time)
        var tvDateTime: TextView? = null
    }


    inner class AdViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * kotterknife resolves this view lazily on first access.
         */
        val adView: AdView by bindView(R.id.ad_view)

    }

    /**
     * The header view is built in code rather than inflated, and any code outside 1001–1005
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            when (viewType) {
                ITEM_TYPE_HEADER -> {
                    val view = SectionHeaderTitleView(context, null)
                    SectionHeaderViewHolder(view)
                }

                ITEM_TYPE_RELATED_FOOTBALL_API -> {
                    // Passing parent with attachToRoot false gives the row proper layout params
                    // while leaving attachment to the RecyclerView.
                    val view = LayoutInflater.from(context).inflate(R.layout.item_related_article_football_tags, parent, false)
                    RelatedArticleFootballAPIResViewHolder(view, this)
                }

                ITEM_TYPE_ARTICLE -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_related_article, parent, false)
                    RelatedArticleViewHolder(view, this)
                }

                ITEM_TYPE_ARTICLE_BIG -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_related_article_big, parent, false)
                    RelatedArticleViewHolder(view, this)
                }

                ITEM_TYPE_AD -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_related_article_ad, parent, false)
                    AdViewHolder(view)
                }
                else -> throw InvalidParameterException("Unsupported view type $viewType")
            }


    /**
     * Each branch casts data[position] to the class that getItemViewType matched, so a mismatched
     * item throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is SectionHeaderViewHolder -> {
                val headerView = holder.itemView as SectionHeaderTitleView
                // Any item that is not an AdZone, a BaseArticle or a List falls through to the
                // header type, so for example an Int would fail this cast.
                headerView.setTitle(data[position] as String)
            }

            is RelatedArticleViewHolder -> {
                val item = data[position] as BaseArticle

                // The big layout uses mainImageUrl untransformed. The normal layout center-crops
                // thumbnailImage with rounded corners.
                if (getItemViewType(position) == ITEM_TYPE_ARTICLE_BIG) {
                    Glide.with(context).load(item.mainImageUrl).into(holder.ivThumbnail)
                } else {
                    Glide.with(context).load(item.thumbnailImage).transform(CenterCrop(), RoundedCorners(Util.dpToPx(context, R.dimen.corners_normal))).into(holder.ivThumbnail)
                }

                holder.tvTitle.text = item.title
                // The date is written only when the layout has a date view.
                holder.tvDateTime?.text = TimeUtil.getFormattedDate(item.publishedDate)

                // Only these two subtypes change the icon, and for any other BaseArticle its
                // visibility stays as it was.
                if (item is VideoPartial) {
                    holder.ivPlayIcon?.visible()
                } else if (item is NewsPartial) {
                    holder.ivPlayIcon?.gone()
                }
            }

            is RelatedArticleFootballAPIResViewHolder -> {
                // The element type is not checked by this cast, so an element that is not a
                // FootballAPIResource fails only inside loadData.
                holder.loadData(data[position] as List<FootballAPIResource>)
            }

            is AdViewHolder -> {
                // load runs on every bind, including rebinds of a recycled holder, while the
                // contains check keeps adViews free of duplicates.
                holder.adView.load()
                if (!adViews.contains(holder.adView)) {
                    adViews.add(holder.adView)
                }
            }
        }

    }

    /**
     * The order of the checks matters: AdZone first, then BaseArticle, then any List of any
     * element type, and everything else becomes a header.
     */
    override fun getItemViewType(position: Int): Int {
        if(data[position] is AdZone){
            return ITEM_TYPE_AD
        }

        if (data[position] is BaseArticle) {
            return ITEM_TYPE_ARTICLE
        }else if (data[position] is List<*>) {
            return ITEM_TYPE_RELATED_FOOTBALL_API
        }

        return ITEM_TYPE_HEADER
    }

    override fun onClick(view: View, position: Int) {
        // The click is dropped if setClickListener was never called.
        onClickListener?.onClick(view, position)
    }

    fun setClickListener(listener: RecyclerViewClickListener) {
        onClickListener = listener
    }

}
