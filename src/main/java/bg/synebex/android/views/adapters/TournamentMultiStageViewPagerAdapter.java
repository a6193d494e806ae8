/*
 * Supplies a pager with exactly one page: a StagesFragment built from the tournament and its full
 * stage list, titled with the stage string resource.
 */
package bg.synebex.android.views.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bg.synebex.android.R;
import bg.synebex.android.fragments.StagesFragment;
import bg.synebex.android.models.tournaments.Tournament;
import bg.synebex.android.models.tournaments.TournamentSeasonStage;

import java.util.List;

public class TournamentMultiStageViewPagerAdapter extends FragmentPagerAdapter {

    public final List<TournamentSeasonStage> stages;
    public final Tournament tournament;
    public final Context context;

    public TournamentMultiStageViewPagerAdapter(Tournament tournament, List<TournamentSeasonStage> stages, Context context,
                                                FragmentManager manager) {
        super(manager);

        this.context = context;
        this.tournament = tournament;
        this.stages = stages;
    }

    @Override
    public Fragment getItem(int position) {
        // position is ignored. Each call builds a new fragment holding every stage.
        return StagesFragment.newInstance(tournament, stages);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.stage);
            default:
                // Any position other than 0 throws. getCount returns 1, so the pager only ever
                // asks for position 0.
                throw new RuntimeException("Unsupported position.");
        }
    }

    @Override
    public int getCount() {
        // A fixed single page, whatever the number of stages.
        return 1;
    }

}
