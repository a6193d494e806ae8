/*
 * Lists the stages of a tournament season and opens the tournament screen for the tapped stage.
 * Each row uses the future-round layout and shows the stage name and its round text. The stage
 * list given at construction becomes the adapter's data. The tournament is kept only to pass along
 * with the tapped stage on click.
 */
package bg.synebex.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bg.synebex.android.R;
import bg.synebex.android.managers.UIManager;
import bg.synebex.android.models.tournaments.Tournament;
import bg.synebex.android.models.tournaments.TournamentSeasonStage;
import bg.synebex.android.ui.football.tournaments.TournamentFragment;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;

import butterknife.BindView;

import java.util.List;

public class StagesAdapter extends AFooterAdapter<TournamentSeasonStage, StagesAdapter.ViewHolder> {

    public Tournament tournament;

    public StagesAdapter(Context context, List<TournamentSeasonStage> stages, Tournament tournament) {
        super(context);

        // The caller's list becomes the adapter data directly, with no copy, so later changes the
        // caller makes to that list show up here.
        this.data = stages;
        this.tournament = tournament;
    }

    @Override
    public ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        // Reuses the future-round layout, whose title and additional-text ids match this holder's
        // bindings.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_round_future, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolderImpl(ViewHolder holder, int position) {
        TournamentSeasonStage stage = data.get(position);
        holder.title.setText(stage.getName());

        // A null round clears the secondary text.
        if (stage.getRound() != null) {
            holder.additionalText.setText(stage.getRound());
        } else {
            // Setting empty text instead of skipping keeps a recycled row from showing the
            // previous stage's round.
            holder.additionalText.setText("");
        }
    }

    /**
     * Handle item click.
     *
     * @param view     represents clicked view
     * @param position represents position of clicked item in the data set
     */
    @Override
    public void onClick(View view, int position) {
        TournamentSeasonStage stage = getData().get(position);

        // Opens the tournament screen scoped to the tapped stage, with the tournament given at
        // construction.
        UIManager.openFragment(TournamentFragment.newInstance(tournament, stage));
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.item_round_title)
        TextView title;
        @BindView(R.id.item_round_additional_text)
        TextView additionalText;

        public ViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView, listener);
        }
    }

}
