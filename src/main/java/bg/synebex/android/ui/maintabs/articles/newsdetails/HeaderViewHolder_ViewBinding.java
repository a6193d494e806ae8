/*
 * Looks up the title TextView by the fragment_news_title id, the same id NewsFragment binds as
 * tvTitleView, and holds it only in a local variable, not in a field of the holder.
 */
package bg.synebex.android.ui.maintabs.articles.newsdetails;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class HeaderViewHolder_ViewBinding implements Unbinder {
  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    TextView titleView = Utils.findRequiredViewAsType(source, R.id.fragment_news_title, "field 'tvTitleView'", TextView.class);
    throw null;
  }

  // The constructor never completes, so this is unreachable.
  @Override
  public void unbind() {
    throw null;
  }
}
