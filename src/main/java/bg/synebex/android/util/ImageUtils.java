/*
 * Shows an image from a URL in an image view through Glide, and falls back to a given drawable
 * when the URL is null.
 */
package bg.synebex.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    public static void loadImage(String url, ImageView view, Drawable defaultView, Context context) {
        if (url != null) {
            // Glide loads the image in the background and sets it on the view when ready.
            Glide.with(context).load(url).into(view);
        } else {
            view.setImageDrawable(defaultView);
        }
    }

    public static void loadImageCircular(String url, ImageView view, Drawable defaultView, Context context) {
        if (url != null) {
            // Same as loadImage, but crops the result to a circle.
            Glide.with(context).load(url).circleCrop().into(view);
        } else {
            view.setImageDrawable(defaultView);
        }
    }

}
