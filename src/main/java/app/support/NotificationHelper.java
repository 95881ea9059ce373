/*
 * Turns Firebase push messages into system notifications whose tap opens MainActivity with the
 * message's extras. register must run at startup: it hooks the singleton into activity lifecycle
 * callbacks and creates the default channel. showNotification normalizes any article URL, records
 * a short summary with the Tracker, and posts the notification. Other helpers build the
 * app-notification settings intent and decide whether to prompt the user to enable notifications.
 */
package app.support;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import lifecycle.ActivityLifecycleAdapter;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.AppVersion;
import nz.co.valralor.newshub.analytic.Tracker;
import nz.co.valralor.newshub.ui.MainActivity;
import nz.co.threenews.R;

import kotlin.text.StringsKt;

public final class NotificationHelper extends ActivityLifecycleAdapter {

    public static final NotificationHelper INSTANCE = new NotificationHelper();

    public enum MessageExtra {
        ARTICLE_URL("article_url"),
        NOTIFICATION_ID("notification_id"),
        MESSAGE_ID("google.message_id");

        private final String key;
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        MessageExtra(String key) {
            this.key = key;
        }

        public final String getKey() {
            return this.key;
        }
    }

    private NotificationHelper() {}

    public static final boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Channels exist only from API 26 on, so older devices skip this step. The channel is created
     * only when its id is not yet registered, so repeat calls do nothing.
     */
    private final void createDefaultChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            String channelId = context.getResources().getString(R.string.default_notification_channel_id);
            if (notificationManager.getNotificationChannel(channelId) == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                        "News", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    private final String getChannelId(Context context) {
        Resources resources = context.getResources();
        String channelId = resources.getString(R.string.default_notification_channel_id);
        return channelId;
    }

    /**
     * Picks the first usable source: the data field notification_id, then the notification body,
     * then its title. Each is passed through SystemUiKt.substringSafe with bounds 0 and 20. If
     * substringSafe returns null for the id, the body is tried next. Missing extras are treated as
     * an empty bundle, and when every source is missing the result is "".
     */
    public static final String getNotificationSummary(Intent intent) {
        Bundle extras = intent.getExtras();
        RemoteMessage remoteMessage =
                new RemoteMessage(extras == null ? Bundle.EMPTY : extras);
        String notificationId = remoteMessage.getData().get("notification_id");
        String substringSafe;
        if (notificationId != null && (substringSafe = SystemUiKt.substringSafe(notificationId, 0, 20)) != null) {
            return substringSafe;
        }
        RemoteMessage.Notification notification1 = remoteMessage.getNotification();
        if (notification1 != null) {
            String body = notification1.getBody();
            if (body != null) {
                return SystemUiKt.substringSafe(body, 0, 20);
            }
        }
        RemoteMessage.Notification notification2 = remoteMessage.getNotification();
        String title = null;
        if (notification2 != null) {
            title = notification2.getTitle();
        }
        if (title == null) {
            return "";
        }
        String titleSummary = SystemUiKt.substringSafe(title, 0, 20);
        return titleSummary == null ? "" : titleSummary;
    }

    /**
     * Lifecycle callbacks are registered before the channel is created. The channel is created
     * here for the whole app; showNotification also creates it again before posting.
     */
    public static final void register(Application app) {
        NotificationHelper notificationHelper = INSTANCE;
        app.registerActivityLifecycleCallbacks(notificationHelper);
        notificationHelper.createDefaultChannel(app);
    }

    /**
     * Puts the legacy app_package and app_uid extras together with the standard APP_PACKAGE extra,
     * because older Android releases read the legacy pair and newer ones read the standard key.
     */
    public static final Intent createSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        return intent;
    }

    /**
     * Tracking happens before the body check, so a message with no notification body is still
     * counted even though nothing is shown.
     */
    public static final void showNotification(RemoteMessage remoteMessage) {
        Intent defaultActivityIntent;
        Context context = App.getInstance();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        Map data = remoteMessage.getData();
        String url = (String) data.get(MessageExtra.ARTICLE_URL.getKey());
        CharSequence normalizedUrl = null;
        if (url != null) {
            normalizedUrl = normalizeUrl(StringsKt.trim(url).toString());
        }
        // Both branches target MainActivity and copy the message extras. With a URL, article_url
        // is overwritten by the trimmed, normalized form. Without one, FLAG_ACTIVITY_NEW_TASK is
        // added instead.
        if (normalizedUrl != null && normalizedUrl.length() != 0) {
            defaultActivityIntent = MainActivity.createIntent(context, true);
            defaultActivityIntent.putExtras(remoteMessage.toIntent());
            defaultActivityIntent.putExtra(MessageExtra.ARTICLE_URL.getKey(), normalizedUrl.toString());
        } else {
            defaultActivityIntent = MainActivity.createIntent(context, true);
            defaultActivityIntent.putExtras(remoteMessage.toIntent());
            defaultActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        App app = App.getInstance();
        Tracker tracker = app.getTracker();
        // The summary is read back from the intent just built, so it sees the same extras the
        // activity will receive.
        String notificationSummary = getNotificationSummary(defaultActivityIntent);
        tracker.trackNotification(notificationSummary);
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        PendingIntent pendingIntent = PendingIntent.getActivity
                (context, 0, defaultActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Only messages carrying a notification payload with a body are displayed. Data-only
        // messages get no visible notification.
        if (notification != null) {
            String body = notification.getBody();
            if (body != null) {
                NotificationHelper notificationHelper = INSTANCE;
                String channelId = notificationHelper.getChannelId(context);
                NotificationCompat.Builder smallIcon = new NotificationCompat.Builder
                        (context, channelId).setSmallIcon(R.drawable.ic_stat_hubwhite);
                Resources resources = context.getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
                NotificationCompat.Builder appName =
                        smallIcon.setLargeIcon(bitmap).setContentTitle(context.getString(R.string.app_name));
                NotificationCompat.BigTextStyle style =
                        new NotificationCompat.BigTextStyle().bigText(body);
                NotificationCompat.Builder notificationBuilder = appName.setStyle(style).setAutoCancel(true).setContentText(body);
                notificationBuilder.setContentIntent(pendingIntent);
                // The channel is created again just before posting, so the notification has a
                // channel even if register never ran.
                notificationHelper.createDefaultChannel(context);
                Notification builtNotification = notificationBuilder.build();
                // The id is fixed, so a new notification replaces the previous one instead of
                // stacking.
                int id = R.id.notification_id;
                notificationManagerCompat.notify(id, builtNotification);
            }
        }
    }

    public static final String normalizeUrl(String url) {
        if (StringsKt.startsWith(url, "https://", true)) {
            return url;
        }
        if (StringsKt.startsWith(url, "http://", true)) {
            return url;
        }
        return "https://" + url;
    }

    /**
     * Returns true only when notifications are disabled and the app's version code is below
     * 20220378. If AppVersion or its code is missing, -1 is used, so the prompt is shown.
     */
    public static final boolean needsNotificationPrompt(Context context) {
        Number versionCode;
        if (!areNotificationsEnabled(context)) {
            AppVersion appVersion = App.getInstance().getAppVersion();
            if (appVersion == null || (versionCode = appVersion.getVersionCode()) == null) {
                versionCode = -1;
            }
            if (versionCode.intValue() < 20220378) {
                return true;
            }
        }
        return false;
    }
}
