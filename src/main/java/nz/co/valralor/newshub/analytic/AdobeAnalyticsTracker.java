/*
 * Sends the app's analytics to the Adobe Mobile SDK, with Chartbeat view events alongside, by
 * overriding the base tracker's hooks. Each screen or tap hook builds a map of context data, and
 * the private helpers trackPageView, trackClick, trackModuleClick and trackAction stamp common
 * fields onto it before calling MobileCore.trackState or MobileCore.trackAction. initTracker must
 * run first: it registers the SDK extensions, starts the core, and asynchronously fills the ecid
 * and advertiserId fields that addCommonFields reads, so events sent before those callbacks arrive
 * carry empty IDs. Video and live streams get a MediaSessionTracker wrapping one Adobe
 * MediaTracker, seeded with media info and context data built here.
 */
package nz.co.valralor.newshub.analytic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.collection.ArrayMap;

import app.support.AppUtilsKt;

import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Assurance;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.InvalidInitException;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.LoggingMode;
import com.adobe.marketing.mobile.Media;
import com.adobe.marketing.mobile.MediaTracker;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobilePrivacyStatus;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.UserProfile;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import lifecycle.ActivityLifecycleAdapter;

import nz.co.valralor.newshub.model.misc.BroadcastProgram;
import nz.co.valralor.newshub.model.misc.VideoRenditions;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.model.story.StoryItem;

