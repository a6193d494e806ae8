/*
 * Binds a live-score fragment's view pager and tab layout from its root view into the fragment's
 * fields, and clears both on unbind.
 */
package bg.synebex.android.ui.maintabs.livescore;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public final class LiveScoreFragment_ViewBinding implements Unbinder {
  public LiveScoreFragment target;

  public LiveScoreFragment_ViewBinding(LiveScoreFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or resolves to the wrong view type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_live_score_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_live_score_tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    LiveScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
