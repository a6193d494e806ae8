package bg.synebex.android.fragments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import bg.synebex.android.R
import bg.synebex.android.models.eventbus.FooterAdToggleEvent
import bg.synebex.android.services.ads.AdView
import bg.synebex.android.util.visibleIf

import butterknife.BindView
import butterknife.ButterKnife

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StickyFooterAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.ad_view_fragment_sticky_footer_admost) lateinit var adView: AdView

    /**
     * The ad loads and the view starts listening for FooterAdToggleEvent as soon as the view is
     * constructed, so it also gets a toggle posted before it is attached; it stops listening when
     * it is detached from its window.
     */
    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.fragment_sticky_footer_ad, this)
        ButterKnife.bind(this, rootView)
        EventBus.getDefault().register(this)
        loadData()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    fun loadData() {
        adView.load()
    }

    /**
     * Delivered on the main thread, because visibility may only change there whichever thread
     * posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toggleAdVisibility(event: FooterAdToggleEvent) {
        visibleIf(event.visible) // Ad is visible when event says it is visible
    }
}
