/*
 * Builds a Retrofit implementation of the service interface S over a caller-supplied OkHttp client
 * and exposes it through getService. The static block creates two shared objects once, and every
 * subclass instance reuses them. One is a converter factory backed by a lenient JSON instance that
 * ignores unknown keys. The other is a scheduler on a cached thread pool.
 */
package api;

import com.jakewharton.retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public abstract class ServiceClient<S> {
    public static final Companion companion = new Companion(null);
    private static final Converter.Factory converterFactory;
    private static final Scheduler scheduler;
    private final S service;

    static {
        // JsonConfig makes the parser lenient and makes it ignore unknown keys, so response fields
        // that the DTOs do not declare do not fail decoding.
        Json json = JsonKt.Json(Json.Default, JsonConfig.INSTANCE);
        converterFactory = KotlinSerializationConverterFactory.create(json, MediaType.Companion.get("application/json"));
        // Responses are delivered on a shared cached thread pool.
        scheduler = Schedulers.from(Executors.newCachedThreadPool());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private ServiceClient(S service) {
        this.service = service;
    }

    public final S getService() {
        return this.service;
    }

    public ServiceClient(String endpoint, Class<S> clazz, OkHttpClient httpClient) {
        // Retrofit rejects an endpoint whose path does not end in a slash, and create needs clazz
        // to be an interface.
        this(new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(scheduler))
                .client(httpClient)
                .build().create(clazz));
    }
}
