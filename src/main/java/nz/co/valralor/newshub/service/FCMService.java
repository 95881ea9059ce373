/*
 * Firebase messaging service that keeps the base token handling and, for each incoming message,
 * runs the base handling and then passes the message to NotificationHelper.showNotification.
 */
package nz.co.valralor.newshub.service;

import app.support.NotificationHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage data) {
        super.onMessageReceived(data);
        NotificationHelper.showNotification(data);
    }
}
