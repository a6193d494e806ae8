/*
 * Binds the game details screen's views into the fragment's fields at construction and clears them
 * again on unbind. The constructor looks up the toolbar, cover and blur images, countdown
 * container, timer and label, status label, tabs and pager in the source view. Unbind nulls the
 * same fields and drops the fragment reference, so it can succeed only once per binding.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;
import bg.synebex.android.widgets.CountDownTimerView;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public final class GameDetailsFragment_ViewBinding implements Unbinder {
  public GameDetailsFragment target;

  /**
   * This binding has no parent binding, so the constructor sets every field itself. Any missing or
   * mistyped id stops construction with an exception.
   */
  public GameDetailsFragment_ViewBinding(GameDetailsFragment target, View source) {
    this.target = target;

    target.headerToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_game_details_toolbar, "field 'headerToolbar'", HeaderToolbar.class);
    target.ivGameCover = Utils.findRequiredViewAsType(source, R.id.iv_fragment_game_details_cover, "field 'ivGameCover'", ImageView.class);
    target.llCountDownContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_game_details_countdown_container, "field 'llCountDownContainer'", LinearLayout.class);
    target.ivCountDownTimerBlur = Utils.findRequiredViewAsType(source, R.id.iv_fragment_game_details_cover_blur, "field 'ivCountDownTimerBlur'", ImageView.class);
    target.countDownTimerView = Utils.findRequiredViewAsType(source, R.id.fragment_game_details_countdown_timer, "field 'countDownTimerView'", CountDownTimerView.class);
    target.tvCountDownTimerLabel = Utils.findRequiredViewAsType(source, R.id.tv_fragment_game_details_countdown_label, "field 'tvCountDownTimerLabel'", TextView.class);
    target.tvGameStatusLabel = Utils.findRequiredViewAsType(source, R.id.tv_fragment_game_details_status_label, "field 'tvGameStatusLabel'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_game_details_tabs_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_games_details_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local before clearing this.target lets the fields still be nulled
    // after the reference is dropped. A second call finds null and throws.
    GameDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field bound above leaves the fragment holding no references into the old view
    // tree.
    target.headerToolbar = null;
    target.ivGameCover = null;
    target.llCountDownContainer = null;
    target.ivCountDownTimerBlur = null;
    target.countDownTimerView = null;
    target.tvCountDownTimerLabel = null;
    target.tvGameStatusLabel = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
