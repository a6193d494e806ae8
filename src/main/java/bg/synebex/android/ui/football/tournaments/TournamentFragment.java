/*
 * Shows one football tournament: a header toolbar with flag, name, country and a favourite toggle,
 * above a paged view of a season stage. Arguments carry either a full Tournament or only its id,
 * optionally with a stage and a news flag, and obtainArguments copies them into fields. loadData
 * uses the Tournament or fetches it by id. setupTournamentData then fills the toolbar, and
 * setupSeasonStagesData picks a pager adapter, fetching the latest season when no stage was given.
 * scrollToTab runs only after an adapter has been set.
 */
package bg.synebex.android.ui.football.tournaments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;
import bg.synebex.android.analytics.Analytics;
import bg.synebex.android.fragments.abstracts.BaseFragment;
import bg.synebex.android.models.tournaments.Tournament;
import bg.synebex.android.models.tournaments.TournamentSeasonStage;
import bg.synebex.android.network.Api;
import bg.synebex.android.services.favourites.FavouriteTournamentService;
import bg.synebex.android.services.tournamentsevents.TournamentsService;
import bg.synebex.android.util.Utils;
import bg.synebex.android.views.adapters.TournamentMultiStageViewPagerAdapter;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.parceler.Parcels;

public class TournamentFragment extends BaseFragment implements HeaderToolbar.OnFavouriteButtonClickListener {

    /**
     * Null until an argument or the network fetch supplies it; setupTournamentData and the
     * favourite handler both read it.
     */
    public Tournament tournament;
    /**
     * Only used when tournament is null; the Tournament-based factories never store it, so it
     * reads 0 there.
     */
    public long tournamentId;
    /**
     * When null, the stages come from the tournament's latest season instead.
     */
    public TournamentSeasonStage seasonStage;
    /**
     * True only when the factory got a section containing "news", for example "latest-news";
     * otherwise the missing key reads as false.
     */
    public boolean shouldShowNewsTab;

    @BindView(R.id.headerToolbar)  HeaderToolbar headerToolbar;
    @BindView(R.id.fragment_tournament_viewpager)  ViewPager     viewPager;
    @BindView(R.id.fragment_tournament_tablayout)  TabLayout     tabLayout;
    @BindView(R.id.fragment_tournament_stage)  TextView      stageLabel;

