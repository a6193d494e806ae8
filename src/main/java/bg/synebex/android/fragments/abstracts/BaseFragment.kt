package bg.synebex.android.fragments.abstracts

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import bg.synebex.android.analytics.Analytics
import bg.synebex.android.services.FragmentSwitcherService

import butterknife.ButterKnife
import butterknife.Unbinder

/**
 * Base of the app's screens. The arguments are read once in onCreate. Each created view is bound
 * before onViewCreated, and then setupUI and loadData run for it.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Tracked each time the fragment resumes; null tracks nothing.
     */
    open val screenName: Analytics.Screen? = null

    private var autoRefreshKey: String? = null

    private var unbinder: Unbinder? = null

    abstract fun getViewResId(): Int

    abstract fun setupUI()

    abstract fun loadData()

    open fun obtainArguments(bundle: Bundle) {}

    /**
     * Runs on the inflated view just before ButterKnife binds it.
     */
    open fun onBeforeButterKnife(view: View) {}

    /**
     * Returning true consumes the back press; false leaves it to the activity.
     */
    open fun onBackPressed(): Boolean = false

    fun performBackPress() {
        FragmentSwitcherService.performBackPress(activity)
    }

    /**
     * While enabled, resuming reloads the data once more than AUTO_REFRESH_INTERVAL has passed
     * since the last load under the same key. Fragments that share a key share that time.
     */
    fun setAutoRefreshEnabled(enabled: Boolean, key: String) {
        autoRefreshKey = if (enabled) key else null
        if (enabled) lastLoadTimes[key] = System.currentTimeMillis()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { obtainArguments(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getViewResId(), container, false)
        onBeforeButterKnife(view)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        loadData()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        screenName?.let { Analytics.trackScreen(activity, it, javaClass) }

        val key = autoRefreshKey ?: return
        val now = System.currentTimeMillis()
        if (now - (lastLoadTimes[key] ?: 0L) > AUTO_REFRESH_INTERVAL) {
            lastLoadTimes[key] = now
            loadData()
        }
    }

    companion object {
        private const val AUTO_REFRESH_INTERVAL = 5 * DateUtils.MINUTE_IN_MILLIS
        private val lastLoadTimes = HashMap<String, Long>()
    }
}
