/*
 * Supplies the rows of a team's event list: MatchEvent items become event rows, and any other item
 * becomes a plain marker row, while sticky headers show the tournament of the event at a position.
 * Header ids come from each event's tournament, and the header binding reads the season stage's
 * name and country, loading the flag with Glide. The team id given at construction is passed to
 * every event row when it is bound.
 */
package bg.synebex.android.ui.football.teamdetails;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;
import bg.synebex.android.models.matchevents.MatchEvent;
import bg.synebex.android.models.tournaments.TournamentSeasonStage;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder;
import bg.synebex.android.views.adapters.viewholders.EventViewHolder;
import bg.synebex.android.widgets.stickyheader.StickyHeaderAdapter;

import butterknife.BindView;

import com.bumptech.glide.Glide;

public class TeamDetailsEventsListAdapter extends AFooterAdapter<Object, RecyclerView.ViewHolder> implements StickyHeaderAdapter<TeamDetailsEventsListAdapter.HeaderViewHolder> {

    /**
     * Any item that is not a MatchEvent maps to this type, so the placeholder Object that the
     * events fragment inserts gets the upcoming-events layout.
     */
    public final int VIEW_TYPE_UPCOMING_EVENTS = 101;
    public long teamId;

    public TeamDetailsEventsListAdapter(Context context, long teamId) {
        super(context);
        this.teamId = teamId;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tournament_flag_name_country_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_UPCOMING_EVENTS) {
            return new HeaderUpcomingEventsViewHolder(LayoutInflater.from(context).inflate(R.layout.view_team_upcoming_event, parent, false));
        }
        return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.item_event, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {

        // Checks the bound and the item type first, so a position past the data or on the marker
        // row leaves the header unbound.
        if (position  < data.size() && data.get(position) instanceof MatchEvent) {
            MatchEvent matchEvent = (MatchEvent) data.get(position);

            TournamentSeasonStage tournamentSeasonStage = matchEvent.getTournamentSeasonStage();

            // A null or empty flag URL skips the Glide load; the name and country text are still
            // set.
            if (!TextUtils.isEmpty(tournamentSeasonStage.getCountry().getUrlFlag())) {
                Glide.with(context).load(tournamentSeasonStage.getCountry().getUrlFlag()).into(holder.tournamentFlag);
            }

            holder.tournamentName.setText(tournamentSeasonStage.getName());
            holder.tournamentCountryName.setText(tournamentSeasonStage.getCountry().getName());
        }
    }

    @Override
    public void onBindViewHolderImpl(RecyclerView.ViewHolder holder, int position) {
        // Marker rows carry nothing to bind, so only event holders are filled.
        if (holder instanceof EventViewHolder) {
            ((EventViewHolder) holder).bind((MatchEvent) data.get(position), context, teamId);
        }

    }

    @Override
    public long getHeaderId(int position) {
        // Positions below getItemCount() - 1 that hold an event return that event's tournament id;
        // the marker row and the last adapter position return -1.
        if (position < getItemCount() - 1 && data.get(position) instanceof MatchEvent) {
            return ((MatchEvent) data.get(position)).getTournamentSeasonStage().getTournamentId();
        } else {
            return -1;
        }
    }

    @Override
    public int getItemViewTypeImpl(int position) {

        // Event items fall through to the base class's view type.
        if (!(data.get(position) instanceof MatchEvent)) {
            return VIEW_TYPE_UPCOMING_EVENTS;
        }

        return super.getItemViewTypeImpl(position);
    }

    @Override
    public void onClick(View clickedView, int position) {

    }

    public static class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_view_tournament_country_flag)
        ImageView tournamentFlag;
        @BindView(R.id.tv_view_tournament_name)
        TextView tournamentName;
        @BindView(R.id.tv_view_tournament_country_name)
        TextView tournamentCountryName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderUpcomingEventsViewHolder extends  RecyclerView.ViewHolder {
        public HeaderUpcomingEventsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
