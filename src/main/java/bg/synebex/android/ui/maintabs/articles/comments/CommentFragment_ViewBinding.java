/*
 * Connects a CommentFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up sixteen views by resource id under the given source view, casts each to its
 * expected widget type and stores it directly in a field of the fragment, so the fragment can use
 * those fields only after the constructor returns. unbind reverses this by nulling the same
 * fields, and it can succeed only once per binding.
 */
package bg.synebex.android.ui.maintabs.articles.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CommentFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public CommentFragment target;

  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is not found under source, or the view is not of the
    // given class, the call throws and names the field in its message, so a layout lacking any of
    // these views fails here instead of later with a null field.
    target.headerToolbar = Utils.findRequiredViewAsType(source, R.id.view_header_toolbar, "field 'headerToolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comments_collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_header_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivBigImage = Utils.findRequiredViewAsType(source, R.id.iv_fragment_comments_article_big_image, "field 'ivBigImage'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.pb_fragment_comments_image_spinner, "field 'spinner'", ProgressBar.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.fragment_comment_title, "field 'tvArticleTitle'", TextView.class);
    target.tvArticleDate = Utils.findRequiredViewAsType(source, R.id.fragment_comment_date_time, "field 'tvArticleDate'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comments_swipe_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvCommentsList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvCommentsList'", RecyclerView.class);
    // Here the placeholder is looked up as a LinearLayout, while GalleryFragment_ViewBinding reads
    // the same container_empty_placeholder id as a TextView, so each fragment's layout must give
    // that id a view of its own matching type.
    target.llEmptyPlaceholder = Utils.findRequiredViewAsType(source, R.id.container_empty_placeholder, "field 'llEmptyPlaceholder'", LinearLayout.class);
    // Both input fields are EditText views, and the send control is bound as an ImageView rather
    // than a Button, so the layout must use those exact types.
    target.commentAuthor = Utils.findRequiredViewAsType(source, R.id.fragment_comment_title_comment, "field 'commentAuthor'", EditText.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.fragment_comment_text_comment, "field 'commentText'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.iv_fragment_comment_add_comments_button, "field 'btnSend'", ImageView.class);
    target.replyBarContainer = Utils.findRequiredViewAsType(source, R.id.cl_fragment_comments_reply_bar, "field 'replyBarContainer'", ConstraintLayout.class);
    target.replyBarAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_comments_reply_bar_author_name, "field 'replyBarAuthorName'", TextView.class);
    target.replyBarClose = Utils.findRequiredViewAsType(source, R.id.iv_fragment_comments_reply_bar_close, "field 'replyBarClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so that it can be cleared before the view fields are.
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the null check above and
    // throws IllegalStateException instead of running twice.
    this.target = null;

    // Nulling every view field drops the fragment's references to the old view tree, so fragment
    // code must not use these fields after unbind.
    target.headerToolbar = null;
    target.collapsingToolbarLayout = null;
    target.tvToolbarTitle = null;
    target.ivBigImage = null;
    target.spinner = null;
    target.tvArticleTitle = null;
    target.tvArticleDate = null;
    target.swipeRefreshLayout = null;
    target.rvCommentsList = null;
    target.llEmptyPlaceholder = null;
    target.commentAuthor = null;
    target.commentText = null;
    target.btnSend = null;
    target.replyBarContainer = null;
    target.replyBarAuthorName = null;
    target.replyBarClose = null;
  }
}
