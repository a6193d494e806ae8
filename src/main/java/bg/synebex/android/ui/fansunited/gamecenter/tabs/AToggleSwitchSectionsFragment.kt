/*
 * A base for list fragments that show a row of toggle tabs above a pull-to-refresh list. setupUI
 * ties the refresh gesture to loadData and turns the subclass's label resource ids into strings.
 * It shows the toggle switch only when there is at least one label, and in that case registers the
 * fragment as its change listener and sets each tab's vertical padding. Subclasses supply the
 * labels and must implement the toggle change callback from BaseToggleSwitch, which this class
 * declares but does not override.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs

import android.annotation.SuppressLint
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch
import belka.us.androidtoggleswitch.widgets.ToggleSwitch

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.util.visibleIf

import butterknife.BindView

/**
 * Base fragment for fragments with multiple list tabs in them
 */
abstract class AToggleSwitchSectionsFragment<A : RecyclerView.Adapter<*>> :
    AListFragment<A>(), BaseToggleSwitch.OnToggleSwitchChangeListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.srl_swipe_refresh_view)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.toggle_button_layout)
    lateinit var tsToggleSwitch: ToggleSwitch

    /**
     * Resource ids for the possible tabs in the fragment
     */
    abstract fun getLabelsResIds(): ArrayList<Int>

    @SuppressLint("SetTextI18n")
    override fun setupUI() {
        super.setupUI()

        swipeRefreshLayout.setOnRefreshListener(this)

        val labels = getLabelsResIds()
            .map { labelResId ->
                getString(labelResId)
            }

        // With an empty label list the switch is hidden, and the block below is skipped, so no
        // labels or listener are set.
        visibleIf(tsToggleSwitch, labels.isNotEmpty())

        if (labels.isNotEmpty()) {
            tsToggleSwitch.apply {
                // The map result is a read-only List, so it is copied into an ArrayList for
                // setLabels.
                setLabels(ArrayList(labels))
                setOnToggleSwitchChangeListener(this@AToggleSwitchSectionsFragment)
            }

            // getDimension returns pixels as a float; toInt truncates it, for example 12.75
            // becomes 12.
            val padding = requireContext().resources.getDimension(R.dimen.padding_5).toInt()
            // If the container is not found, the safe call skips the padding and the tabs keep
            // their default spacing.
            tsToggleSwitch.findViewById<LinearLayout>(R.id.toggle_switches_container)?.apply {
                children.forEach { toggle ->
                    toggle.findViewById<TextView>(R.id.text_view)!!.apply {
                        setPadding(0, padding, 0, padding)
                    }
                }
            }
        }
    }

    /**
     * A pull-to-refresh reloads through loadData from AListFragment.
     */
    override fun onRefresh() {
        loadData()
    }
}
