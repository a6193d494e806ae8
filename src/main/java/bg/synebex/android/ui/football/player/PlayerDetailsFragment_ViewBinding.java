/*
 * Fills fields of a PlayerDetailsFragment with views found by id in the inflated layout, after the
 * parent binding has bound the views shared with other details screens. All ten lookups go through
 * ButterKnife's findRequiredViewAsType, so if the layout lacks any of these ids, or has a view of
 * another type under one, construction throws instead of leaving a null field.
 */
package bg.synebex.android.ui.football.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;
import bg.synebex.android.ui.football.AFootballDetailsFragment_ViewBinding;

import butterknife.internal.Utils;

public final class PlayerDetailsFragment_ViewBinding extends AFootballDetailsFragment_ViewBinding {

    /**
     * Lets the binding reach the fragment it filled; it is set right after the parent constructor
     * returns.
     */
    public PlayerDetailsFragment target;

    public PlayerDetailsFragment_ViewBinding(PlayerDetailsFragment target, View source) {
        // Parent lookups run first, so if the parent's views are missing, that failure is thrown
        // before any of these fields is touched.
        super(target, source);
        this.target = target;

        target.tvNameFirst = Utils.findRequiredViewAsType(source, R.id.details_name_first, "field 'tvNameFirst'", TextView.class);
        target.tvNameLast = Utils.findRequiredViewAsType(source, R.id.details_name_last, "field 'tvNameLast'", TextView.class);
        target.llPlayerPosition = Utils.findRequiredViewAsType(source, R.id.details_player_position_container, "field 'llPlayerPosition'", LinearLayout.class);
        target.tvPlayerPosition = Utils.findRequiredViewAsType(source, R.id.details_player_position, "field 'tvPlayerPosition'", TextView.class);
        target.llPlayerNumber = Utils.findRequiredViewAsType(source, R.id.details_player_number_container, "field 'llPlayerNumber'", LinearLayout.class);
        target.tvPlayerNumber = Utils.findRequiredViewAsType(source, R.id.details_player_number, "field 'tvPlayerNumber'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.details_image, "field 'ivImage'", ImageView.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.details_country_flag, "field 'ivFlag'", ImageView.class);
        target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.details_country_name, "field 'tvCountryName'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.details_viewpager, "field 'viewPager'", ViewPager.class);
    }
}
