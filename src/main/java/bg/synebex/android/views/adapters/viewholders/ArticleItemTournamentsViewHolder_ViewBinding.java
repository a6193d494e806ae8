/*
 * Binds the five required views of a tournament standings article item: title, tab layout,
 * ViewPager2, empty placeholder and loader. Unlike the gallery, news and video bindings, it does
 * not extend the base article binding, so no date or counter views are bound here.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public final class ArticleItemTournamentsViewHolder_ViewBinding implements Unbinder {
  public ArticleItemTournamentsViewHolder target;

  @UiThread
  public ArticleItemTournamentsViewHolder_ViewBinding(ArticleItemTournamentsViewHolder target, View source) {
    this.target = target;

    // Every lookup here is required, so each id must exist in the item layout or construction
    // fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_item_standings_view, "field 'tvTitle'", TextView.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tl_article_item_standings_view_tabs, "field 'tabsLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.vp_article_item_standings_view2, "field 'viewPager2'", ViewPager2.class);
    target.emptyPlaceHolder = Utils.findRequiredViewAsType(source, R.id.container_empty_placeholder, "field 'emptyPlaceHolder'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.container_loader, "field 'loader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ArticleItemTournamentsViewHolder target = this.target;
    // Throws on a second unbind; after the first, all five fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabsLayout = null;
    target.viewPager2 = null;
    target.emptyPlaceHolder = null;
    target.loader = null;
  }
}
