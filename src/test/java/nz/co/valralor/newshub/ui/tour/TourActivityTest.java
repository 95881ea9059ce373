/*
 * Builds TourActivity with an article_url extra and checks that the pager has three pages, that
 * the indicator has matching dots and that the first page shows the first heading. It then presses
 * Get started. The click must start MainActivity with the same extra, finish the tour and clear
 * the first-launch preference.
 */
package nz.co.valralor.newshub.ui.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.relex.circleindicator.CircleIndicator;
import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.ui.MainActivity;
import nz.co.valralor.newshub.ui.ScreenSupport;
import nz.co.threenews.R;

@RunWith(RobolectricTestRunner.class)
public class TourActivityTest extends ScreenSupport {
    @Test
    public void tourShowsItsPagesThenGetStartedOpensMainOnce() {
        TourActivity tour = Robolectric.buildActivity(TourActivity.class, new Intent().putExtra("article_url", "u")).setup().get();
        ViewPager pager = tour.findViewById(R.id.tour_viewPager);
        CircleIndicator indicator = tour.findViewById(R.id.tour_indicator);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getChildCount());
        assertEquals(tour.getString(R.string.tour_heading_text_1), ((TextView) pager.getChildAt(0).findViewById(R.id.tour_page_text)).getText().toString());
        // The flag is checked before the click, so the later assertFalse shows that the click, and
        // not setup, cleared it.
        assertTrue(App.getInstance().getPreferences().isFirstLaunch());

        tour.findViewById(R.id.tour_getStarted_button).performClick();

        Intent next = shadowOf(tour).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u", next.getStringExtra("article_url"));
        // The tour finishes itself, so going back from the main screen cannot land on it again.
        assertTrue(tour.isFinishing());
        assertFalse(App.getInstance().getPreferences().isFirstLaunch());
    }
}
