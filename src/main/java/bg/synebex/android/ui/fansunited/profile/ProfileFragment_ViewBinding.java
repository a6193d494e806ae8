/*
 * Binds the profile screen's views into a ProfileFragment and releases them again. The constructor
 * looks up seventeen views by id in the source view, from the header toolbar and banner down to
 * the tab layout and view pager, and stores each in the matching fragment field. Unbind nulls the
 * same seventeen fields. This binding implements Unbinder directly instead of extending a parent
 * binding, so these two methods cover every field it touches.
 */
package bg.synebex.android.ui.fansunited.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public final class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind. Unbind treats null here as the sign
   * that the views were already cleared.
   */
  public ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // If any id is missing from source or belongs to a view of another class, the lookup throws
    // IllegalStateException naming the field, and every field after it stays unset.
    target.headerToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_profile_toolbar, "field 'headerToolbar'", HeaderToolbar.class);
    target.clMainContent = Utils.findRequiredViewAsType(source, R.id.coordinator_layout_main_content, "field 'clMainContent'", CoordinatorLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_fragment_profile_banner, "field 'ivBanner'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_fragment_profile_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvFollowers = Utils.findRequiredViewAsType(source, R.id.tv_fragment_profile_followers, "field 'tvFollowers'", TextView.class);
    target.tvFollowings = Utils.findRequiredViewAsType(source, R.id.tv_fragment_profile_followings, "field 'tvFollowings'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_fragment_profile_follow_user, "field 'tvFollow'", TextView.class);
    target.ivStatsCoverBlur = Utils.findRequiredViewAsType(source, R.id.iv_fragment_profile_cover_blur, "field 'ivStatsCoverBlur'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_fragment_profile_username, "field 'tvUsername'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_fragment_profile_container_level, "field 'llLevel'", LinearLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_fragment_profile_level, "field 'tvLevel'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_fragment_profile_container_score, "field 'llScore'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_fragment_profile_score, "field 'tvScore'", TextView.class);
    target.llSuccessRate = Utils.findRequiredViewAsType(source, R.id.ll_fragment_profile_container_success_rate, "field 'llSuccessRate'", LinearLayout.class);
    target.tvSuccessRate = Utils.findRequiredViewAsType(source, R.id.tv_fragment_profile_success_rate, "field 'tvSuccessRate'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_profile_tabs_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_profile_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // This check runs before anything is cleared, so a second call to unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means the binding no longer refers to the fragment once unbind has
    // begun.
    this.target = null;

    // Each field is reset to null so the fragment keeps no reference to views of a destroyed
    // layout. The fields cleared here match the constructor's assignments one for one.
    target.headerToolbar = null;
    target.clMainContent = null;
    target.ivBanner = null;
    target.ivAvatar = null;
    target.tvFollowers = null;
    target.tvFollowings = null;
    target.tvFollow = null;
    target.ivStatsCoverBlur = null;
    target.tvUsername = null;
    target.llLevel = null;
    target.tvLevel = null;
    target.llScore = null;
    target.tvScore = null;
    target.llSuccessRate = null;
    target.tvSuccessRate = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
