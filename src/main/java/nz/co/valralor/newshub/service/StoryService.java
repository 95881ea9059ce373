/*
 * Retrofit interface for story feeds: a dashboard call, and an articles call whose category
 * argument is inserted into the request path.
 */
package nz.co.valralor.newshub.service;

import io.reactivex.rxjava3.core.Single;

import nz.co.valralor.newshub.service.dto.CategoryDto;
import nz.co.valralor.newshub.service.dto.DashboardDto;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StoryService {

    @GET("dashboard")
    Single<DashboardDto> getDashboard(
    );

    @GET("articles/{category}")
    Single<CategoryDto> getStories(
            @Path("category") String category
    );
}
