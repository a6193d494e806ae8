/*
 * Shows one player's details screen with a collapsing header that holds a favourite toggle and
 * tabbed pages below. The player id comes from the bundle built by newInstance, and loadData
 * fetches that player. applyUIResult then fills the bound views, stores the player and attaches
 * the pager. onStateChange reads the stored player to fill the collapsed toolbar, and
 * onFavouriteButtonClicked reads it to toggle the favourite state and redraw it. setupUI binds the
 * views, so it must run before applyUIResult writes to them.
 */
package bg.synebex.android.ui.football.player

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.models.tournaments.Player
import bg.synebex.android.network.Api
import bg.synebex.android.network.ResponseCallback
import bg.synebex.android.services.favourites.FavouritePlayerService
import bg.synebex.android.ui.football.AFootballDetailsFragment
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.visible
import bg.synebex.android.views.adapters.PlayerDetailsPagerAdapter
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import okhttp3.ResponseBody

class PlayerDetailsFragment : AFootballDetailsFragment() {

    /**
     * Stays 0 if the bundle lacks the "player" key, because getInt falls back to 0.
     */
    private var playerId: Int = 0

    /**
     * ButterKnife binds these in setupUI, and reading any of these lateinit views before that
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.iv_image)        lateinit var ivImage: ImageView
    @BindView(R.id.iv_flag)         lateinit var ivFlag: ImageView
    @BindView(R.id.tv_country_name) lateinit var tvCountryName: TextView
    @BindView(R.id.tv_player_name_first) lateinit var tvNameFirst: TextView
    @BindView(R.id.tv_player_name_last)  lateinit var tvNameLast: TextView
    @BindView(R.id.tv_player_number)
    lateinit var tvPlayerNumber: TextView
    @BindView(R.id.ll_player_number)
    lateinit var llPlayerNumber: LinearLayout
    @BindView(R.id.tv_player_position)
    lateinit var tvPlayerPosition: TextView
    @BindView(R.id.ll_player_position)
    lateinit var llPlayerPosition: LinearLayout
    @BindView(R.id.viewpager) lateinit var viewPager: ViewPager

    /**
     * Null until the first successful load, and the toolbar and favourite handlers read it.
     */
    private var player: Player? = null

    override val screenName: Analytics.Screen = Analytics.Screen.PlayerDetails

    override fun obtainArguments(bundle: Bundle) {
        playerId = bundle.getInt("player")
    }

    override val viewStubLayoutId: Int
        get() = R.layout.fragment_details_toolbar_layout_player

    override fun onStateChange(isCollapsed: Boolean) {
        super.onStateChange(isCollapsed)

        // Until the player has loaded, collapsing leaves the toolbar as the base class set it.
        if (isCollapsed && player != null) {
            headerToolbar.title = player?.name
            headerToolbar.subtitle = player?.country?.name

            Glide.with(requireContext())
                .load(player!!.urlThumb)
                .into(headerToolbar.toolbarImageView)
        }
    }

    override fun setupUI() {
        // Binding runs before super.setupUI so the annotated views exist for the base setup and
        // for any later load result.
        ButterKnife.bind(this, requireView())

        super.setupUI()
    }

    override fun loadData() {
        // Sends the id as a Long together with the "club" argument, and applyUIResult reads the
        // club's shirt number from the result.
        Api.call(Api.football().getPlayer(playerId.toLong(), "club"), object : ResponseCallback<Player> {
            override fun onSuccess(result: Player?) {
                if (isNotActivityAlive(this@PlayerDetailsFragment)) {
                    return
                }

                // A success with a null body changes nothing on screen.
                result?.let {
                    applyUIResult(it)
                }

            }

            // An error response is ignored: no player is stored, and the views stay as laid out.
            override fun onError(body: ResponseBody?) {}
        })
    }

    fun applyUIResult(player: Player) {
        // Stored first so that the toolbar and favourite handlers see this player.
        this.player = player

        Glide.with(requireContext()).load(player.urlThumb).circleCrop()
            .placeholder(ContextCompat.getDrawable(requireContext(), R.drawable.ic_placeholder_player))
            .into(ivImage)
        loadImageWithAppBarBackground(player.country.urlFlag, null, ivFlag)

        // The number row is made visible only when the player has a club with a shirt number;
        // otherwise its layout visibility is left untouched.
        player.club?.shirtNumber?.let {
            visible(llPlayerNumber)
            tvPlayerNumber.text = it.toString()
        }
        // The position row is shown only for a non-blank position text.
        if (!player.positionDisplay.isNullOrEmpty()) {
            visible(llPlayerPosition)
            tvPlayerPosition.text = player.positionDisplay
        }

        val name = resolvePlayerName(player.name)
        tvNameFirst.text = name.first
        tvNameLast.text = name.second
        tvCountryName.text = player.country.name

        headerToolbar.showFavouriteButton = true
        headerToolbar.setFavouriteButtonState(FavouritePlayerService.instance().isFavourite(player))

        // Tabs are linked to the pager before its adapter is set, and the pages are created for
        // this player's id.
        tabsLayout.setupWithViewPager(viewPager)
        viewPager.adapter = PlayerDetailsPagerAdapter(requireContext(), childFragmentManager, player.id.toLong())
        invalidateTabIcons(false)
    }

    /**
     * Splits a trimmed full name into first-line and second-line parts. One word goes on the
     * second line alone, and two words split one each. With three or more, words are added until
     * the text reaches half the trimmed length. The words taken so far form the first part and the
     * rest form the second. For "Abc De Fghij" (12 chars, halfway 6), "Abc " is 4 and "Abc De " is
     * 7, so it returns ("Abc De", "Fghij").
     */
    fun resolvePlayerName(fullName: String) : Pair<String, String> {
        fullName.trim().let { name ->
            val parts = name.split(" ")
            return when (parts.size) {
                1 -> Pair("", parts.first())
                2 -> Pair(parts.first(), parts.last())
                else -> {
                    val length = parts.size
                    var output = ""
                    var point = name.length / 2
                    parts.forEachIndexed { idx, value ->
                        output += "$value "

                        if (output.length >= point) {
                            output = output.trim()
                            // point is reused here as the index of the last word placed in the
                            // first part, so the remainder starts at idx + 1.
                            point = idx
                            return Pair(output, parts.subList(point + 1, length).joinToString(" "))
                        }
                    }

                    Pair("", "")
                }
            }
        }
    }

    override fun onFavouriteButtonClicked() {
        // The nullable stored player and context go to the service. The button state is then read
        // back from the service rather than flipped locally.
        FavouritePlayerService.instance().toggleFavourite(this.player, context)
        headerToolbar.setFavouriteButtonState(FavouritePlayerService.instance().isFavourite(this.player))
    }

    companion object {
        /**
         * The id is stored under "player", the same key obtainArguments reads.
         */
        fun newInstance(playerId: Int) : PlayerDetailsFragment {
            val playerDetailsFragment = PlayerDetailsFragment()

            val arguments = Bundle()
            arguments.putInt("player", playerId)
            playerDetailsFragment.arguments = arguments

            return playerDetailsFragment
        }
    }

}
