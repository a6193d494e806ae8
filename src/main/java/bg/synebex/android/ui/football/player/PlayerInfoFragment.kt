/*
 * Loads one football player by id from the API and fills a profile screen with age, weight,
 * height, club, league, social links and birth date. newInstance puts the id into the arguments,
 * obtainArguments reads it back, and loadData shows the loading state before fetchPlayer starts
 * the request. A successful response goes to applyUI, which keeps the player in a field and makes
 * each row visible only when its data is present. onClick later reads that stored player to build
 * the link or screen it opens, so it relies on applyUI having run first.
 */
package bg.synebex.android.ui.football.player

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseDynamicFragment
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.tournaments.Player
import bg.synebex.android.network.Api
import bg.synebex.android.network.ResponseCallback
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.visible
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.Util
import bg.synebex.android.widgets.SectionHeaderTitleView

import butterknife.BindView

import com.bumptech.glide.Glide

import java.util.Calendar
import java.util.Date

import okhttp3.ResponseBody

/**
 * The fragment is its own click listener, so a single onClick handles the team row and every
 * social icon by switching on the clicked view's id.
 */
class PlayerInfoFragment : BaseDynamicFragment(), View.OnClickListener {

    //region Binding

    @BindView(R.id.ll_age) lateinit var llAge: LinearLayout
    /**
     * Each ll_ row has a matching tv_ value; applyUI makes the row visible and then fills its
     * text.
     */
    @BindView(R.id.tv_age) lateinit var tvAge: TextView
    @BindView(R.id.ll_weight) lateinit var llWeight: LinearLayout
    @BindView(R.id.tv_weight) lateinit var tvWeight: TextView
    /**
     * The separators are made visible together with the weight and height rows they belong to.
     */
    @BindView(R.id.separator_two) lateinit var separatorTwo: View
    @BindView(R.id.ll_height) lateinit var llHeight: LinearLayout
    @BindView(R.id.tv_height) lateinit var tvHeight: TextView
    @BindView(R.id.separator_three) lateinit var separatorThree: View
    @BindView(R.id.ll_longer_container) lateinit var llTeamContainer: LinearLayout
    @BindView(R.id.iv_team_logo) lateinit var ivTeamLogo: ImageView
    @BindView(R.id.tv_team_name) lateinit var tvTeamName: TextView
    @BindView(R.id.tv_league_name) lateinit var tvLeagueName: TextView
    @BindView(R.id.iv_team_flag) lateinit var ivTeamFlag: ImageView
    @BindView(R.id.tv_country_name) lateinit var tvTeamFlagName: TextView
    @BindView(R.id.sh_socials_header) lateinit var shSocialsHeader: SectionHeaderTitleView
    @BindView(R.id.ll_socials_container) lateinit var llSocialsContainer: LinearLayout
    @BindView(R.id.iv_social_instagram) lateinit var ivSocialInstagram: ImageView
    @BindView(R.id.iv_social_facebook) lateinit var ivSocialFacebook: ImageView
    @BindView(R.id.iv_social_twitter) lateinit var ivSocialTwitter: ImageView
    @BindView(R.id.iv_social_website) lateinit var ivSocialWebsite: ImageView
    @BindView(R.id.iv_social_youtube) lateinit var ivSocialYouTube: ImageView
    @BindView(R.id.ll_date_of_birth) lateinit var llBirthDate: LinearLayout
    @BindView(R.id.tv_date_of_birth) lateinit var tvBirthDate: TextView
    @BindView(R.id.ll_nationality) lateinit var llNationality: LinearLayout
    @BindView(R.id.tv_nationality) lateinit var tvNationality: TextView
    @BindView(R.id.ll_number) lateinit var llNumber: LinearLayout
    @BindView(R.id.tv_number) lateinit var tvNumber: TextView
    @BindView(R.id.ll_position) lateinit var llPosition: LinearLayout
    @BindView(R.id.tv_position) lateinit var tvPosition: TextView

    //endregion

    private var playerId: Long = 0
    /**
     * Null until the first successful response reaches applyUI; onClick reads the club and social
     * data from here.
     */
    private var player: Player? = null

    companion object {
        /**
         * The "id" key must match the key that obtainArguments reads.
         */
        fun newInstance(playerId: Long): PlayerInfoFragment {
            val playerInfoFragment = PlayerInfoFragment()
            val bundle = Bundle()
            bundle.putLong("id", playerId)
            playerInfoFragment.arguments = bundle
            return playerInfoFragment
        }
    }

    override fun obtainArguments(bundle: Bundle) {
        // When the argument is missing, the id becomes 0 and that value is still sent to the API.
        playerId = bundle.getLong("id", 0)
    }

    override fun setupUI() {
        // No ui elements
    }

    override fun loadData() {
        // The loading view is shown before the request starts, so it is already on screen when
        // either callback runs.
        showView(CONTENT_VIEW_LOADING)
        fetchPlayer()
    }

    fun fetchPlayer() {
        Api.call(Api.football().getPlayer(playerId), object : ResponseCallback<Player> {
            override fun onSuccess(model: Player?) {
                // The response arrives through a callback, so it returns early when the activity
                // is no longer alive instead of touching its views.
                if (isNotActivityAlive()) return

                // A null body returns without calling showView, so the screen keeps whatever state
                // it was in.
                model?: return
                applyUI(model)
            }

            override fun onError(errorBody: ResponseBody?) {
                if (isNotActivityAlive()) return

                // A failed request switches to the empty view, and no player is stored.
                showView(CONTENT_VIEW_EMPTY)
            }
        })
    }

