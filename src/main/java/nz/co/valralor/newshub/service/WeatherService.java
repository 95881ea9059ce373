/*
 * Retrofit interface with two overloads of the same forecast endpoint: one sends only the device
 * id, and the other also sends latitude and longitude as query parameters.
 */
package nz.co.valralor.newshub.service;

import io.reactivex.rxjava3.core.Single;

import nz.co.valralor.newshub.service.dto.ForecastDto;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherService {

    @GET("weather/forecasts")
    Single<ForecastDto> getForecast(
            @Query("deviceId") String deviceId
    );

    @GET("weather/forecasts")
    Single<ForecastDto> getForecast(
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("deviceId") String deviceId
    );
}
