/*
 * Drives the left navigation drawer as a FlexibleAdapter list. clearAndAddData turns each MenuItem
 * into an expandable header whose hidden sub-items depend on its expandType: a grid row of players
 * or teams, one row per tournament, or flattened child and grandchild menu rows. A logo row with a
 * settings icon is added on top. Taps arrive in onItemClick, which opens fragments, hands URLs to
 * DeepLinkService or posts EventBus events, depending on the row type and its params. The inner
 * models share the adapter's context and tournamentPlaceholder, and the observer in init rebinds
 * headers so their arrows match the expanded state.
 */
package bg.synebex.android.ui.sidemenus.left

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R
import bg.synebex.android.constants.Theme
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.eventbus.DrawerCloseFragmentEvent
import bg.synebex.android.models.eventbus.OpenMainTabsFragmentEvent
import bg.synebex.android.models.synebex2.menu.MenuItem
import bg.synebex.android.models.synebex2.menu.ParamType
import bg.synebex.android.models.tournaments.Player
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.models.tournaments.Tournament
import bg.synebex.android.services.DeepLinkService
import bg.synebex.android.services.remoteconfig.Button
import bg.synebex.android.ui.football.player.PlayerDetailsFragment
import bg.synebex.android.ui.football.statistics.StatisticsFragment
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment
import bg.synebex.android.ui.football.tournaments.TournamentFragment
import bg.synebex.android.ui.sidemenus.settings.SettingsFragment
import bg.synebex.android.util.Util
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.isNotNullOrEmpty
import bg.synebex.android.util.isVisible
import bg.synebex.android.util.visible
import bg.synebex.android.util.visibleIf
import bg.synebex.android.views.adapters.FavouritePlayersContentDrawerAdapter
import bg.synebex.android.views.adapters.FavouriteTeamsContentDrawerAdapter
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.flexibleadapter.items.AbstractExpandableItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHeader
import eu.davidea.viewholders.ExpandableViewHolder
import eu.davidea.viewholders.FlexibleViewHolder

import org.greenrobot.eventbus.EventBus

class LeftDrawerAdapter(val context: Context) : FlexibleAdapter<IFlexible<*>>(null), FlexibleAdapter.OnItemClickListener {
    /**
     * Loaded once in init and shown by TournamentModel rows whose tournament has neither a logo
     * nor a country flag.
     */
    var tournamentPlaceholder: Drawable

    class HeaderViewHolder(view: View, adapter: FlexibleAdapter<*>) : ExpandableViewHolder(view, adapter, true) {
        /**
         * Copied from the MenuItem on every bind; it decides whether tapping the whole row expands
         * or collapses it.
         */
        var isBaseMenuItem = false
        @BindView(R.id.content_item_title)
        lateinit var categoryName: TextView

        @BindView(R.id.view_expanded_content_item_expand_icon)
        lateinit var expandArrow: ImageView
        public override fun shouldNotifyParentOnClick(): Boolean {
            return true
        }

        /**
         * Row taps expand and collapse only base menu items; other headers open and close only
         * through the arrow.
         */
        public override fun isViewExpandableOnClick(): Boolean {
            return isBaseMenuItem
        }

        public override fun isViewCollapsibleOnClick(): Boolean {
            return isBaseMenuItem
        }

        /**
         * Collapses an expanded header. A collapsed header expands only if it is not selected, so
         * a selected but collapsed header stays as it is.
         */
        fun toggleMenuExpansion() {
            val position = flexibleAdapterPosition
            if (mAdapter.isExpanded(position)) {
                collapseView(position)
            } else if (!mAdapter.isSelected(position)) {
                expandView(position)
            }
        }

        init {
            ButterKnife.bind(this, view)
            // The arrow toggles expansion whatever isBaseMenuItem says.
            expandArrow.setOnClickListener { toggleMenuExpansion() }
        }
    }

