/*
 * Hosts a tab strip over a pager of day pages. setupUI attaches the pager adapter, and loadData
 * then links the tabs to the pager and selects the middle page.
 */
package bg.synebex.android.ui.maintabs.livescore

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseFragment

import butterknife.BindView

import com.google.android.material.tabs.TabLayout

class LiveScoreFragment : BaseFragment() {
    @BindView(R.id.fragment_live_score_tabs)
    lateinit var tabLayout: TabLayout
    @BindView(R.id.fragment_live_score_viewpager)
    lateinit var viewPager: ViewPager

    override fun getViewResId(): Int {
        return R.layout.fragment_live_score
    }

    /**
     * This screen reads no arguments.
     */
    override fun obtainArguments(bundle: Bundle) {

    }

    override fun setupUI() {
        viewPager.adapter = LiveScorePagerAdapter(childFragmentManager, requireContext())
    }

    override fun loadData() {
        // Tab titles come from the pager's adapter, so setupUI must have set the adapter already.
        tabLayout.setupWithViewPager(viewPager)
        // Position 2 of the five pages is the middle one, with a day offset of 0, meaning today.
        viewPager.currentItem = 2
    }

    companion object {

        fun newInstance(): LiveScoreFragment {
            return LiveScoreFragment()
        }
    }
}
