/*
 * Lists a player's career data from one list of mixed objects. A PlayerTeamsWrapper becomes a
 * strip of team entries, a Tournament becomes a header, and a PlayerStats becomes a statistics
 * row. getItemViewTypeImpl picks view type 10, 11 or 12 from the item's runtime class.
 * onCreateViewHolderImpl inflates the matching layout, and onBindViewHolderImpl picks the holder
 * class and casts the data item to match. Tapping a statistics row opens its team, tapping a
 * header opens its tournament, and each team entry in the strip opens its own team.
 */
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
import bg.synebex.android.models.tournaments.PlayerStats;
import bg.synebex.android.models.tournaments.PlayerTeam;
import bg.synebex.android.models.tournaments.PlayerTeamsWrapper;
import bg.synebex.android.models.tournaments.Team;
import bg.synebex.android.models.tournaments.Tournament;
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment;
import bg.synebex.android.ui.football.tournaments.TournamentFragment;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;

import butterknife.BindView;

import com.bumptech.glide.Glide;

public class PlayerDetailsStatisticsListAdapter extends AFooterAdapter<Object, RecyclerView.ViewHolder> {

    public PlayerDetailsStatisticsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        // These three codes must match getItemViewTypeImpl. Any other view type returns null, so
        // the data may hold only these three classes.
        if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_player_details_teams, parent, false);
            return new PlayerTeamsViewHolder(view, this);
        }
        if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_player_standing_container_header, parent, false);
            return new PrevTeamHeaderViewHolder(view, this);
        }
        if (viewType == 12) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_standing_player, parent, false);
            return new PrevTeamItemViewHolder(view, this);
        }
        return null;
    }

    @Override
    public void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, int index) {
        // The cast relies on the view type: a PlayerTeamsViewHolder is only created for items that
        // are PlayerTeamsWrapper.
        if (viewHolder instanceof PlayerTeamsViewHolder) {
            ((PlayerTeamsViewHolder) viewHolder).putItems(context, (PlayerTeamsWrapper) data.get(index));
        } else if (viewHolder instanceof PrevTeamHeaderViewHolder) {
            PrevTeamHeaderViewHolder prevTeamHeaderViewHolder = (PrevTeamHeaderViewHolder) viewHolder;
            Tournament tournament = (Tournament) data.get(index);
            prevTeamHeaderViewHolder.tournamentName.setText(tournament.getName());

            // Country is optional. Without it, the flag and country name are cleared.
            if(tournament.getCountry()!=null){
                Glide.with(context).load(tournament.getCountry().getUrlFlag()).into(prevTeamHeaderViewHolder.tournamentFlag);
                prevTeamHeaderViewHolder.tournamentCountryName.setText(tournament.getCountry().getName());
            } else {
                // Clearing the Glide request stops an earlier flag load from finishing into a
                // recycled holder that now shows a tournament without a country.
                Glide.with(context).clear(prevTeamHeaderViewHolder.tournamentFlag);
                prevTeamHeaderViewHolder.tournamentFlag.setImageDrawable(null);
                prevTeamHeaderViewHolder.tournamentCountryName.setText(null);
            }

        } else if (viewHolder instanceof PrevTeamItemViewHolder) {
            PrevTeamItemViewHolder prevTeamItemViewHolder = (PrevTeamItemViewHolder) viewHolder;
            PlayerStats stats = (PlayerStats) data.get(index);
            // The team must be non-null, since its logo URL and name are read without a check.
            Glide.with(context).load(stats.getTeam().getUrlLogo()).into(prevTeamItemViewHolder.teamLogo);
            String teamName = stats.getTeam().getName();
            if(stats.getTournamentSeason() != null){
                // With team name "Alpha" and a season named "Spring", the text becomes "Alpha /
                // Spring". Without a season it stays "Alpha".
                teamName = String.format("%s / %s", teamName, stats.getTournamentSeason().getName());
            }
            prevTeamItemViewHolder.teamName.setText(teamName);
                // String.valueOf turns each count into text. Passing a bare number to setText
                // would make it look up a string resource with that id.
                prevTeamItemViewHolder.matches.setText(String.valueOf(stats.getPlayed()));
                prevTeamItemViewHolder.minutes.setText(String.valueOf(stats.getMinutes()));
                prevTeamItemViewHolder.goals.setText(String.valueOf(stats.getGoals()));
                prevTeamItemViewHolder.assists.setText(String.valueOf(stats.getAssists()));
                prevTeamItemViewHolder.yellowCards.setText(String.valueOf(stats.getYellowCards()));
                prevTeamItemViewHolder.redCards.setText(String.valueOf(stats.getRedCards()));
        }
    }

    // View types: 10 = player's teams, 11 = tournament header, 12 = team statistics row
    @Override
    public int getItemViewTypeImpl(int index) {
        // Each check calls data.get again. Any other class falls through to the base adapter's
        // view type.
        if (data.get(index) instanceof PlayerTeamsWrapper) return 10;
        if (data.get(index) instanceof Tournament) return 11;
        if (data.get(index) instanceof PlayerStats) return 12;
        return super.getItemViewTypeImpl(index);
    }

    @Override
    public void onClick(View v, int index) {
        // Only statistics rows and tournament headers react here. A PlayerTeamsWrapper item falls
        // through both checks, because its strip handles clicks per team.
        Object object = data.get(index);
        if (object instanceof PlayerStats) {
            UIManager.openFragment(TeamDetailsFragment.Companion.newInstance(((PlayerStats) data.get(index)).getTeam()));
        }
        if (object instanceof Tournament) {
            UIManager.openFragment(TournamentFragment.newInstance((Tournament)data.get(index)));
        }
    }

    /**
     * Tournament header row. Its three fields are filled by PrevTeamHeaderViewHolder_ViewBinding.
     */
    public static class PrevTeamHeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_view_tournament_country_flag)
        ImageView tournamentFlag;

        @BindView(R.id.tv_view_tournament_name)
        TextView tournamentName;

        @BindView(R.id.tv_view_tournament_country_name)
        TextView tournamentCountryName;

        public PrevTeamHeaderViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView, listener);
        }
    }

    /**
     * Team statistics row. Its eight fields are filled by PrevTeamItemViewHolder_ViewBinding.
     */
    public static class PrevTeamItemViewHolder extends BaseViewHolder {

        @BindView(R.id.item_player_standing_image)
        ImageView teamLogo;

        @BindView(R.id.item_player_standing_team)
        TextView teamName;

        @BindView(R.id.item_player_standing_matches)
        TextView matches;

        @BindView(R.id.item_player_standing_minutes)
        TextView minutes;

        @BindView(R.id.item_player_standing_goals)
        TextView goals;

        @BindView(R.id.item_player_standing_assists)
        TextView assists;

        @BindView(R.id.item_player_standing_yellow_cards)
        TextView yellowCards;

        @BindView(R.id.item_player_standing_red_cards)
        TextView redCards;

        public PrevTeamItemViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView, listener);
        }
    }

    /**
     * Team strip row. It handles clicks on its own team entries instead of on the whole row.
     */
    public static class PlayerTeamsViewHolder extends BaseViewHolder {
        @BindView(R.id.ll_fragment_player_details_teams_container)
        LinearLayout llTeamsContainer;

        public PlayerTeamsViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView, listener);
            // Removes the click listener on the row itself, so only the team entries added in
            // putItems respond to taps.
            itemView.setOnClickListener(null);
        }

        public void putItems(Context context, PlayerTeamsWrapper wrapper) {
            // Emptying the container first keeps a recycled holder from stacking entries. Binding
            // 3 teams twice leaves 3 entries, not 6.
            llTeamsContainer.removeAllViews();
            LinearLayout item;
            for (PlayerTeam playerTeam: wrapper.getItems()) {
                // With a null parent, the layout_* attributes at the root of the entry layout are
                // ignored. addView then applies the container's default layout params.
                item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_player_details_team, null);
                item.setOnClickListener(this);
                // The tag carries the Team that onClick reads back, so each entry opens its own
                // team.
                item.setTag(playerTeam.getTeam());
                ImageView ivTeamLogo = item.findViewById(R.id.iv_player_details_stats_team_logo);
                // The team placeholder shows until the logo loads.
                Glide.with(context).load(playerTeam.getTeam().getUrlLogo()).placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_team)).into(ivTeamLogo);
                TextView tvTeamName = item.findViewById(R.id.tv_player_details_stats_team_name);
                tvTeamName.setText(playerTeam.getTeam().getName());
                llTeamsContainer.addView(item);
            }
        }

        @Override
        public void onClick(View view) {
            // Every view given this listener carries a Team tag from putItems, so the cast
            // matches.
            UIManager.openFragment(TeamDetailsFragment.Companion.newInstance((Team) view.getTag()));
        }
    }
}
