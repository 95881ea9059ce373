/*
 * Adds an X-AppVersion header and a User-Agent header to each outgoing OkHttp request. Both values
 * are formatted once, in the Context constructor, from the package version, device name, OS
 * release and screen density. intercept rebuilds the request with these headers and passes it down
 * the chain.
 */
package api;

import android.content.Context;
import android.os.Build;

import app.util.InstallationUtils;
import app.util.PackageUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    private final String appVersion;
    private final String userAgent;

    private UserAgentInterceptor(String appVersion, String userAgent) {
        this.appVersion = appVersion;
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // OkHttp matches header names case-insensitively, so removing the lowercase name drops any
        // User-Agent the caller set. The request then ends up with exactly one.
        Request enhancedRequest = request.newBuilder()
                .removeHeader("user-agent")
                .addHeader("X-AppVersion", this.appVersion)
                .addHeader("User-Agent", this.userAgent)
                .build();
        return chain.proceed(enhancedRequest);
    }

    public UserAgentInterceptor(Context context) {
        // Locale.ENGLISH keeps digits and the decimal point fixed. For example, version 3.2 with
        // code 45 gives "Android:3.2 (45)", and a density of 2.625 gives "Scale/2.63".
        this(
                String.format(Locale.ENGLISH, "Android:%s (%d)", Arrays.copyOf(new Object[]{
                        PackageUtils.getVersionName(context), Integer.valueOf(
                        PackageUtils.getVersionCode(context)
                )}, 2)), String.format(Locale.ENGLISH, "Android/%d (%s; %s; Scale/%.2f)", Arrays.copyOf(
                        new Object[]{Integer.valueOf(PackageUtils.getVersionCode(context)), InstallationUtils.getDeviceName(), Build.VERSION.RELEASE, Float.valueOf(
                                context.getResources().getDisplayMetrics().density)}, 4)));
    }
}
