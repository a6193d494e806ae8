/*
 * Lists a team's players grouped by position, with sticky section headers. It re-renders when a
 * refresh event is posted. One network call loads the players and replaces the adapter contents on
 * success. A null result, an empty result or an error shows the empty view. The fragment registers
 * on the default event bus during UI setup and unregisters in onDestroy.
 */
package bg.synebex.android.fragments;

import android.os.Bundle;

import bg.synebex.android.fragments.abstracts.AListFragment;
import bg.synebex.android.models.eventbus.FavourableRefreshEvent;
import bg.synebex.android.models.tournaments.TeamPlayersByPosition;
import bg.synebex.android.network.Api;
import bg.synebex.android.network.ResponseCallback;
import bg.synebex.android.util.Utils;
import bg.synebex.android.views.adapters.PlayersListAdapter;
import bg.synebex.android.widgets.stickyheader.StickyHeaderAdapter;
import bg.synebex.android.widgets.stickyheader.StickyHeaderDecoration;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayersFragment extends AListFragment<PlayersListAdapter> {

    public long teamId;

    public static PlayersFragment newInstance(long teamId) {
        Bundle args = new Bundle();
        args.putLong("team_id", teamId);

        PlayersFragment fragment = new PlayersFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public PlayersListAdapter getAdapter() {
        return new PlayersListAdapter(getContext());
    }

    @Override
    public void obtainArguments(Bundle args) {
        // Without the argument this falls back to 0.
        teamId = args.getLong("team_id");
    }

    @Override
    public void setupUI() {
        super.setupUI();

        // The cast requires the list adapter to also implement StickyHeaderAdapter, or setup
        // throws a ClassCastException.
        recyclerView.addItemDecoration(new StickyHeaderDecoration((StickyHeaderAdapter) mAdapter));

        // The check keeps a repeated setup from registering the same subscriber twice, which the
        // event bus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentRefreshEvent(FavourableRefreshEvent event) {
        // Only a redraw of the current rows happens here; no new data is fetched.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        showView(CONTENT_VIEW_LOADING);
        Api.Companion api = Api.Companion;
        api.call(api.football().getTeamPlayers(teamId, "position"), new ResponseCallback<TeamPlayersByPosition>() {
            @Override
            public void onSuccess(TeamPlayersByPosition data) {
                if (!Utils.isActivityAlive(PlayersFragment.this)) {
                    return;
                }

                // The host check runs first, so the views are never touched after the activity is
                // gone.
                if (data == null || data.getAllPlayers().isEmpty()) {
                    showView(CONTENT_VIEW_EMPTY);
                    return;
                }

                // The data is replaced rather than appended, so reloading does not duplicate
                // players.
                mAdapter.clearAndAddData(data.getAllPlayers());

                showView(CONTENT_VIEW_CONTENT);
            }

            @Override
            public void onError(ResponseBody errorBody) {
                if (!Utils.isActivityAlive(PlayersFragment.this)) {
                    return;
                }

                showView(CONTENT_VIEW_EMPTY);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

}
