/*
 * Lists tournaments in a scrolling list, grouped under sticky country headers. Each row reuses the
 * tournament row holder and layout from PopularFootballStatisticAdapter, filled from the inherited
 * data list. getHeaderId returns the country id, so consecutive tournaments of one country share
 * one header. That header shows the country name and flag. Tapping a row opens a
 * TournamentFragment for the tournament at that index.
 */
package bg.synebex.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;
import bg.synebex.android.managers.UIManager;
import bg.synebex.android.models.tournaments.Tournament;
import bg.synebex.android.ui.football.tournaments.TournamentFragment;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.widgets.stickyheader.StickyHeaderAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

public class AllFootballStatisticAdapter extends AFooterAdapter<Tournament, PopularFootballStatisticAdapter.ItemViewHolder> implements StickyHeaderAdapter<AllFootballStatisticAdapter.HeaderViewHolder> {

    /**
     * Left padding applied to the name and country texts so they start past the flag area, in
     * pixels as setPadding takes them. It is static and not final, so changing it affects every
     * instance on later binds.
     */
    public static int FLAG_WIDTH_AND_MARGIN = 80;

    public AllFootballStatisticAdapter(Context context) {
        super(context);
    }

    @Override
    public PopularFootballStatisticAdapter.ItemViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tournament_statistic_item, parent, false);
        return new PopularFootballStatisticAdapter.ItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolderImpl(PopularFootballStatisticAdapter.ItemViewHolder holder, int position) {
        Tournament tournament = this.data.get(position);
        // The row's own image is hidden; the country flag appears only in the sticky header.
        holder.image.setVisibility(View.GONE);
        holder.name.setText(tournament.getName().trim());
        // setPadding(80, 0, 0, 0) also sets top, right and bottom padding to zero, replacing any
        // padding the layout declared.
        holder.name.setPadding(FLAG_WIDTH_AND_MARGIN, 0, 0, 0);
        holder.countryName.setText(tournament.getCountry().getName());
        holder.countryName.setPadding(FLAG_WIDTH_AND_MARGIN, 0, 0, 0);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows sharing a country id share a header. Any position at or past data.size(), such as a
        // footer row, gets -1. For example, with 3 tournaments, position 3 returns -1. Each
        // tournament must have a non-null country here.
        return position < data.size() ? data.get(position).getCountry().getId() : -1L;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_country_statistic_item, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewholder, int position) {
        // The header is bound from the tournament at the given position, which belongs to the
        // country group whose id getHeaderId returned for it.
        Tournament tournament = this.data.get(position);
        viewholder.countryName.setText(tournament.getCountry().getName());
        // Glide fetches the flag from its URL asynchronously and sets it into the header's image
        // view when ready.
        Glide.with(context).load(tournament.getCountry().getUrlFlag()).into(viewholder.flagIcon);
    }

    @Override
    public void onClick(View v, int index) {
        UIManager.openFragment(TournamentFragment.newInstance(getData().get(index)));
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_country_statistic_item_country_name)
        TextView countryName;

        @BindView(R.id.view_country_statistic_item_country_flag)
        ImageView flagIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
