package nz.co.valralor.newshub.service;

import e7.a0_2;

import nz.co.valralor.newshub.service.dto.CategoryDto;
import nz.co.valralor.newshub.service.dto.DashboardDto;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StoryService {

    @GET("dashboard")
    a0_2<DashboardDto> getDashboard(
    );

    /**
     * Retrofit URL-encodes category into the path and throws if it is null.
     */
    @GET("articles/{category}")
    a0_2<CategoryDto> getStories(
            @Path("category") String category
    );
}
