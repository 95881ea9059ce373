package nz.co.valralor.newshub;

/**
 * Where the app's services live. Every endpoint is derived from the one backend base URL.
 */
public class Config {
    /** Domain of the news site, as reported to analytics. */
    private static final String SITE_DOMAIN = "portal.example";

    public final String baseUrl;
    public final String siteDomain;
    public final String appEndpoint;
    public final String storyEndpoint;
    public final String weatherEndpoint;

    public Config(String backendUrl) {
        baseUrl = backendUrl.endsWith("/") ? backendUrl : backendUrl + "/";
        siteDomain = SITE_DOMAIN;
        appEndpoint = baseUrl;
        storyEndpoint = baseUrl;
        weatherEndpoint = baseUrl;
    }
}