    /**
     * Two headers are equal when their menu items share a publicUrl, whatever their titles or
     * children.
     */
    inner class HeaderModel(val mMenuItem: MenuItem) : AbstractExpandableItem<HeaderViewHolder, AbstractFlexibleItem<*>>(), IHeader<HeaderViewHolder>, IMenuItem {
        override val menuItem: MenuItem
            get() = mMenuItem

        override fun equals(other: Any?): Boolean {
            return if (other is HeaderModel) {
                mMenuItem.publicUrl == other.mMenuItem.publicUrl
            } else false
        }

        override fun getLayoutRes(): Int {
            return R.layout.view_expandable_header_item
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): HeaderViewHolder {
            return HeaderViewHolder(view, adapter)
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: HeaderViewHolder, position: Int, payloads: List<Any?>?) {
            holder.isBaseMenuItem = mMenuItem.mIsBaseMenuItem
            holder.categoryName.text = mMenuItem.title
            // The arrow shows only when the header has sub-items, and it points at 270° when
            // expanded and 180° when collapsed.
            holder.expandArrow.visibleIf(subItems.isNotNullOrEmpty())
            holder.expandArrow.rotation = if (isExpanded) 270f else 180f
            val config = mMenuItem.mConfig
            val color: Int
            // The config colour is chosen per theme and parsed with Color.parseColor, which throws
            // IllegalArgumentException on an unparsable string. Without a config the theme's
            // primary text colour is used.
            color = if (config != null) {
                Color.parseColor(if (Theme.isDarkThemeOn(context)) config.colorDarkTheme else config.colorLightTheme)
            } else {
                Util.getColorByAttribute(context, R.attr.textColorPrimary)
            }
            holder.categoryName.setTextColor(color)
        }

    }

