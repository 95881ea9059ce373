package nz.co.valralor.newshub.service;

import e7.a0_2;

import nz.co.valralor.newshub.service.dto.AppParamsDto;
import nz.co.valralor.newshub.service.dto.LiveEPGDto;

import retrofit2.http.GET;

public interface AppService {

    /**
     * The platform is fixed in the path, so this always requests the Android parameters.
     */
    @GET("app-params/android")
    a0_2<AppParamsDto> getAppParams(
    );

    @GET("live-epg")
    a0_2<LiveEPGDto> getLiveEPG(
    );
}
