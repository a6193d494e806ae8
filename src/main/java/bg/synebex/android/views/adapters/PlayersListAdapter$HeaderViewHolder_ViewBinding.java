/*
 * Looks up the header label inside a header row and stores it on the holder. unbind later drops
 * that reference, so the holder no longer points at the row.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlayersListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public PlayersListAdapter.HeaderViewHolder target;

  public PlayersListAdapter$HeaderViewHolder_ViewBinding(PlayersListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerLabel = Utils.findRequiredViewAsType(source, R.id.item_player_header_label, "field 'headerLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayersListAdapter.HeaderViewHolder target = this.target;
    // Because target is nulled right after this check, a second unbind call throws
    // IllegalStateException, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLabel = null;
  }
}
