/*
 * Connects an ImageOpenActivity to the views under a source view and routes clicks on its send and
 * back buttons to the activity's handlers. The constructor fills five view fields on the target
 * and attaches two click listeners. It keeps the clicked views in its own fields so that unbind
 * can detach those listeners later. unbind can succeed only once after construction, because it
 * clears target, which it then checks on any later call.
 */
package bg.synebex.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.synebex.android.ui.maintabs.articles.gallerydetails.GalleryViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ImageOpenActivity_ViewBinding implements Unbinder {
    public ImageOpenActivity target;
    /**
     * Keeps the send button, which is also stored on the activity, so unbind can still reach it
     * after the activity's fields are nulled.
     */
    public View view7f0a006a;
    /**
     * Keeps the back button, which is never stored on the activity, so this field is the only
     * handle unbind has for clearing its listener.
     */
    public View view7f0a0066;

    public ImageOpenActivity_ViewBinding(ImageOpenActivity target, View source) {
        this.target = target;
        target.imageNumberContainer = Utils.findRequiredViewAsType(source,
                R.id.activity_image_open_image_number_container, 
                "field 'imageNumberContainer'", 
                LinearLayout.class);
        target.imageNumberCurrent = Utils.findRequiredViewAsType(source,
                R.id.activity_image_open_image_number_current,
                "field 'imageNumberCurrent'",
                TextView.class);
        target.imageNumberTotal = Utils.findRequiredViewAsType(source,
                R.id.activity_image_open_image_number_total,
                "field 'imageNumberTotal'",
                TextView.class);
        // Uses the untyped lookup here because the same view serves two purposes: it is cast into
        // the activity field and also gets a click listener.
        View view = Utils.findRequiredView(source,
                R.id.activity_image_open_send_to_button,
                "field 'activityImageOpenSendToButton' and method 'onSendButtonPress'");
        target.activityImageOpenSendToButton = Utils.castView(view,
                R.id.activity_image_open_send_to_button,
                "field 'activityImageOpenSendToButton'", 
                ImageView.class);
        this.view7f0a006a = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSendButtonPress(clickedView);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(
                source, R.id.activity_image_open_view_pager,
                "field 'viewPager'",
                GalleryViewPager.class);
        // The back button is located only to attach a handler, so it is not cast or assigned to
        // any activity field.
        view = Utils.findRequiredView(source, R.id.activity_image_open_back_button,
                "method 'onBackButtonPress'");
        this.view7f0a0066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackButtonPress(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ImageOpenActivity activity = this.target;
        // A second call finds target already null and fails here, before touching anything else.
        if (activity == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.imageNumberContainer = null;
        activity.imageNumberCurrent = null;
        activity.imageNumberTotal = null;
        activity.activityImageOpenSendToButton = null;
        activity.viewPager = null;
        // The listeners must be removed before these fields are nulled, because these fields are
        // the only references unbind holds to the views.
        this.view7f0a006a.setOnClickListener(null);
        this.view7f0a006a = null;
        this.view7f0a0066.setOnClickListener(null);
        this.view7f0a0066 = null;
    }
}
