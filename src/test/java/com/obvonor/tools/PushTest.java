/*
 * Checks that a push message carrying a notification is shown by the app's messaging service when
 * the app counts as in the background. The test fakes the process list, builds the service with
 * Robolectric, hands it a receive intent with notification extras and then reads the posted
 * notification back from the notification manager.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garrolix.libs.android.plugins.login.PluginFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {
    @Test
    public void aNotificationMessageIsPostedWhileTheAppIsInTheBackground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The only process reported is this app's, marked as cached, so the service treats the app
        // as not in the foreground.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        PluginFirebaseMessagingService service = Robolectric.buildService(PluginFirebaseMessagingService.class).create().get();

        // handleIntent is called directly with the receive action, skipping any real delivery;
        // title and body come from the notification extras.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.title", "New styles").putExtra("gcm.notification.body", "Three new fonts to try"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if nothing was posted, which fails the test.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New styles", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Three new fonts to try", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
