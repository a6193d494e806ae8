/*
 * Loads a team's match events from the football API and shows them in a list, with a marker row
 * placed before the first event that starts after the current time and the list scrolled to it.
 * newInstance puts the team id in the arguments, obtainArguments reads it back, and getAdapter
 * passes it on to the list adapter, so the id must be read before the adapter is created. loadData
 * moves between the loading, content and empty views as the request runs.
 */
package bg.synebex.android.ui.football.teamdetails;

import android.os.Bundle;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment;
import bg.synebex.android.models.matchevents.MatchEvent;
import bg.synebex.android.network.Api;
import bg.synebex.android.network.ResponseCallback;
import bg.synebex.android.util.Utils;
import bg.synebex.android.widgets.stickyheader.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

public class TeamDetailsEventsFragment extends AListFragment<TeamDetailsEventsListAdapter> {
    /**
     * Defaults to 0 when the arguments lack the id key.
     */
    public long teamId;

    public static TeamDetailsEventsFragment newInstance(long teamId) {
        TeamDetailsEventsFragment teamDetailsEventsFragment = new TeamDetailsEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", teamId);
        teamDetailsEventsFragment.setArguments(bundle);
        return teamDetailsEventsFragment;
    }
    @Override
    public void obtainArguments(Bundle bundle) {
        teamId = bundle.getLong("id", 0);
    }

    @Override
    public TeamDetailsEventsListAdapter getAdapter() {
        return new TeamDetailsEventsListAdapter(getContext(),teamId);
    }

    @Override
    public void setupUI() {
        super.setupUI();
       // The decoration needs the adapter to implement StickyHeaderAdapter, which
       // TeamDetailsEventsListAdapter does.
       recyclerView.addItemDecoration(new StickyHeaderDecoration(mAdapter));
    }

    @Override
    public void loadData() {
        // 3 = loading, 1 = values, 2 = error
        showView(CONTENT_VIEW_LOADING);
        Api.Companion.call(Api.Companion.football().getTeamEvents(teamId), new ResponseCallback<List<MatchEvent>>() {
            // Both callbacks return without touching views when Utils.isActivityAlive reports
            // false for this fragment.
            @Override
            public void onSuccess(List<MatchEvent> data) {
                if (!Utils.isActivityAlive(TeamDetailsEventsFragment.this)) {
                    return;
                }
                if (Utils.listIsNotNullOrEmpty(data)) {
                    List<Object> resData = new ArrayList<>();
                    // Stays 0 when every event has already started, so the list then opens at the
                    // top.
                    int finalWantedPosition = 0;
                    boolean isTimeFound = false;
                    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                    for (int i = 0; i < data.size(); i++) {
                        MatchEvent event = data.get(i);
                        if (!isTimeFound) {
                            // Only the first future event gets a marker; the flag stops further
                            // checks. Example: start times past, past, future, future give resData
                            // [e0, e1, marker, e2, e3] and a scroll to position 2.
                            if (event.getStartTime().getTime() > currentTimeMillis) {
                                // resData holds exactly i items here, so add(i, …) appends the
                                // marker right before event i; the plain Object is what the
                                // adapter renders as its non-event row.
                                resData.add(i, new Object());
                                finalWantedPosition = i;
                                isTimeFound = true;
                            }
                        }
                        resData.add(event);
                    }
                    mAdapter.clearAndAddData(resData);
                    recyclerView.scrollToPosition(finalWantedPosition);

                    showView(CONTENT_VIEW_CONTENT);
                } else {
                    showView(CONTENT_VIEW_EMPTY);
                }

            }

            @Override
            public void onError(ResponseBody errorBody) {
                if (!Utils.isActivityAlive(TeamDetailsEventsFragment.this)) {
                    return;
                }
                // An error shows the empty view, the same as a null or empty list.
                showView(CONTENT_VIEW_EMPTY);

            }
        });
    }

    @Override
    public int getViewResId() {
        return R.layout.fragment_standings;
    }
}
