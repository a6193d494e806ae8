/*
 * Shows favourite players as cells of a drawer grid, each with the player's name and a circular
 * image loaded from the thumbnail URL. The list passed in becomes the adapter's data. The
 * placeholder drawable is resolved once in the constructor and shared by every cell. The click
 * listener is handed to each created holder, so taps are handled outside this adapter.
 */
package bg.synebex.android.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import bg.synebex.android.R;
import bg.synebex.android.models.tournaments.Player;
import bg.synebex.android.util.ImageUtils;
import bg.synebex.android.views.adapters.abstracts.AAdapter;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;
import bg.synebex.android.views.adapters.viewholders.ContentDrawerGridItemViewHolder;

import java.util.List;

public class FavouritePlayersContentDrawerAdapter extends AAdapter<Player, ContentDrawerGridItemViewHolder> {

    public final Drawable playerPlaceholder;
    public final RecyclerViewClickListener playerClickListener;

    public FavouritePlayersContentDrawerAdapter(Context context, List<Player> list, RecyclerViewClickListener playerClickListener) {
        super(context);
        // The field takes the caller's list reference itself, so later edits to that list change
        // what the adapter reads on its next bind.
        data = list;
        // Resolved once with no theme and shown by every cell while its thumbnail loads or when
        // none arrives.
        playerPlaceholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_placeholder_player, null);
        this.playerClickListener = playerClickListener;
    }

    @Override
    public ContentDrawerGridItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_grid_content_item_child_item, viewGroup, false);
        // Every holder gets the same listener, so one callback receives taps from all cells.
        return new ContentDrawerGridItemViewHolder(view, playerClickListener);
    }

    @Override
    public void onBindViewHolder(ContentDrawerGridItemViewHolder viewHolder, int index) {
        Player player = this.data.get(index);
        viewHolder.tvItemTitle.setText(player.getName());
        // The circular variant crops the player thumbnail; teams use the uncropped loader instead.
        ImageUtils.loadImageCircular(player.getUrlThumb(), viewHolder.ivItemImage, playerPlaceholder, context);
    }
}
