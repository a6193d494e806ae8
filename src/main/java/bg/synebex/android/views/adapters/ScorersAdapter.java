/*
 * Renders a table of season scorers. Each row shows rank, player, team and six statistics from one
 * TournamentSeasonScorer. The adapter passes itself to each holder as the click listener. onClick
 * maps the reported position back into getData() and opens that player's details screen.
 */
package bg.synebex.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bg.synebex.android.R;
import bg.synebex.android.managers.UIManager;
import bg.synebex.android.models.tournaments.TournamentSeasonScorer;
import bg.synebex.android.ui.football.player.PlayerDetailsFragment;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;

import butterknife.BindView;

public class ScorersAdapter extends AFooterAdapter<TournamentSeasonScorer, ScorersAdapter.ViewHolder> {

    public ScorersAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        // Inflates the scorer row with the parent's context and without attaching it, which leaves
        // that to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scorer_tournament, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolderImpl(ViewHolder holder, int position) {
        TournamentSeasonScorer scorer = data.get(position);

        // The position_n format string receives the scorer's rank.
        holder.number.setText(context.getString(R.string.position_n, scorer.getRank()));
        holder.playerName.setText(scorer.getPlayer().getName());
        holder.team.setText(scorer.getTeam().getName());
        // Counts go through String.valueOf so that setText gets text. TextView.setText(int) would
        // instead treat the number as a string resource id.
        holder.matches.setText(String.valueOf(scorer.getPlayed()));
        holder.minutes.setText(String.valueOf(scorer.getMinutes()));
        // The column named points shows the goal count.
        holder.points.setText(String.valueOf(scorer.getGoals()));
        holder.assists.setText(String.valueOf(scorer.getAssists()));
        holder.yellowCards.setText(String.valueOf(scorer.getYellowCards()));
        holder.redCards.setText(String.valueOf(scorer.getRedCards()));
    }

    /**
     * Handle item click.
     *
     * @param view     represents clicked view
     * @param position represents position of clicked item in the data set
     */
    @Override
    public void onClick(View view, int position) {
        // The player id is cast to int before being handed to PlayerDetailsFragment.newInstance.
        UIManager.openFragment(
                PlayerDetailsFragment.Companion.newInstance((int) getData().get(position).getPlayer().getId())
        );
    }

    /**
     * An inner holder whose nine fields are filled by ButterKnife binding. Click handling is
     * passed on through the listener given to BaseViewHolder.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_scorer_tournament_number)
        TextView number;

        @BindView(R.id.item_scorer_tournament_player_name)
        TextView playerName;

        @BindView(R.id.item_scorer_tournament_team)
        TextView team;

        @BindView(R.id.item_scorer_tournament_matches)
        TextView matches;

        @BindView(R.id.item_scorer_tournament_minutes)
        TextView minutes;

        @BindView(R.id.item_scorer_tournament_points)
        TextView points;

        @BindView(R.id.item_scorer_tournament_assists)
        TextView assists;

        @BindView(R.id.item_scorer_tournament_yellow_cards)
        TextView yellowCards;

        @BindView(R.id.item_scorer_tournament_red_cards)
        TextView redCards;

        public ViewHolder(View itemView, RecyclerViewClickListener playerClickListener) {
            super(itemView, playerClickListener);
        }
    }

}
