/*
 * Shows comments and their replies as one flat RecyclerView list, picking a row layout per item
 * from its isSubComment flag. addComments flattens each top-level comment followed by its replies,
 * drops entries that lack a user name or content, and refreshes the whole list, while addData
 * inserts a single comment at a given position. Binding fills in the author, the content and a
 * relative time, and hides the reply button on replies. Long-pressing a row opens a menu that
 * either copies the comment to the clipboard or shows a reported toast.
 */
package bg.synebex.android.ui.maintabs.articles.comments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import bg.synebex.android.R
import bg.synebex.android.models.synebex2.comments.Comment
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.Util
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import butterknife.BindView
import java.util.Calendar
import java.util.TimeZone

class CommentsAdapter(context: Context, private var clickListener: RecyclerViewClickListener) : AAdapter<Comment, CommentsAdapter.CommentViewHolder>(context) {

    /**
     * Created once and reused for the relative-time formatting of every bound row.
     */
    private val calendar: Calendar = Calendar.getInstance(TimeZone.getDefault())
    private val VIEW_TYPE_COMMENT = 1
    private val VIEW_TYPE_SUBCOMMENT = 2

    /**
     * Replies get the sub-comment layout and a null listener, so only top-level holders receive
     * clickListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        if (viewType == VIEW_TYPE_SUBCOMMENT) {
            val v = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.view_sub_comment_item, parent, false)
            return CommentViewHolder(v, null)
        } else {
            val v = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.view_comment_item, parent, false)

            return CommentViewHolder(v, clickListener)
        }
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = data[position]
        holder.authorName.text = comment.userName?.trim()
        holder.content.text = comment.content?.trim()
        holder.content.setTextIsSelectable(false)
        holder.content.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        holder.content.setTextIsSelectable(true)
        // Replies hide the reply button, so only top-level comments can be replied to.
        holder.reply.visibility = if (comment.isSubComment) View.GONE else View.VISIBLE

        var prettyDatePublished: String? = null

        if (comment.createdAt != null) {
            prettyDatePublished = TimeUtil.getFormattedTimePeriod(
                    context, calendar, comment.createdAt!!.date)
        }

        // A missing createdAt, or a formatter result that is null or blank, falls back to the
        // "just now" text.
        holder.date.text = if (prettyDatePublished == null || prettyDatePublished.isBlank()) {
            context.getString(R.string.txt_time_just_now)
        } else {
            prettyDatePublished
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (data[position].isSubComment) {
            VIEW_TYPE_SUBCOMMENT
        } else {
            VIEW_TYPE_COMMENT
        }
    }

    /**
     * The position must lie in 0..size or the list insert throws; only that one row is announced
     * as inserted.
     */
    fun addData(comment: Comment, position: Int) {
        data.add(position, comment)
        notifyItemInserted(position)
    }

    /**
     * Example: input [A with replies A1 and A2, B] becomes A, A1, A2, B before filtering. With
     * clear false the result is appended after the existing rows. The filter applies to replies
     * too, so a reply with empty content is dropped while its parent stays.
     */
    fun addComments(comments: List<Comment>, clear: Boolean) {
        if (clear) data.clear()

        val finalComments = mutableListOf<Comment>()

        for (comment in comments) {
            finalComments.add(comment)

            if (!comment.subComments.isNullOrEmpty()) {
                finalComments.addAll(comment.subComments!!)
            }
        }

        data.addAll(
                finalComments.filter {
                    !it.userName.isNullOrEmpty() && !it.content.isNullOrEmpty()
                }
        )

        // The whole list is refreshed because clearing and appending can change any position.
        notifyDataSetChanged()
    }

    /**
     * One holder class serves both layouts, so both layouts must contain all four bound ids.
     */
    class CommentViewHolder(itemView: View, listener: RecyclerViewClickListener?) : BaseViewHolder(itemView, listener), View.OnLongClickListener {

        @BindView(R.id.view_comment_item_author_name)
        lateinit var authorName: TextView
        @BindView(R.id.view_comment_item_date_time)
        lateinit var date: TextView
        @BindView(R.id.view_comment_item_reply)
        lateinit var reply: TextView
        @BindView(R.id.view_comment_item_main_content)
        lateinit var content: TextView

        init {
            // The holder itself is the click listener for the reply button; the content view gets
            // its own long-click listener as well as the row.
            reply.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
            content.setOnLongClickListener(this)
        }

        /**
         * Menu index 0 copies "author: content", index 1 only shows a toast, and any choice
         * dismisses the dialog. Returning true consumes the long press.
         */
        override fun onLongClick(view: View): Boolean {
            val contextDialog = AlertDialog.Builder(itemView.context)
                    .setItems(R.array.comments_context_menu_options) { dialog, which ->
                        when (which) {
                            0 -> {
                                // If no ClipboardManager is returned, the copy is skipped but the
                                // copied toast is still shown.
                                val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                                val clip = ClipData.newPlainText(
                                        view.context.getString(R.string.comment),
                                        "${authorName.text}: ${content.text}"
                                )
                                clipboard?.setPrimaryClip(clip)
                                Util.showToast(view.context, R.string.copied)
                            }
                            1 -> {
                                Util.showToast(view.context, R.string.reported)
                            }
                        }
                        dialog.dismiss()
                    }
                    .create()

            contextDialog.show()

            return true
        }
    }
}
