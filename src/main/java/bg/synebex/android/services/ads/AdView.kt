/*
 * A frame layout that hosts an Ad Manager banner configured from XML attributes or setZoneId. load
 * sizes the view to its size value in dp, waits until it has a nonzero width, then loads only when
 * Google Play services are available; the banner is created once and reused by later loads. The
 * hosting screen forwards resume, pause and destroy to the banner, and these do nothing before the
 * first banner exists.
 */
package bg.synebex.android.services.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import bg.synebex.android.R
import bg.synebex.android.util.Utils
import bg.synebex.android.util.TAG
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AdView : FrameLayout {
    // for banners
    private var zoneIDHuawei: String? = null
    private var zoneIDAdMob: String? = null
    private var size: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attributes are read through the theme so styled values apply; the TypedArray must be
        // recycled, hence the finally.
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.AdView, 0, 0
        )
        try {
            // attribute indices within R.styleable.AdView
            val zoneIDAdMob = a.getString(R.styleable.AdView_adViewZoneIdAdMob)
            val zoneIDHuawei = a.getString(R.styleable.AdView_adViewZoneIdHuawei)
            // size defaults to 0 when the attribute is absent.
            val size = a.getInteger(R.styleable.AdView_adViewSize, 0)
            this.setZoneId(zoneIDAdMob, zoneIDHuawei, size)
        } finally {
            a.recycle()
        }
    }

    fun setZoneId(zoneIDAdMob: String?, zoneIDHuawei: String?, size: Int) {
        this.zoneIDAdMob = zoneIDAdMob
        this.zoneIDHuawei = zoneIDHuawei
        this.size = size
        // The minimum height is 250 dp whatever size is set.
        this.minimumHeight =
            Utils.dpToPx(250f).toInt()
    }

    fun load(contentUrl: String? = null, neighboringContentUrls: List<String>? = null) {
        // Nothing loads when both ids are null or blank; if only the AdMob id is blank, loadAdMob
        // returns without creating a banner.
        if (this.zoneIDAdMob.isNullOrBlank() && this.zoneIDHuawei.isNullOrBlank()) {
            return
        }

        // Height is size converted from dp, e.g. size 50 gives dpToPx(50f); only LinearLayout and
        // FrameLayout parents get new params, others keep the current ones.
        val layoutParams = when (parent) {
            is LinearLayout ->
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Utils.dpToPx(size.toFloat()).toInt()
                )
            is FrameLayout ->
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Utils.dpToPx(size.toFloat()).toInt()
                )
            else -> null
        }
        layoutParams?.let {
            this.layoutParams = it
        }

        if (width > 0) {
            this.loadAdInternally(contentUrl, neighboringContentUrls)
            return
        }

        // Before the first layout the width is 0, so loading waits for a layout pass with a
        // positive width and then removes the listener so the ad loads once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (width > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    loadAdInternally(contentUrl, neighboringContentUrls)
                }
            }
        })
    }

    private fun loadAdInternally(contentUrl: String?, neighboringContentUrls: List<String>?) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        when (googleApiAvailability.isGooglePlayServicesAvailable(context)) {
            ConnectionResult.SUCCESS -> loadAdMob(contentUrl, neighboringContentUrls)
        }
    }

    private var adMobBanner: AdManagerAdView? = null

    private fun loadAdMob(contentUrl: String?, neighboringContentUrls: List<String>?) {
        if (adMobBanner == null) {
            if (zoneIDAdMob.isNullOrBlank()) return
            adMobBanner = AdManagerAdView(context)
            // Only size 250 selects the 300x250 medium rectangle; every other value, including 0,
            // requests a standard banner.
            val adSize = if (size == 250) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER
            adMobBanner!!.setAdSizes(adSize)
            adMobBanner!!.adUnitId = zoneIDAdMob!!
            addView(adMobBanner)
        }

        try {
            val builder = AdManagerAdRequest.Builder()
            // A single content URL takes precedence; neighboring URLs are sent only when it is
            // null or empty.
            if (contentUrl != null && contentUrl.isNotEmpty()) {
                builder.setContentUrl(contentUrl)
            } else {
                if (neighboringContentUrls != null && !neighboringContentUrls.isEmpty()) {
                    builder.setNeighboringContentUrls(neighboringContentUrls)
                }
            }

            adMobBanner?.loadAd(builder.build())
        } catch (e: Exception) {
            Log.e(TAG, "Error on loading Google AdView", e)
            FirebaseCrashlytics.getInstance().log("Error on loading Google AdView")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    fun resume() {
        if (adMobBanner != null) {
            adMobBanner!!.resume()
        }
    }

    fun pause() {
        if (adMobBanner != null) {
            adMobBanner!!.pause()
        }
    }

    fun destroy() {
        if (adMobBanner != null) {
            adMobBanner!!.destroy()
        }
    }
}
