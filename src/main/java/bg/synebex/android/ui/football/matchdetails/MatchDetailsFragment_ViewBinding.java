/*
 * Looks up the match details screen's views and stores them in the fragment's fields: the header
 * image, video placeholder, collapsing app bar and header, team logos, tabs with their pager,
 * empty-state text and loader. The constructor runs the playback parent's binding first. unbind
 * clears this level's fields and only then calls the parent's unbind, so the parent's views stay
 * set until this level is done.
 */
package bg.synebex.android.ui.football.matchdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.PlaybackFragment_ViewBinding;
import bg.synebex.android.views.MatchDetailsHeader;
import bg.synebex.android.views.TeamsLogosHeaderView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class MatchDetailsFragment_ViewBinding extends PlaybackFragment_ViewBinding {
  public MatchDetailsFragment target;

  public MatchDetailsFragment_ViewBinding(MatchDetailsFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each typed lookup fails at once if the layout lacks the id or holds a view of another class
    // there. The quoted field name goes into that error message.
    target.ivMatchHeaderBackground = Utils.findRequiredViewAsType(source, R.id.iv_fragment_match_details_header_background, "field 'ivMatchHeaderBackground'", ImageView.class);
    // This lookup is untyped, so the placeholder is kept as a plain View rather than cast to a
    // widget class.
    target.videoPlayerPlaceholder = Utils.findRequiredView(source, R.id.view_video_player_placeholder, "field 'videoPlayerPlaceholder'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_match_details_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.matchDetailsHeader = Utils.findRequiredViewAsType(source, R.id.fragment_match_details_header, "field 'matchDetailsHeader'", MatchDetailsHeader.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.teamLogosHeaderView = Utils.findRequiredViewAsType(source, R.id.item_section_header_teams_view, "field 'teamLogosHeaderView'", TeamsLogosHeaderView.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.fragment_match_tablayout, "field 'tabsLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_match_viewpager, "field 'viewPager'", ViewPager.class);
    target.emptyPlaceHolder = Utils.findRequiredViewAsType(source, R.id.container_empty_placeholder, "field 'emptyPlaceHolder'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.container_loader, "field 'loader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MatchDetailsFragment target = this.target;
    // Because the first unbind nulls the target, a second call is caught here and throws instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMatchHeaderBackground = null;
    target.videoPlayerPlaceholder = null;
    target.appBarLayout = null;
    target.matchDetailsHeader = null;
    target.collapsingToolbarLayout = null;
    target.teamLogosHeaderView = null;
    target.tabsLayout = null;
    target.viewPager = null;
    target.emptyPlaceHolder = null;
    target.loader = null;

    // The parent is unbound last, after this level's ten fields are nulled.
    super.unbind();
  }
}
