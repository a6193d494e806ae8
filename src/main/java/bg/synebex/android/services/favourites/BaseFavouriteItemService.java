/*
 * Holds a per-type set of favourite entities and persists it to shared preferences as JSON under a
 * key each subclass supplies. initialize must run first; until then lookups return false and add
 * or remove do nothing. Matching is by entity id, each change rewrites the whole stored set, and
 * the toggle methods post a FavourableRefreshEvent on the default EventBus.
 */
package bg.synebex.android.services.favourites;

import android.content.Context;
import android.widget.ImageView;

import bg.synebex.android.models.eventbus.FavourableRefreshEvent;
import bg.synebex.android.models.tournaments.FavourableEntity;
import bg.synebex.android.util.Preferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base Favourites Service used to handle favourites
 */
public abstract class BaseFavouriteItemService<T extends FavourableEntity> {

    public static final Gson converter = new Gson();

    /**
     * Null until initialize; insertion order is kept for getFavouriteItems.
     */
    public LinkedHashSet<T> favouriteItems;

    // must be called to initialize the favourite items
    public void initialize(Context context) {
        // A missing key yields "[]", an empty set; getItemClass tells Gson which element type to
        // build.
        this.favouriteItems = converter.fromJson(
                Preferences.getSharedPreferences(context).getString(this.getPreferencesKey(), "[]"),
                TypeToken.getParameterized(LinkedHashSet.class, this.getItemClass()).getType()
        );
    }

    public boolean initialized() {
        return this.favouriteItems != null;
    }

    /**
     * Matches by entity id, so another instance with the same id counts.
     */
    public boolean isFavourite(FavourableEntity item) {
        if (!initialized()) {
            return false;
        }

        for (T favItem : this.favouriteItems) {
            if (favItem.getEntityId() == item.getEntityId()) {
                return true;
            }
        }

        return false;
    }

    public boolean isFavouriteById(Long itemId) {
        if (!initialized()) {
            return false;
        }

        for (T favItem : this.favouriteItems) {
            if (favItem.getEntityId() == itemId.longValue()) {
                return true;
            }
        }

        return false;
    }

    public List<T> getFavouriteItems() {
        return new ArrayList<>(this.favouriteItems);
    }

    /**
     * If not initialized, isFavourite is false and addToFavourites returns early, yet the filled
     * star is set and the event is still posted.
     */
    public void toggleFavourite(T item, final ImageView imageView, Context context) {
        if (isFavourite(item)) {
            removeFromFavourites(item, context);
            FavouritesService.setRegularStar(imageView, context);
        } else {
            addToFavourites(item, context);
            FavouritesService.setFavouritesStar(imageView, context);
        }

        EventBus.getDefault().post(new FavourableRefreshEvent());
    }

    public void toggleFavourite(T item, Context context) {
        if (isFavourite(item)) {
            removeFromFavourites(item, context);
        } else {
            addToFavourites(item, context);
        }

        EventBus.getDefault().post(new FavourableRefreshEvent());
    }

    public final void addToFavourites(T item, Context context) {
        if (!initialized()) {
            return;
        }

        this.favouriteItems.add(item);

        // The whole set is re-serialized on every change; apply writes asynchronously.
        Preferences.getSharedPreferences(context).edit()
                .putString(this.getPreferencesKey(), converter.toJson(this.favouriteItems))
                .apply();
    }

    public final void removeFromFavourites(T item, Context context) {
        if (!initialized()) {
            return;
        }

        // Stops after the first id match, so at most one entry is removed and the loop never
        // continues over the modified set.
        for (T favItem : this.favouriteItems) {
            if (favItem.getEntityId() == item.getEntityId()) {
                this.favouriteItems.remove(favItem);

                Preferences.getSharedPreferences(context).edit()
                        .putString(this.getPreferencesKey(), converter.toJson(this.favouriteItems))
                        .apply();

                break;
            }
        }
    }

    /**
     * Gives the element class Gson needs to rebuild the stored set.
     */
    public abstract Class<T> getItemClass();

    public abstract String getPreferencesKey();

}
