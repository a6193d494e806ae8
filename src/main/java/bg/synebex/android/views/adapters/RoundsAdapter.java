/*
 * Shows the rounds of one tournament season stage, each titled with its round number and start and
 * end dates. Each row uses one of three layouts (past, current or future), picked by comparing the
 * round's start and end with a time captured when the adapter was built. Tapping a row opens the
 * program screen for the stored stage id and that round's number.
 */
package bg.synebex.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bg.synebex.android.R;
import bg.synebex.android.fragments.ProgramFragment;
import bg.synebex.android.managers.UIManager;
import bg.synebex.android.models.tournaments.TournamentSeasonRound;
import bg.synebex.android.util.TimeUtil;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RoundsAdapter extends AFooterAdapter<TournamentSeasonRound, RoundsAdapter.RoundsViewHolder> {

    /**
     * View type codes returned by getItemViewTypeImpl and switched on in onCreateViewHolderImpl to
     * choose the row layout.
     */
    public final int PASS_VIEW = 0;
    public final int CURRENT_VIEW = 1;
    public final int FUTURE_VIEW = 2;

    public long tournamentSeasonStageId;
    /**
     * A static formatter shared by all instances. It uses the Bulgarian locale, so the day, the
     * abbreviated month name and the four-digit year come out in Bulgarian.
     */
    public static final SimpleDateFormat roundDateFormatter = new SimpleDateFormat("dd MMM yyyy", new Locale("bg", "BG"));
    /**
     * Taken once in the constructor. Rows are classified against this moment, not the live clock,
     * so an adapter kept alive for days keeps its first classification.
     */
    public Date now;

    public RoundsAdapter(Context context, long tournamentSeasonStageId) {
        super(context);
        this.tournamentSeasonStageId = tournamentSeasonStageId;
        now = Calendar.getInstance().getTime();
    }

    @Override
    public RoundsViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            // All three cases build the same holder type and differ only in the inflated layout.
            case PASS_VIEW:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_round_pass, parent, false);
                return new RoundsViewHolder(view, this);
            case CURRENT_VIEW:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_round_actual, parent, false);
                return new RoundsViewHolder(view, this);
            case FUTURE_VIEW:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_round_future, parent, false);
                return new RoundsViewHolder(view, this);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolderImpl(RoundsViewHolder holder, int position) {
        TournamentSeasonRound round = data.get(position);

        // The n_round format string receives the round number.
        holder.title.setText(context.getString(R.string.n_round, round.getRound()));
        // Produces "(start - end)", with both ends formatted by roundDateFormatter.
        holder.date.setText(String.format("(%s - %s)",
                RoundsAdapter.roundDateFormatter.format(round.getStartTime()),
                RoundsAdapter.roundDateFormatter.format(round.getEndTime())));
    }

    @Override
    public int getItemViewTypeImpl(int position) {
        TournamentSeasonRound round = data.get(position);
        // A round whose start is still ahead of now is future. Anything else is provisionally
        // past.
        int type = now.getTime() < round.getStartTime().getTime() ? FUTURE_VIEW : PASS_VIEW;

        // If now lies between start and end, as TimeUtil.isBetween decides, the row is current,
        // overriding the provisional type. For example, a round that started before now and ends
        // after it is first marked PASS_VIEW, then CURRENT_VIEW.
        return TimeUtil.isBetween(now, round.getStartTime(), round.getEndTime()) ? CURRENT_VIEW : type;
    }

    /**
     * Handle item click.
     *
     * @param view represents clicked view
     * @param position represents position of clicked item in the data set
     */
    @Override
    public void onClick(View view, int position) {
        TournamentSeasonRound round = getData().get(position);

        // Uses the stage id given at construction together with the tapped round's number.
        UIManager.openFragment(
                ProgramFragment.Companion.newInstance(
                        tournamentSeasonStageId,
                        round.getRound(),
                        false));
    }

    /**
     * The adapter is passed as the listener when the holder is created, and the two text fields
     * are filled by ButterKnife binding.
     */
    public class RoundsViewHolder extends BaseViewHolder {
        @BindView(R.id.item_round_title)
        TextView title;

        @BindView(R.id.item_round_additional_text)
        TextView date;

        public RoundsViewHolder(View view, RecyclerViewClickListener listener) {
            super(view, listener);
        }
    }
}
