/*
 * Fills the highlights header holder's title view from the inflated section header row, and nulls
 * it on unbind so the holder drops the view.
 */
package bg.synebex.android.ui.football.matchdetails;

import android.view.View;

import bg.synebex.android.R;
import bg.synebex.android.widgets.SectionHeaderTitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MatchEventIncidentsAdapter$HighlightsHeaderViewHolder_ViewBinding implements Unbinder {
  public MatchEventIncidentsAdapter.HighlightsHeaderViewHolder target;

  public MatchEventIncidentsAdapter$HighlightsHeaderViewHolder_ViewBinding(
      MatchEventIncidentsAdapter.HighlightsHeaderViewHolder target, View source) {
    this.target = target;

    // Fails at once if the row has no view with this id, or if that view is not a
    // SectionHeaderTitleView.
    target.sectionHeaderTitleView = Utils.findRequiredViewAsType(source, R.id.item_section_header_view, "field 'sectionHeaderTitleView'", SectionHeaderTitleView.class);
  }

  @Override
  public void unbind() {
    MatchEventIncidentsAdapter.HighlightsHeaderViewHolder target = this.target;
    // A second unbind throws, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionHeaderTitleView = null;
  }
}
