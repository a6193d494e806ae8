/*
 * Holds an ad view and reloads it on every other call to ensureAdLoad. Each reload destroys the
 * old ad before loading a new one, and the calls in between reuse the ad that is already loaded.
 */
package bg.synebex.android.views.adapters.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R
import bg.synebex.android.services.ads.AdView

import butterknife.BindView
import butterknife.ButterKnife

class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.adview)
    lateinit var adView: AdView
    private val MAX_SHOWS_UNTIL_RELOAD = 2
    // Starts at the limit so the first call loads the ad
    private var showCount: Int = 2

    init {
        ButterKnife.bind(this, itemView)
    }

    fun ensureAdLoad(neighboringContentUrls: List<String>?) {
        if (shouldReloadAd()) {
            showCount = 0
            adView.destroy()
            adView.load(neighboringContentUrls = neighboringContentUrls)
        }
        // Trace: showCount goes 2→0→1 on call 1 (reload) and 1→2 on call 2 (no reload), so reloads
        // fall on calls 1, 3, 5 and so on.
        showCount++
    }

    fun shouldReloadAd() = showCount == MAX_SHOWS_UNTIL_RELOAD
}