    /**
     * putLong unboxes tournamentId, so a null id throws NullPointerException. A null section
     * leaves the news flag unset rather than false.
     */
    public static TournamentFragment newInstance(Long tournamentId, TournamentSeasonStage seasonStage, String section) {
        final Bundle args = new Bundle();
        args.putLong("extra_tournament_id", tournamentId);
        args.putParcelable("extra_season_stage", Parcels.wrap(seasonStage));
        if (section != null) args.putBoolean("extra_open_news", section.contains("news"));
        final TournamentFragment fragment = new TournamentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TournamentFragment newInstance(Long tournamentId, TournamentSeasonStage seasonStage) {
        final Bundle args = new Bundle();
        args.putLong("extra_tournament_id", tournamentId);
        args.putParcelable("extra_season_stage", Parcels.wrap(seasonStage));
        final TournamentFragment fragment = new TournamentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No id is stored, so loadData must take the path that uses the supplied Tournament.
     */
    public static TournamentFragment newInstance(Tournament tournament) {
        final Bundle args = new Bundle();
        args.putParcelable("extra_tournament", Parcels.wrap(tournament));
        final TournamentFragment fragment = new TournamentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TournamentFragment newInstance(Tournament tournament, TournamentSeasonStage seasonStage) {
        final Bundle args = new Bundle();
        args.putParcelable("extra_tournament", Parcels.wrap(tournament));
        args.putParcelable("extra_season_stage", Parcels.wrap(seasonStage));
        final TournamentFragment fragment = new TournamentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Analytics.Screen getScreenName() {
        return Analytics.Screen.TournamentDetails;
    }

    @Override
    public void obtainArguments(Bundle arguments) {
        // Every key is read whichever factory ran; absent long and boolean keys come back as 0 and
        // false.
        tournamentId = arguments.getLong("extra_tournament_id");
        tournament = Parcels.unwrap(arguments.getParcelable("extra_tournament"));
        seasonStage = Parcels.unwrap(arguments.getParcelable("extra_season_stage"));
        shouldShowNewsTab = arguments.getBoolean("extra_open_news");
    }

    @Override
    public void setupUI() {
        headerToolbar.setOnFavouriteButtonClickListener(this);
    }

    @Override
    public int getViewResId() {
        return R.layout.fragment_tournament;
    }

    @Override
    public void loadData() {
        // The fetch runs on a new thread and delivers on the main thread. A null result or a dead
        // activity drops it, and errors are only printed, which leaves the toolbar unfilled.
        if (tournament != null) {
            setupTournamentData();
        } else {
            Api.Companion.footballRx()
                    .getTournament(tournamentId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tournament -> {
                        // The callback can arrive after the user has left the screen; this check
                        // skips the UI work then.
                        if (tournament != null && Utils.isActivityAlive(TournamentFragment.this)) {
                            TournamentFragment.this.tournament = tournament;
                            setupTournamentData();
                        }
                    }, Throwable::printStackTrace);
        }
    }

    public final void setupTournamentData() {
        // Requires tournament and its country to be non-null.
        headerToolbar.setShowFavouriteButton(true);
        Glide.with(TournamentFragment.this)
                .load(tournament.getCountry().getUrlFlag())
                .into(headerToolbar.getToolbarImageView());
        headerToolbar.setTitle(tournament.getName());
        headerToolbar.setSubtitle(tournament.getCountry().getName());
        // The initial state comes from the stored favourites rather than assuming off.
        headerToolbar.setFavouriteButtonState(FavouriteTournamentService.instance().isFavourite(tournament));

        // Tabs are linked before any adapter exists so they follow whichever adapter
        // setupSeasonStagesData attaches later, possibly from an asynchronous callback.
        tabLayout.setupWithViewPager(viewPager);
        setupSeasonStagesData();
    }

    public final void setupSeasonStagesData() {
        final FragmentManager fm = getChildFragmentManager();
        // A supplied stage skips the season request entirely.
        if (seasonStage != null) {
            viewPager.setAdapter(getSeasonStageAdapter(seasonStage, fm));
            scrollToTab();
            return;
        }
        Api.Companion.footballRx()
                .getLatestTournamentSeason(tournament.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(season -> {
                    if (!Utils.isActivityAlive(TournamentFragment.this)) {
                        return;
                    }
                    // No stages means no adapter is set, so the pager stays blank.
                    if (Utils.listIsNullOrEmpty(season.getStages())) {
                        return;
                    }
                    // One stage gets the same adapter as a supplied stage. With several stages,
                    // the tab strip is replaced by the stage label and a multi-stage adapter over
                    // the expanded stage list.
                    if (season.getStages().size() == 1) {
                        viewPager.setAdapter(getSeasonStageAdapter(season.getStages().get(0), fm));
                    } else {
                        tabLayout.setVisibility(View.GONE);
                        stageLabel.setVisibility(View.VISIBLE);
                        viewPager.setAdapter(new TournamentMultiStageViewPagerAdapter(tournament, TournamentsService.expand(season.getStages()), getContext(), fm));
                    }
                    // Called after setAdapter because setCurrentItem has no pages to move between
                    // without an adapter.
                    scrollToTab();
                }, Throwable::printStackTrace);
    }

    /**
     * Index 1 is the second page; when shouldShowNewsTab is false the pager stays on its default
     * first page.
     */
    public final void scrollToTab() {
        if (shouldShowNewsTab) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onFavouriteButtonClicked() {
        // State is re-read after toggling so the button matches what the service stored, not a
        // local guess.
        FavouriteTournamentService.instance().toggleFavourite(tournament, getContext());
        headerToolbar.setFavouriteButtonState(FavouriteTournamentService.instance().isFavourite(tournament));
    }

    /**
     * Round wins over cup: a stage with a round and getCup() true still gets the round adapter.
     * Only a stage with neither a round nor the cup flag falls through to the plain adapter.
     */
    public final FragmentPagerAdapter getSeasonStageAdapter(TournamentSeasonStage seasonStage, FragmentManager fm) {
        if (seasonStage.getRound() != null) {
            return new TournamentRoundViewPagerAdapter(seasonStage.getTournamentId(), seasonStage.getTournamentSeasonId(), seasonStage.getId(), seasonStage.getRound(), getContext(), fm);
        }
        if (seasonStage.getCup()) {
            return new TournamentCupViewPagerAdapter(seasonStage.getTournamentId(), seasonStage.getTournamentSeasonId(), seasonStage.getId(), getContext(), fm);
        }
        return new TournamentViewPagerAdapter(seasonStage.getTournamentId(), seasonStage.getTournamentSeasonId(), seasonStage.getId(), getContext(), fm);
    }
}
