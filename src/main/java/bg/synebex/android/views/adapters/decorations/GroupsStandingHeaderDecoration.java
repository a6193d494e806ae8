/*
 * Supplies sticky headers for a group standings list. Each row's header id is the id of its
 * standing's group, and the header shows that group's name. Headers use a shared layout with its
 * padding and background removed.
 */
package bg.synebex.android.views.adapters.decorations;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;
import bg.synebex.android.models.tournaments.StandingPosition;
import bg.synebex.android.widgets.stickyheader.StickyHeaderAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class GroupsStandingHeaderDecoration implements StickyHeaderAdapter<GroupsStandingHeaderDecoration.HeaderViewHolder> {

    public final Context context;
    public final List<StandingPosition> standings;

    public GroupsStandingHeaderDecoration(List<StandingPosition> standings, Context context) {
        this.standings = standings;
        this.context = context;
    }

    @Override
    public long getHeaderId(int position) {
        // Positions from standings.size() on get -1 instead of a group id; lower positions
        // must be valid indexes into standings.
        if (position < standings.size()) {
            return standings.get(position).getGroup().getId();
        } else {
            return -1;
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflated against parent for layout parameters but not attached to it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_group_header_item, parent, false);
        LinearLayout rootLayout = rootView.findViewById(R.id.standings_header);
        // Padding and background are cleared on the view with id standings_header.
        rootLayout.setPadding(0, 0, 0, 0);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        return new HeaderViewHolder(rootView);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int position) {
        // Unlike getHeaderId there is no bounds check here, so position must be below
        // standings.size(); the group name fills the group_n string.
        viewHolder.groupName.setText(context.getString(R.string.group_n, standings.get(position).getGroup().getName()));
    }

    /**
     * groupName is filled by ButterKnife.bind in the constructor, so it is set as soon as the
     * holder exists.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_group_header_item_group_name)
        TextView groupName;

        public HeaderViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
