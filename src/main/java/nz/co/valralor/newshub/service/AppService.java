/*
 * Retrofit interface for two parameterless GET calls, each returning a Single that emits the
 * decoded response body once or an error.
 */
package nz.co.valralor.newshub.service;

import io.reactivex.rxjava3.core.Single;

import nz.co.valralor.newshub.service.dto.AppParamsDto;
import nz.co.valralor.newshub.service.dto.LiveEPGDto;

import retrofit2.http.GET;

public interface AppService {

    @GET("app-params/android")
    Single<AppParamsDto> getAppParams(
    );

    @GET("live-epg")
    Single<LiveEPGDto> getLiveEPG(
    );
}
