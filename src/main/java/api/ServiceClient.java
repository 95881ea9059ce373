package api;

import e7.z_2;

import i4.c_2;

import java.util.concurrent.Executors;

import kotlinx.serialization.json.j_2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Wraps one Retrofit-created service; every instance shares the JSON converter and response
 * scheduler built once in the static block.
 */
public abstract class ServiceClient {
    public static final Companion companion = new Companion(null);
    private static final Converter.Factory converterFactory;
    private static final z_2 scheduler;
    private final Object service;

    static {
        j_2 json = j_2.b(null, JsonConfig.INSTANCE, 1, null);
        converterFactory = c_2.a(json, MediaType.Companion.get("application/json"));
        // Responses are delivered on a shared cached thread pool.
        z_2 fromExecutor = c8.a_2.b(Executors.newCachedThreadPool());
        scheduler = fromExecutor;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; it only selects this overload.
         */
        public Companion(k9.j_2 marker) {
            this();
        }
    }

    private ServiceClient(Object service) {
        this.service = service;
    }

    public final Object getService() {
        return this.service;
    }

    public ServiceClient(String endpoint, Class<?> clazz, OkHttpClient httpClient) {
        // The interface is created once per client, and each call adapter uses the shared
        // scheduler, so calls from all clients share one thread pool.
        this(new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(scheduler))
                .client(httpClient)
                .build().create(clazz));
    }
}
