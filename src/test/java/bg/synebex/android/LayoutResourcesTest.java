package bg.synebex.android;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        return LayoutInflater.from(themed).inflate(layout, new FrameLayout(themed), false);
    }

    private static void assertView(View root, int id, Class<?> type) {
        View view = root.findViewById(id);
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
        assertView(root, R.id.tv_item_event_result_info, View.class);
        assertView(root, R.id.tv_item_event_channel_logos, LinearLayout.class);
        assertView(root, R.id.fl_item_event_odds_container, FrameLayout.class);
        // EventViewHolder casts the minute's layout params to LinearLayout.LayoutParams
        assertTrue(root.findViewById(R.id.tv_item_event_minute).getLayoutParams() instanceof LinearLayout.LayoutParams);
    }
}
