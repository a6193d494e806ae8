package bg.synebex.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;
import bg.synebex.android.managers.UIManager;
import bg.synebex.android.models.tournaments.TeamPlayer;
import bg.synebex.android.ui.football.player.PlayerDetailsFragment;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;
import bg.synebex.android.widgets.stickyheader.StickyHeaderAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for a team's squad, grouped by playing position. Rows whose header ids match share one
 * sticky header.
 */
public class PlayersListAdapter extends AFooterAdapter<TeamPlayer, PlayersListAdapter.MyViewHolder>
        implements StickyHeaderAdapter<PlayersListAdapter.HeaderViewHolder> {

    /**
     * Maps the raw position value from the player model to the plural label resource shown in the
     * header. Values missing from the map get the generic footballers label.
     */
    public final Map<String, Integer> POSITIONS = new HashMap<>();

    public PlayersListAdapter(Context context) {
        super(context);

        // Gathering the player position label as string res
        POSITIONS.put("keeper", R.string.keepers);
        POSITIONS.put("defender", R.string.defenders);
        POSITIONS.put("midfielder", R.string.midfielders);
        POSITIONS.put("forward", R.string.forwards);
    }

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    @Override
    public long getHeaderId(int position) {
        // The last adapter position, getItemCount() - 1, gets -1 instead of a position hash, so it
        // joins no position group.
        if (position < getItemCount() - 1) {
            // The id is the hash of the position string, so rows with equal position values get
            // the same header id.
            return data.get(position).getPlayer().getPosition().hashCode();
        } else {
            return -1;
        }
    }

    /**
     * Creates a view holder for a header.
     *
     * @param viewGroup the parent view group in which the header view holder will be placed
     * @return the created view holder
     */
    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_player_tournament_header,
                viewGroup, false);
        return new PlayersListAdapter.HeaderViewHolder(view);
    }

    /**
     * Binds the data for a header at the given position.
     *
     * @param viewHolder the view holder that was created for the header
     * @param position   the position of the item (not the position of the header within its group)
     */
    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int position) {
        // Positions at or beyond data.size() leave the header text as it is.
        if (position < data.size()) {
            String pos = data.get(position).getPlayer().getPosition();

            // Any position value other than the four mapped keys falls back to the footballers
            // label.
            if (POSITIONS.containsKey(pos)) {
                viewHolder.headerLabel.setText(POSITIONS.get(pos));
            } else {
                viewHolder.headerLabel.setText(R.string.footballers);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_tournament, parent, false);
        return new MyViewHolder(view, this);
    }

    @Override
    public void onBindViewHolderImpl(MyViewHolder holder, int position) {
        TeamPlayer player = data.get(position);

        // Setting the photo
        Glide.with(context)
                .load(player.getPlayer().getUrlThumb())
                .circleCrop()
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_player))
                .into(holder.playerPhoto);

        // When there is no shirt number the field is hidden with INVISIBLE, which keeps its layout
        // space so the other columns stay in place.
        if (player.getShirtNumber() != null) {
            // String.valueOf makes setText show the number as text; setText(int) would treat it as
            // a resource id.
            holder.playerNumber.setText(String.valueOf(player.getShirtNumber()));
            holder.playerNumber.setVisibility(View.VISIBLE);
        } else {
            holder.playerNumber.setVisibility(View.INVISIBLE);
        }

        // Setting the name
        holder.playerName.setText(player.getPlayer().getName());
        holder.playerCountry.setText(player.getPlayer().getCountry().getName());
    }

    /**
     * Handle item click.
     *
     * @param view     represents clicked view
     * @param position represents position of clicked item in the data set
     */
    @Override
    public void onClick(View view, int position) {
        // Opens the details screen for the tapped player's id.
        UIManager.openFragment(PlayerDetailsFragment.Companion.newInstance(data.get(position).getPlayer().getId()));
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_player_header_label)
        TextView headerLabel;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for one player. Taps on the root are forwarded to the adapter as its click
     * listener.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RecyclerViewClickListener playerClickListener;

        @BindView(R.id.item_player_tournament_root)
        LinearLayout root;

        @BindView(R.id.item_player_photo)
        ImageView playerPhoto;

        @BindView(R.id.item_player_number)
        TextView playerNumber;

        @BindView(R.id.item_player_name)
        TextView playerName;

        @BindView(R.id.item_player_country)
        TextView playerCountry;

        public MyViewHolder(View itemView, RecyclerViewClickListener playerClickListener) {
            super(itemView);
            this.playerClickListener = playerClickListener;
            ButterKnife.bind(this, itemView);

            // Only the root gets a listener, so taps anywhere in the row reach onClick through it.
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only taps on the row root are forwarded, together with the holder's current adapter
            // position.
            if (view.getId() == R.id.item_player_tournament_root) {
                playerClickListener.onClick(view, getAdapterPosition());
            }
        }
    }
}
