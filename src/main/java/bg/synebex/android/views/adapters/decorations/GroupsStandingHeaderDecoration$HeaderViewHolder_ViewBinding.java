/*
 * Binds the group name TextView of a group header holder from its inflated view, and clears it
 * again on unbind.
 */
package bg.synebex.android.views.adapters.decorations;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GroupsStandingHeaderDecoration$HeaderViewHolder_ViewBinding implements Unbinder {
  public GroupsStandingHeaderDecoration.HeaderViewHolder target;

  @UiThread
  public GroupsStandingHeaderDecoration$HeaderViewHolder_ViewBinding(GroupsStandingHeaderDecoration.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The view is required, so a layout without this id fails at construction.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.view_group_header_item_group_name, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupsStandingHeaderDecoration.HeaderViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
  }
}
