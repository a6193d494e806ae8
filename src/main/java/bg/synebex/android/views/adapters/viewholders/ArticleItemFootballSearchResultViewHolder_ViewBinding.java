/*
 * Stores the required root LinearLayout of a football search result holder from its layout. Unbind
 * later clears it along with the target.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ArticleItemFootballSearchResultViewHolder_ViewBinding implements Unbinder {
  public ArticleItemFootballSearchResultViewHolder target;

  @UiThread
  public ArticleItemFootballSearchResultViewHolder_ViewBinding(ArticleItemFootballSearchResultViewHolder target, View source) {
    this.target = target;

    // Fails at construction if the layout has no view with this id.
    target.llSearchResultsRoot = Utils.findRequiredViewAsType(source, R.id.rv_article_search_results_root, "field 'llSearchResultsRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticleItemFootballSearchResultViewHolder target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchResultsRoot = null;
  }
}
