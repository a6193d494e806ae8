/*
 * Binds the five views ArticleTabFragment needs from the source view: list, toolbar stub, swipe
 * container, empty placeholder and refresh hint. It releases them on unbind. Each lookup fails
 * with an error naming the field when the id is absent or the view has another type.
 */
package bg.synebex.android.ui.maintabs.articles;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ArticleTabFragment_ViewBinding implements Unbinder {
  public ArticleTabFragment target;

  public ArticleTabFragment_ViewBinding(ArticleTabFragment target, View source) {
    this.target = target;

    target.articleRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'articleRecycleView'", RecyclerView.class);
    // Stored as a ViewStub; any view it inflates later is not bound here.
    target.headerToolbarViewStub = Utils.findRequiredViewAsType(source, R.id.fragment_article_tab_view_stub, "field 'headerToolbarViewStub'", ViewStub.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_article_tab_swipe_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyPlaceholder = Utils.findRequiredViewAsType(source, R.id.container_empty_placeholder, "field 'emptyPlaceholder'", LinearLayout.class);
    target.tvSwipeToRefreshLabel = Utils.findRequiredViewAsType(source, R.id.tv_swipe_to_refresh_label, "field 'tvSwipeToRefreshLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.articleRecycleView = null;
    target.headerToolbarViewStub = null;
    target.swipeRefreshLayout = null;
    target.emptyPlaceholder = null;
    target.tvSwipeToRefreshLabel = null;
  }
}
