/*
 * Covers App.Companion.saveUserInfo and the process-wide uncaught-exception handler. saveUserInfo
 * takes a users reply and stores the profile in the default SharedPreferences and in AppConfig.
 * The first test also counts the update-user reports that reach FakeServer. The crash test calls
 * the handler directly and reads its record from App.preferences.
 */
package com.velretec.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.velretec.music.testing.FakeServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;
import settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void saveUserInfoStoresTheProfileAndReportsBirthdayAndSex() throws Exception {
        FakeServer.reset();
        FakeServer.on("/method/app/update-user", "{\"response\":1}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // bdate comes as day.month.year and is stored and reported as year-month-day with zero
        // padding, so 5.3.1990 becomes 1990-03-05.
        App.Companion.saveUserInfo("{\"response\":{\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"bdate\":\"5.3.1990\","
                + "\"photo_200\":\"https://x/me.jpg\",\"sex\":1}}", activity);

        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("1990-03-05", defaults.getString("birthday", null));
        assertEquals("https://x/me.jpg", defaults.getString("userPhoto", null));
        assertEquals("Ann", AppConfig.getFirstName());
        assertEquals("Lee", AppConfig.getLastName());
        List<RecordedRequest> reports = FakeServer.requests("/method/app/update-user");
        // Two reports arrive in order: the birthday first, then a report whose value "1" matches
        // sex.
        assertEquals(2, reports.size());
        JSONObject birthday = new JSONObject(reports.get(0).getBody().readUtf8());
        assertEquals("birthday", birthday.getString("field"));
        assertEquals("1990-03-05", birthday.getString("value"));
        assertEquals("1", new JSONObject(reports.get(1).getBody().readUtf8()).getString("value"));
    }

    @Test
    public void saveUserInfoWithoutBirthdayStillStoresTheProfile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without bdate, the name is still stored but no birthday key is written.
        App.Companion.saveUserInfo("{\"response\":{\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"sex\":1}}", activity);
        assertEquals("Ann", AppConfig.getFirstName());
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("birthday", null));
    }

    @Test
    public void saveUserInfoWithoutResponseStoresNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a response object nothing is stored, and getFirstName gives an empty string.
        App.Companion.saveUserInfo("{\"error\":{\"error_code\":5}}", activity);
        assertEquals("", AppConfig.getFirstName());
        // getAll().isEmpty() shows that no key at all was written to the default preferences, not
        // just that birthday is absent.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getAll().isEmpty());
    }

    @Test
    public void crashIsRecordedForTheNextStartButAnInterruptIsNot() {
        // The default handler is called directly, so no thread has to die for the test.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // An InterruptedException leaves the crashed flag unset.
        handler.uncaughtException(Thread.currentThread(), new InterruptedException());
        assertTrue(!App.preferences.getBoolean("crashed", false));
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(App.preferences.getBoolean("crashed", false));
        // crashed_msg holds the exception's toString, which is the class name followed by the
        // message.
        assertEquals("java.lang.IllegalStateException: boom", App.preferences.getString("crashed_msg", null));
    }
}
