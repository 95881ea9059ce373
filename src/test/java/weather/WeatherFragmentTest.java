package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.marketing.mobile.MobileCore;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;

import nz.co.threenews.R;
import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.ui.MainActivity;
import nz.co.valralor.newshub.ui.ScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import app.support.ValueHolder;
import app.ui.breaking.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest extends ScreenSupport {
    /** Starts the main screen, answers the location request with a denial and opens the weather. */
    private static WeatherFragment openWeather() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        await(() -> activity.findViewById(R.id.home_weatherButton).getVisibility() == View.VISIBLE);
        MobileCore.calls.clear();
        activity.findViewById(R.id.home_weatherButton).performClick();
        return await(activity, WeatherFragment.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDefaultRegionsForecastAndNavigates() {
        WeatherFragment fragment = openWeather();
        MainActivity activity = (MainActivity) fragment.requireActivity();
        View weather = fragment.requireView();
        assertEquals("Auckland", text(weather, R.id.weather_locationText));
        assertEquals("Fine", text(weather, R.id.weather_stateText));
        assertEquals("14°", text(weather, R.id.weather_highText));
        assertEquals("5°", text(weather, R.id.weather_lowText));
        View left = weather.findViewById(R.id.weather_widget_left);
        View right = weather.findViewById(R.id.weather_widget_right);
        assertEquals("16°", text(left, R.id.weatherWidget_highText));
        assertEquals("6°", text(left, R.id.weatherWidget_lowText));
        assertEquals("20°", text(right, R.id.weatherWidget_highText));
        assertNotNull(((ImageView) right.findViewById(R.id.weatherWidget_stateImage)).getDrawable());
        assertTrue(MobileCore.calls.stream().anyMatch(c -> "trackState".equals(c[0]) && "auckland".equals(c[1])));
        // The banner grows into its slot once loaded and the background animation is over.
        await(() -> weather.findViewById(R.id.weather_adPlaceHolder).getHeight() > 0);

        weather.findViewById(R.id.weather_regionsText).performClick();
        await(activity, RegionsFragment.class);
        activity.findViewById(R.id.regionHeader_closeBtn).performClick();
        await(activity, WeatherFragment.class);
        activity.findViewById(R.id.weather_backButton).performClick();
        await(activity, HomeFragment.class);
    }

    @Test
    public void pickedRegionIsSavedAndShown() {
        WeatherFragment weather = openWeather();
        MainActivity activity = (MainActivity) weather.requireActivity();
        activity.findViewById(R.id.weather_regionsText).performClick();
        RegionsFragment regions = await(activity, RegionsFragment.class);

        // The banner loads into the header; it stays there through a refresh and a recreated view.
        await(() -> regions.adView != null);
        regions.adView.loadAd(new AdManagerAdRequest.Builder().build());
        settle();
        activity.getSupportFragmentManager().beginTransaction().detach(regions).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(regions).commitNow();
        assertSame(regions.headerAdContainer, regions.adView.getParent());

        android.widget.ExpandableListView list = regions.requireView().findViewById(R.id.weatherRegions_regions);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        for (int group = 0; group < 3; group++) {
            assertTrue(list.isGroupExpanded(group));
        }
        assertEquals("North Island", adapter.getGroup(1));
        // Header, main centres group, its 3 regions, North Island group: Hamilton is next.
        int position = 6;
        list.setSelection(position);
        await(() -> list.getFirstVisiblePosition() == position);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertEquals("Hamilton", text(row, R.id.regionChild_regionName));
        assertEquals("Rain", text(row, R.id.regionChild_weatherDesc));
        assertEquals("5°", text(row, R.id.regionChild_lowTemp));
        assertEquals("14°", text(row, R.id.regionChild_highTemp));
        assertNotNull(((ImageView) row.findViewById(R.id.regionChild_weatherIc)).getDrawable());
        assertTrue(MobileCore.calls.stream().anyMatch(c -> "trackState".equals(c[0]) && "regions".equals(c[1])));

        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        await(activity, WeatherFragment.class);
        await(() -> "Hamilton".equals(text(weather.requireView(), R.id.weather_locationText)));
        assertEquals("Rain", text(weather.requireView(), R.id.weather_stateText));
        assertEquals("Hamilton", ((ValueHolder) App.getInstance().getPreferences().observeRegionOverride().blockingFirst()).getValue());
    }

    @Test
    @Config(shadows = ShadowLocationServices.class, instrumentedPackages = "com.google.android.gms.location")
    public void permittedLocationPicksTheNearestRegion() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.home_weatherButton).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.home_weatherButton).performClick();
        assertEquals("Wellington", text(await(activity, WeatherFragment.class).requireView(), R.id.weather_locationText));
    }

    /** The device's location service: its last fix is a point in Wellington. */
    @Implements(LocationServices.class)
    public static class ShadowLocationServices {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            Location fix = new Location("fused");
            fix.setLatitude(-41.3);
            fix.setLongitude(174.8);
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[] {FusedLocationProviderClient.class},
                    (proxy, method, args) -> Tasks.forResult(method.getName().equals("getLastLocation") ? fix : null));
        }
    }
}
