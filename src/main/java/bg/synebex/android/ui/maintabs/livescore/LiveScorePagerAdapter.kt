/*
 * Supplies five day pages centred on today. The offset position - count / 2 gives both each
 * section's day and its title.
 */
package bg.synebex.android.ui.maintabs.livescore

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import bg.synebex.android.util.TimeUtil

import java.util.Calendar

class LiveScorePagerAdapter(fragmentManager: FragmentManager, private val context: Context) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        // Position 0 gives 0 - 5 / 2 = -2, two days back; position 4 gives +2.
        return LiveScoreSectionFragment.newInstance(position - count / 2)
    }

    override fun getCount(): Int {
        return 5
    }

    override fun getPageTitle(position: Int): CharSequence {
        val c = Calendar.getInstance()
        // The title is computed from the current time on every call.
        c.add(Calendar.DAY_OF_MONTH, position - count / 2)
        val date = c.time
        return TimeUtil.getPrettyDate(context, date, "dd MMM")
    }
}
