/*
 * Favourites store for Team entities under the "favoriteTeams" key; instance() hands out one
 * eagerly created object whose set all callers share.
 */
package bg.synebex.android.services.favourites;

import bg.synebex.android.models.tournaments.Team;

public class FavouriteTeamService extends BaseFavouriteItemService<Team> {

    public static final FavouriteTeamService ourInstance = new FavouriteTeamService();

    public static FavouriteTeamService instance() {
        return ourInstance;
    }

    @Override
    public Class<Team> getItemClass() {
        return Team.class;
    }

    @Override
    public String getPreferencesKey() {
        return "favoriteTeams";
    }

}
