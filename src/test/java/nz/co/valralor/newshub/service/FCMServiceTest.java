/*
 * Hands a push message, built from a Bundle of data and notification keys, straight to the
 * messaging service's onMessageReceived and reads back the notification it posts. The test checks
 * the notification's text and that its content intent opens the main activity carrying the article
 * link and the notification id.
 */
package nz.co.valralor.newshub.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import nz.co.threenews.R;
import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    @Test
    public void pushBecomesANotificationOpeningMainWithTheExtras() {
        Bundle message = new Bundle();
        message.putString("article_url", "www.portal.example/home/news/2024/05/storm-warning-issued-for-the-east-coast.html");
        message.putString("notification_id", "storm-warning");
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.body", "Storm warning issued for the east coast");
        Robolectric.buildService(FCMService.class).get().onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = App.getInstance().getSystemService(NotificationManager.class);
        // The notification is looked up by the app's notification_id resource, not by the
        // message's notification_id string.
        Notification notification = shadowOf(manager).getNotification(R.id.notification_id);
        assertEquals("Storm warning issued for the east coast", notification.extras.getString(Notification.EXTRA_TEXT));
        // The shadow of the PendingIntent exposes the Intent it was created with, so the extras
        // can be read without firing it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The scheme-less link is passed on as https, so the article link can be resolved.
        assertEquals("https://www.portal.example/home/news/2024/05/storm-warning-issued-for-the-east-coast.html", intent.getStringExtra("article_url"));
        assertEquals("storm-warning", intent.getStringExtra("notification_id"));
    }
}
