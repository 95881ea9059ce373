package api;

import android.location.Location;

import e7.a0_2;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.service.WeatherService;

import okhttp3.OkHttpClient;

public class WeatherClient extends ServiceClient {
    public WeatherClient(String endpoint, OkHttpClient client) {
        super(endpoint, WeatherService.class, client);
    }

    public a0_2 fetchForecast(Location location) {
        // The API key is read from the App singleton on every call.
        App app = App.getInstance();
        String api = app.getApiKey();
        // A null location requests the forecast with only the key; otherwise latitude and
        // longitude are sent as well.
        return location == null ? ((WeatherService) getService()).getForecast(api) : ((WeatherService) getService()).getForecast(location.getLatitude(), location.getLongitude(), api);
    }
}
