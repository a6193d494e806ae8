/*
 * Inflates the top bar layout into itself and finds its views once in the constructor. Each
 * button's click goes to an optional listener, and the click does nothing while that listener is
 * null. The inner SearchView shares these views: opening search hides the logo, title and search
 * button and shows the input, and closing it restores whichever of logo or title logoTitleSection
 * records. The share, zoom and favourite buttons keep no state beyond their visibility. The
 * favourite icon follows the favourite flag and favouriteButtonResId. The constructor ends by
 * applying defaults: back button, title, no subtitle, every optional button hidden.
 */
package bg.synebex.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import bg.synebex.android.R;
import bg.synebex.android.util.Util;

/**
 * The screens' top bar: a back or drawer button on the left, the logo or a title with a subtitle
 * and an image, then search, share, zoom and favourite buttons, each hidden until asked for.
 */
public class HeaderToolbar extends FrameLayout {

    public enum LeftMenuSection { HOME, BACK }

    public enum LogoTitleSection { LOGO, TITLE }

    public interface OnNavigationButtonClickListener { void onNavigationButtonClicked(); }

    public interface OnTitleClickListener { void onTitleClicked(); }

    public interface OnSearchButtonClickListener { void onSearchButtonClicked(String text); }

    public interface OnShareButtonClickListener { void onShareButtonClicked(); }

    public interface OnZoomButtonClickListener {
        void onZoomIn();
        void onZoomOut();
    }

    public interface OnFavouriteButtonClickListener { void onFavouriteButtonClicked(); }

    private Toolbar toolbar;
    private ImageView homeButton;
    private ImageView backButton;
    private ImageView logo;
    private ImageView toolbarImageView;
    private TextView title;
    private TextView subtitle;
    private ImageView searchButton;
    private EditText searchInput;
    private ImageView shareButton;
    private View zoomButtons;
    private ImageView favouriteButton;

    /**
     * Non-static inner class, so it reads and changes this toolbar's views directly; there is one
     * instance per toolbar, exposed by getSearchView.
     */
    private final SearchView searchView = new SearchView();
    /**
     * Remembers the last chosen section so closeSearch can restore the logo or title that
     * showSearch hid.
     */
    private LogoTitleSection logoTitleSection = LogoTitleSection.TITLE;
    /**
     * Icon used when not a favourite; the filled star is fixed for the favourite state.
     */
    private int favouriteButtonResId = R.drawable.ic_star_empty;
    /**
     * Kept so setFavouriteButtonResId can redraw the icon without changing the state.
     */
    private boolean favourite;

    private OnNavigationButtonClickListener onNavigationButtonClickListener;
    private OnTitleClickListener onTitleClickListener;
    private OnSearchButtonClickListener onSearchButtonClickListener;
    private OnShareButtonClickListener onShareButtonClickListener;
    private OnZoomButtonClickListener onZoomButtonClickListener;
    private OnFavouriteButtonClickListener onFavouriteButtonClickListener;

    public HeaderToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as root, the layout's views become children of this FrameLayout, so the
        // findViewById calls below find them.
        inflate(context, R.layout.view_header_toolbar, this);

        toolbar = findViewById(R.id.view_header_toolbar);
        homeButton = findViewById(R.id.iv_view_header_toolbar_home);
        backButton = findViewById(R.id.iv_view_header_toolbar_back);
        logo = findViewById(R.id.iv_header_synebex_logo);
        toolbarImageView = findViewById(R.id.iv_view_header_toolbar_image);
        title = findViewById(R.id.tv_view_header_toolbar_title);
        subtitle = findViewById(R.id.tv_view_header_toolbar_subtitle);
        searchButton = findViewById(R.id.iv_view_header_toolbar_search);
        searchInput = findViewById(R.id.et_view_header_toolbar_search);
        shareButton = findViewById(R.id.iv_view_header_toolbar_share);
        zoomButtons = findViewById(R.id.ll_view_header_toolbar_zoom);
        favouriteButton = findViewById(R.id.iv_view_header_toolbar_favourite);
        // The bar's background is this view's own, so a screen that clears it shows what lies under the whole bar.
        setBackground(toolbar.getBackground());
        toolbar.setBackground(null);

