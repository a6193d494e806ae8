/*
 * Favourites store for Player entities, saved under the "favoritePlayers" key; instance() returns
 * one eagerly created object, so all callers share its in-memory set.
 */
package bg.synebex.android.services.favourites;

import bg.synebex.android.models.tournaments.Player;

public class FavouritePlayerService extends BaseFavouriteItemService<Player> {

    public static final FavouritePlayerService ourInstance = new FavouritePlayerService();

    public static FavouritePlayerService instance() {
        return ourInstance;
    }

    @Override
    public Class<Player> getItemClass() {
        return Player.class;
    }

    @Override
    public String getPreferencesKey() {
        return "favoritePlayers";
    }

}
