/*
 * Binds a GallerySlider to its ViewPager and to a CircleIndicator from the circleindicator
 * library. Both views are required lookups under source, and unbind nulls them along with the
 * target, so a second unbind throws.
 */
package bg.synebex.android.ui.maintabs.articles.newsdetails;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public final class GallerySlider_ViewBinding implements Unbinder {
  public GallerySlider target;

  public GallerySlider_ViewBinding(GallerySlider target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_gallery_slider_pager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    GallerySlider target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the slider's pager and indicator fields are null and must not be used until a
    // new binding is made.
    target.viewPager = null;
    target.circleIndicator = null;
  }
}
