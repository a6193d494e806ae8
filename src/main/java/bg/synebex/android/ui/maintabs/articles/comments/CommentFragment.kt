/*
 * Shows an article's comment thread: a collapsing header with the article title, date and optional
 * image, a paged list of comments, and a form for posting a comment or a reply. `newInstance`
 * packs the article into arguments, and `obtainArguments` reads them back. `setupUI` wires the
 * views and derives `commentArticleType`. `loadData` then fetches page 1, and the endless scroll
 * listener appends later pages. Reply state is set by `openReplyBar` when a list item's reply view
 * is tapped and cleared by `closeReplyBar`; `postComment` reads it to pick the parent id and the
 * insert position. Network calls run on a new thread and are handled on the main thread, returning
 * early once the activity is no longer alive.
 */
package bg.synebex.android.ui.maintabs.articles.comments

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.fragments.listeners.EndlessRecyclerViewScrollListener
import bg.synebex.android.models.articles.ArticleType
import bg.synebex.android.models.eventbus.FooterAdToggleEvent
import bg.synebex.android.models.synebex2.BaseArticle
import bg.synebex.android.models.synebex2.comments.Comment
import bg.synebex.android.models.synebex2.comments.CommentsSort
import bg.synebex.android.models.synebex2.comments.PostCommentRequest
import bg.synebex.android.network.Api
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.TAG
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.UIUtils
import bg.synebex.android.util.Util
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.CollapsingToolbarLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date

import org.greenrobot.eventbus.EventBus

class CommentFragment : BaseFragment(), View.OnClickListener, RecyclerViewClickListener {

    override fun getViewResId() = R.layout.fragment_comment
    override val screenName = Analytics.Screen.Comments

    lateinit var articleId: String
    lateinit var articleTitle: String
    var articleImage: String? = null
    lateinit var articleType: ArticleType
    lateinit var articleDate: Date

    /**
     * Derived from `articleType` in `setupUI` and sent with every load and post, so `loadComments`
     * and `postComment` throw if they run before `setupUI` has set it.
     */
    lateinit var commentArticleType: String
    /**
     * -1 means not replying. `postComment` treats any value of 0 or less as no parent, and
     * `closeReplyBar` resets it to -1.
     */
    var replyParentCommentID: Int = -1
    /**
     * Adapter position of the comment being replied to, used to insert the reply just below it;
     * null when not replying.
     */
    var replyParentCommentPosition: Int? = null
    /**
     * Author name read from Preferences in `setupUI` to prefill the author field.
     */
    var savedAuthorName: String? = null

