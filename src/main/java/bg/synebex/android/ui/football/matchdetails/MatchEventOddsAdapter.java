/*
 * Shows pregame 1/X/2 odds for a match in a RecyclerView, with a header row of three selectable
 * columns followed by one odds row per provider entry. AFooterAdapter calls the Impl methods.
 * getItemViewTypeImpl picks the row type by position, onCreateViewHolderImpl inflates the matching
 * layout, and onBindViewHolderImpl fills only odds rows through the static
 * buildOddItemViewHolderData, which takes everything it needs as parameters. A tap on a header
 * column underlines that column and is passed to the click listener given to the constructor.
 */
package bg.synebex.android.ui.football.matchdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import bg.synebex.android.R;
import bg.synebex.android.models.matchevents.PregameOdds;
import bg.synebex.android.util.Utils;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;

import butterknife.BindView;

import com.bumptech.glide.Glide;

public class MatchEventOddsAdapter extends AFooterAdapter<PregameOdds, BaseViewHolder> {
    /**
     * Handed to each holder created here, while the adapter's own onClick does nothing.
     */
    public RecyclerViewClickListener mRecyclerViewClickListener;


    public MatchEventOddsAdapter(Context context, RecyclerViewClickListener onClickListener) {
        super(context);
        this.mRecyclerViewClickListener = onClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        // 101 = odds header, 102 = odd row
        if (viewType == 101) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_match_event_odd_header, parent, false);
            return new HeaderItemViewHolder(view, mRecyclerViewClickListener);
        }else if (viewType == 102) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_match_event_odd, parent, false);
            return new OddItemViewHolder(view, mRecyclerViewClickListener);
        }
        // Types other than 101 and 102 get no holder.
        return null;
    }

    @Override
    public void onBindViewHolderImpl(BaseViewHolder holder, final int position) {
        // Header rows keep what their layout shows. Only odds rows are filled, and data.size() is
        // passed so the last row can be recognised for its margin.
        if (holder instanceof OddItemViewHolder) {
            buildOddItemViewHolderData(
                    context,
                    position,
                    data.size(),
                    data.get(position),
                    (OddItemViewHolder) holder);
        }
    }

    /**
     * Fills one odds row from pregameOdds with the provider logo or name, the three prices, and a
     * bottom margin. position and dataItemCount are used only to decide that margin.
     */
    public static void buildOddItemViewHolderData(
            Context context,
            int position,
            int dataItemCount,
            PregameOdds pregameOdds,
            OddItemViewHolder oddItemViewHolder) {

        // The provider views are set on every bind. With no provider both are hidden, so a reused
        // holder never keeps the previous row's provider.
        if (pregameOdds.getOddProvider() != null) {
            // A non-empty logo URL wins over the name. The unused view is hidden with INVISIBLE,
            // so it still takes its space and the row keeps the same layout either way.
            if (Utils.stringIsNotNullOrEmpty(pregameOdds.getOddProvider().getUrlLogo())) {
                oddItemViewHolder.tvProviderName.setVisibility(View.INVISIBLE);
                oddItemViewHolder.ivProviderLogo.setVisibility(View.VISIBLE);
                // Glide loads the logo asynchronously and center-crops it into the image view.
                Glide.with(context)
                        .load(pregameOdds.getOddProvider().getUrlLogo())
                        .centerCrop()
                        .into(oddItemViewHolder.ivProviderLogo);
            } else {
                oddItemViewHolder.ivProviderLogo.setVisibility(View.INVISIBLE);
                oddItemViewHolder.tvProviderName.setVisibility(View.VISIBLE);
                oddItemViewHolder.tvProviderName.setText(pregameOdds.getOddProvider().getName());
            }
        } else {
            oddItemViewHolder.ivProviderLogo.setVisibility(View.INVISIBLE);
            oddItemViewHolder.tvProviderName.setVisibility(View.INVISIBLE);
        }

        // Each price shows String.valueOf of its odds value, or "-" when the odds object or that
        // outcome is null. For example, an odd1 of 2.5 shows as 2.5, and a row with no odds shows
        // "-" in all three columns.
        oddItemViewHolder.tvOdd1.setText(pregameOdds.getOdds() != null
                && pregameOdds.getOdds().getOdd1() != null
                ? String.valueOf(pregameOdds.getOdds().getOdd1().getOdds())
                : "-");
        oddItemViewHolder.tvOddX.setText(pregameOdds.getOdds() != null
                && pregameOdds.getOdds().getOddX() != null
                ? String.valueOf(pregameOdds.getOdds().getOddX().getOdds())
                : "-");
        oddItemViewHolder.tvOdd2.setText(pregameOdds.getOdds() != null
                && pregameOdds.getOdds().getOdd2() != null
                ? String.valueOf(pregameOdds.getOdds().getOdd2().getOdds())
                : "-");


        // RecyclerView item params extend MarginLayoutParams, so this cast holds for rows attached
        // by a RecyclerView.
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) oddItemViewHolder.itemView.getLayoutParams());
        // add bottom margin only to the last item in the list
        layoutParams.setMargins(0, 0, 0, position < dataItemCount - 1 ? 0 : 22);
        // The margin is set again on every bind because holders are reused. With 5 items,
        // positions 0 to 3 get 0 and position 4 gets a 22-pixel bottom margin. Setting the params
        // back requests a new layout.
        oddItemViewHolder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemViewTypeImpl(int position) {
        // Only position 0 gets the header type 101, and every other position gets the odds type
        // 102.
        if (position == 0) {
            return 101;
        }
        return 102;
    }

    /**
     * Adapter-level clicks are ignored, so header column taps reach only the listener held by each
     * holder.
     */
    @Override
    public void onClick(View view, int position) {

    }

    /**
     * Header row with three tappable columns (1, X, 2), each with a label and an underline marking
     * the selected one. Its view fields must already be filled when the base constructor returns,
     * because the constructor below uses them at once.
     */
    public static class HeaderItemViewHolder extends BaseViewHolder {

        @BindView(R.id.fl_item_match_event_odd_header_1)
        FrameLayout flOdd1;

        @BindView(R.id.fl_item_match_event_odd_header_x)
        FrameLayout flOddX;

        @BindView(R.id.fl_item_match_event_odd_header_2)
        FrameLayout flOdd2;

        @BindView(R.id.tv_item_match_event_odd_header_1)
        TextView tvOddColumn1;

        @BindView(R.id.tv_item_match_event_odd_header_x)
        TextView tvOddColumnX;

        @BindView(R.id.tv_item_match_event_odd_header_2)
        TextView tvOddColumn2;

        @BindView(R.id.view_item_match_event_odd_header_1_underline)
        View viewUnderLine1;

        @BindView(R.id.view_item_match_event_odd_header_x_underline)
        View viewUnderLineX;

        @BindView(R.id.view_item_match_event_odd_header_2_underline)
        View viewUnderLine2;

        public HeaderItemViewHolder(View view, RecyclerViewClickListener adapterClickListener) {
            super(view, adapterClickListener);

            // remove click listener
            view.setOnClickListener(null);
            // Taps are taken per column instead of on the whole row. If the fields were not yet
            // bound here, these calls would throw.
            flOdd1.setOnClickListener(this);
            flOddX.setOnClickListener(this);
            flOdd2.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, a tap changes nothing, not even the underline.
            if (getClickListener() != null) {
                // reset all
                viewUnderLine1.setVisibility(View.INVISIBLE);
                viewUnderLineX.setVisibility(View.INVISIBLE);
                viewUnderLine2.setVisibility(View.INVISIBLE);
                // After all three are cleared, only the tapped column's underline is shown, so at
                // most one stays visible. For example, tapping the X frame shows viewUnderLineX.
                switch (view.getId()) {
                    case R.id.fl_item_match_event_odd_header_1:
                        viewUnderLine1.setVisibility(View.VISIBLE);
                        break;
                    case R.id.fl_item_match_event_odd_header_2:
                        viewUnderLine2.setVisibility(View.VISIBLE);
                        break;
                    case R.id.fl_item_match_event_odd_header_x:
                        viewUnderLineX.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // The listener receives the tapped frame, so it can tell the column by its view
                // id, along with the header's adapter position.
                getClickListener().onClick(view, getAdapterPosition());
            }
        }
    }
}
