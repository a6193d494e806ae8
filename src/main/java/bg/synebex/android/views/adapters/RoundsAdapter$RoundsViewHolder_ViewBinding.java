/*
 * Binds a round row's title and date text views onto its holder and clears both on unbind. The
 * date field is taken from the additional-text view id.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RoundsAdapter$RoundsViewHolder_ViewBinding implements Unbinder {
  public RoundsAdapter.RoundsViewHolder target;

  public RoundsAdapter$RoundsViewHolder_ViewBinding(RoundsAdapter.RoundsViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_round_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.item_round_additional_text, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    RoundsAdapter.RoundsViewHolder target = this.target;
    // target is nulled just after this check, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
  }
}