public final class AdobeAnalyticsTracker extends AnalyticsTracker {
    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance; the pattern
     * gives year, month and day joined by colons for the articleBlogDate field.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy:MM:dd", Locale.ENGLISH);
        }
    };
    public static final Companion Companion = new Companion();
    /**
     * Sent as appId on every event by addCommonFields.
     */
    private final String appVersion = "v2.29(b20220378)";
    private final String analyticsCodeVersion = "1.2.6";
    /**
     * Filled asynchronously by the Identity callback set in initTracker; null until then, and sent
     * as an empty string while null.
     */
    private String ecid;
    /**
     * Filled by the advertising-ID subscription in initTracker; stays null if that lookup fails,
     * which addCommonFields reports as an empty string.
     */
    private String advertiserId;
    /**
     * Mirrors the status last pushed to MobileCore. initTracker pushes it at startup, so a choice
     * made through setPrivacyOptIn before init still reaches the SDK.
     */
    private MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.UNKNOWN;

    @Override
    public void trackRegionsView() {
        super.trackRegionsView();
        // The page name and title are both "regions", while the page type and site section are
        // both "weather".
        trackPageView("regions", "weather", "regions", "weather", new ArrayMap<>());
    }

    @Override
    public void trackWeatherRegion(String regionName) {
        super.trackWeatherRegion(regionName);
        String lowerCase = regionName.toLowerCase(Locale.ROOT);
        // Lowercasing with Locale.ROOT keeps the page name identical whatever the device's
        // language settings.
        trackPageView(lowerCase, "weather", "outlook", "weather", new ArrayMap<>());
    }

    @Override
    public void trackMenuView() {
        super.trackMenuView();
        trackPageView("menu", "menu", "menu", "menu", new ArrayMap<>());
    }

    @Override
    public void trackCategoryView(Category category) {
        super.trackCategoryView(category);
        // The category's id is used as page name, title and site section; only the page type
        // depends on whether the category is the dashboard.
        trackPageView(category.getIdOrDashboard(), category.isDashboard() ? "dashboard" : "category", category.getIdOrDashboard(), category.getIdOrDashboard(), new ArrayMap<>());
    }

    @Override
    public void trackArticleView(StoryItem storyItem) {
        super.trackArticleView(storyItem);
        String title = storyItem.getTitle();
        String idOrDashboard = storyItem.getCategoryOrFallback().getIdOrDashboard();
        ArrayMap<String, String> data = new ArrayMap<>();
        // Sponsorship is added only when the story names a sponsor, so unsponsored articles have
        // no sponsorship key at all.
        addSponsorship(data, storyItem);
        data.put("articleBlogTitle", storyItem.getTitle());
        data.put("contentContributor", storyItem.getArticleId());
        Date publishedDate = storyItem.getPublishedDate();
        // The date falls back to an empty string so the articleBlogDate key is present even when
        // the story has no published date.
        String articleBlogDate = null;
        if (publishedDate != null) {
            SimpleDateFormat simpleDateFormat = dateFormat.get();
            if (simpleDateFormat != null) {
                articleBlogDate = simpleDateFormat.format(publishedDate);
            }
        }
        if (articleBlogDate == null) {
            articleBlogDate = "";
        }
        data.put("articleBlogDate", articleBlogDate);
        data.put("pageUniqueID", storyItem.getUniqueId());
        // The title serves as both page name and page title, and the site section comes from the
        // story's category or its fallback.
        trackPageView(title, "article-full", title, idOrDashboard, data);
    }

    @Override
    public void trackHeroTap(Category category, StoryItem storyItem) {
        super.trackHeroTap(category, storyItem);
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("moduleName", "Hero Tile");
        data.put("targetURL", "article-full");
        data.put("linkTitle", storyItem.getTitle());
        data.put("contentSiteSection", category.getIdOrDashboard());
        // trackModuleClick then sets page type, location, name and title all to "dashboard" and
        // sends the ModuleLinkClick action.
        trackModuleClick("dashboard", data);
    }

    @Override
    public void setPrivacyOptIn(boolean optedIn) {
        super.setPrivacyOptIn(optedIn);
        MobilePrivacyStatus newPrivacyStatus = optedIn ? MobilePrivacyStatus.OPT_IN : MobilePrivacyStatus.OPT_OUT;
        // The SDK is called only when the status actually changes, so repeated opt-in calls with
        // the same value are no-ops.
        if (this.privacyStatus != newPrivacyStatus) {
            MobileCore.setPrivacyStatus(newPrivacyStatus);
            this.privacyStatus = newPrivacyStatus;
        }
    }

    @Override
    public void trackChartbeatView(Context context, String viewId, String viewTitle, String category, String author) {
        // These calls go straight to Chartbeat; none touch the Adobe context map or the base class
        // hooks.
        com.chartbeat.androidsdk.Tracker.trackView(context, viewId, viewTitle);
        com.chartbeat.androidsdk.Tracker.setSections(category);
        com.chartbeat.androidsdk.Tracker.setAuthors(author);
    }

    @Override
    public void trackChartbeatLeave(String viewId) {
        com.chartbeat.androidsdk.Tracker.userLeftView(viewId);
    }

    @Override
    public void trackChartbeatInteraction() {
        com.chartbeat.androidsdk.Tracker.userInteracted();
    }

    @Override
    public void trackPushClick(String creativeId) {
        super.trackPushClick(creativeId);
        ArrayMap<String, String> data = new ArrayMap<>();
        // A missing creative id is sent as an empty string; the campaign id is always the fixed
        // Firebase label.
        if (creativeId == null) {
            creativeId = "";
        }
        data.put("campaignCreativeID", creativeId);
        data.put("campaignID", "Firebase Notifications");
        // trackClick marks this as a click, and trackAction adds the key
        // eventPushNotificationClicked with value "1".
        trackClick("PushNotificationClicked", data);
    }

    @Override
    public void initTracker(Application app) {
        super.initTracker(app);
        // The application is given to MobileCore and the stored privacy status applied before any
        // extension is registered or the core started.
        MobileCore.setApplication(app);
        MobileCore.setPrivacyStatus(this.privacyStatus);
        MobileCore.setLogLevel(LoggingMode.ERROR);
        try {
            // Every extension must be registered before MobileCore.start; an InvalidInitException
            // from any of them skips the start call.
            Assurance.registerExtension();
            Media.registerExtension();
            Analytics.registerExtension();
            Identity.registerExtension();
            Lifecycle.registerExtension();
            Signal.registerExtension();
            UserProfile.registerExtension();
            MobileCore.start(o -> configureLaunch(o));
        } catch (InvalidInitException e) {
            // On failure the error goes to Crashlytics and the method returns early, so no IDs are
            // fetched and no lifecycle callbacks are registered.
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            instance.log("Unable to init adobe tracker");
            instance.recordException(e);
            return;
        }
        // The ECID arrives later on an SDK callback; until then addCommonFields sends an empty
        // adobeECID.
        Identity.getExperienceCloudId(ecid -> updateAdobeEcid(this, ecid));
        // onErrorComplete turns a failed lookup into plain completion, so advertiserId simply
        // stays null; results are handled on the main thread.
        AppUtilsKt.getAdvertisingIdSingle(app).onErrorComplete().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            public final void onAdvertisingIdInfo(AdvertisingIdClient.Info info) {
                access$setAdvertiserId(AdobeAnalyticsTracker.this, info.getId());
                String id = info.getId();
                // A null advertising id is passed to the SDK as an empty string.
                MobileCore.setAdvertisingIdentifier(id == null ? "" : id);
            }

            @Override
            public void accept(Object o) {
                onAdvertisingIdInfo((AdvertisingIdClient.Info) o);
            }
        });
        // Each activity resume starts an Adobe lifecycle session and each pause pauses it, so
        // lifecycle timing follows whichever activity is in the foreground.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                // A fresh map is built on each resume, so IDs that arrive after init are included
                // from then on.
                ArrayMap<String, String> data = new ArrayMap<>();
                access$addCommonFields(AdobeAnalyticsTracker.this, data);
                MobileCore.lifecycleStart(data);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                MobileCore.lifecyclePause();
            }
        });
    }

    @Override
    public Tracker.MediaSession createLiveTracker(BroadcastProgram program) {
        String title = program.getTitle();
        VideoRenditions.VideoCloud videoCloud = program.getProgramVideoRenditions().getVideoCloud();
        String brightcoveId = videoCloud != null ? videoCloud.getBrightcoveId() : null;
        // A live stream is reported as a live media object with a fixed length of 86400 seconds,
        // matching the contentRunTime field below; a missing Brightcove id becomes an empty
        // string.
        HashMap<String, Object> mediaInfo = Media.createMediaObject(title, brightcoveId == null ? "" : brightcoveId, 86400.0d, "live", Media.MediaType.Video);
        ArrayMap<String, String> data = new ArrayMap<>();
        addCommonFields(data);
        data.put("contentRunTime", "86400");
        data.put("serverCallType", "video");
        data.put("contentPageType", "dashboard");
        data.put("contentSiteSection", "dashboard");
        data.put("pageName", "dashboard");
        data.put("pageTitle", "dashboard");
        data.put("showName", program.getTitle());
        data.put("a.media.showType", "0:Full Episode");
        data.put("a.media.playerName", "brightcove");
        data.put("a.media.friendlyName", program.getTitle());
        data.put("a.media.name", program.getTitle());
        data.put("a.media.show", program.getTitle());
        return new MediaSessionTracker(mediaInfo, data);
    }

    @Override
    public Tracker.MediaSession createVideoTracker(StoryItem article, long durationMs, Tracker.VideoSource source) {
        String brightcoveUrl;
        String title = article.getTitle();
        VideoRenditions videoRenditions = article.getVideoRenditions();
        VideoRenditions.Brightcove brightcove;
        // Each link in the chain may be null; any missing renditions, Brightcove entry or URL
        // leaves the media id as an empty string.
        if (videoRenditions == null || (brightcove = videoRenditions.getBrightcove()) == null || (brightcoveUrl = brightcove.getUrl()) == null) {
            brightcoveUrl = "";
        }
        // The media object takes the length in seconds with fractions, while contentRunTime below
        // uses whole seconds; 90500 ms gives 90.5 here and "90" there.
        HashMap<String, Object> mediaInfo = Media.createMediaObject(title, brightcoveUrl, ((double) durationMs) / 1000.0d, "vod", Media.MediaType.Video);
        ArrayMap<String, String> data = new ArrayMap<>();
        addCommonFields(data);
        data.put("contentRunTime", String.valueOf(durationMs / 1000));
        data.put("contentSiteSection", article.getCategoryOrFallback().getIdOrDashboard());
        data.put("articleBlogTitle", article.getTitle());
        data.put("contentContributor", article.getArticleId());
        String articleBlogDate;
        Date publishedDate = article.getPublishedDate();
        if (publishedDate != null) {
            SimpleDateFormat simpleDateFormat = dateFormat.get();
            articleBlogDate = simpleDateFormat != null ? simpleDateFormat.format(publishedDate) : null;
        } else {
            articleBlogDate = null;
        }
        if (articleBlogDate == null) {
            articleBlogDate = "";
        }
        data.put("articleBlogDate", articleBlogDate);
        data.put("serverCallType", "video");
        data.put("pageName", article.getTitle());
        data.put("pageTitle", article.getTitle());
        data.put("pageUniqueID", article.getUniqueId());
        // addSponsorship returns the same map it was given, so data and data2 are one object and
        // writes through either name land in the same map.
        Map<String, String> data2 = addSponsorship(data, article);
        // contentPageType is set only for article and category sources; any other source leaves
        // the key absent.
        if (Objects.equals(source, Tracker.VideoSource.ArticlePage.INSTANCE)) {
            data.put("contentPageType", "article-full");
        } else if (source instanceof Tracker.VideoSource.CategoryPage) {
            // The dashboard check compares against the singleton instance by reference.
            data.put("contentPageType", ((Tracker.VideoSource.CategoryPage) source).getCategoryId() == CategoryId.Dashboard.INSTANCE ? "dashboard" : "category");
        }
        data2.put("a.media.showType", "2:Clip");
        data2.put("a.media.playerName", article.isJwPlayer() ? "jw" : "brightcove");
        data2.put("a.media.friendlyName", article.getTitle());
        return new MediaSessionTracker(mediaInfo, data2);
    }

    /**
     * The caller's map is filled in place and then handed to trackState, so it must not be reused
     * for another event.
     */
    private final void trackPageView(String pageName, String pageType, String pageTitle, String siteSection, ArrayMap<String, String> additionalData) {
        addCommonFields(additionalData);
        additionalData.put("eventPageConsumption", "1");
        additionalData.put("contentPageType", pageType);
        additionalData.put("serverCallType", "pageview");
        // A null site section leaves the contentSiteSection key out rather than sending null.
        if (siteSection != null) {
            additionalData.put("contentSiteSection", siteSection);
        }
        additionalData.put("pageName", pageName);
        additionalData.put("pageTitle", pageTitle);
        MobileCore.trackState(pageName, additionalData);
    }

    private final void trackAction(String action, ArrayMap<String, String> additionalData) {
        // The event key is built from the action name; for example "ModuleLinkClick" adds
        // eventModuleLinkClick with value "1".
        addCommonFields(additionalData).put("event" + action, "1");
        StringBuilder sb = new StringBuilder();
        sb.append("trackAction, ").append(action).append("(").append(additionalData).append(")");
        MobileCore.trackAction(action, additionalData);
    }

    /**
     * Marks the event as a click and then defers to trackAction, which adds common fields and the
     * event flag.
     */
    private final void trackClick(String action, ArrayMap<String, String> additionalData) {
        additionalData.put("serverCallType", "click");
        trackAction(action, additionalData);
    }

    /**
     * Overwrites page type, location, name and title with the module name, replacing any values
     * the caller put there.
     */
    private final void trackModuleClick(String moduleName, ArrayMap<String, String> additionalData) {
        additionalData.put("contentPageType", moduleName);
        additionalData.put("locURL", moduleName);
        additionalData.put("pageName", moduleName);
        additionalData.put("pageTitle", moduleName);
        trackClick("ModuleLinkClick", additionalData);
    }

    /**
     * Returns the same map it receives so callers can chain a put; null ECID or advertiser id is
     * written as an empty string so each key is always present.
     */
    private final Map<String, String> addCommonFields(Map<String, String> data) {
        data.put("businessUnit", "dnz");
        data.put("brand", "Newshub");
        data.put("productDetails", "dnz|newshub app");
        data.put("platform", "android");
        data.put("appId", this.appVersion);
        data.put("loginStatus", "0");
        data.put("userType", "avod");
        String ecid = this.ecid;
        if (ecid == null) {
            ecid = "";
        }
        data.put("adobeECID", ecid);
        String advertiserId = this.advertiserId;
        data.put("advertiserDeviceID", advertiserId != null ? advertiserId : "");
        data.put("analyticsCodeVersion", this.analyticsCodeVersion);
        return data;
    }

    /**
     * A sponsor is written as "sponsored:" plus the lowercased name; without a sponsor the map is
     * returned unchanged.
     */
    private final Map<String, String> addSponsorship(Map<String, String> data, StoryItem storyItem) {
        String sponsorName = storyItem.getSponsorName();
        if (sponsorName != null) {
            String lowerCase = sponsorName.toLowerCase(Locale.ROOT);
            data.put("sponsorship", "sponsored:" + lowerCase);
            return data;
        }
        return data;
    }

    /**
     * Runs as the MobileCore.start callback; its argument is ignored and the core is configured
     * with a fixed Launch environment id.
     */
    private static final void configureLaunch(Object obj) {
        MobileCore.configureWithAppID("YOUR_ADOBE_LAUNCH_ENVIRONMENT_ID");
    }

    private static final void updateAdobeEcid(AdobeAnalyticsTracker adobeAnalyticsTracker, String ecid) {
        adobeAnalyticsTracker.ecid = ecid;
    }

    /**
     * Lets the anonymous lifecycle callback in initTracker call the private addCommonFields.
     */
    public static final Map access$addCommonFields(AdobeAnalyticsTracker adobeAnalyticsTracker, Map map) {
        return adobeAnalyticsTracker.addCommonFields(map);
    }

    /**
     * Lets the anonymous advertising-ID consumer in initTracker write the private advertiserId
     * field.
     */
    public static final void access$setAdvertiserId(AdobeAnalyticsTracker adobeAnalyticsTracker, String str) {
        adobeAnalyticsTracker.advertiserId = str;
    }

    /**
     * Wraps one Adobe MediaTracker per playback. trackStart or setTitle opens the session, later
     * calls report play, pause, playhead and ads, and trackComplete or trackClose end it. Both
     * maps are held by reference, so setTitle's edit to mediaInfo also changes the map built by
     * the creating method.
     */
    private static final class MediaSessionTracker implements Tracker.MediaSession {
        private final Map<String, Object> mediaInfo;
        private final Map<String, String> contextData;

        private final MediaTracker mediaTracker;

        public MediaSessionTracker(Map<String, Object> mediaInfo, Map<String, String> contextData) {
            this.mediaInfo = mediaInfo;
            this.contextData = contextData;
            this.mediaTracker = Media.createTracker();
        }

        @Override
        public void trackAdImpression(String name, String adId, int index, long duration) {
            // Ad index is zero-based but Adobe's position is one-based, and duration goes from
            // milliseconds to seconds; index 0 with 15000 ms gives position 1 and 15.0 seconds.
            this.mediaTracker.trackEvent(Media.Event.AdStart, Media.createAdObject(name, adId, index + 1L, duration / 1000.0d), null);
        }

        @Override
        public void trackAdComplete() {
            this.mediaTracker.trackEvent(Media.Event.AdComplete, MapsKt.emptyMap(), null);
        }

        @Override
        public void trackAdBreakStart(int index, long duration) {
            // Only a break with index 0 and zero duration counts as pre-roll at position 1;
            // anything else is mid-roll at index plus one, so index 0 with 30000 ms gives mid-roll
            // 1 and index 2 gives mid-roll 3.
            Pair adBreakPosition = (duration == 0L && index == 0) ? TuplesKt.to("pre-roll", 1) : TuplesKt.to("mid-roll", (index + 1));
            this.mediaTracker.trackEvent(Media.Event.AdBreakStart, Media.createAdBreakObject((String) adBreakPosition.component1(), ((Number) adBreakPosition.component2()).intValue(), duration / 1000.0d), null);
        }

        @Override
        public void trackAdBreakEnd() {
            this.mediaTracker.trackEvent(Media.Event.AdBreakComplete, MapsKt.emptyMap(), null);
        }

        @Override
        public void trackStart() {
            setTitle(null);
        }

        @Override
        public void setTitle(String showName) {
            // Every call starts a session with the current media info; a non-null show name first
            // replaces a.media.show.
            if (showName != null) {
                this.mediaInfo.put("a.media.show", showName);
            }
            this.mediaTracker.trackSessionStart(this.mediaInfo, this.contextData);
        }

        @Override
        public void trackPosition(long positionMs) {
            // Milliseconds become fractional seconds, so 12345 ms is reported as a playhead of
            // 12.345.
            this.mediaTracker.updatePlayhead(positionMs / 1000.0d);
        }

        @Override
        public void trackPause() {
            this.mediaTracker.trackPause();
        }

        @Override
        public void trackPlay() {
            this.mediaTracker.trackPlay();
        }

        @Override
        public void trackClose() {
            this.mediaTracker.trackSessionEnd();
        }

        @Override
        public void trackComplete() {
            this.mediaTracker.trackComplete();
        }

        @Override
        public void trackError(String msg) {
            this.mediaTracker.trackError(msg);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
