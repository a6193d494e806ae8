/*
 * Fills the half-time row holder's label field from the row view, and nulls it on unbind so the
 * holder no longer keeps the view.
 */
package bg.synebex.android.ui.football.matchdetails;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MatchEventIncidentsAdapter$HalfTimeItemViewHolder_ViewBinding implements Unbinder {
  public MatchEventIncidentsAdapter.HalfTimeItemViewHolder target;

  public MatchEventIncidentsAdapter$HalfTimeItemViewHolder_ViewBinding(
      MatchEventIncidentsAdapter.HalfTimeItemViewHolder target, View source) {
    this.target = target;

    // Fails at once if the row layout has no TextView with this id.
    target.halftimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_halftime_label, "field 'halftimeLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchEventIncidentsAdapter.HalfTimeItemViewHolder target = this.target;
    // A second unbind throws, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.halftimeLabel = null;
  }
}
