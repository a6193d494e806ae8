/*
 * Shows a tournament's stages in a vertical list with themed dividers. The tournament and its
 * stages arrive as parcel-wrapped arguments rather than through a network load. obtainArguments
 * unwraps them into fields, and setupUI hands them to the adapter. loadData does nothing.
 */
package bg.synebex.android.fragments;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.BaseFragment;
import bg.synebex.android.models.tournaments.Tournament;
import bg.synebex.android.models.tournaments.TournamentSeasonStage;
import bg.synebex.android.util.Utils;
import bg.synebex.android.views.adapters.StagesAdapter;

import butterknife.BindView;

import java.util.List;

import org.parceler.Parcels;

public class StagesFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    public StagesAdapter adapter;

    public List<TournamentSeasonStage> stages;
    public Tournament tournament;


    public static StagesFragment newInstance(Tournament tournament, List<TournamentSeasonStage> stages) {
        Bundle args = new Bundle();

        // The two keys here must match the ones read back in obtainArguments.
        args.putParcelable("selectedTournament", Parcels.wrap(tournament));
        args.putParcelable("tournamentStages", Parcels.wrap(stages));

        StagesFragment fragment = new StagesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void obtainArguments(Bundle args) {
        tournament = Parcels.unwrap(args.getParcelable("selectedTournament"));
        stages = Parcels.unwrap(args.getParcelable("tournamentStages"));
    }

    @Override
    public void setupUI() {
        // The adapter receives whatever obtainArguments stored, so both fields must be set by
        // then.
        adapter = new StagesAdapter(getContext(), stages, tournament);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL);
        // The divider drawable is resolved from a theme attribute, so it follows the active theme.
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), Utils.loadThemeResource(getContext(),
                R.attr.dividerItemBackground)));

        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public int getViewResId() {
        return R.layout.fragment_rounds;
    }

    /**
     * Left empty on purpose, because all data is supplied through the arguments.
     */
    @Override
    public void loadData() {
    }
}
