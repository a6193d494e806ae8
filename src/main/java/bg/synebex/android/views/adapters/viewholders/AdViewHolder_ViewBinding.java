/*
 * Looks up the required ad view in an ad holder's layout and stores it on the holder. Unbind drops
 * that reference and the target.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.view.View;

import androidx.annotation.UiThread;

import bg.synebex.android.R;
import bg.synebex.android.services.ads.AdView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AdViewHolder_ViewBinding implements Unbinder {
  public AdViewHolder target;

  @UiThread
  public AdViewHolder_ViewBinding(AdViewHolder target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adview, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    AdViewHolder target = this.target;
    // Calling unbind twice throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
