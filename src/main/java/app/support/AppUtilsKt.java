/*
 * Static helpers for the story screens: Ad Manager requests and ad views, article HTML rendered
 * from an asset template, formatting of scores, clock times and relative timestamps, image URL
 * building, advertising-ID lookup off the calling thread, and Map-to-Bundle conversion. Two pieces
 * of static state are shared. One is a DecimalFormat guarded by its own lock. The other is the
 * article template, loaded lazily once under the class lock. buildAdRequest relies on toBundle,
 * and renderArticleHtml relies on buildImageUrl, formatTimestamp and toHexColor.
 */
package app.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;

import com.welveza.android.widget.TextView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import io.reactivex.rxjava3.core.Maybe;

import app.io.StreamUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.util.CollectionUtils;
import app.util.DrawableUtils;
import app.util.IoUtils;
import app.util.ObjectUtils;
import app.util.StringUtils;
import app.util.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.threenews.R;

public abstract class AppUtilsKt {
    /**
     * DecimalFormat is not thread-safe, so formatScore locks on this instance. The pattern prints
     * whole numbers, for example 23.6 as "24°".
     */
    private static final DecimalFormat degreeFormat = new DecimalFormat("##°");
    /**
     * Null until the first renderArticleHtml call. It is set to "" if the asset cannot be read,
     * and since it is no longer null the read is not retried.
     */
    private static String articleTemplate;

