/*
 * Fills the five view fields of a player row holder from the inflated row: root, photo, shirt
 * number, name and country. unbind nulls the same five fields and this binding's own target
 * reference.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlayersListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public PlayersListAdapter.MyViewHolder target;

  public PlayersListAdapter$MyViewHolder_ViewBinding(PlayersListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing one of these ids fails here when the holder
    // is built, not later when data is bound.
    target.root = Utils.findRequiredViewAsType(source, R.id.item_player_tournament_root, "field 'root'", LinearLayout.class);
    target.playerPhoto = Utils.findRequiredViewAsType(source, R.id.item_player_photo, "field 'playerPhoto'", ImageView.class);
    target.playerNumber = Utils.findRequiredViewAsType(source, R.id.item_player_number, "field 'playerNumber'", TextView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.item_player_name, "field 'playerName'", TextView.class);
    target.playerCountry = Utils.findRequiredViewAsType(source, R.id.item_player_country, "field 'playerCountry'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayersListAdapter.MyViewHolder target = this.target;
    // The check comes before target is set to null, so any later unbind call trips it and throws
    // instead of clearing the holder a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.playerPhoto = null;
    target.playerNumber = null;
    target.playerName = null;
    target.playerCountry = null;
  }
}
