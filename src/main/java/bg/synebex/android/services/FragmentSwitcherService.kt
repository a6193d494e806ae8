/*
 * Manages one fragment container as a stack. loadFragment adds each new fragment on top and hides
 * the previous top. The back-stack listener detects pops and tells the newly exposed fragment to
 * resume. A fragment added while the back stack holds n entries is tagged "n"; after a pop down to
 * count c, the top is found by tag c-1. For example, a pop from 3 to 2 looks up "1".
 */
package bg.synebex.android.services

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import bg.synebex.android.ui.maintabs.MainTabsFragment
import bg.synebex.android.ui.sidemenus.left.LeftDrawerMenuFragment
import com.bumptech.glide.manager.SupportRequestManagerFragment

class FragmentSwitcherService(val mFragManager: FragmentManager,
                              val mFragContainerResId: Int,
                              mCallback: FragmentSwitcherCallback? = null)
    : FragmentManager.OnBackStackChangedListener {


    interface FragmentSwitcherCallback

    interface OnPopFromBackStackListener {
        fun onPopBackStackResume()
        fun onLoseFocusPause()
    }

    /**
     * The last seen entry count; a drop below it means a pop happened.
     */
    var backstackCount: Int = 0

    init {
        mFragManager.addOnBackStackChangedListener(this)
    }

    override fun onBackStackChanged() {
        if (mFragManager.backStackEntryCount < backstackCount) {
            notifyTopOnPopBackStack()
        }
        backstackCount = mFragManager.backStackEntryCount
    }

    fun loadFragment(fragment: Fragment) {
        val transaction = mFragManager.beginTransaction()
        transaction.add(mFragContainerResId, fragment, getFragmentCount(mFragManager).toString())
        // MainTabsFragment is not put on the back stack, so popping never removes it and it stays
        // at the base.
        if (fragment !is MainTabsFragment){
            transaction.addToBackStack(null);
        }
        // The top is read before this transaction commits, so it is the fragment being covered,
        // not the new one.
        getTopFragment()?.let { topFragment ->
            transaction.hide(topFragment)
            if (topFragment is OnPopFromBackStackListener) {
                topFragment.onLoseFocusPause()
            }
        }
        // This allows committing after state is saved, at the cost that the change may be lost on
        // restore.
        transaction.commitAllowingStateLoss()

    }

    fun notifyTopOnPopBackStack() {
        var top = if (getFragmentCount(mFragManager) > 0) mFragManager.findFragmentByTag((getFragmentCount(mFragManager) - 1).toString()) else null
        if ( top is OnPopFromBackStackListener) {
            top.onPopBackStackResume()
        }
    }

    /**
     * Skips the drawer and Glide's helper fragments, then returns the last remaining fragment in
     * the manager's list; returns null if none remain.
     */
    fun getTopFragment(): Fragment? {
        if (mFragManager.fragments.isNullOrEmpty()) return null
        val fragmentList: ArrayList<Fragment> = ArrayList()
        for (f in mFragManager.fragments) {
            //exclude the drawer menu and the fragments placed in the mFragManager by Glide
            if (f is LeftDrawerMenuFragment) continue
            if (f is SupportRequestManagerFragment) continue
            fragmentList.add(f)
        }
        return if (fragmentList.isEmpty()) null else fragmentList.last()
    }

    fun clearStack() {
        // popBackStackImmediate throws IllegalStateException after state is saved, so clearing is
        // skipped then.
        if (!mFragManager.isStateSaved) {
            mFragManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }



    companion object {
        fun getFragmentCount(fragmentManager: FragmentManager): Int {
            return fragmentManager.backStackEntryCount
        }

        /**
         * Pops one entry only when the back stack is not empty, so a null activity or an empty
         * stack does nothing.
         */
        fun performBackPress(activity: FragmentActivity?) {
            if (activity == null) return
            with(activity.supportFragmentManager) {
                if (getFragmentCount(this) > 0) {
                    popBackStackImmediate()
                }
            }
        }
    }

}
