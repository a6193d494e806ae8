/*
 * Shows favourite teams as cells of a drawer grid, each with the team name and its logo loaded
 * from a URL. The caller's list is used as the data. One team placeholder drawable is resolved in
 * the constructor and shared by all cells. The listener given at construction goes to every
 * holder, so clicks are handled by the caller.
 */
package bg.synebex.android.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import bg.synebex.android.R;
import bg.synebex.android.models.tournaments.Team;
import bg.synebex.android.util.ImageUtils;
import bg.synebex.android.views.adapters.abstracts.AAdapter;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;
import bg.synebex.android.views.adapters.viewholders.ContentDrawerGridItemViewHolder;

import java.util.List;

public class FavouriteTeamsContentDrawerAdapter extends AAdapter<Team, ContentDrawerGridItemViewHolder> {
    public final Drawable teamPlaceholder;
    public final RecyclerViewClickListener teamClickListener;

    public FavouriteTeamsContentDrawerAdapter(Context context, List<Team> list, RecyclerViewClickListener teamClickListener) {
        super(context);
        // The adapter reads straight from this list reference, so changes the caller makes to it
        // appear on the next bind.
        data = list;
        // Loaded once with no theme instead of once per bind.
        teamPlaceholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_placeholder_team, null);
        this.teamClickListener = teamClickListener;
    }

    @Override
    public ContentDrawerGridItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_grid_content_item_child_item, viewGroup, false);
        return new ContentDrawerGridItemViewHolder(itemView, teamClickListener);
    }

    @Override
    public void onBindViewHolder(ContentDrawerGridItemViewHolder viewHolder, int index) {
        Team team = this.data.get(index);
        viewHolder.tvItemTitle.setText(team.getName());
        // Unlike the players drawer, the logo is loaded with the non-circular loader, falling back
        // to the shared placeholder.
        ImageUtils.loadImage(team.getUrlLogo(), viewHolder.ivItemImage, teamPlaceholder, context);
    }
}
