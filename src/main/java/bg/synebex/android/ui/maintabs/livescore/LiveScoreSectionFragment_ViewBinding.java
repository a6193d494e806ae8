/*
 * Extends the base list-fragment binding. The parent constructor binds its own views first, then
 * this class binds the header toolbar and calendar icon. Unbind clears these two and then hands
 * off to the parent's unbind.
 */
package bg.synebex.android.ui.maintabs.livescore;

import android.view.View;
import android.widget.ImageView;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment_ViewBinding;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.internal.Utils;

public final class LiveScoreSectionFragment_ViewBinding extends AListFragment_ViewBinding {
  /**
   * Kept apart from any target the parent holds, so this class can guard against its own double
   * unbind.
   */
  public LiveScoreSectionFragment target;

  public LiveScoreSectionFragment_ViewBinding(LiveScoreSectionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.headerToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_live_score_section_header, "field 'headerToolbar'", HeaderToolbar.class);
    target.icCalendar = Utils.findRequiredViewAsType(source, R.id.switch_fragment_live_score_section_calendar, "field 'icCalendar'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveScoreSectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerToolbar = null;
    target.icCalendar = null;

    // Called last, so the parent runs its own check and clearing after this class's fields are
    // gone.
    super.unbind();
  }
}
