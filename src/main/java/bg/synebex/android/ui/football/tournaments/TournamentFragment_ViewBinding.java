/*
 * Connects a TournamentFragment to its layout. The constructor finds each required view in the
 * source view and stores it in the fragment's fields, and unbind clears those fields again. unbind
 * may run only once, because a second call throws IllegalStateException.
 */
package bg.synebex.android.ui.football.tournaments;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class TournamentFragment_ViewBinding implements Unbinder {
  public TournamentFragment target;

  public TournamentFragment_ViewBinding(TournamentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error.
    target.headerToolbar = Utils.findRequiredViewAsType(source, R.id.headerToolbar, "field 'headerToolbar'", HeaderToolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_tournament_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tournament_tablayout, "field 'tabLayout'", TabLayout.class);
    target.stageLabel = Utils.findRequiredViewAsType(source, R.id.fragment_tournament_stage, "field 'stageLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TournamentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerToolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.stageLabel = null;
  }
}
