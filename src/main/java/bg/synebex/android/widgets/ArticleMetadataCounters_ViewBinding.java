/*
 * Looks up the article metadata counters' views in source and assigns them to the
 * ArticleMetadataCounters fields. These are icons and counter texts for shares, views, photos and
 * comments, with the share and comment groups each also bound as a LinearLayout container. Every
 * id must be present with the stated type, or the lookup fails with a message naming the field.
 * unbind releases the target once.
 */
package bg.synebex.android.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ArticleMetadataCounters_ViewBinding implements Unbinder {
    public ArticleMetadataCounters target;

    public ArticleMetadataCounters_ViewBinding(ArticleMetadataCounters target, View source) {
        this.target = target;

        // Only shares and comments have a container; views and photos are bound as an icon and a
        // text alone.
        target.llShareContainer = Utils.findRequiredViewAsType(source, R.id.ll_view_article_metadata_counters_share_container, "field 'llShareContainer'", LinearLayout.class);
        target.ivShareIcon = Utils.findRequiredViewAsType(source, R.id.iv_view_article_metadata_counters_share_icon, "field 'ivShareIcon'", ImageView.class);
        target.tvShareCounter = Utils.findRequiredViewAsType(source, R.id.tv_view_article_metadata_counters_share_counter, "field 'tvShareCounter'", TextView.class);
        target.ivViewsIcon = Utils.findRequiredViewAsType(source, R.id.iv_view_article_metadata_counters_views_icon, "field 'ivViewsIcon'", ImageView.class);
        target.tvViewsCounter = Utils.findRequiredViewAsType(source, R.id.tv_view_article_metadata_counters_views_counter, "field 'tvViewsCounter'", TextView.class);
        target.ivPhotosIcon = Utils.findRequiredViewAsType(source, R.id.iv_view_article_metadata_counters_photos_icon, "field 'ivPhotosIcon'", ImageView.class);
        target.tvPhotosCounter = Utils.findRequiredViewAsType(source, R.id.tv_view_article_metadata_counters_photos_counter, "field 'tvPhotosCounter'", TextView.class);
        target.llCommentsContainer = Utils.findRequiredViewAsType(source, R.id.ll_view_article_metadata_counters_comments_container, "field 'llCommentsContainer'", LinearLayout.class);
        target.ivCommentsIcon = Utils.findRequiredViewAsType(source, R.id.iv_view_article_metadata_counters_comments_icon, "field 'ivCommentsIcon'", ImageView.class);
        target.tvCommentsCounter = Utils.findRequiredViewAsType(source, R.id.tv_view_article_metadata_counters_comments_counter, "field 'tvCommentsCounter'", TextView.class);
    }

    @Override
    public void unbind() {
        ArticleMetadataCounters target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target is what makes a repeated unbind fail at the null check above.
        this.target = null;
    }
}