    public static AdManagerAdRequest buildAdRequest(Map map) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        // Every map entry travels to the AdMob adapter as a String extra in the network-extras
        // Bundle.
        builder.addNetworkExtrasBundle(AdMobAdapter.class, toBundle(map));
        return builder.build();
    }

    public static String toHexColor(int color) {
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFFFF0000 gives "#FF0000".
        return String.format("#%06X", Integer.valueOf(16777215 & color));
    }

    /**
     * When both are non-empty, returns the number of distinct keys in collection2 that no element
     * of collection1 maps to. Example: keys {a,b} and {b,c,c} leave {c}, giving 1. When only one
     * is non-empty, returns its raw size, duplicates included. The same reference, or two empty
     * collections, give 0.
     */
    public static int countDistinctDifference(Collection collection1, Collection collection2, Function1 keySelector) {
        if (collection1 == collection2) {
            return 0;
        }
        boolean collection1NotEmpty = CollectionUtils.isNotEmpty(collection1);
        boolean collection2NotEmpty = CollectionUtils.isNotEmpty(collection2);
        if (collection1NotEmpty && collection2NotEmpty) {
            HashSet set = new HashSet();
            Iterator iterator = collection2.iterator();
            while (iterator.hasNext()) {
                set.add(keySelector.invoke(iterator.next()));
            }
            Iterator iterator1 = collection1.iterator();
            while (iterator1.hasNext()) {
                set.remove(keySelector.invoke(iterator1.next()));
            }
            return set.size();
        }
        if (collection1NotEmpty) {
            return collection1.size();
        }
        return collection2NotEmpty ? collection2.size() : 0;
    }

    public static AdManagerAdView createBannerAd(Context context, String unit) {
        return createAdView(context, unit, AdSize.MEDIUM_RECTANGLE, AdSize.BANNER);
    }

    public static AdManagerAdView createAdView(Context context, String unit, AdSize... sizes) {
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(sizes);
        adView.setAdUnitId(unit);
        // A failed load hides the view with GONE, so the slot takes no layout space. A successful
        // load does nothing extra.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(LoadAdError errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
        adView.setFocusable(false);
        return adView;
    }

    public static Intent createShareIntent(Context context, StoryItem story) {
        // Shares the story's web link as plain text through a system chooser titled with the
        // share_via string.
        return Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", story.getWebLink()), context.getString(R.string.share_via));
    }

    public static String renderArticleHtml(Context context, StoryItem story) {
        // The class lock ensures only one thread reads the asset. Later calls see the template
        // already set and skip the read.
        synchronized (AppUtilsKt.class) {
            if (articleTemplate == null) {
                InputStream inputStream = null;
                try {
                    inputStream = context.getAssets().open("article_view_template.html");
                    articleTemplate = StreamUtils.readString(inputStream, StandardCharsets.UTF_8);
                } catch (IOException exception) {
                    articleTemplate = "";
                } finally {
                    IoUtils.closeQuietly(inputStream);
                }
            }
        }
        Category category = story.getPrimaryCategory();
        boolean hasImage = StringUtils.isNotEmptyText(story.getFullImageUrl());
        // A description equal to "null" in any case is treated as empty. Credits get a "Credits: "
        // prefix only when non-empty.
        String fullImageDescription = !story.getFullImageDescription().equalsIgnoreCase("null") ? story.getFullImageDescription() : "";
        String fullImageCredits = !story.getFullImageCredits().isEmpty() ? "Credits: " + story.getFullImageCredits() : "";
        StringBuilder articleBuilder = new StringBuilder(story.getBody());
        // Each placeholder is replaced in turn on the template. An empty template from a failed
        // load yields an empty result.
        String html = articleTemplate
                .replace("{{articleImageDisplay}}", hasImage ? "block" : "none")
                .replace("{{articleFullImage}}", AppUtilsKt.buildImageUrl(story.getFullImageUrl(), context.getResources().getDimensionPixelSize(R.dimen.story_largeImageWidth), context.getResources().getDimensionPixelSize(R.dimen.story_largeImageHeight)))
                .replace("{{articlePlayIconDisplay}}", story.hasVideo() ? "block" : "none")
                .replace("{{assetPath}}", "file:///android_asset")
                .replace("{{article}}", articleBuilder)
                .replace("{{articleDateTime}}", AppUtilsKt.formatTimestamp(context, story.getPublishedDate(), true))
                .replace("{{articleTitle}}", story.getTitle())
                .replace("{{min-content-height}}", Integer.toString(context.getResources().getDisplayMetrics().heightPixels))
                .replace("{{category-color}}", AppUtilsKt.toHexColor(category.getColor(context)))
                .replace("{{fullImageDescription}}", fullImageDescription)
                .replace("{{fullImageCredits}}", fullImageCredits);
        // With a non-blank author, {{articleAuthor}} is filled and the body gets "has-byline
        // android". Otherwise only {{bodyClasses}} is set, to "android".
        return ((!StringUtils.isBlank(story.getAuthor())) ? html.replace("{{articleAuthor}}", story.getAuthor()).replace("{{bodyClasses}}", "has-byline android") : html.replace("{{bodyClasses}}", "android"));
    }

    public static void bindCategory(TextView view, Category category) {
        // The view's tag records the last category bound, so binding an equal category again does
        // no work.
        if (!ObjectUtils.objectsEqual(view.getTag(), category)) {
            // The dashboard category shows the logo drawable with no text. Other categories show
            // their name and clear compound drawables.
            if (category.isDashboard()) {
                view.setText(null);
                Drawable drawable = DrawableUtils.getDrawable(view.getContext(), R.drawable.ic_logo);
                ViewUtils.setLeftDrawable(view, drawable, true);
            } else {
                view.setText(category.getName());
                ViewUtils.clearCompoundDrawables(view);
            }
            view.setTag(category);
        }
    }

    public static CharSequence formatDay(Date date) {
        // "EEE" gives the abbreviated weekday name. A null date gives "".
        return date == null ? "" : DateFormat.format("EEE", date);
    }

    public static String buildImageUrl(String imageUrl, int width, int height) {
        // Null or empty input is returned as given.
        if (StringUtils.isEmptyText(imageUrl)) {
            return imageUrl;
        }
        String trimmed = imageUrl.trim();
        String lower = trimmed.toLowerCase(Locale.ENGLISH);
        // Relative paths are resolved against the configured base URL
        String url = (lower.startsWith("http://") || lower.startsWith("https://")) ? imageUrl
                : StringUtils.join("/", true, new String[]{App.getInstance().getConfigManager().getConfig().baseUrl, imageUrl});
        // Each placeholder is filled only when its size is positive. Width 300 with height 0 turns
        // "[width]x[height]" into "300x[height]".
        if (width > 0) {
            url = url.replaceAll("\\[width]", String.valueOf(width));
        }
        if (height > 0) {
            url = url.replaceAll("\\[height]", String.valueOf(height));
        }
        return url;
    }

    public static String buildImageUrlOrNull(String url, int width, int height) {
        // Trimming first makes a whitespace-only URL return null. A null url throws
        // NullPointerException here.
        String trimmedUrl = url.trim();
        return StringUtils.isEmptyText(trimmedUrl) ? null : buildImageUrl(url, width, height);
    }

    public static String formatScore(Double score) {
        if (score == null) {
            return "";
        }
        synchronized (degreeFormat) {
            return degreeFormat.format(score);
        }
    }

    public static CharSequence formatTime(Date date) {
        // "h:mma" gives a 12-hour time with the AM/PM marker, for example "3:05PM".
        return date == null ? "" : DateFormat.format("h:mma", date);
    }

    public static CharSequence formatTimestamp(Context context, Date date, boolean onlyIfRecent) {
        if (date == null) {
            return "";
        }
        // Clamping at 0 makes a future date read as 0 seconds ago.
        long elapsed = Math.max(0L, System.currentTimeMillis() - date.getTime());
        // 14400000 ms is 4 hours. With onlyIfRecent, older dates give "".
        if (onlyIfRecent && elapsed > 14400000L) {
            return "";
        }
        // The first bucket the elapsed time falls under wins, and integer division truncates. 90
        // minutes is 5400000 ms, which lands in the hour bucket as 1.
        if (elapsed < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.timestamp_sec, elapsed / DateUtils.SECOND_IN_MILLIS);
        }
        if (elapsed < DateUtils.HOUR_IN_MILLIS) {
            return context.getString(R.string.timestamp_min, elapsed / DateUtils.MINUTE_IN_MILLIS);
        }
        if (elapsed < DateUtils.DAY_IN_MILLIS) {
            return context.getString(R.string.timestamp_hour, elapsed / DateUtils.HOUR_IN_MILLIS);
        } else {
            return context.getString(R.string.timestamp_day, elapsed / DateUtils.DAY_IN_MILLIS);
        }
    }

    public static Maybe<AdvertisingIdClient.Info> getAdvertisingIdSingle(Context context) {
        // Only the application context is captured by the callable, not the context passed in.
        Context applicationContext = context.getApplicationContext();
        // getAdvertisingIdInfo blocks, so the call runs on the computation scheduler. A null
        // result completes the Maybe empty, and a thrown exception becomes onError.
        return Maybe.fromCallable(
                () -> AppUtilsKt.fetchAdvertisingIdInfo(applicationContext)
        ).subscribeOn(Schedulers.computation());
    }

    private static AdvertisingIdClient.Info fetchAdvertisingIdInfo(Context context) throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }

    public static int bundleSize(Bundle bundle) {
        // Measures a Bundle's marshalled size by writing it into a pooled Parcel. The Parcel is
        // recycled before the length is returned.
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(bundle);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes.length;
    }

    public static Bundle toBundle(Map map) {
        Bundle bundle = new Bundle(map.size());
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Keys and values are cast to String, so other types throw ClassCastException.
            bundle.putString((String)entry.getKey(),(String) entry.getValue());
        }
        return bundle;
    }

    public static Animator playTogether(Animator... animators) {
        // Returns the set unstarted, and the caller must start it.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }
}
