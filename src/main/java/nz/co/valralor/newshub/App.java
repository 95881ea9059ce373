/*
 * Builds the services that screens share, once, in onCreate, and hands them out through getters on
 * the static instance. The order matters: the config is read first because the endpoints come from
 * it. Then one OkHttpClient carrying the user-agent interceptor is shared by the app, story and
 * weather brokers, and the story broker is handed the app broker. The analytics tracker is created
 * and initialized next. Later, privacy consent reaches it through onAccessGranted and
 * onAccessDenied.
 */
package nz.co.valralor.newshub;

import android.app.Application;

import api.AppBroker;
import api.StoryBroker;
import api.UserAgentInterceptor;
import api.WeatherClient;

import app.font.FontManager;
import app.font.DefaultFontCatalog;
import app.support.NotificationHelper;
import app.util.InstallationUtils;

import com.google.firebase.FirebaseApp;

import nz.co.valralor.newshub.analytic.AdobeAnalyticsTracker;
import nz.co.valralor.newshub.analytic.Tracker;

import okhttp3.OkHttpClient;

/**
 * The application: builds the services the screens share and hands them out.
 */
public class App extends Application {
    /**
     * Null until onCreate runs, so getInstance callers must run after the application is created.
     */
    private static App instance;

    private ConfigManager configManager;
    private Preferences preferences;
    private AppVersion appVersion;
    private AppBroker appParamsRepository;
    private StoryBroker storyRepository;
    private WeatherClient weatherRepository;
    private Tracker tracker;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any service is built, so getInstance already returns this app while they
        // are created.
        instance = this;
        // Crashlytics and messaging start from the manifest's components and the google-services values.
        FirebaseApp.initializeApp(this);

        FontManager.init(this, new DefaultFontCatalog());

        configManager = new ConfigManager(this);
        preferences = new Preferences(this);
        // Opens the same "preferences" file that Preferences uses, under its own key.
        appVersion = new AppVersion(getSharedPreferences("preferences", MODE_PRIVATE));

        Config config = configManager.getConfig();
        // A single client, so all three brokers send the same user-agent header.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new UserAgentInterceptor(this))
            .build();
        appParamsRepository = new AppBroker(config.appEndpoint, okHttpClient);
        // The story broker gets the app broker, so that broker must be built first.
        storyRepository = new StoryBroker(config.storyEndpoint, okHttpClient, appParamsRepository);
        weatherRepository = new WeatherClient(config.weatherEndpoint, okHttpClient);

        tracker = new AdobeAnalyticsTracker();
        // Runs once with the application, before any screen can reach the tracker through
        // getTracker.
        tracker.initTracker(this);

        NotificationHelper.register(this);
    }

    public AppBroker getAppParamsRepository() {
        return appParamsRepository;
    }

    public StoryBroker getStoryRepository() {
        return storyRepository;
    }

    public WeatherClient getWeatherRepository() {
        return weatherRepository;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public Tracker getTracker() {
        return tracker;
    }

    /** Sent with weather requests to identify the device. */
    public String getApiKey() {
        return getUserDeviceId();
    }

    public String getUserDeviceId() {
        return InstallationUtils.getInstallationId(this, false);
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public void onAccessGranted() {
        // Consent only toggles the tracker's opt-in; nothing else here depends on it.
        tracker.setPrivacyOptIn(true);
    }

    public void onAccessDenied() {
        tracker.setPrivacyOptIn(false);
    }
}
