/*
 * Shifts the main content sideways while the side menu slides open, through the drawer toggle's
 * slide callback; the toggle is built without a toolbar.
 */
package bg.synebex.android.ui.sidemenus

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import bg.synebex.android.R

class NavigationDrawerBehaviour(
        private val activity: Activity,
        private val mainContainer: View,
        private val sideMenuContainer: View
) : ActionBarDrawerToggle(activity, null, R.string.app_name, R.string.app_name) {

    @SuppressLint("NewApi")
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        super.onDrawerSlide(drawerView, slideOffset)
        // For a 300px-wide side menu half open (offset 0.5), the main view moves 120px; fully open
        // it moves 240px.
        val moveFactor = sideMenuContainer.width * slideOffset * 0.8F
        mainContainer.translationX = moveFactor
    }
}