    fun applyUI(player: Player) {
        // Stored so that onClick can reach the club and social data after the views are filled.
        this.player = player
        if (player.birthdate != null) {
            llAge.visible()
            // The years are subtracted and month and day are compared (see calculateYear).
            tvAge.text = calculateYear(player.birthdate).toString()
        }
        // The value is shown through toString(), and no unit is added here.
        if (player.weight != null) {
            llWeight.visible()
            tvWeight.text = player.weight.toString()
            separatorTwo.visible()
        }
        if (player.height != null) {
            llHeight.visible()
            tvHeight.text = player.height.toString()
            separatorThree.visible()
        }
        if (player.club?.team != null) {
            // The placeholder drawable is shown until the logo loads, and it stays if the logo URL
            // fails to load.
            Glide.with(requireContext()).load(player.club?.team?.urlLogo)
                    .placeholder(ContextCompat.getDrawable(requireContext(), R.drawable.ic_placeholder_team))
                    .into(ivTeamLogo)
            tvTeamName.text = player.club?.team?.name
            llTeamContainer.setOnClickListener(this)
        }
        // The country flag and name are filled only when the tournament has a country; the " | "
        // prefix sets the country name apart from the league name.
        if (player.currentLeague?.tournament != null) {
            tvLeagueName.text = player.currentLeague?.tournament?.name
            if (player.currentLeague?.tournament?.country != null) {
                Glide.with(requireContext()).load(player.currentLeague?.tournament?.country?.urlFlag)
                        .circleCrop().into(ivTeamFlag)
                tvTeamFlagName.text = " | " + player.currentLeague?.tournament?.country?.name
            }
        }
        // The header and container appear whenever a social object exists, even when every id is
        // blank, and each icon is shown separately.
        if (player.social != null) {
            shSocialsHeader.visible()
            llSocialsContainer.visible()
            if (player.social?.facebookId.isNotNullOrBlank()) {
                ivSocialFacebook.visible()
                ivSocialFacebook.setOnClickListener(this)
            }
            if (player.social?.instagramId.isNotNullOrBlank()) {
                ivSocialInstagram.visible()
                ivSocialInstagram.setOnClickListener(this)
            }
            if (player.social?.twitterId.isNotNullOrBlank()) {
                ivSocialTwitter.visible()
                ivSocialTwitter.setOnClickListener(this)
            }
            if (player.social?.youtubeChannelId.isNotNullOrBlank()) {
                ivSocialYouTube.visible()
                ivSocialYouTube.setOnClickListener(this)
            }
            if (player.social?.web.isNotNullOrBlank()) {
                ivSocialWebsite.visible()
                ivSocialWebsite.setOnClickListener(this)
            }
        }

        // The date is formatted with the pattern "d MMM yyyy", which gives the day without a
        // leading zero, the short month name and the four-digit year.
        if (player.birthdate != null) {
            llBirthDate.visible()
            tvBirthDate.text = TimeUtil.getFormattedDate(player.birthdate, "d MMM yyyy")
        }
    }

    /**
     * Any clicked id that matches no branch does nothing; each social branch appends the stored id
     * to a fixed site prefix.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_player_details_team_container -> {
                UIManager.openFragment(TeamDetailsFragment.newInstance(player?.club?.team!!))
            }
            R.id.iv_social_facebook -> {
                Util.sendOpenUrlIntent(requireContext(), "https://www.facebook.com/" + player?.social?.facebookId)
            }
            R.id.iv_social_instagram -> {
                Util.sendOpenUrlIntent(requireContext(), "https://www.instagram.com/" + player?.social?.instagramId)
            }
            R.id.iv_social_twitter -> {
                Util.sendOpenUrlIntent(requireContext(), "https://www.twitter.com/" + player?.social?.twitterId)
            }
            R.id.iv_social_website -> {
                // The website value is opened as given, and a null value falls back to an empty
                // string.
                Util.sendOpenUrlIntent(requireContext(), player?.social?.web ?: "")
            }
            R.id.iv_social_youtube -> {
                Util.sendOpenUrlIntent(requireContext(), "https://www.youtube.com/" + player?.social?.youtubeChannelId)
            }
        }
    }

    /**
     * Returns the full years since the birth date. The count goes up only once this year's birthday
     * has been reached.
     */
    fun calculateYear(date: Date): Int {
        // Calendar.getInstance uses the device's default time zone and locale for both today and
        // the birth date.
        val currentCalendar: Calendar = Calendar.getInstance()
        val dob = Calendar.getInstance()

        dob.time = date

        // For example, if the birthday is on day 15 of the current month and today is day 10, the
        // months are equal and 10 < 15, so a year gap of 24 gives an age of 23.
        val beforeBirthday = currentCalendar[Calendar.MONTH] < dob[Calendar.MONTH] ||
                (currentCalendar[Calendar.MONTH] == dob[Calendar.MONTH] &&
                        currentCalendar[Calendar.DAY_OF_MONTH] < dob[Calendar.DAY_OF_MONTH])

        return (currentCalendar[Calendar.YEAR] - dob[Calendar.YEAR]) - (if (beforeBirthday) 1 else 0)
    }

    override fun getViewResId(): Int = R.layout.fragment_player_info

    /**
     * All three containers return null, so this subclass supplies no separate loading, empty or
     * content container.
     */
    override fun getViewContainerLoading(): View? = null

    override fun getViewContainerEmpty(): View? = null

    override fun getViewContainerContent(): View? = null
}
