/*
 * Binds a NewsFragment to the seventeen views of the news article layout, on top of
 * PlaybackFragment_ViewBinding. The constructor first passes the same target and source to the
 * parent binding, then fills this class's fields. unbind clears this class's fields and then calls
 * the parent's unbind, so the two bindings are set up and torn down together in mirrored order.
 */
package bg.synebex.android.ui.maintabs.articles.newsdetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.PlaybackFragment_ViewBinding;
import bg.synebex.android.services.ads.AdView;
import bg.synebex.android.views.relatedmaterials.RelatedMaterialsRecyclerView;
import bg.synebex.android.widgets.ArticleMetadataCounters;

import butterknife.internal.Utils;

public final class NewsFragment_ViewBinding extends PlaybackFragment_ViewBinding {
  /**
   * Typed as NewsFragment so the assignments below can reach its fields; unbind sets it to null to
   * detect a repeated call.
   */
  public NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    // Java requires the parent constructor to run first, so the parent's lookups happen before any
    // below; a missing view there stops binding before this class sets target.
    super(target, source);
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.ivMainImage = Utils.findRequiredViewAsType(source, R.id.fragment_news_image_view, "field 'ivMainImage'", ImageView.class);
    target.flBigVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_news_big_video_container, "field 'flBigVideoContainer'", FrameLayout.class);
    // Bound as a ConstraintLayout, so the lookup fails if the layout gives this id any other type,
    // whatever the field's name suggests.
    target.lvBigImageContainer = Utils.findRequiredViewAsType(source, R.id.cl_fragment_news_big_image_container, "field 'lvBigImageContainer'", ConstraintLayout.class);
    target.mainContentWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_news_video_web_view_container_wrapper, "field 'mainContentWrapper'", FrameLayout.class);
    // fragment_news_title is also looked up by HeaderViewHolder_ViewBinding, but only within that
    // holder's own source view.
    target.tvTitleView = Utils.findRequiredViewAsType(source, R.id.fragment_news_title, "field 'tvTitleView'", TextView.class);
    target.tvDateTimeView = Utils.findRequiredViewAsType(source, R.id.fragment_news_date_time, "field 'tvDateTimeView'", TextView.class);
    target.articleMetadataCounters = Utils.findRequiredViewAsType(source, R.id.fragment_news_article_counters, "field 'articleMetadataCounters'", ArticleMetadataCounters.class);
    // AdView and RelatedMaterialsRecyclerView are this app's own classes, so the layout must
    // declare those types or subclasses of them for these casts to pass.
    target.adView = Utils.findRequiredViewAsType(source, R.id.fragment_news_adview, "field 'adView'", AdView.class);
    target.flAuthorContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_news_author_container, "field 'flAuthorContainer'", LinearLayout.class);
    target.ivAuthorImage = Utils.findRequiredViewAsType(source, R.id.iv_fragment_news_author, "field 'ivAuthorImage'", ImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_news_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvAuthorDescription = Utils.findRequiredViewAsType(source, R.id.tv_fragment_news_author_description, "field 'tvAuthorDescription'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_fragment_news, "field 'scrollView'", NestedScrollView.class);
    target.commentsBtnContainer = Utils.findRequiredViewAsType(source, R.id.fragment_news_more_comments_layout, "field 'commentsBtnContainer'", LinearLayout.class);
    target.commentsBtnText = Utils.findRequiredViewAsType(source, R.id.fragment_news_more_comments_text, "field 'commentsBtnText'", TextView.class);
    target.rvRelatedArticles = Utils.findRequiredViewAsType(source, R.id.fragment_news_related_articles_list, "field 'rvRelatedArticles'", RelatedMaterialsRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Checked before super.unbind, so a second call throws here, before the parent binding is
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.ivMainImage = null;
    target.flBigVideoContainer = null;
    target.lvBigImageContainer = null;
    target.mainContentWrapper = null;
    target.tvTitleView = null;
    target.tvDateTimeView = null;
    target.articleMetadataCounters = null;
    target.adView = null;
    target.flAuthorContainer = null;
    target.ivAuthorImage = null;
    target.tvAuthorName = null;
    target.tvAuthorDescription = null;
    target.scrollView = null;
    target.commentsBtnContainer = null;
    target.commentsBtnText = null;
    target.rvRelatedArticles = null;

    // The parent is cleared last, after this class's target and fields, the reverse of the
    // constructor, where the parent was bound first.
    super.unbind();
  }
}
