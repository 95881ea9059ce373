/*
 * Shows a swipeable onboarding tour whose pages are built one per TourStep, with a circle
 * indicator bound to the pager and a get-started button. The button opens the main screen with
 * this activity's intent extras and then finishes. finish is overridden so the tour is marked as
 * seen whenever the activity finishes through it.
 */
package nz.co.valralor.newshub.ui.tour;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.DisposableActivity;

import me.relex.circleindicator.CircleIndicator;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.ui.MainActivity;
import nz.co.threenews.R;

public class TourActivity extends DisposableActivity implements View.OnClickListener {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);

        findViewById(R.id.tour_getStarted_button).setOnClickListener(this);

        final ViewPager pager = findViewById(R.id.tour_viewPager);
        final CircleIndicator indicator = findViewById(R.id.tour_indicator);

        pager.setAdapter(new TourPagerAdapter());
        // A limit equal to the step count keeps every page alive, so no page is destroyed and
        // rebuilt while swiping.
        pager.setOffscreenPageLimit(TourStep.values().length); // Load each page.

        indicator.setViewPager(pager);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tour_getStarted_button:
            // The extras from the launching intent are forwarded, so the main screen receives
            // whatever the tour was started with.
            MainActivity.start(this, getIntent().getExtras());
            finish();
            break;
        }
    }

    @Override public void finish() {
        super.finish();
        // Clearing the preference here rather than in onClick means any call to finish, not just
        // the button, stops the tour from showing again.
        App.getInstance().getPreferences().setShowTour(false);
    }

    /**
     * Declaration order sets page order, because the adapter indexes values() by pager position.
     */
    public enum TourStep {
        step1(R.drawable.img_walkthrough1, R.string.tour_heading_text_1),
        step2(R.drawable.img_walkthrough2,R.string.tour_heading_text_2),
        step3(R.drawable.img_walkthrough3,R.string.tour_heading_text_3);

        public final int imageRes, textRes;

        TourStep(@DrawableRes int imageRes, @StringRes int textRes) {
            this.imageRes = imageRes;
            this.textRes = textRes;
        }
    }

    private class TourPagerAdapter extends PagerAdapter {
        private final TourStep[] steps;

        { steps = TourStep.values(); }          // convert step enum to steps.

        private TourStep getStep(int pos) {     // returns the appropriate tour step for the position.
            return steps[pos];
        }

        @Override public int getCount() {       // return the number of tour steps.
            return steps.length;
        }

        /**
         * instantiateItem returns the page view itself as the key object, so an identity
         * comparison is enough.
         */
        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public float getPageWidth(int position) {
            return 1.0f;
        }

        @Override public Object instantiateItem(ViewGroup container, int pos) {
            TourPageView page = new TourPageView(TourActivity.this, getStep(pos));
            container.addView(page);
            return page;
        }

        /**
         * The key object is the view added in instantiateItem, so the cast to View holds.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
