/*
 * Binds a stage row's title and additional-text views onto its holder and nulls both on unbind.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StagesAdapter.ViewHolder target;

  public StagesAdapter$ViewHolder_ViewBinding(StagesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_round_title, "field 'title'", TextView.class);
    target.additionalText = Utils.findRequiredViewAsType(source, R.id.item_round_additional_text, "field 'additionalText'", TextView.class);
  }

  @Override
  public void unbind() {
    StagesAdapter.ViewHolder target = this.target;
    // Nulling target after this check means a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.additionalText = null;
  }
}
