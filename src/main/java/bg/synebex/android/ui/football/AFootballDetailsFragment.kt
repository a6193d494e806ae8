/*
 * Abstract base for football detail screens with a collapsing app bar. Before views are bound, it
 * inflates a layout chosen by the subclass into the header view stub. In setupUI it listens for
 * app bar state changes and, on each change, swaps the toolbar icons and recolours the tabs for
 * the collapsed or expanded look. Subclasses can also load a header image with Glide, and the app
 * bar background is then tinted with a gradient taken from that image's palette.
 */
package bg.synebex.android.ui.football

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.palette.graphics.Palette
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.ui.football.matchdetails.AppBarStateChangeListener
import bg.synebex.android.util.Util
import bg.synebex.android.widgets.HeaderToolbar
import butterknife.BindView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

abstract class AFootballDetailsFragment : BaseFragment(), HeaderToolbar.OnFavouriteButtonClickListener {

    @BindView(R.id.appbar_layout_container)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.fragment_details_header)
    lateinit var headerToolbar: HeaderToolbar
    @BindView(R.id.details_tablayout)
    lateinit var tabsLayout: TabLayout

    override fun getViewResId() = R.layout.fragment_details

    /**
     * The stub's layout is replaced only when viewStubLayoutId is positive; with the default 0,
     * the layoutResource already set on the stub is inflated.
     */
    override fun onBeforeButterKnife(view: View) {
        val vs = view.findViewById<ViewStub>(R.id.appbar_layout_content_view_stub)
        if (viewStubLayoutId > 0) vs.layoutResource = viewStubLayoutId
        vs.inflate()
    }

    /**
     * Subclasses override this to supply their header content layout; 0 keeps the stub's own
     * layout.
     */
    open val viewStubLayoutId: Int
        get() = 0

    override fun setupUI() {
        headerToolbar.setOnFavouriteButtonClickListener(this)
        headerToolbar.background = null

        // Only STATE_COLLAPSED counts as collapsed; every other state the listener reports is
        // passed on as false, which gives the expanded look.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
                onStateChange(state == AppBarStateChangeListener.STATE_COLLAPSED)
                invalidateTabIcons(state == AppBarStateChangeListener.STATE_COLLAPSED)
            }
        })
    }

    /**
     * Collapsed tabs use the theme's textColorPrimary for normal text, selected text and the
     * indicator, while expanded tabs use white over the header image; with no tabs nothing
     * changes.
     */
    fun invalidateTabIcons(collapsed: Boolean) {
        if (tabsLayout.getTabCount() == 0) return
        for (i in 0 until tabsLayout.getTabCount()) {

            if (collapsed) {
                tabsLayout.setTabTextColors(
                    Util.getColorByAttribute(requireContext(), R.attr.textColorPrimary),
                    Util.getColorByAttribute(requireContext(), R.attr.textColorPrimary)
                )
                tabsLayout.setSelectedTabIndicatorColor(
                    Util.getColorByAttribute(requireContext(), R.attr.textColorPrimary)
                )
            } else {
                tabsLayout.setTabTextColors(Color.WHITE, Color.WHITE)
                tabsLayout.setSelectedTabIndicatorColor(Color.WHITE)
            }
        }
    }

    /**
     * Open so subclasses can add their own header changes. Collapsed uses dark icons. Expanded
     * uses white icons and also clears the toolbar title, subtitle and image.
     */
    open fun onStateChange(collapsed: Boolean) {
        headerToolbar.setFavouriteButtonResId(if (collapsed) R.drawable.ic_star_empty else R.drawable.ic_star_empty_white)
        headerToolbar.setBackButtonResId(if (collapsed) R.drawable.ic_back else R.drawable.ic_back_white)

        headerToolbar.setLeftMenu(HeaderToolbar.LeftMenuSection.BACK)
        if (!collapsed) {
            headerToolbar.setTitle(null)
            headerToolbar.setSubtitle(null)
            headerToolbar.toolbarImageView.setImageBitmap(null)
        }
    }

    /**
     * Loads url as a bitmap into target, showing placeholder meanwhile, and on success repaints
     * appBarLayout with a top-left to bottom-right gradient.
     */
    fun loadImageWithAppBarBackground(url: String?, placeholder: Drawable?, target: ImageView) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .placeholder(placeholder)
            .listener(object : RequestListener<Bitmap?> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide run its normal failure handling on target.
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    if (resource != null) {
                        // Tint the app bar with a gradient built from the image's palette
                        val palette: Palette = Palette.from(resource).generate()
                        // A colour of 0 means the palette has no such swatch, so the light colour
                        // falls back from light vibrant to light muted to vibrant and stays 0 if
                        // all three are missing.
                        var lightColor = palette.getLightVibrantColor(0)
                        if (lightColor == 0) lightColor = palette.getLightMutedColor(0)
                        if (lightColor == 0) lightColor = palette.getVibrantColor(0)
                        // The same fallback chain for the dark end: dark vibrant, then dark muted,
                        // then vibrant.
                        var darkColor = palette.getDarkVibrantColor(0)
                        if (darkColor == 0) darkColor = palette.getDarkMutedColor(0)
                        if (darkColor == 0) darkColor = palette.getVibrantColor(0)
                        // getLightVibrantColor(lightColor) returns the light vibrant swatch when
                        // it exists and lightColor otherwise, so the start colour always equals
                        // lightColor.
                        val drawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(palette.getLightVibrantColor(lightColor), darkColor))
                        appBarLayout.setBackground(drawable)
                    }
                    // Returning false lets Glide still put the bitmap into target after the tint
                    // is applied.
                    return false
                }
            })
            .into(target)
    }
}
