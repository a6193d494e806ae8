/*
 * Robolectric tests that inflate layouts under the app theme and check that views with given ids
 * exist with the expected types, plus one check that site links resolve to MainActivity through
 * the manifest's filters. Every view check goes through assertView, whose failure message names
 * the id's resource entry and the expected type. The Config swaps in the platform Application
 * class, so the app's own Application does not run.
 */
package bg.synebex.android;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's layouts inflate under the app theme and hold the views their *_ViewBinding classes bind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutResourcesTest {

    private View inflate(int layout) {
        // Wrapping the application in AppTheme lets theme attributes used by the layouts resolve.
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // A FrameLayout parent with attachToRoot false gives the root layout params from the
        // layout's own attributes without attaching it anywhere.
        return LayoutInflater.from(themed).inflate(layout, new FrameLayout(themed), false);
    }

    private static void assertView(View root, int id, Class<?> type) {
        // findViewById returns null for an absent id and isInstance(null) is false, so a missing
        // view and a view of the wrong type fail alike.
        View view = root.findViewById(id);
        // A failure reads like "tv_item_event_goals as TextView".
        assertTrue(root.getResources().getResourceEntryName(id) + " as " + type.getSimpleName(), type.isInstance(view));
    }

    // activity_main holds app views (StickyFooterAdView, the drawer's fragment), so the terms activity stands in
    @Test
    public void termsActivityLayoutHoldsItsBoundViews() {
        View root = inflate(R.layout.activity_terms_conditions);
        assertView(root, R.id.tv_activity_terms_read_more, TextView.class);
        assertView(root, R.id.tv_activity_terms_accept, TextView.class);
        assertView(root, R.id.fl_activity_terms_fragment_container, FrameLayout.class);
    }

    @Test
    public void eventRowHoldsTheViewsEventViewHolderBinds() {
        View root = inflate(R.layout.item_event);
        int[] texts = {R.id.tv_item_event_minute, R.id.tv_item_event_home_team_name, R.id.tv_item_event_goals,
                R.id.tv_item_event_away_team_name, R.id.tv_item_event_event_info, R.id.iv_item_event_odd_provider_name,
                R.id.tv_item_event_odd_1, R.id.tv_item_event_odd_x, R.id.tv_item_event_odd_2};
        for (int id : texts) assertView(root, id, TextView.class);
        for (int id : new int[] {R.id.iv_item_event_home_team_logo, R.id.iv_item_event_away_team_logo,
                R.id.iv_item_event_odd_provider_logo}) assertView(root, id, ImageView.class);
        // View.class only checks that the id is present, whatever its type.
        assertView(root, R.id.tv_item_event_result_info, View.class);
        assertView(root, R.id.tv_item_event_channel_logos, LinearLayout.class);
        assertView(root, R.id.fl_item_event_odds_container, FrameLayout.class);
        // EventViewHolder casts the minute's layout params to LinearLayout.LayoutParams
        assertTrue(root.findViewById(R.id.tv_item_event_minute).getLayoutParams() instanceof LinearLayout.LayoutParams);
    }

    // HeaderToolbar inflates this into itself and casts each view; menus go into the Toolbar
    @Test
    public void headerToolbarLayoutHoldsTheViewsHeaderToolbarCasts() {
        View root = inflate(R.layout.view_header_toolbar);
        assertView(root, R.id.view_header_toolbar, Toolbar.class);
        for (int id : new int[] {R.id.iv_view_header_toolbar_home, R.id.iv_view_header_toolbar_back,
                R.id.iv_header_synebex_logo, R.id.iv_view_header_toolbar_image, R.id.iv_view_header_toolbar_search,
                R.id.iv_view_header_toolbar_share, R.id.iv_view_header_toolbar_favourite}) assertView(root, id, ImageView.class);
        for (int id : new int[] {R.id.tv_view_header_toolbar_title, R.id.tv_view_header_toolbar_subtitle,
                R.id.tv_view_header_toolbar_zoom_in, R.id.tv_view_header_toolbar_zoom_out}) assertView(root, id, TextView.class);
        assertView(root, R.id.et_view_header_toolbar_search, EditText.class);
        assertView(root, R.id.ll_view_header_toolbar_zoom, View.class);
    }

    // DeepLinkService opens links whose host is the site's; the system must route them to MainActivity
    @Test
    public void siteLinksOpenMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Uri site = Uri.parse(app.getString(R.string.synebex_website));
        // A BROWSABLE VIEW intent for a path under the site's address from the string resource;
        // queryIntentActivities matches it against the manifest's intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, site.buildUpon().appendPath("levski-team-12").build())
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(link, 0);
        // Exactly one activity may take it, and it must be MainActivity.
        assertTrue(found.size() == 1 && found.get(0).activityInfo.name.equals("bg.synebex.android.MainActivity"));
        // The same path on another host must match nothing, so the filter is bound to the site's
        // host.
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/levski-team-12"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertTrue(app.getPackageManager().queryIntentActivities(other, 0).isEmpty());
    }
}
