/*
 * Static helpers that set an ImageView to a filled or empty star drawable to show whether an item
 * is a favourite; the toggle methods in the favourite services call the two setters directly.
 */
package bg.synebex.android.services.favourites;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import bg.synebex.android.R;

public class FavouritesService {

    /**
     * Picks the drawable from a known state without changing any stored favourites.
     */
    public static void setStar(boolean isFavourite, ImageView imageView, Context context) {
        if (isFavourite) {
            setFavouritesStar(imageView, context);
        } else {
            setRegularStar(imageView, context);
        }
    }

    public static void setRegularStar(ImageView imageView, Context context) {
        Drawable starFavouritesEmpty = ContextCompat.getDrawable(context,
                R.drawable.ic_star_empty);
        imageView.setImageDrawable(starFavouritesEmpty);
    }

    public static void setFavouritesStar(ImageView imageView, Context context) {
        Drawable starFavouritesFilled = ContextCompat.getDrawable(context,
                R.drawable.ic_star_filled);
        imageView.setImageDrawable(starFavouritesFilled);
    }
}
