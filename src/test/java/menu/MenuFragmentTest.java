package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import backend.NewsBackend;

import com.adobe.marketing.mobile.MobileCore;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nz.co.threenews.R;
import nz.co.valralor.newshub.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.breaking.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {
    private static NewsBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = NewsBackend.start(0);
        System.setProperty("newshub.backend", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void menuRowsOpenHomeCategoriesSettingsAndLinks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.home_viewPager) != null
                && ((ViewPager) activity.findViewById(R.id.home_viewPager)).getAdapter().getCount() == 5);
        MobileCore.calls.clear();

        View menu = openMenu(activity);
        assertTrue(MobileCore.calls.stream().anyMatch(c -> "trackState".equals(c[0]) && "menu".equals(c[1])));
        ViewGroup rows = menu.findViewById(R.id.menu_container);
        assertEquals(4, rows.getChildCount());
        assertEquals("Sport", ((MenuItemHolder) rows.getChildAt(2).getTag()).titleView.getText().toString());

        menu.findViewById(R.id.view_menu_settings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        menu.findViewById(R.id.view_menu_support).performClick();
        assertCustomTab(shadowOf(activity).getNextStartedActivity(), "site-terms-of-use-and-privacy-notice.html");
        menu.findViewById(R.id.view_menu_feedback).performClick();
        assertCustomTab(shadowOf(activity).getNextStartedActivity(), "contact-us/feedback.html");

        rows.getChildAt(2).performClick();
        ViewPager pager = await(activity, HomeFragment.class).requireView().findViewById(R.id.home_viewPager);
        assertEquals(3, pager.getCurrentItem());

        openMenu(activity).findViewById(R.id.menu_home).performClick();
        await(activity, HomeFragment.class);
        assertEquals(0, pager.getCurrentItem());
    }

    private static View openMenu(MainActivity activity) {
        activity.findViewById(R.id.home_menuButton).performClick();
        return await(activity, MenuFragment.class).requireView();
    }

    private static void assertCustomTab(Intent intent, String urlEnd) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().endsWith(urlEnd));
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    public static <T extends Fragment> T await(MainActivity activity, Class<T> type) {
        await(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.main_container)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(condition.getAsBoolean());
    }
}
