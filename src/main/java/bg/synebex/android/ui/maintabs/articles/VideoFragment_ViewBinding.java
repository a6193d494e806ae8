/*
 * Binds VideoFragment's video container, scroll view, title, date, counters and related-videos
 * list on top of what PlaybackFragment_ViewBinding binds. The parent constructor runs first.
 * unbind clears this class's fields before delegating to the parent, so both layers are released
 * together.
 */
package bg.synebex.android.ui.maintabs.articles;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.PlaybackFragment_ViewBinding;
import bg.synebex.android.views.relatedmaterials.RelatedMaterialsRecyclerView;
import bg.synebex.android.widgets.ArticleMetadataCounters;

import butterknife.internal.Utils;

public final class VideoFragment_ViewBinding extends PlaybackFragment_ViewBinding {
  /**
   * A typed reference of its own, separate from the parent's, that guards this class's unbind.
   */
  public VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    // Must be the first statement in Java, so the parent's lookups happen before these.
    super(target, source);
    this.target = target;

    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_fragment_video, "field 'scrollView'", NestedScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.fragment_video_title, "field 'titleView'", TextView.class);
    target.dateTimeView = Utils.findRequiredViewAsType(source, R.id.fragment_video_date_time, "field 'dateTimeView'", TextView.class);
    target.articleCounters = Utils.findRequiredViewAsType(source, R.id.fragment_video_article_counters, "field 'articleCounters'", ArticleMetadataCounters.class);
    target.rvMoreVideos = Utils.findRequiredViewAsType(source, R.id.fragment_video_more_about_article_list, "field 'rvMoreVideos'", RelatedMaterialsRecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // A second call throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoContainer = null;
    target.scrollView = null;
    target.titleView = null;
    target.dateTimeView = null;
    target.articleCounters = null;
    target.rvMoreVideos = null;

    // Releases the parent's fields last, after this class's own.
    super.unbind();
  }
}
