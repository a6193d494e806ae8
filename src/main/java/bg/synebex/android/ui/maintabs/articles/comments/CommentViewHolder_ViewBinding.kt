/*
 * Looks up the comment row's four TextViews by id and assigns them to the holder's fields as soon
 * as this binding is constructed, then drops its reference to the holder when unbind is called.
 */
package bg.synebex.android.ui.maintabs.articles.comments

import android.view.View
import android.widget.TextView
import bg.synebex.android.R
import butterknife.Unbinder
import butterknife.internal.Utils

// ButterKnife finds this binding by the holder's binary class name
class `CommentsAdapter$CommentViewHolder_ViewBinding`(target: CommentsAdapter.CommentViewHolder, view: View) : Unbinder {

    @JvmField
    var target: CommentsAdapter.CommentViewHolder? = target

    init {

        // Each required lookup fails with an error naming the quoted field if the id is missing
        // from the row or the view found is not a TextView.
        target.authorName = Utils.findRequiredViewAsType(view,
                R.id.view_comment_item_author_name,
                "field 'authorName'",
                TextView::class.java)
        target.date = Utils.findRequiredViewAsType(view,
                R.id.view_comment_item_date_time,
                "field 'date'",
                TextView::class.java)
        target.reply = Utils.findRequiredViewAsType(view,
                R.id.view_comment_item_reply,
                "field 'reply'",
                TextView::class.java)
        target.content = Utils.findRequiredViewAsType(view,
                R.id.view_comment_item_main_content,
                "field 'content'",
                TextView::class.java)
    }

    override fun unbind() {
        target = null
    }
}
