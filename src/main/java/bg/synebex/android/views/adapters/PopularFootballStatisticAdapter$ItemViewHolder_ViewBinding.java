/*
 * Binds a tournament row's root layout, image, tournament name and country name onto its holder
 * and clears the same four fields on unbind. The root field matters beyond display, because the
 * holder attaches its click listener to it.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PopularFootballStatisticAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public PopularFootballStatisticAdapter.ItemViewHolder target;

  public PopularFootballStatisticAdapter$ItemViewHolder_ViewBinding(
      PopularFootballStatisticAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // A required lookup: if the row layout lacks this id, creating the holder fails straight away.
    target.root = Utils.findRequiredViewAsType(source, R.id.view_popular_football_root, "field 'root'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.view_popular_football_statistic_item_tournament_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.view_popular_football_statistic_item_tournament_name, "field 'name'", TextView.class);
    target.countryName = Utils.findRequiredViewAsType(source, R.id.view_popular_football_statistic_item_country_name, "field 'countryName'", TextView.class);
  }

  @Override
  public void unbind() {
    PopularFootballStatisticAdapter.ItemViewHolder target = this.target;
    // After the first unbind, target is null, so a repeated call throws IllegalStateException
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.image = null;
    target.name = null;
    target.countryName = null;
  }
}
