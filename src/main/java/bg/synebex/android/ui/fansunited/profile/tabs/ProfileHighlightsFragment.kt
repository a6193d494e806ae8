/*
 * Profile highlights tab that reads a profile id from its arguments and, on load, turns the
 * swipe-refresh spinner on and then off again. loadData() sets refreshing and calls loadData(1),
 * whose coroutine clears it.
 */
package bg.synebex.android.ui.fansunited.profile.tabs

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.util.safeLaunch
import butterknife.BindView

class ProfileHighlightsFragment : BaseFragment() {
    // region member variables

    @BindView(R.id.swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.tv_empty_placeholder)
    lateinit var tvEmptyPlaceholder: TextView

    private var mProfileId: String? = null

    // endregion

    override fun getViewResId() = R.layout.fragment_profile_highlights

    override fun setupUI() {}

    override fun loadData() {
        swipeRefreshLayout.isRefreshing = true
        loadData(1)
    }

    override fun obtainArguments(bundle: Bundle) {
        super.obtainArguments(bundle)
        // The !! makes a missing EXTRA_PROFILE_ID argument throw here instead of leaving the id
        // null.
        mProfileId = bundle.getString(EXTRA_PROFILE_ID)!!
    }

    fun loadData(page: Int, appendArticles: Boolean = false) {
        // lifecycleScope cancels this block when the fragment's lifecycle is destroyed.
        lifecycleScope.safeLaunch {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    // region companion object
    companion object {
        private const val EXTRA_PROFILE_ID = "extra_profile_id"
    }
    // endregion
}