    @BindView(R.id.fragment_comments_swipe_view) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.recyclerview) lateinit var rvCommentsList: RecyclerView
    @BindView(R.id.container_empty_placeholder) lateinit var llEmptyPlaceholder: LinearLayout
    @BindView(R.id.pb_fragment_comments_image_spinner) lateinit var spinner: ProgressBar
    @BindView(R.id.view_header_toolbar) lateinit var headerToolbar: Toolbar
    @BindView(R.id.tv_view_header_toolbar_title) lateinit var tvToolbarTitle: TextView
    @BindView(R.id.iv_fragment_comments_article_big_image) lateinit var ivBigImage: ImageView
    @BindView(R.id.fragment_comments_collapsing_toolbar_layout) lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    @BindView(R.id.fragment_comment_title) lateinit var tvArticleTitle: TextView
    @BindView(R.id.fragment_comment_date_time) lateinit var tvArticleDate: TextView
    @BindView(R.id.fragment_comment_title_comment) lateinit var commentAuthor: EditText
    @BindView(R.id.fragment_comment_text_comment) lateinit var commentText: EditText
    @BindView(R.id.iv_fragment_comment_add_comments_button) lateinit var btnSend: ImageView

    // Reply bar
    @BindView(R.id.cl_fragment_comments_reply_bar) lateinit var replyBarContainer: ConstraintLayout
    @BindView(R.id.tv_fragment_comments_reply_bar_author_name) lateinit var replyBarAuthorName: TextView
    @BindView(R.id.iv_fragment_comments_reply_bar_close) lateinit var replyBarClose: ImageView

    lateinit var commentsAdapter: CommentsAdapter

    companion object {

        /**
         * Bundle keys shared by `newInstance` and `obtainArguments`; both must use the same key
         * for each value.
         */
        val ARTICLE_ID = "article_id"
        val ARTICLE_TITLE = "article_title"
        val ARTICLE_IMAGE = "article_big_image"
        val ARTICLE_TYPE = "article_type"
        val ARTICLE_DATE = "article_date"

        /**
         * Type and date are stored as Serializable, so `obtainArguments` has to cast them back to
         * `ArticleType` and `Date`.
         */
        fun newInstance(article: BaseArticle): CommentFragment {

            val fragment = CommentFragment()

            val args = Bundle()
            args.putString(ARTICLE_ID, article.id)
            args.putString(ARTICLE_TITLE, article.title)
            args.putString(ARTICLE_IMAGE, article.mainImageUrl)
            args.putSerializable(ARTICLE_TYPE, article.articleType)
            args.putSerializable(ARTICLE_DATE, article.publishedDate)

            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Id and title are asserted non-null and throw if absent. The image may be null. The two casts
     * throw if their extras are missing or of another type.
     */
    override fun obtainArguments(bundle: Bundle) {
        articleId = bundle.getString(ARTICLE_ID)!!
        articleTitle = bundle.getString(ARTICLE_TITLE)!!
        articleImage = bundle.getString(ARTICLE_IMAGE)
        articleType = bundle.getSerializable(ARTICLE_TYPE) as ArticleType
        articleDate = bundle.getSerializable(ARTICLE_DATE) as Date
    }

    override fun setupUI() {

        // Used as an expression, this when must be exhaustive, so a new ArticleType value will not
        // compile until it gets its API string here.
        commentArticleType = when (articleType) {
            ArticleType.NEWS -> "news"
            ArticleType.VIDEO -> "video"
            ArticleType.GALLERY -> "gallery"
        }

        headerToolbar.setOnClickListener(this)
        headerToolbar.setNavigationIcon(R.drawable.ic_back_white)

        requireView().findViewById<ImageView>(R.id.iv_header_synebex_logo).visibility = View.GONE
        tvToolbarTitle.visibility = View.VISIBLE
        tvToolbarTitle.text = this.getString(R.string.comments)
        tvToolbarTitle.setTextColor(Color.WHITE)

        tvArticleTitle.text = articleTitle
        tvArticleDate.text = TimeUtil.getFormattedDate(articleDate)

        // The image request and its spinner handling only run for a non-blank URL.
        if (articleImage.isNotNullOrBlank()) {
            Glide.with(this)
                .load(articleImage)
                .listener(object : RequestListener<Drawable> {

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true marks the failure as handled, so Glide does not apply its
                        // own failure handling to the target; the spinner is simply hidden.
                        spinner.visibility = View.GONE
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on to set the drawable into `ivBigImage`
                        // as usual; the view is made visible first.
                        if (isNotActivityAlive()) return false
                        ivBigImage.visibility = View.VISIBLE
                        spinner.visibility = View.GONE
                        return false
                    }

                })
                .into(ivBigImage)
        }

        btnSend.setOnClickListener(this)
        // Sending stays disabled until a `loadComments` response with data enables it.
        sendButtonDisabled(true)

        replyBarClose.setOnClickListener(this)

        // The scrim appears once the visible header height drops below 1.4 action bars. For
        // example, 56 px gives 78.4, truncated to 78.
        collapsingToolbarLayout.setScrimVisibleHeightTrigger((UIUtils.getActionBarHeight(context) * 1.4f).toInt())

        val layoutManager = LinearLayoutManager(context)

        val scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {

            // Later pages are appended rather than replacing the list. The page number comes from
            // the listener's own counting.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                loadComments(page, true)
            }
        }
        // More is requested when 4 or fewer items remain below the visible ones.
        scrollListener.setVisibleThreshold(4)

        savedAuthorName = Preferences.getCommentsAuthor(context)
        commentAuthor.setText(savedAuthorName)

        // Clearing the adapter and resetting the listener restarts page counting, so page 1
        // replaces the list and scrolling fetches page 2 onward again.
        swipeRefreshLayout.setOnRefreshListener {
            commentsAdapter.clearData()
            scrollListener.resetState()
            loadComments(1)
        }

        // The adapter is created after the refresh lambda above, but that lambda only runs on a
        // later swipe, when `commentsAdapter` is already set.
        commentsAdapter = CommentsAdapter(requireContext(), this)
        // With 20 dp bottom padding and `clipToPadding` off, the last comment can scroll clear of
        // the bottom edge while items still draw in the padding area.
        rvCommentsList.setPadding(0, 0, 0, Util.dpToPx(20f).toInt())
        rvCommentsList.clipToPadding = false
        rvCommentsList.layoutManager = layoutManager
        rvCommentsList.adapter = commentsAdapter
        rvCommentsList.addOnScrollListener(scrollListener)
    }

    /**
     * Shows the refresh indicator, which the response handlers turn off, then loads the first
     * page.
     */
    override fun loadData() {
        swipeRefreshLayout.isRefreshing = true
        loadComments(1)
    }

    override fun onClick(view: View) {

        when (view.id) {

            R.id.view_header_toolbar -> {
                if (context is Activity) {
                    (context as Activity).onBackPressed()
                }
            }

            R.id.iv_fragment_comments_reply_bar_close -> closeReplyBar()

            R.id.iv_fragment_comment_add_comments_button -> {

                // Checks run in order and stop at the first failure with a toast: the author must
                // be non-blank and at least 3 characters, then the comment the same. Both are
                // trimmed only when passed on.
                if (commentAuthor.text.isNullOrBlank()) {
                    Util.showToast(context, R.string.txt_empty_name)
                    return
                }
                if (commentAuthor.text.length < 3) {
                    Util.showToast(context, R.string.txt_short_name)
                    return
                }
                if (commentText.text.isNullOrBlank()) {
                    Util.showToast(context, R.string.txt_empty_comment)
                    return
                }
                if (commentText.text.length < 3) {
                    Util.showToast(context, R.string.txt_short_comment)
                    return
                }

                postComment(commentAuthor.text.toString().trim(), commentText.text.toString().trim())
            }
        }
    }

    /**
     * Item clicks arrive from `CommentsAdapter`; only its reply view is handled, using the
     * position to read the tapped comment.
     */
    override fun onClick(view: View, position: Int) {
        if (view.id == R.id.view_comment_item_reply) {
            val comment: Comment = commentsAdapter.data[position]
            openReplyBar(comment.userName, comment.id, position)
        }
    }

    /**
     * `appendComments` false, the default, makes `addComments` receive true, which replaces the
     * list for page 1. Scroll loads pass true to append.
     */
    fun loadComments(page: Int, appendComments: Boolean = false) {

        Api.synebex2().getComments(articleId, commentArticleType, CommentsSort.NEWEST, page)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                if (isNotActivityAlive()) {
                    return@subscribe
                }

                swipeRefreshLayout.isRefreshing = false

                if (response != null && response.data != null) {
                    // Posting is enabled only after comments load with data.
                    sendButtonDisabled(false)
                    Analytics.trackEvent(context, Analytics.Event.LoadComments, Analytics.Param.Status, Analytics.Value.Successful, Analytics.Param.ItemType, articleType.toAnalyticsType())
                    // Comments with a null or empty user name get the anonymous label, so the list
                    // and the reply bar always have a name to show.
                    response.data.filter { c -> c.userName == null || c.userName!!.isEmpty() }.forEach {
                        it.userName = context?.getString(R.string.comments_anonymous)
                    }
                    commentsAdapter.addComments(response.data, !appendComments)
                    // Visibility follows the adapter's whole size, so an empty later page keeps
                    // earlier comments on screen.
                    setContentVisibility(commentsAdapter.data.size > 0)
                } else {
                    // A missing response or missing data shows the empty placeholder instead of
                    // the list.
                    setContentVisibility(false)
                }

            }, { throwable ->

                Log.e(TAG, "Exception on loadComments()", throwable)

                if (isNotActivityAlive()) return@subscribe
                setContentVisibility(false)
                swipeRefreshLayout.isRefreshing = false
                Analytics.trackEvent(context, Analytics.Event.LoadComments, Analytics.Param.Status, Analytics.Value.Failed, Analytics.Param.ItemType, articleType.toAnalyticsType())
            })
    }

    fun postComment(author: String, comment: String) {

        // The author name is saved before the request is sent, so it persists even if posting
        // fails.
        Preferences.setCommentsAuthor(context, author)

        // The device's ANDROID_ID is sent with each comment as deviceId.
        val androidID = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
        val request = PostCommentRequest(
            author = author,
            commentContent = comment,
            itemId = articleId,
            itemType = commentArticleType,
            deviceId = androidID,
            commentParentId = if (replyParentCommentID <= 0) null else replyParentCommentID
        )

        Api.synebex2().postComment(request)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                if (isNotActivityAlive()) {
                    return@subscribe
                }

                swipeRefreshLayout.isRefreshing = false

                if (response == null) {
                    setContentVisibility(false)

                } else {

                    if (response.isSuccessful()) {
                        Analytics.trackEvent(context, Analytics.Event.PostComment, Analytics.Param.Status, Analytics.Value.Successful, Analytics.Param.ItemType, articleType.toAnalyticsType())
                        // A reply goes just below its parent and a new top-level comment goes to
                        // the top. For example, a parent at position 5 gives 6, a top-level
                        // comment gives 0, and a reply with no recorded position gives 1.
                        val position = if (replyParentCommentID > 0) (replyParentCommentPosition ?: 0) + 1 else 0
                        commentsAdapter.addData(response.data, position)
                        // Posting the scroll defers it until after the adapter change, so the new
                        // item exists when the list scrolls to it.
                        rvCommentsList.let { list -> list.post { list.smoothScrollToPosition(Math.max(0, position)) } }
                    }
                    // Whenever a response arrives, even an unsuccessful one, the reply bar closes
                    // and the text is cleared. On a thrown error the text and reply bar are kept.
                    closeReplyBar()
                    setContentVisibility(commentsAdapter.data.size > 0)
                    commentText.setText(null)
                }

            }, { throwable ->

                Log.e(TAG, "Exception on postComment()", throwable)

                if (isNotActivityAlive()) {
                    return@subscribe
                }
                Analytics.trackEvent(context, Analytics.Event.PostComment, Analytics.Param.Status, Analytics.Value.Failed, Analytics.Param.ItemType, articleType.toAnalyticsType())
            })
    }

    /**
     * The disabled state is shown by dimming the button to 75% opacity as well as disabling
     * clicks.
     */
    fun sendButtonDisabled(disabled: Boolean) {
        btnSend.alpha = if (disabled) 0.75f else 1f
        btnSend.isEnabled = !disabled
    }

    /**
     * The footer ad is hidden while this screen is resumed and shown again in `onPause` through
     * the event bus.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(FooterAdToggleEvent(false))
    }

    override fun onPause() {
        // The keyboard is hidden before the screen pauses so it does not stay open over the next
        // screen.
        Util.hideKeyboard(requireContext(), commentText)
        EventBus.getDefault().post(FooterAdToggleEvent(true))
        super.onPause()
    }

    /**
     * Exactly one of the list and the empty placeholder is visible at a time.
     */
    fun setContentVisibility(show: Boolean) {
        rvCommentsList.visibility = if (show) View.VISIBLE else View.GONE
        llEmptyPlaceholder.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Records the parent comment for `postComment`. The slide-up animation only plays when the bar
     * is not yet shown, so tapping reply on another comment just retargets the open bar.
     */
    fun openReplyBar(authorName: String?, parentCommentID: Int, parentCommentPosition: Int) {

        replyParentCommentID = parentCommentID
        replyParentCommentPosition = parentCommentPosition

        if (replyBarContainer.visibility != View.VISIBLE) {
            replyBarContainer.visibility = View.VISIBLE
            val slideUp = AnimationUtils.loadAnimation(context, R.anim.anim_slide_up)
            replyBarContainer.animation = slideUp
            slideUp.start()
        }

        // The author name is colored with the theme's article title color, converted to hex for
        // the HTML font tag.
        val hexColor = Util.getColorHex(Util.getColorByAttribute(requireContext(), R.attr.articleTitleTextColor))
        val authorNameText = authorName ?: context?.getString(R.string.comments_anonymous)
        // The name is wrapped in font and bold markup, placed into the string resource and
        // rendered through `Html.fromHtml`.
        val replyText = getString(R.string.comments_reply_to, "<font color='$hexColor'><b>$authorNameText</b></font>")
        replyBarAuthorName.setText(Html.fromHtml(replyText), TextView.BufferType.SPANNABLE)

        // Scrolls to the item just below the parent, where the reply will be inserted, then
        // focuses the text field and opens the keyboard.
        rvCommentsList.let { list -> list.post { list.smoothScrollToPosition(Math.max(0, parentCommentPosition + 1)) } }
        commentText.requestFocus()
        Util.showKeyboard(requireContext())
    }

    /**
     * Resets all reply state, so the next post is a top-level comment inserted at position 0.
     */
    fun closeReplyBar() {
        replyBarContainer.visibility = View.GONE
        replyParentCommentID = -1
        replyParentCommentPosition = null
    }

    override fun onBackPressed(): Boolean {
        if (!commentAuthor.text.equals(savedAuthorName)) {
            // The typed author name is stored trimmed, or as null when blank.
            Preferences.setCommentsAuthor(context, if (commentAuthor.text.isNullOrBlank()) null else commentAuthor.text.trim().toString())
        }
        // Back first closes an open reply bar and reports it handled. Otherwise the base class
        // decides.
        return when (replyBarContainer.visibility) {
            View.VISIBLE -> {
                closeReplyBar()
                true
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

}
