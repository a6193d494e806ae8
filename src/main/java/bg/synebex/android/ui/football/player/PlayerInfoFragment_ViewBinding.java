/*
 * Looks up the views of a player information layout by id, assigns them to fields of a
 * PlayerInfoFragment, and releases them again in unbind. The constructor and unbind work as a
 * pair: the constructor records the fragment in target, and unbind uses that same reference both
 * to null every field it set and as a flag that the release has already happened.
 */
package bg.synebex.android.ui.football.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import bg.synebex.android.R;
import bg.synebex.android.widgets.SectionHeaderTitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so the holder of this binding can call unbind to drop the
 * view references.
 */
public final class PlayerInfoFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind; unbind relies on it becoming null to
     * detect a second call.
     */
    public PlayerInfoFragment target;

    /**
     * Every lookup is required: ButterKnife's findRequiredViewAsType throws when the id is absent
     * from source or the found view is not an instance of the given class, and the quoted field
     * name goes into that error message.
     */
    public PlayerInfoFragment_ViewBinding(PlayerInfoFragment target, View source) {
        this.target = target;

        target.llAge = Utils.findRequiredViewAsType(source, R.id.ll_player_details_age, "field 'llAge'", LinearLayout.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_player_details_age, "field 'tvAge'", TextView.class);
        target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_player_details_height, "field 'llHeight'", LinearLayout.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_player_details_height, "field 'tvHeight'", TextView.class);
        target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_player_details_weight, "field 'llWeight'", LinearLayout.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_player_details_weight, "field 'tvWeight'", TextView.class);
        target.llTeamContainer = Utils.findRequiredViewAsType(source, R.id.iv_player_details_team_container, "field 'llTeamContainer'", LinearLayout.class);
        target.ivTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_player_details_team_logo, "field 'ivTeamLogo'", ImageView.class);
        target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_player_details_team_name, "field 'tvTeamName'", TextView.class);
        target.ivTeamFlag = Utils.findRequiredViewAsType(source, R.id.iv_player_details_team_flag, "field 'ivTeamFlag'", ImageView.class);
        target.tvLeagueName = Utils.findRequiredViewAsType(source, R.id.tv_player_details_team_league_name, "field 'tvLeagueName'", TextView.class);
        target.tvTeamFlagName = Utils.findRequiredViewAsType(source, R.id.tv_player_details_team_flag_name, "field 'tvTeamFlagName'", TextView.class);
        target.llNationality = Utils.findRequiredViewAsType(source, R.id.ll_player_details_nationality, "field 'llNationality'", LinearLayout.class);
        target.tvNationality = Utils.findRequiredViewAsType(source, R.id.tv_player_details_nationality, "field 'tvNationality'", TextView.class);
        // Bound as the custom SectionHeaderTitleView, so the layout must declare that class or a
        // subclass under this id.
        target.shSocialsHeader = Utils.findRequiredViewAsType(source, R.id.ll_player_details_socials_header, "field 'shSocialsHeader'", SectionHeaderTitleView.class);
        target.llSocialsContainer = Utils.findRequiredViewAsType(source, R.id.ll_player_details_socials_container, "field 'llSocialsContainer'", LinearLayout.class);
        target.ivSocialFacebook = Utils.findRequiredViewAsType(source, R.id.iv_social_facebook, "field 'ivSocialFacebook'", ImageView.class);
        target.ivSocialInstagram = Utils.findRequiredViewAsType(source, R.id.iv_social_instagram, "field 'ivSocialInstagram'", ImageView.class);
        target.ivSocialTwitter = Utils.findRequiredViewAsType(source, R.id.iv_social_twitter, "field 'ivSocialTwitter'", ImageView.class);
        target.ivSocialYouTube = Utils.findRequiredViewAsType(source, R.id.iv_social_youtube, "field 'ivSocialYouTube'", ImageView.class);
        target.ivSocialWebsite = Utils.findRequiredViewAsType(source, R.id.iv_social_website, "field 'ivSocialWebsite'", ImageView.class);
        target.llBirthDate = Utils.findRequiredViewAsType(source, R.id.ll_player_details_birth_date, "field 'llBirthDate'", LinearLayout.class);
        target.tvBirthDate = Utils.findRequiredViewAsType(source, R.id.tv_player_details_birth_date, "field 'tvBirthDate'", TextView.class);
        target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_player_details_position, "field 'llPosition'", LinearLayout.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_player_details_position, "field 'tvPosition'", TextView.class);
        target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_player_details_number, "field 'llNumber'", LinearLayout.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_player_details_number, "field 'tvNumber'", TextView.class);
        // The two separators use findRequiredView with no class, so any View type satisfies them;
        // only a missing id fails.
        target.separatorTwo = Utils.findRequiredView(source, R.id.v_player_info_vertical_separator_two, "field 'separatorTwo'");
        target.separatorThree = Utils.findRequiredView(source, R.id.v_player_info_vertical_separator_three, "field 'separatorThree'");
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayerInfoFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind at most
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so after this line only the local copy still refers to the
        // fragment.
        this.target = null;

        // Every field set in the constructor is reset to null here; a field added to the
        // constructor needs a matching line below, or the fragment keeps that view after unbind.
        target.llAge = null;
        target.tvAge = null;
        target.llHeight = null;
        target.tvHeight = null;
        target.llWeight = null;
        target.tvWeight = null;
        target.llTeamContainer = null;
        target.ivTeamLogo = null;
        target.tvTeamName = null;
        target.ivTeamFlag = null;
        target.tvLeagueName = null;
        target.tvTeamFlagName = null;
        target.llNationality = null;
        target.tvNationality = null;
        target.shSocialsHeader = null;
        target.llSocialsContainer = null;
        target.ivSocialFacebook = null;
        target.ivSocialInstagram = null;
        target.ivSocialTwitter = null;
        target.ivSocialYouTube = null;
        target.ivSocialWebsite = null;
        target.llBirthDate = null;
        target.tvBirthDate = null;
        target.llPosition = null;
        target.tvPosition = null;
        target.llNumber = null;
        target.tvNumber = null;
        target.separatorTwo = null;
        target.separatorThree = null;
    }
}
