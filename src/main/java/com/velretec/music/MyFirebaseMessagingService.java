/*
 * Turns incoming push messages into a system notification that opens MainActivity when tapped.
 * onMessageReceived reads a title and body from the data payload and, separately, from the
 * notification payload, and passes each pair to showNotification. A message that carries both
 * payloads therefore calls showNotification twice. showNotification checks the notification
 * permission, makes sure the channel exists, and then posts the notification.
 */
package com.velretec.music;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.utils.AndroidUtil;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	@Override
	public final void onMessageReceived(RemoteMessage remoteMessage) {
		// The data map is read only when it is non-empty; a missing "title" or "body" key yields
		// null, which is still passed on as the text.
		if (remoteMessage.getData().size() > 0) {
			String title = remoteMessage.getData().get("title");
			String body = remoteMessage.getData().get("body");
			Log.d("FCMService", "Message data title: " + title);
			Log.d("FCMService", "Message data body: " + body);
			showNotification(title, body);
		}
		// This check is independent of the data branch, so it runs even when the data branch has
		// already posted a notification.
		if (remoteMessage.getNotification() != null) {
			String title = remoteMessage.getNotification().getTitle();
			String body = remoteMessage.getNotification().getBody();
			Log.d("FCMService", "Message title: " + title);
			Log.d("FCMService", "Message body: " + body);
			showNotification(title, body);
		}
	}

	public final void showNotification(String title, String body) {
		// Without the notification permission the notification is dropped silently; the payload
		// is logged above but never shown.
		if (!AndroidUtil.getMessagePermission(this)) return;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// From API 26 a notification must name an existing channel, so the channel is created
		// before posting; creating it again with the same ID just reuses it.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel("system_message_channel", "VelreTec", NotificationManager.IMPORTANCE_HIGH));
		}
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_ONE_SHOT lets the tap intent fire only once, and FLAG_IMMUTABLE is required for
		// pending intents on Android 12 and above.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "system_message_channel");
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(body);
		notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
		notificationBuilder.setContentIntent(contentIntent);
		notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
		notificationBuilder.setAutoCancel(true);
		// The fixed ID 0 makes each new notification replace the previous one, so a message with
		// both payloads ends up showing only the second.
		notificationManager.notify(0, notificationBuilder.build());
	}
}
