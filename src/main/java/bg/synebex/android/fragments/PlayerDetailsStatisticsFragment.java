/*
 * Shows a player's teams and per-tournament statistics in one list, filled by two independent
 * network calls that can finish in any order. Each load clears the adapter and resets two flags.
 * Each callback either appends rows and shows content, or sets its own flag. The empty view is
 * shown only after both calls have reported nothing or failed.
 */
package bg.synebex.android.fragments;

import android.os.Bundle;

import bg.synebex.android.fragments.abstracts.AListFragment;
import bg.synebex.android.models.tournaments.PlayerTeam;
import bg.synebex.android.models.tournaments.PlayerTeamsWrapper;
import bg.synebex.android.models.tournaments.PlayerTournamentStats;
import bg.synebex.android.network.Api;
import bg.synebex.android.network.ResponseCallback;
import bg.synebex.android.util.Utils;
import bg.synebex.android.views.adapters.PlayerDetailsStatisticsListAdapter;

import java.util.List;

import okhttp3.ResponseBody;

public class PlayerDetailsStatisticsFragment extends AListFragment<PlayerDetailsStatisticsListAdapter> {

    /**
     * Read from the arguments by obtainArguments; it stays 0 if the argument is absent.
     */
    public long playerId;
    /**
     * Set when the teams call returns no rows or fails. It is reset on each load.
     */
    public boolean isCallGetPlayerTeamsEmpty = false;
    /**
     * The stats counterpart of the teams flag. Both flags must be true before the empty view is
     * shown.
     */
    public boolean isCallGetPlayerStatsEmpty = false;

    public static PlayerDetailsStatisticsFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong("player_id", id);
        
        PlayerDetailsStatisticsFragment fragment = new PlayerDetailsStatisticsFragment();
        fragment.setArguments(args);
        
        return fragment;
    }
    @Override
    public PlayerDetailsStatisticsListAdapter getAdapter() {
        return new PlayerDetailsStatisticsListAdapter(getContext());
    }

    @Override
    public void obtainArguments(Bundle args) {
        playerId = args.getLong("player_id", 0L);
    }

    @Override
    public void loadData() {
        showView(CONTENT_VIEW_LOADING);
        // Clearing first stops a reload from stacking new rows on top of the old ones.
        mAdapter.clearData();

        isCallGetPlayerTeamsEmpty = false;
        isCallGetPlayerStatsEmpty = false;

        Api.Companion api = Api.Companion;
        api.call(api.football().getPlayerTeams(playerId), new ResponseCallback<List<PlayerTeam>>() {
            @Override
            public void onSuccess(List<PlayerTeam> playerTeams) {
                // A null or empty list, or a host that is no longer alive, is recorded as an empty
                // teams result.
                if (playerTeams == null || !Utils.listIsNotNullOrEmpty(playerTeams) || !Utils.isActivityAlive(PlayerDetailsStatisticsFragment.this)) {
                    isCallGetPlayerTeamsEmpty = true;
                    showEmptyIfNeeded();
                    return;
                }

                showView(CONTENT_VIEW_CONTENT);

                // Inserting at index 0 keeps the teams row above the stats rows even if the stats
                // response arrives first.
                mAdapter.getData().add(0, new PlayerTeamsWrapper(playerTeams));
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(ResponseBody errorBody) {
                if (!Utils.isActivityAlive(PlayerDetailsStatisticsFragment.this)) {
                    return;
                }

                isCallGetPlayerTeamsEmpty = true;
                showEmptyIfNeeded();
            }
        });

        api.call(api.football().getPlayerStats(playerId, "club", "tournament"), new ResponseCallback<List<PlayerTournamentStats>>() {
            @Override
            public void onSuccess(List<PlayerTournamentStats> playerTournamentStats) {
                if (playerTournamentStats == null || !Utils.listIsNotNullOrEmpty(playerTournamentStats) || !Utils.isActivityAlive(PlayerDetailsStatisticsFragment.this)) {
                    isCallGetPlayerStatsEmpty = true;
                    showEmptyIfNeeded();
                    return;
                }

                showView(CONTENT_VIEW_CONTENT);

                // Each tournament header row is followed by its stat rows, so two tournaments with
                // 3 items each add 8 rows in total.
                for (PlayerTournamentStats stats : playerTournamentStats) {
                    mAdapter.getData().add(stats.getTournament());
                    mAdapter.getData().addAll(stats.getItems());
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ResponseBody errorBody) {
                if (!Utils.isActivityAlive(PlayerDetailsStatisticsFragment.this)) {
                    return;
                }

                isCallGetPlayerStatsEmpty = true;
                showEmptyIfNeeded();
            }
        });
    }

    /**
     * If one call succeeded, content is already showing, so one empty result alone must not
     * replace it.
     */
    public final void showEmptyIfNeeded() {
        if (isCallGetPlayerTeamsEmpty && isCallGetPlayerStatsEmpty) {
            showView(CONTENT_VIEW_EMPTY);
        }
    }
}
