/*
 * Wires a HeaderViewHolder's headerSection to the SectionHeaderTitleView with id
 * item_section_header_view found in source, and sets that field back to null on unbind.
 */
package bg.synebex.android.ui.football.matchdetails.statistics;

import android.view.View;

import bg.synebex.android.R;
import bg.synebex.android.widgets.SectionHeaderTitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MatchEventStatisticAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public MatchEventStatisticAdapter.HeaderViewHolder target;

  public MatchEventStatisticAdapter$HeaderViewHolder_ViewBinding(MatchEventStatisticAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.headerSection = Utils.findRequiredViewAsType(source, R.id.item_section_header_view, "field 'headerSection'", SectionHeaderTitleView.class);
  }

  @Override
  public void unbind() {
    MatchEventStatisticAdapter.HeaderViewHolder target = this.target;
    // target is cleared before the field, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerSection = null;
  }
}
