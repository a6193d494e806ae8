/*
 * Extends the shared details-screen binding with the team header views. After the parent
 * constructor binds its own views, this constructor looks up the logo, name, country flag,
 * caption, additional-info container and view pager by id and stores them in the
 * TeamDetailsFragment. Each lookup is required and type-checked, so a missing id or a view of
 * another class throws during construction.
 */
package bg.synebex.android.ui.football.teamdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;
import bg.synebex.android.ui.football.AFootballDetailsFragment_ViewBinding;

import butterknife.internal.Utils;

public final class TeamDetailsFragment_ViewBinding extends AFootballDetailsFragment_ViewBinding {

    public TeamDetailsFragment target;

    public TeamDetailsFragment_ViewBinding(TeamDetailsFragment target, View source) {
        super(target, source);
        this.target = target;

        // Uses the same details_image and details_country_flag ids as the player details binding.
        target.ivTeamLogo = Utils.findRequiredViewAsType(source, R.id.details_image, "field 'ivTeamLogo'", ImageView.class);
        target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.details_name, "field 'tvTeamName'", TextView.class);
        target.ivTeamCountryFlag = Utils.findRequiredViewAsType(source, R.id.details_country_flag, "field 'ivTeamCountryFlag'", ImageView.class);
        target.tvTeamFoundedInfo = Utils.findRequiredViewAsType(source, R.id.details_caption_info, "field 'tvTeamFoundedInfo'", TextView.class);
        target.additionalTeamInfo = Utils.findRequiredViewAsType(source, R.id.details_additional_info, "field 'additionalTeamInfo'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.details_viewpager, "field 'viewPager'", ViewPager.class);
    }
}