        // Without a navigation listener the left button goes back, whichever icon it shows.
        OnClickListener navigationClick = v -> {
            if (onNavigationButtonClickListener != null) {
                onNavigationButtonClickListener.onNavigationButtonClicked();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        };
        homeButton.setOnClickListener(navigationClick);
        backButton.setOnClickListener(navigationClick);

        // Logo and title share one handler, so a tap on either reports onTitleClicked.
        OnClickListener titleClick = v -> {
            if (onTitleClickListener != null) onTitleClickListener.onTitleClicked();
        };
        logo.setOnClickListener(titleClick);
        title.setOnClickListener(titleClick);

        // Only opens the input; the search itself is sent from the keyboard's search action below.
        searchButton.setOnClickListener(v -> searchView.showSearch());
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false and get the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            // Read before closeSearch, which empties the input.
            String text = searchInput.getText().toString().trim();
            // Search closes even with empty text, but the listener gets only trimmed, non-empty
            // text: "  goal " arrives as "goal", and "   " sends nothing.
            searchView.closeSearch();
            if (!text.isEmpty() && onSearchButtonClickListener != null) {
                onSearchButtonClickListener.onSearchButtonClicked(text);
            }
            return true;
        });
        shareButton.setOnClickListener(v -> {
            if (onShareButtonClickListener != null) onShareButtonClickListener.onShareButtonClicked();
        });
        findViewById(R.id.tv_view_header_toolbar_zoom_in).setOnClickListener(v -> {
            if (onZoomButtonClickListener != null) onZoomButtonClickListener.onZoomIn();
        });
        findViewById(R.id.tv_view_header_toolbar_zoom_out).setOnClickListener(v -> {
            if (onZoomButtonClickListener != null) onZoomButtonClickListener.onZoomOut();
        });
        favouriteButton.setOnClickListener(v -> {
            if (onFavouriteButtonClickListener != null) onFavouriteButtonClickListener.onFavouriteButtonClicked();
        });

        // Defaults; callers change them through the setters after construction.
        setLeftMenu(LeftMenuSection.BACK);
        setLogoTitleMenu(LogoTitleSection.TITLE);
        setSubtitle(null);
        // The search button reappears only through setOnSearchButtonClickListener, or through
        // closeSearch while a listener is set.
        searchButton.setVisibility(GONE);
        searchInput.setVisibility(GONE);
        setShowShareButton(false);
        setShowZoomTextButton(false);
        setShowFavouriteButton(false);
        // Also sets the icon to favouriteButtonResId, which starts as the empty star.
        setFavouriteButtonState(false);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageView getToolbarImageView() {
        return toolbarImageView;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public void setLeftMenu(LeftMenuSection section) {
        // Exactly one of the two left buttons is visible for either section.
        homeButton.setVisibility(section == LeftMenuSection.HOME ? VISIBLE : GONE);
        backButton.setVisibility(section == LeftMenuSection.BACK ? VISIBLE : GONE);
    }

    public void setBackButtonResId(int resId) {
        backButton.setImageResource(resId);
    }

    public void setLogoTitleMenu(LogoTitleSection section) {
        // Stored even while search is open, so closing search shows this choice.
        logoTitleSection = section;
        logo.setVisibility(section == LogoTitleSection.LOGO ? VISIBLE : GONE);
        title.setVisibility(section == LogoTitleSection.TITLE ? VISIBLE : GONE);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getSubtitle() {
        return subtitle.getText();
    }

    /**
     * An empty subtitle is hidden.
     */
    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
        // Both null and "" hide the row, while a text of spaces still shows it.
        subtitle.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public boolean getShowShareButton() {
        // Derived from the view's visibility; no separate flag is kept.
        return shareButton.getVisibility() == VISIBLE;
    }

    public void setShowShareButton(boolean show) {
        shareButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowZoomTextButton(boolean show) {
        zoomButtons.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean getShowFavouriteButton() {
        return favouriteButton.getVisibility() == VISIBLE;
    }

    public void setShowFavouriteButton(boolean show) {
        favouriteButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * A favourite shows the filled star; otherwise the star set by setFavouriteButtonResId.
     */
    public void setFavouriteButtonState(boolean favourite) {
        this.favourite = favourite;
        // With favourite false the icon is favouriteButtonResId, by default ic_star_empty; with
        // true it is always ic_star_filled.
        favouriteButton.setImageResource(favourite ? R.drawable.ic_star_filled : favouriteButtonResId);
    }

    public void setFavouriteButtonResId(int resId) {
        favouriteButtonResId = resId;
        // Reapplies the current state so a new icon appears at once when not a favourite.
        setFavouriteButtonState(favourite);
    }

    public void setOnNavigationButtonClickListener(OnNavigationButtonClickListener listener) {
        onNavigationButtonClickListener = listener;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        onTitleClickListener = listener;
    }

    /**
     * The search button is shown only while a listener is set.
     */
    public void setOnSearchButtonClickListener(OnSearchButtonClickListener listener) {
        onSearchButtonClickListener = listener;
        // Setting null hides the button again but leaves an open search input as it is.
        searchButton.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setOnShareButtonClickListener(OnShareButtonClickListener listener) {
        onShareButtonClickListener = listener;
    }

    public void setOnZoomButtonClickListener(OnZoomButtonClickListener listener) {
        onZoomButtonClickListener = listener;
    }

    public void setOnFavouriteButtonClickListener(OnFavouriteButtonClickListener listener) {
        onFavouriteButtonClickListener = listener;
    }

    /**
     * The search input takes the place of the logo or title while it is open.
     */
    public class SearchView {

        public boolean isSearchOpen() {
            // The open state is the input's visibility, not a separate flag.
            return searchInput.getVisibility() == VISIBLE;
        }

        public void showSearch() {
            // Both logo and title hide, whichever was showing; logoTitleSection is left unchanged.
            logo.setVisibility(GONE);
            title.setVisibility(GONE);
            searchButton.setVisibility(GONE);
            searchInput.setVisibility(VISIBLE);
            searchInput.requestFocus();
            Util.INSTANCE.showKeyboard(getContext());
        }

        public void closeSearch() {
            Util.INSTANCE.hideKeyboard(getContext(), searchInput);
            // Clearing the text means a reopened search starts empty.
            searchInput.setText(null);
            searchInput.setVisibility(GONE);
            // Same rule as setOnSearchButtonClickListener: the button shows only while a listener
            // is set.
            searchButton.setVisibility(onSearchButtonClickListener != null ? VISIBLE : GONE);
            // Re-applying the stored section shows the logo or title again.
            setLogoTitleMenu(logoTitleSection);
        }
    }
}
