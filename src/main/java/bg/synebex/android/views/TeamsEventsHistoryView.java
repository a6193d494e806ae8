/*
 * Shows the recent-form result circles for the home and away teams of one match. The constructor
 * inflates the layout into this view and binds the two circle views. loadData then requests the
 * match details for a match id, stores the response in matchEvent and calls setupUI, which fills
 * each team's circles or hides them. A failed request hides both sets of circles.
 */
package bg.synebex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import bg.synebex.android.R;
import bg.synebex.android.models.matchevents.MatchEventHistoryEvents;
import bg.synebex.android.network.Api;
import bg.synebex.android.network.ResponseCallback;
import bg.synebex.android.util.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import okhttp3.ResponseBody;

public class TeamsEventsHistoryView extends LinearLayout {

    @BindView(R.id.erc_match_event_teams_history_home)
    EventResultCircles homeTeamResults;
    @BindView(R.id.erc_match_event_teams_history_away)
    EventResultCircles awayTeamResults;

    public MatchEventHistoryEvents matchEvent;

    public TeamsEventsHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamsEventsHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ButterKnife.bind fills homeTeamResults and awayTeamResults from the inflated layout, so
        // both fields are set before loadData can use them.
        ButterKnife.bind(this, inflate(context, R.layout.item_match_event_teams_history, this));
    }

    public void loadData(long matchId) {
        Api.Companion.call(
                Api.Companion.football().getEventDetails(matchId, "form.events"),
                new ResponseCallback<MatchEventHistoryEvents>() {
                    @Override
                    public void onSuccess(@NonNull MatchEventHistoryEvents response) {
                        // Drops the response when the view has no context, leaving matchEvent
                        // unchanged.
                        if (getContext() == null) {
                            return;
                        }

                        matchEvent = response;
                        setupUI();
                    }

                    @Override
                    public void onError(@NonNull ResponseBody body) {
                        // On error neither team's form is shown; INVISIBLE keeps the space the
                        // circles take, so the layout does not shift.
                        homeTeamResults.setVisibility(INVISIBLE);
                        awayTeamResults.setVisibility(INVISIBLE);
                    }
                }
        );
    }

    /**
     * Can be called again at any time. With no matchEvent, or with an empty form list, the
     * matching circles are hidden, so each side is shown only when it has results.
     */
    public final void setupUI() {
        if (matchEvent != null && Utils.listIsNotNullOrEmpty(matchEvent.getHomeTeam().getForm())) {
            homeTeamResults.setEvents(matchEvent.getHomeTeam().getForm());
            homeTeamResults.setVisibility(VISIBLE);
        } else {
            homeTeamResults.setVisibility(INVISIBLE);
        }

        if (matchEvent != null && Utils.listIsNotNullOrEmpty(matchEvent.getAwayTeam().getForm())) {
            awayTeamResults.setEvents(matchEvent.getAwayTeam().getForm());
            awayTeamResults.setVisibility(VISIBLE);
        } else {
            awayTeamResults.setVisibility(INVISIBLE);
        }
    }
}
