/*
 * Feeds a data message to MyFirebaseMessagingService.onMessageReceived and checks what the system
 * NotificationManager shadow received. With the notification permission granted, the notification
 * shows the data's title and body and opens MainActivity. With the permission denied, nothing is
 * posted.
 */
package com.velretec.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.velretec.music.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * Builds and creates the service, then delivers one RemoteMessage whose data holds title and
     * body. It returns the NotificationManager so callers can inspect posted notifications through
     * its shadow.
     */
    private static NotificationManager receive(String title, String body) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", title).addData("body", body).build());
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushIsShownAndOpensTheApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager manager = receive("Новое", "Обновление плейлиста");
        // Reads the notification posted with id 0.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Новое", shadowOf(shown).getContentTitle().toString());
        assertEquals("Обновление плейлиста", shadowOf(shown).getContentText().toString());
        // The content intent wraps an Intent aimed at MainActivity, so tapping the notification
        // opens the app.
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noPermissionNoNotification() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(shadowOf(receive("Новое", "Текст")).getAllNotifications().isEmpty());
    }
}
