/*
 * Shows match events grouped under sticky headers by the calendar day of each event's start time.
 * getHeaderId turns a start time into the midnight of that day, in milliseconds. Every event on
 * the same day therefore gets the same header id. onBindHeaderViewHolder formats that same id into
 * the title text through TimeUtil. One Calendar instance is shared by every getHeaderId call, and
 * row clicks do nothing.
 */
package bg.synebex.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;
import bg.synebex.android.models.matchevents.MatchEvent;
import bg.synebex.android.util.TimeUtil;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.views.adapters.viewholders.EventViewHolder;
import bg.synebex.android.widgets.stickyheader.StickyHeaderAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Locale;

public class EventsSeasonStageListAdapter extends AFooterAdapter<MatchEvent, EventViewHolder> implements StickyHeaderAdapter<EventsSeasonStageListAdapter.HeaderViewHolder> {

    /**
     * Reused on every getHeaderId call instead of creating one per position. Calendar.getInstance
     * uses the device's default time zone, so day boundaries follow that zone.
     */
    public Calendar calendar;

    public EventsSeasonStageListAdapter(Context context) {
        super(context);
        calendar = Calendar.getInstance(Locale.getDefault());
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tournament_stage_program_header, viewGroup, false));
    }

    @Override
    public EventViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, int viewType) {
        return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.item_event, viewGroup, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder, int position) {
        // The title comes from the header id, not from the event itself, so every event of one day
        // shows an identical title.
        headerViewHolder.tvHeaderTitle.setText(TimeUtil.getFormattedDate(getHeaderId(position)));
    }


    @Override
    public void onBindViewHolderImpl(EventViewHolder holder, int position) {
        holder.bind(data.get(position), context);
    }

    @Override
    public long getHeaderId(int position) {
        // When the footer is enabled, one trailing row is excluded, so positions at or past
        // getItemCount minus that row return -1 instead of reading data.
        int footerRowCount = disableFooter ? 0 : 1;
        if (position < getItemCount() - footerRowCount) {
            calendar.setTime(data.get(position).getStartTime());
            // Clearing every time-of-day field yields midnight of the start day. For example, a
            // start at 14:35:20.123 becomes 00:00:00.000 of the same date. HOUR and AM_PM are set
            // too, and set last, so Calendar resolves the hour from fields that also mean
            // midnight.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.AM_PM, Calendar.AM);
            return calendar.getTimeInMillis();
        }
        return -1;
    }

    @Override
    public void onClick(View view, int index) {

    }

    /**
     * Holds the title text of a day header; its field is assigned through ButterKnife.bind when
     * the holder is built.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_tournament_state_program_header_title)
        TextView tvHeaderTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
