/*
 * Lists tournaments in a recycler list with footer support, one row each with an image, the
 * trimmed tournament name and the country name. Tapping a row opens that tournament's screen. A
 * click reaches the root layout's listener in ItemViewHolder, which forwards the view and its
 * adapter position to this adapter's onClick. onClick then reads the Tournament at that index from
 * getData(). Rows are filled from the inherited data list.
 */
package bg.synebex.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;
import bg.synebex.android.managers.UIManager;
import bg.synebex.android.models.tournaments.Tournament;
import bg.synebex.android.ui.football.tournaments.TournamentFragment;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

public class PopularFootballStatisticAdapter extends AFooterAdapter<Tournament, PopularFootballStatisticAdapter.ItemViewHolder> {

    public PopularFootballStatisticAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context. attachToRoot is false, which leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.view_tournament_statistic_item, parent, false);
        // Passing this makes the adapter the holder's click callback, so taps come back to onClick
        // below.
        return new ItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolderImpl(ItemViewHolder holder, int position) {
        Tournament tournament = data.get(position);
        // The image is chosen in this order: the tournament logo as is, else the country flag
        // cropped to a circle, else the placeholder drawable. For example, a tournament with no
        // logo but a flag URL shows a round flag.
        if (tournament.getUrlLogo() != null) {
            Glide.with(context)
                 .load(tournament.getUrlLogo())
                 .into(holder.image);
        } else if (tournament.getCountry().getUrlFlag() != null) {
            Glide.with(context)
                 .load(tournament.getCountry().getUrlFlag())
                 .circleCrop()
                 .into(holder.image);
        } else {
            // Any pending Glide load is cleared first, so a recycled holder cannot later receive
            // an earlier row's image on top of the placeholder.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.ic_placeholder_tournament);
        }

        // trim drops leading and trailing whitespace, so padded names line up in the row.
        holder.name.setText(tournament.getName().trim());
        holder.countryName.setText(tournament.getCountry().getName());
    }

    /**
     * Handle item click.
     *
     * @param view represents clicked view
     * @param position represents position of clicked item in the data set
     */
    @Override
    public void onClick(View view, int position) {
        // position is the adapter position sent by ItemViewHolder.onClick, and it indexes
        // getData() directly.
        UIManager.openFragment(TournamentFragment.newInstance(getData().get(position)));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.view_popular_football_statistic_item_tournament_image)
        ImageView image;

        @BindView(R.id.view_popular_football_statistic_item_tournament_name)
        TextView name;

        @BindView(R.id.view_popular_football_statistic_item_country_name)
        TextView countryName;

        @BindView(R.id.view_popular_football_root)
        LinearLayout root;

        public RecyclerViewClickListener itemClickCallback;

        public ItemViewHolder(View itemView, RecyclerViewClickListener clickCallback) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemClickCallback = clickCallback;
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only taps on the root layout are forwarded. The null check lets a holder built
            // without a callback ignore taps.
            if (view.getId() == R.id.view_popular_football_root && itemClickCallback != null) {
                itemClickCallback.onClick(view, getAdapterPosition());
            }
        }
    }
}
