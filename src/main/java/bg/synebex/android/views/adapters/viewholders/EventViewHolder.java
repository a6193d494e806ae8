/*
 * Fills one list row for a sports event: team names and logos, the score or kickoff time, a
 * live-state label, a status note, TV channel logos and, on request, three odds with their
 * provider. The three shorter bind overloads pass -1 for no highlighted team or false for no odds
 * to the four-argument bind, which sets each view from the event in a fixed order so that later
 * steps can override earlier ones. bind stores the event id that onClick later uses to open match
 * details. The view fields are filled by EventViewHolder_ViewBinding before any bind.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bg.synebex.android.R;
import bg.synebex.android.constants.Constants;
import bg.synebex.android.managers.UIManager;
import bg.synebex.android.models.common.BaseEvent;
import bg.synebex.android.models.livescore.TVChannel;
import bg.synebex.android.models.tournaments.StatusCode;
import bg.synebex.android.models.tournaments.StatusType;
import bg.synebex.android.ui.football.matchdetails.MatchDetailsFragment;
import bg.synebex.android.util.TimeUtil;
import bg.synebex.android.util.Utils;
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class EventViewHolder extends BaseViewHolder {
    /**
     * Written by bind and read by onClick; it is 0 until the first bind, so a click on a row that
     * was never bound opens nothing.
     */
    public long eventId;

    /**
     * A plain View behind tvMinute; the two are shown, hidden and coloured together through the
     * setMinutesLabel helpers.
     */
    @BindView(R.id.tv_item_event_result_info)
    View viewMinuteLabel;
    @BindView(R.id.tv_item_event_minute)
    TextView tvMinute;
    @BindView(R.id.tv_item_event_home_team_name)
    TextView tvHomeTeamName;
    @BindView(R.id.iv_item_event_home_team_logo)
    ImageView ivHomeTeamLogo;
    @BindView(R.id.tv_item_event_goals)
    TextView tvGoals;
    @BindView(R.id.iv_item_event_away_team_logo)
    ImageView ivAwayTeamLogo;
    @BindView(R.id.tv_item_event_away_team_name)
    TextView tvAwayTeamName;
    @BindView(R.id.tv_item_event_event_info)
    TextView tvEventInfo;
    @BindView(R.id.tv_item_event_channel_logos)
    LinearLayout llChannelsLogos;

    @BindView(R.id.fl_item_event_odds_container)
    FrameLayout flOddsContainer;
    @BindView(R.id.iv_item_event_odd_provider_logo)
    ImageView ivOddProviderLogo;
    @BindView(R.id.iv_item_event_odd_provider_name)
    TextView tvOddProviderName;
    @BindView(R.id.tv_item_event_odd_1)
    TextView tvEventOdd1;
    @BindView(R.id.tv_item_event_odd_x)
    TextView tvEventOddX;
    @BindView(R.id.tv_item_event_odd_2)
    TextView tvEventOdd2;

    public EventViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(BaseEvent event, Context context) {
        bind(event, context, -1, false);
    }

    public void bind(BaseEvent event, Context context, boolean containsOdds) {
        bind(event, context, -1, containsOdds);
    }

    public void bind(BaseEvent event, Context context, long highlightedTeamId) {
        bind(event, context, highlightedTeamId, false);
    }

    /**
     * highlightedTeamId is a team id to highlight, or -1 for none. When it is set, the minute label
     * shows the start date instead of the live state.
     */
    public void bind(BaseEvent event, Context context, long highlightedTeamId, boolean containsOdds) {
        // Kept so a later click on this reused row opens the event it currently shows.
        this.eventId = event.getId();
        String time;

        tvHomeTeamName.setText(event.getHomeTeam().getName());
        Glide.with(context).load(event.getHomeTeam().getUrlLogo())
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_team))
                .into(ivHomeTeamLogo);


        tvAwayTeamName.setText(event.getAwayTeam().getName());
        Glide.with(context).load(event.getAwayTeam().getUrlLogo())
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_team))
                .into(ivAwayTeamLogo);

        // Both names are reset to the theme colour on every bind, so an orange highlight from an
        // earlier bind of this row does not carry over.
        int whiteBlackColor = Utils.getColor(context, R.attr.whiteBlack);
        tvHomeTeamName.setTextColor(whiteBlackColor);
        tvAwayTeamName.setTextColor(whiteBlackColor);

        // Score as "home - away", e.g. goals 2 and 1 give "2 - 1"; the not-started branch below
        // replaces it with the kickoff time.
        tvGoals.setText(String.format(Locale.getDefault(), "%d - %d", event.getGoalHome(), event.getGoalAway()));

        // Visible by default. Only an in-progress or finished event keeps it, and a special-time
        // bind shows it again.
        setMinutesLabelVisibility(View.VISIBLE);
        // NOT_STARTED shows "HH:mm" kickoff time in place of the score, IN_PROGRESS shows a green
        // minute or halftime mark, FINISHED a red finished mark, and any other type hides the
        // label; INVISIBLE keeps its space so the row layout does not shift.
        if (event.getEventStatus().getType() == StatusType.NOT_STARTED) {
            tvGoals.setText(TimeUtil.getFormattedDate(event.getStartTime(), "HH:mm"));
            setMinutesLabelVisibility(View.INVISIBLE);
        } else if (event.getEventStatus().getType() == StatusType.IN_PROGRESS) {
            setMinutesLabelColor(context, R.color.green);
            if (event.getEventStatus().getCode() == StatusCode.HALFTIME) {
                tvMinute.setText(R.string.halftime_abbreviation);
            } else {
                // E.g. minute 67 gives "67′", a number followed by a prime sign.
                time = String.format(Locale.getDefault(), "%d′", event.getMinute());
                tvMinute.setText(time);
            }
        } else if (event.getEventStatus().getType() == StatusType.FINISHED) {
            tvMinute.setText(R.string.event_finished);
            setMinutesLabelColor(context, R.color.red);
        } else {
            setMinutesLabelVisibility(View.INVISIBLE);
        }

        // The status name is shown only for codes outside these five regular ones; for those five
        // the type-based label above is enough.
        if (event.getEventStatus().getCode() != StatusCode.FINISHED &&
                event.getEventStatus().getCode() != StatusCode.FIRST_HALF &&
                event.getEventStatus().getCode() != StatusCode.SECOND_HALF &&
                event.getEventStatus().getCode() != StatusCode.HALFTIME &&
                event.getEventStatus().getCode() != StatusCode.NOT_STARTED) {
            tvEventInfo.setVisibility(View.VISIBLE);
            tvEventInfo.setText(event.getEventStatus().getName());
        } else
            tvEventInfo.setVisibility(View.GONE);

        if (Utils.listIsNotNullOrEmpty(event.getTvChannels())) {
            // Cleared first so a reused row does not pile up logos from earlier binds.
            llChannelsLogos.removeAllViews();
            llChannelsLogos.setVisibility(View.VISIBLE);
            for (TVChannel tvChannel : event.getTvChannels()) {
                ImageView imageView = new ImageView(context);
                imageView.setAdjustViewBounds(true);
                // A positive value is a bundled drawable id and is loaded directly; otherwise the
                // channel's logo URL is loaded.
                int logo = Constants.getChannelLogo(context, tvChannel.getId(), false);
                if (logo > 0) {
                    Glide.with(context).load(logo).into(imageView);
                } else {
                    Glide.with(context).load(tvChannel.getLogoUrl()).into(imageView);
                }
                imageView.setPadding(Utils.dpToPx(context, R.dimen.padding_2),
                        0,
                        Utils.dpToPx(context, R.dimen.padding_2),
                        0);
                // Each logo wraps its width and fills the strip's height, so logos sit side by
                // side in one line.
                llChannelsLogos.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            llChannelsLogos.setVisibility(View.GONE);
        }

        // Runs after the status block and overrides it: the home name turns orange if its id
        // matches, otherwise the away name does, even when neither id matches. The minute label is
        // reused for the "dd/MM" start date at a fixed 43dp width, in silver gray with no
        // background.
        if (highlightedTeamId != -1) {
            if (event.getHomeTeam().getId() == highlightedTeamId) {
                tvHomeTeamName.setTextColor(ContextCompat.getColor(context, R.color.orange));
            } else {
                tvAwayTeamName.setTextColor(ContextCompat.getColor(context, R.color.orange));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvMinute.getLayoutParams();
            layoutParams.width = (int) Utils.dpToPx(43f);
            setMinutesLabelVisibility(View.VISIBLE);
            tvMinute.setLayoutParams(layoutParams);
            tvMinute.setText(TimeUtil.getFormattedDate(event.getStartTime(), "dd/MM"));
            tvMinute.setTextColor(ContextCompat.getColor(context, R.color.silver_gray));
            viewMinuteLabel.setBackgroundResource(0);
        }

        // Odds are skipped when not requested or absent; the early return leaves the provider and
        // odd views as they were.
        if (!containsOdds || event.getOdds() == null) {
            flOddsContainer.setVisibility(View.GONE);
            return;
        }

        flOddsContainer.setVisibility(View.VISIBLE);

        // A non-empty logo URL wins over the provider name; with no provider both are hidden,
        // INVISIBLE keeping their space.
        if (event.getOdds().getOddProvider() != null) {
            if (Utils.stringIsNotNullOrEmpty(event.getOdds().getOddProvider().getUrlLogo())) {
                tvOddProviderName.setVisibility(View.INVISIBLE);
                ivOddProviderLogo.setVisibility(View.VISIBLE);
                Glide.with(context).load(event.getOdds().getOddProvider().getUrlLogo())
                        .centerCrop().into(ivOddProviderLogo);
            } else {
                ivOddProviderLogo.setVisibility(View.INVISIBLE);
                tvOddProviderName.setVisibility(View.VISIBLE);
                tvOddProviderName.setText(event.getOdds().getOddProvider().getName());
            }
        } else {
            ivOddProviderLogo.setVisibility(View.INVISIBLE);
            tvOddProviderName.setVisibility(View.INVISIBLE);
        }

        // Any one of the three odds missing hides the whole container, while the odds that are
        // present are still written into their views.
        if (event.getOdds().getOdds() == null || event.getOdds().getOdds().getOdd1() == null)
            flOddsContainer.setVisibility(View.GONE);
        else {
            setEventOddData(context, tvEventOdd1, "1", event.getOdds().getOdds().getOdd1().getOdds());
        }
        if (event.getOdds().getOdds() == null || event.getOdds().getOdds().getOddX() == null)
            flOddsContainer.setVisibility(View.GONE);
        else {
            setEventOddData(context, tvEventOddX, "X", event.getOdds().getOdds().getOddX().getOdds());
        }
        if (event.getOdds().getOdds() == null || event.getOdds().getOdds().getOdd2() == null)
            flOddsContainer.setVisibility(View.GONE);
        else {
            setEventOddData(context, tvEventOdd2, "2", event.getOdds().getOdds().getOdd2().getOdds());
        }
    }

    /**
     * colorId serves both as text colour and background resource, so it must be a colour resource
     * such as R.color.green.
     */
    public final void setMinutesLabelColor(Context context, int colorId) {
        tvMinute.setTextColor(context.getResources().getColor(colorId));
        viewMinuteLabel.setBackgroundResource(colorId);
    }

    public final void setMinutesLabelVisibility(int visibility) {
        tvMinute.setVisibility(visibility);
        viewMinuteLabel.setVisibility(visibility);
    }

    /**
     * Label in fixed orange, then the value in the theme's main text colour with two decimals,
     * e.g. "X" and 3.4 give "X - 3.40"; the default locale may print a comma, "3,40".
     */
    public final void setEventOddData(Context context, TextView oddView, String oddLabel, float oddValue) {
        // The theme colour is turned into a string so it can go into the HTML font colour
        // attribute.
        String textColor = Utils.getColor(Utils.getColor(context, R.attr.mainTextColor));

        oddView.setText(Html.fromHtml(String.format(Locale.getDefault(), "<font color=\"#FF8400\">%s</font><font color=\"%s\"> - %.2f</font>", oddLabel, textColor, oddValue)));
    }

    @Override
    public void onClick(View view) {
        // Ids of 0 or below mean no usable event, so no details screen is opened.
        if (eventId <= 0) {
            return;
        }
        UIManager.openFragment(MatchDetailsFragment.Companion.newInstance(eventId));
    }
}
