/*
 * Drives the side menu of a fully set-up main activity: it opens the menu from the home screen's
 * button, checks the tracked "menu" state and the category rows, clicks the settings, support and
 * feedback entries and a category row, then reopens the menu and clicks home. The steps depend on
 * order: the recorded SDK calls are cleared before the menu opens, and the pager found after the
 * category click is the one checked after the home click.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.ViewPager;

import com.adobe.marketing.mobile.MobileCore;

import nz.co.threenews.R;
import nz.co.valralor.newshub.ui.MainActivity;
import nz.co.valralor.newshub.ui.ScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.breaking.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest extends ScreenSupport {
    @Test
    public void menuRowsOpenHomeCategoriesSettingsAndLinks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home pager must exist and hold its five pages before the menu opens, or the category
        // click later has no page to move to.
        await(() -> activity.findViewById(R.id.home_viewPager) != null
                && ((ViewPager) activity.findViewById(R.id.home_viewPager)).getAdapter().getCount() == 5);
        // Clearing the recorded calls drops the tracking done while the home screen loaded, so the
        // check below can only match a state tracked by the menu itself.
        MobileCore.calls.clear();

        View menu = openMenu(activity);
        assertTrue(MobileCore.calls.stream().anyMatch(c -> "trackState".equals(c[0]) && "menu".equals(c[1])));
        ViewGroup rows = menu.findViewById(R.id.menu_container);
        assertEquals(4, rows.getChildCount());
        assertEquals("Sport", ((MenuItemHolder) rows.getChildAt(2).getTag()).titleView.getText().toString());

        menu.findViewById(R.id.view_menu_settings).performClick();
        // getNextStartedActivity removes the intent it returns, so the support and feedback checks
        // each see only the intent their own click started.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        menu.findViewById(R.id.view_menu_support).performClick();
        assertCustomTab(shadowOf(activity).getNextStartedActivity(), "site-terms-of-use-and-privacy-notice.html");
        menu.findViewById(R.id.view_menu_feedback).performClick();
        assertCustomTab(shadowOf(activity).getNextStartedActivity(), "contact-us/feedback.html");

        // Clicking the row at index 2 (Sport) must bring back the home fragment with its pager on
        // page 3, so row index and page index differ by one here.
        rows.getChildAt(2).performClick();
        ViewPager pager = await(activity, HomeFragment.class).requireView().findViewById(R.id.home_viewPager);
        assertEquals(3, pager.getCurrentItem());

        // The pager found in the step above is reused, so this passes only if the home entry moves
        // that same pager back to page 0.
        openMenu(activity).findViewById(R.id.menu_home).performClick();
        await(activity, HomeFragment.class);
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Clicks the home screen's menu button, then waits until the main container holds a
     * MenuFragment that is still there a second later, and returns that fragment's view.
     */
    private static View openMenu(MainActivity activity) {
        activity.findViewById(R.id.home_menuButton).performClick();
        return await(activity, MenuFragment.class).requireView();
    }

    /**
     * A custom-tab launch counts as a VIEW intent whose data ends with the given path and that
     * carries the custom tabs session extra; the full data string is the failure message.
     */
    private static void assertCustomTab(Intent intent, String urlEnd) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().endsWith(urlEnd));
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }
}
