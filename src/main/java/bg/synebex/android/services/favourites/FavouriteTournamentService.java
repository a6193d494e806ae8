/*
 * Favourites store for Tournament entities, kept under the "favoriteTournaments" preferences key;
 * instance() returns one object created when the class loads, so every caller works on the same
 * set.
 */
package bg.synebex.android.services.favourites;

import bg.synebex.android.models.tournaments.Tournament;

public class FavouriteTournamentService extends BaseFavouriteItemService<Tournament> {

    public static final FavouriteTournamentService ourInstance = new FavouriteTournamentService();

    public static FavouriteTournamentService instance() {
        return ourInstance;
    }

    @Override
    public Class<Tournament> getItemClass() {
        return Tournament.class;
    }

    @Override
    public String getPreferencesKey() {
        return "favoriteTournaments";
    }

}
