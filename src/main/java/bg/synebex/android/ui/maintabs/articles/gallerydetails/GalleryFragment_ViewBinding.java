/*
 * Binds a GalleryFragment to the eight views of its layout: a frame container, an empty-state
 * text, a loading spinner, a custom toolbar, title and date text, the article counters widget and
 * a RecyclerView for the image grid. The constructor fills the fragment's fields directly from
 * required lookups under source, and unbind clears them once, throwing if it is called again.
 */
package bg.synebex.android.ui.maintabs.articles.gallerydetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;
import bg.synebex.android.widgets.ArticleMetadataCounters;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class GalleryFragment_ViewBinding implements Unbinder {
  public GalleryFragment target;

  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", FrameLayout.class);
    // Unlike the comments binding, this one requires container_empty_placeholder to be a TextView,
    // so the lookup fails if this layout uses another view type for that id.
    target.emptyPlaceHolder = Utils.findRequiredViewAsType(source, R.id.container_empty_placeholder, "field 'emptyPlaceHolder'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.container_loader, "field 'loader'", ProgressBar.class);
    target.headerToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_gallery_toolbar, "field 'headerToolbar'", HeaderToolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.fragment_gallery_title, "field 'titleView'", TextView.class);
    target.dateTimeView = Utils.findRequiredViewAsType(source, R.id.fragment_gallery_date_time, "field 'dateTimeView'", TextView.class);
    target.articleCounters = Utils.findRequiredViewAsType(source, R.id.fragment_gallery_article_counters, "field 'articleCounters'", ArticleMetadataCounters.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.fragment_gallery_grid_view, "field 'imageGridView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GalleryFragment target = this.target;
    // A null target means unbind has already run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.emptyPlaceHolder = null;
    target.loader = null;
    target.headerToolbar = null;
    target.titleView = null;
    target.dateTimeView = null;
    target.articleCounters = null;
    target.imageGridView = null;
  }
}
