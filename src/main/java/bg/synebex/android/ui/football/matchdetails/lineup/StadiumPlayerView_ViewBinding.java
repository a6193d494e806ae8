/*
 * Binds the shirt image, shirt number and name views of a StadiumPlayerView, which shows one
 * player, and nulls them on unbind, which may run only once.
 */
package bg.synebex.android.ui.football.matchdetails.lineup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class StadiumPlayerView_ViewBinding implements Unbinder {
  public StadiumPlayerView target;

  public StadiumPlayerView_ViewBinding(StadiumPlayerView target, View source) {
    this.target = target;

    // Each view must exist in source with the given class, or construction fails with an error
    // naming the field.
    target.ivShirt = Utils.findRequiredViewAsType(source, R.id.iv_lineup_player_shirt, "field 'ivShirt'", ImageView.class);
    target.tvShirtNumber = Utils.findRequiredViewAsType(source, R.id.tv_lineup_player_shirt_number, "field 'tvShirtNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_lineup_player_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    StadiumPlayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws instead of clearing again.
    this.target = null;

    target.ivShirt = null;
    target.tvShirtNumber = null;
    target.tvName = null;
  }
}
