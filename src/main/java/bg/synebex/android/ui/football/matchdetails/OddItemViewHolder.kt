/*
 * Binds one bookmaker's pregame odds row and opens the bookmaker or outcome link when one of its
 * cells is tapped. bind keeps the row in odd and leaves filling the views to
 * MatchEventOddsAdapter.buildOddItemViewHolderData. The init block makes this holder the click
 * listener for the provider and odds views instead of the whole row. onClick uses the stored row,
 * and when no row was bound it hands the tap to BaseViewHolder.
 */
package bg.synebex.android.ui.football.matchdetails

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R
import bg.synebex.android.models.matchevents.PregameOdds
import bg.synebex.android.util.Util
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView

class OddItemViewHolder(itemView: View, listener: RecyclerViewClickListener?) :
    BaseViewHolder(itemView, listener) {

    @BindView(R.id.fl_item_match_event_odd_provider)
    lateinit var flProvider: FrameLayout

    @BindView(R.id.tv_item_match_event_odd_provider_logo)
    lateinit var ivProviderLogo: ImageView

    @BindView(R.id.tv_item_match_event_odd_provider_name)
    lateinit var tvProviderName: TextView

    @BindView(R.id.tv_item_match_event_odd_1)
    lateinit var tvOdd1: TextView

    @BindView(R.id.tv_item_match_event_odd_2)
    lateinit var tvOdd2: TextView

    @BindView(R.id.tv_item_match_event_odd_x)
    lateinit var tvOddX: TextView

    /**
     * Null until bind runs; onClick checks it to choose between opening links itself and deferring
     * to the base handling.
     */
    var odd: PregameOdds? = null

    init {
        // The whole row takes no clicks; only the provider and odds views registered below react
        // to taps.
        itemView.setOnClickListener(null)
        flProvider.setOnClickListener(this)
        ivProviderLogo.setOnClickListener(this)
        tvProviderName.setOnClickListener(this)
        tvOdd1.setOnClickListener(this)
        tvOddX.setOnClickListener(this)
        tvOdd2.setOnClickListener(this)
    }

    fun bind(odd: PregameOdds) {
        this.odd = odd
        // Only the row is kept here for click handling; the adapter's shared builder fills the
        // views.
        MatchEventOddsAdapter.buildOddItemViewHolderData(itemView.context, 0, 1, odd, this)
    }

    override fun onClick(v: View) {
        // Rows of the odds lists are not bound through bind(); their adapter's listener opens the links
        if (odd == null) return super.onClick(v)
        val odd1Link = odd?.odds?.odd1?.oddLink
        val oddXLink = odd?.odds?.oddX?.oddLink
        val odd2Link = odd?.odds?.odd2?.oddLink
        // If none of the three outcome links nor the provider link exists, every tap is ignored.
        if (odd1Link == null
                && oddXLink == null
                && odd2Link == null
                && odd?.oddProvider?.oddLink == null) {
            return
        }

        when (v.id) {
            R.id.tv_item_match_event_odd_1 ->
                odd1Link?.let { Util.sendOpenUrlIntent(v.context, it) }
            R.id.tv_item_match_event_odd_2 ->
                odd2Link?.let { Util.sendOpenUrlIntent(v.context, it) }
            R.id.tv_item_match_event_odd_x ->
                oddXLink?.let { Util.sendOpenUrlIntent(v.context, it) }
            // The provider frame opens the bookmaker's link taken from the stored row.
            R.id.fl_item_match_event_odd_provider ->
                this.odd?.oddProvider?.oddLink?.let { Util.sendOpenUrlIntent(v.context, it) }
        }
    }
}