    /**
     * asSubItem picks the layout: false gives the normal row, true gives the sub-item row that
     * clearAndAddData uses for grandchildren.
     */
    open inner class ItemModel(header: HeaderModel, val mMenuItem: MenuItem, val asSubItem: Boolean) : AbstractSectionableItem<ItemViewHolder, HeaderModel>(header), IMenuItem {
        override val menuItem: MenuItem
            get() = mMenuItem

        override fun equals(other: Any?): Boolean {
            return if (other is ItemModel) {
                mMenuItem.publicUrl == other.mMenuItem.publicUrl
            } else false
        }

        override fun getLayoutRes(): Int {
            return if (asSubItem) R.layout.view_expandable_sub_item else R.layout.view_expandable_item
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ItemViewHolder {
            return ItemViewHolder(view, adapter)
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ItemViewHolder, position: Int, payloads: List<Any?>?) {
            holder.subcategoryName.text = mMenuItem.title.trim()
            // The image view is hidden for a null or blank imgUrl, and that visibility then
            // decides whether Glide loads anything.
            holder.ivImage.visibleIf(mMenuItem.imgUrl.isNotNullOrBlank())
            if (holder.ivImage.isVisible()) {
                Glide.with(context)
                        .load(mMenuItem.imgUrl)
                        .centerInside()
                        .into(holder.ivImage)
            }
        }

    }

    /**
     * A single sub-item that shows all players as a nested grid. The click listener maps a
     * position in that grid to players[position].id and opens its details.
     */
    inner class PlayerModel(header: HeaderModel, var players: List<Player>) : AbstractSectionableItem<ItemListViewHolder, HeaderModel>(header) {
        var clickListener = RecyclerViewClickListener { view, position -> UIManager.openFragment(PlayerDetailsFragment.newInstance(players[position].id)) }

        override fun equals(other: Any?): Boolean {
            return if (other is PlayerModel) {
                // Equality compares the whole player lists, not object identity.
                players == other.players
            } else false
        }

        override fun getLayoutRes(): Int {
            return R.layout.view_list_content_item
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ItemListViewHolder {
            return ItemListViewHolder(view, adapter)
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ItemListViewHolder, position: Int, payloads: List<Any?>?) {
            // A new grid adapter is created on every bind, built from the current players list.
            holder.rvList.adapter = FavouritePlayersContentDrawerAdapter(context, players, clickListener)
        }

    }

    /**
     * Same shape as PlayerModel, but the click passes the whole Team object to
     * TeamDetailsFragment.
     */
    inner class TeamModel(header: HeaderModel, var teams: List<Team>) : AbstractSectionableItem<ItemListViewHolder, HeaderModel>(header) {
        var clickListener = RecyclerViewClickListener { view, position -> UIManager.openFragment(TeamDetailsFragment.newInstance(teams[position])) }

        override fun equals(other: Any?): Boolean {
            return if (other is TeamModel) {
                teams == other.teams
            } else false
        }

        override fun getLayoutRes(): Int {
            return R.layout.view_list_content_item
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ItemListViewHolder {
            return ItemListViewHolder(view, adapter)
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ItemListViewHolder, position: Int, payloads: List<Any?>?) {
            holder.rvList.adapter = FavouriteTeamsContentDrawerAdapter(context, teams, clickListener)
        }

    }

    inner class TournamentModel(header: HeaderModel, var tournament: Tournament) : AbstractSectionableItem<ItemViewHolder, HeaderModel>(header) {
        override fun getLayoutRes(): Int {
            return R.layout.view_expandable_item
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ItemViewHolder {
            return ItemViewHolder(view, adapter)
        }

        /**
         * Image choice: the logo is loaded first, centred inside. Without a logo the country flag
         * is loaded and cropped to a circle. With neither, any pending Glide load on this recycled
         * view is cleared first, so a late load cannot replace the placeholder.
         */
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ItemViewHolder, position: Int, payloads: List<Any?>?) {
            holder.ivImage.visible()
            if (tournament.urlLogo != null) {
                Glide.with(context).load(tournament.urlLogo).centerInside().into(holder.ivImage)
            } else if (tournament.country?.urlFlag != null) {
                Glide.with(context).load(tournament.country!!.urlFlag).circleCrop().into(holder.ivImage)
            } else {
                Glide.with(context).clear(holder.ivImage)
                holder.ivImage.setImageDrawable(tournamentPlaceholder)
            }
            holder.subcategoryName.text = tournament.name
        }

        override fun equals(other: Any?): Boolean {
            return if (other is TournamentModel) {
                // Tournament rows are equal when their tournament ids match.
                tournament.id == other.tournament.id
            } else false
        }

    }

    /**
     * Logo row with nothing to bind; any two instances compare equal.
     */
    inner class TopHeaderLogoModel : AbstractFlexibleItem<TopHeaderViewHolder>() {
        override fun getLayoutRes(): Int {
            return R.layout.view_left_drawer_logo_item
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): TopHeaderViewHolder {
            return TopHeaderViewHolder(view, adapter)
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: TopHeaderViewHolder, position: Int, payloads: List<Any?>?) {}
        override fun equals(other: Any?): Boolean {
            return if (other is TopHeaderLogoModel) {
                true
            } else false
        }

    }

    /**
     * Shared by ItemModel and TournamentModel rows, which both use the image-plus-name layout.
     */
    class ItemViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        @BindView(R.id.view_expanded_content_item_flag)
        lateinit var ivImage: ImageView

        @BindView(R.id.view_expanded_child_content_item_name_text_view)
        lateinit var subcategoryName: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }

    class ItemListViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        @BindView(R.id.view_list_content_item_list_recycler_view)
        lateinit var rvList: RecyclerView

        init {
            ButterKnife.bind(this, view)
            // With nested scrolling off and a 3-column grid, the player or team grid lays out
            // inside the drawer list rather than scrolling on its own.
            rvList.isNestedScrollingEnabled = false
            rvList.layoutManager = GridLayoutManager(view.context, 3)
        }
    }

    class TopHeaderViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        @BindView(R.id.iv_left_drawer_settings)
        lateinit var ivSettings: ImageView
        /**
         * A tap on the settings icon opens settings and stops there; any other tap goes to
         * FlexibleViewHolder's own click handling.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.iv_left_drawer_settings) {
                UIManager.openFragment(SettingsFragment.newInstance())
                return
            }
            super.onClick(v)
        }

        init {
            ButterKnife.bind(this, view)
            ivSettings.setOnClickListener(this)
        }
    }

    /**
     * The return value goes back to FlexibleAdapter's click handling, where true means the tapped
     * item should be activated. Menu rows return true even when the tap does nothing.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        val item = getItem(position)
        if (item is HeaderModel || item is ItemModel) {
            val menuItem = (getItem(position) as IMenuItem).menuItem
            // A menu row without params ignores the tap and returns false.
            val params = menuItem.params ?: return false
            fun openMainFragment() {
                EventBus.getDefault().post(OpenMainTabsFragmentEvent(params.id, menuItem.title))
            }
            // Dispatch by type. COMPETITIONS, CATEGORY "1002" and the other CATEGORY ids (which
            // post OpenMainTabsFragmentEvent with the id and title) fall through to close the
            // drawer. CATEGORY ids "1005", "1006" and "1007" return at once, leaving the drawer
            // open.
            when (params.type) {
                ParamType.COMPETITIONS -> UIManager.openFragment(StatisticsFragment.newInstance(true))
                ParamType.CATEGORY -> when (params.id) {
                    "1002" -> UIManager.openFragment(StatisticsFragment.newInstance())
                    "1005", "1006", "1007" -> return true
                    else -> openMainFragment()
                }
                // The deep link is publicUrl with params.additional set as its encoded fragment,
                // so an additional of "abc" becomes "#abc". If DeepLinkService handles it the
                // method returns without closing the drawer; if not, control falls through to the
                // drawer-close event.
                ParamType.TOURNAMENT, ParamType.TEAM, ParamType.COUNTRY -> if (DeepLinkService.handleDeepLinkUrl(view.context, Uri.parse(menuItem.publicUrl).buildUpon()
                                .encodedFragment(params.additional)
                                .build(), DeepLinkService.DeepLinkContext.IN_MENU_BUTTON)) {
                    return true
                }
                else -> return true
            }
            // Reached only by COMPETITIONS, the CATEGORY cases other than the three early returns,
            // and deep links that were not handled.
            EventBus.getDefault().post(DrawerCloseFragmentEvent(Gravity.START))
            return true
        } else if (item is TournamentModel) {
            // The is-check above means this lookup finds a TournamentModel at the position. The
            // fragment opens, but no drawer-close event is posted and the method returns false.
            val tournament = getItem(position, TournamentModel::class.java)!!.tournament
            UIManager.openFragment(TournamentFragment.newInstance(tournament))
        }
        // Player, team and logo rows return false, because their taps are handled by the nested
        // grid's listener or the settings icon.
        return false
    }

    /**
     * Lets onItemClick read the MenuItem from a HeaderModel or an ItemModel without knowing which
     * one it has.
     */
    interface IMenuItem {
        val menuItem: MenuItem

    }

    /**
     * Rebuilds the whole list. Sub-items are attached to their header and appear only when it
     * expands. Players and teams always add one sub-item, even for empty lists, so that header
     * still shows an arrow. An empty tournaments list adds none. For other types, children A (with
     * a1, a2) and B become the flat sub-items A, a1, a2, B, and levels below grandchildren are not
     * added.
     */
    fun clearAndAddData(menuItems: List<MenuItem>, players: List<Player>, teams: List<Team>, tournaments: List<Tournament>, button: Button?) {
        val itemList: MutableList<IFlexible<*>> = ArrayList()
        for (item in menuItems) {
            val headerModel = HeaderModel(item)
            when (item.expandType) {
                MenuItem.MenuItemDataType.FavouritePlayer -> headerModel.addSubItem(PlayerModel(headerModel, players))
                MenuItem.MenuItemDataType.FavouriteTeam -> headerModel.addSubItem(TeamModel(headerModel, teams))
                MenuItem.MenuItemDataType.FavouriteTournament -> for (tournament in tournaments) {
                    headerModel.addSubItem(TournamentModel(headerModel, tournament))
                }
                else -> for (child in item.children ?: emptyList()) {
                    headerModel.addSubItem(ItemModel(headerModel, child, false))
                    for (grandchild in child.children ?: emptyList()) {
                        headerModel.addSubItem(ItemModel(headerModel, grandchild, true))
                    }
                }
            }
            itemList.add(headerModel)
        }
        // The old items are cleared before the new headers go in from position 0. The logo row is
        // added afterwards as a scrollable header, so it sits above them.
        clear()
        addItems(0, itemList)
        addScrollableHeader(TopHeaderLogoModel())
    }

    init {
        // Expanding one header collapses any other expanded header, and the list scrolls to show
        // the expanded one.
        setAutoCollapseOnExpand(true)
        setAutoScrollOnExpand(true)
        // Registers this adapter as its own item click listener, so row taps reach onItemClick.
        addListener(this)
        tournamentPlaceholder = ResourcesCompat.getDrawable(this.context.resources, R.drawable.ic_placeholder_team, null)!!
        // Rebind the row on expand/collapse so the header arrow rotation follows its state
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                // Only positionStart, the header whose state changed, is rebound.
                // notifyItemChanged sends no payload, so the rebind it triggers does not meet this
                // check again.
                if (payload === Payload.EXPANDED || payload === Payload.COLLAPSED) {
                    notifyItemChanged(positionStart)
                }
            }
        })
    }
}
