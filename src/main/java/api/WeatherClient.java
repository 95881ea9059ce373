/*
 * Fetches a weather forecast as a Single through the shared service client, sending the app's API
 * key with each call.
 */
package api;

import android.location.Location;

import io.reactivex.rxjava3.core.Single;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.service.WeatherService;
import nz.co.valralor.newshub.service.dto.ForecastDto;

import okhttp3.OkHttpClient;

public class WeatherClient extends ServiceClient<WeatherService> {
    public WeatherClient(String endpoint, OkHttpClient client) {
        super(endpoint, WeatherService.class, client);
    }

    public Single<ForecastDto> fetchForecast(Location location) {
        App app = App.getInstance();
        String api = app.getApiKey();
        // A null location uses the overload without coordinates; otherwise latitude and longitude
        // are sent along with the key.
        return location == null ? getService().getForecast(api) : getService().getForecast(location.getLatitude(), location.getLongitude(), api);
    }
}
