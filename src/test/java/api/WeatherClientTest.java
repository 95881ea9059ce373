/*
 * Robolectric test of the weather client. A null location yields the default region's forecast,
 * and a given location yields the nearest region's forecast. A region lookup by an unknown name
 * falls back to Auckland.
 */
package api;

import android.location.Location;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.weather.Outlook;
import nz.co.valralor.newshub.model.weather.RegionForecast;
import nz.co.valralor.newshub.service.dto.ForecastDto;
import nz.co.valralor.newshub.ui.ScreenSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeatherClientTest extends ScreenSupport {
    @Test
    public void fetchesTheForecastForTheDefaultRegionOrTheNearestOne() {
        WeatherClient client = App.getInstance().getWeatherRepository();
        ForecastDto byDefault = await(client.fetchForecast(null));
        assertEquals("Auckland", byDefault.getRegion());
        RegionForecast auckland = byDefault.findRegionForecast(byDefault.getRegion());
        // The default region carries four forecasts, the first of them fine.
        assertEquals(4, auckland.getForecasts().size());
        assertEquals(Outlook.FINE, ((RegionForecast.Forecast) auckland.getForecasts().get(0)).getOutlook());

        // Coordinates near Dunedin make it the nearest region.
        Location dunedin = new Location("test");
        dunedin.setLatitude(-45.9);
        dunedin.setLongitude(170.5);
        ForecastDto nearest = await(client.fetchForecast(dunedin));
        assertEquals("Dunedin", nearest.getRegion());
        assertEquals("DUD", nearest.findRegionForecast("Dunedin").getShortRegionName());
        assertEquals("Auckland", nearest.findRegionForecast("Atlantis").getRegionName());
    }
}
