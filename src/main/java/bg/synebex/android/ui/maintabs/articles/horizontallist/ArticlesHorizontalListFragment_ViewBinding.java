/*
 * Binds an ArticlesHorizontalListFragment to the single ViewPager in its layout and clears that
 * reference on unbind. The lookup throws if the pager id is absent or is not a ViewPager, and
 * unbind throws if it is called a second time.
 */
package bg.synebex.android.ui.maintabs.articles.horizontallist;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ArticlesHorizontalListFragment_ViewBinding implements Unbinder {
  public ArticlesHorizontalListFragment target;

  public ArticlesHorizontalListFragment_ViewBinding(ArticlesHorizontalListFragment target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment_articles_horizontal_list_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ArticlesHorizontalListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
