/*
 * Builds an ad request URL from the configured base URI, the device's advertising ID info and a
 * map of ad parameters. Device identifiers go in first, then each recognised map entry is copied
 * as a query parameter when it is present. The Uri builder encodes every value.
 */
package app.support;

import android.net.Uri;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.ads.AdConfig;

import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import nz.co.valralor.newshub.App;

public final class AdUrlBuilder {
    public static final AdUrlBuilder INSTANCE = new AdUrlBuilder();

    private AdUrlBuilder() {
    }

    public final String buildAdUrl(Map adParams, AdvertisingIdClient.Info advertisingIdInfo) {
        Intrinsics.checkNotNullParameter(adParams, "adParams");
        Uri.Builder buildUpon = AdConfig.AD_BASE_URI.buildUpon();
        String id;
        if (advertisingIdInfo != null) {
            id = advertisingIdInfo.getId();
        } else {
            id = null;
        }
        // With no info object or no ID, rdid is still sent, but with an empty value.
        buildUpon.appendQueryParameter("rdid", id == null ? "" : id);
        buildUpon.appendQueryParameter("idtype", "adid");
        // is_lat is 1 only when the info exists and limit-ad-tracking is on. Missing info gives 0.
        buildUpon.appendQueryParameter("is_lat", advertisingIdInfo != null && advertisingIdInfo.isLimitAdTrackingEnabled() ? "1" : "0");
        // ppid is sent only when the map holds the exact placeholder "[PPID]". It is replaced by
        // the app's device ID upper-cased in Locale.ROOT with hyphens removed, so "ab-12" becomes
        // "AB12".
        if (Intrinsics.areEqual(adParams.get("ppid"), "[PPID]")) {
            String deviceId = App.getInstance().getUserDeviceId();
            Intrinsics.checkNotNullExpressionValue(deviceId, "getUserDeviceId(...)");
            String upperCase = deviceId.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            buildUpon.appendQueryParameter("ppid", StringsKt.replace(upperCase, "-", "", false));
        }
        // Each map value is cast to String, so a non-String value throws ClassCastException.
        // Absent keys add no parameter.
        String slotName = (String) adParams.get("slotname");
        if (slotName != null) {
            buildUpon.appendQueryParameter("iu", slotName);
        }
        String cmsId = (String) adParams.get("cmsid");
        if (cmsId != null) {
            buildUpon.appendQueryParameter("cmsid", cmsId);
        }
        String custParams = (String) adParams.get("cust_params");
        if (custParams != null) {
            buildUpon.appendQueryParameter("cust_params", custParams);
        }
        String descriptionUrl = (String) adParams.get("description_url");
        if (descriptionUrl != null) {
            buildUpon.appendQueryParameter("description_url", descriptionUrl);
        }
        String size = (String) adParams.get("sz");
        if (size != null) {
            buildUpon.appendQueryParameter("sz", size);
        }
        String uri = buildUpon.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        return uri;
    }
}
