/*
 * Links the container's JW Player view, found by resource id in source, to its jwPlayerView field
 * and clears it on unbind; a second unbind throws IllegalStateException.
 */
package bg.synebex.android.views.videoplayer;

import android.view.View;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwplayer.pub.view.JWPlayerView;

public final class VideoPlayerContainer_ViewBinding implements Unbinder {
  public VideoPlayerContainer target;

  public VideoPlayerContainer_ViewBinding(VideoPlayerContainer target, View source) {
    this.target = target;

    target.jwPlayerView = Utils.findRequiredViewAsType(source, R.id.fragment_video_video_view_jwplayer, "field 'jwPlayerView'", JWPlayerView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind is caught by the check above.
    this.target = null;

    target.jwPlayerView = null;
  }
}
