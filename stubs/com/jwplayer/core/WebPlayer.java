package com.jwplayer.core;

import android.content.Context;
import android.webkit.WebView;
import com.jwplayer.pub.api.license.LicenseUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Stands in for the JW Player SDK (the SDK is not served): a player whose WebView runs the web core: its licence, the files its WebView may load, its keys and analytics values.
 */
public class WebPlayer {
    public final Context context;
    public final WebView webView;
    public LicenseProvider licenseProvider = new LicenseUtil()::getLicenseKey;
    public final Interceptor interceptor = new Interceptor();
    public KeyProvider keyProvider = new KeyProvider() {
        @Override
        public String getPrimaryKey() {
            return "";
        }

        @Override
        public String getSecondaryKey() {
            return "";
        }
    };
    public JsonSerializer jsonSerializer = value -> new JSONObject((Map<?, ?>) value);
    public Object analyticsValues = new HashMap<String, Object>();

    public WebPlayer(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public interface LicenseProvider {
        String getLicenseKey(Context context);
    }

    /** The core files the WebView is allowed to load. */
    public static class Interceptor {
        public final List<String> files = new ArrayList<>();
    }

    public interface KeyProvider {
        String getPrimaryKey();

        String getSecondaryKey();
    }

    public interface JsonSerializer {
        JSONObject toJson(Object value);
    }
}
