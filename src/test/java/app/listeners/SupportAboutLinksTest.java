/*
 * Robolectric checks that each link row on the about, menu, ad-block and support screens starts
 * the expected activity or opens the expected address. setUp writes the social link settings into
 * AppConfig as example addresses, which separates rows that read settings from rows with fixed
 * addresses. Every click goes through one helper that performs the click and takes the next
 * started intent from the activity's shadow.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.menu.AboutActivity;
import com.velretec.music.ui.screens.menu.AdBlockActivity;
import com.velretec.music.ui.screens.menu.MenuActivity;
import com.velretec.music.ui.screens.support.SupportActivity;
import com.velretec.music.ui.screens.support.TopikActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import settings.AppConfig;

/** The about and support screens' link rows (one dispatcher case each). */
@RunWith(RobolectricTestRunner.class)
public class SupportAboutLinksTest {
    @Before
    public void setUp() {
        FakeServer.reset();
        // Link settings as the app's server sends them.
        AppConfig.preferences.edit().putString("link_vk", "https://vk.example/app").putString("link_tg", "https://t.example/app")
                .putString("link_tt", "https://tiktok.example/@app").putString("link_tg_bot", "https://t.example/app_bot").commit();
    }

    @After
    public void tearDown() {
        FakeServer.reset();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so consecutive
     * clicks each see only their own intent; it gives null if the click started nothing.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutRowsOpenTheirPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The store, privacy, site and mail rows use fixed addresses, while the vk, tg and tiktok
        // rows must repeat the values stored in setUp.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.player", click(about, R.id.gp).getDataString());
        assertEquals("https://www.rustore.ru/catalog/app/com.example.player", click(about, R.id.rs).getDataString());
        assertEquals("https://studio.example/app/privacy", click(about, R.id.privacy).getDataString());
        assertEquals("https://studio.example/app/", click(about, R.id.site).getDataString());
        assertEquals("mailto:support@studio.example", click(about, R.id.gmail).getDataString());
        assertEquals("https://vk.example/app", click(about, R.id.vk).getDataString());
        assertEquals("https://t.example/app", click(about, R.id.tg).getDataString());
        assertEquals("https://tiktok.example/@app", click(about, R.id.tiktok).getDataString());
        // The FAQ row opens a screen inside the app, so only the target class name is compared.
        assertEquals(SupportActivity.class.getName(), click(about, R.id.faq).getComponent().getClassName());
    }

    @Test
    public void menuAndAdBlockRows() {
        AppConfig.preferences.edit().putBoolean("showOfferEstimate", true).commit();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals(SupportActivity.class.getName(), click(menu, R.id.support).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(menu, R.id.about).getComponent().getClassName());
        assertEquals(AdBlockActivity.class.getName(), click(menu, R.id.ad_block).getComponent().getClassName());
        AdBlockActivity adBlock = Robolectric.buildActivity(AdBlockActivity.class).setup().get();
        // On the ad-block screen, the estimate and bot rows open fixed addresses instead of
        // link_tg_bot from setUp, unlike the support screen's bot row below.
        assertEquals("https://play.google.com/store/apps/details?id=com.velretec.music", click(adBlock, R.id.estimate).getDataString());
        assertEquals("https://t.me/example_support", click(adBlock, R.id.tg_bot).getDataString());
    }

    @Test
    public void supportTopicsBotAndQuestions() {
        // The canned entry is a single body split by ## markers, and the case checks only that it
        // produces one row in questionsContainer.
        FakeServer.on("/method/app/items-search", "[{\"body\":\"##Как слушать?##Нажмите.\"}]");
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        int[] rows = {R.id.topik1, R.id.topik2, R.id.topik3};
        // Topic rows are numbered from 1, so the row at index i must send i + 1 in topik_number; a
        // missing extra would read as the default -1 and fail the check.
        for (int i = 0; i < rows.length; i++) {
            Intent topic = click(support, rows[i]);
            assertEquals(TopikActivity.class.getName(), topic.getComponent().getClassName());
            assertEquals(i + 1, topic.getIntExtra("topik_number", -1));
        }
        // The support screen's bot row uses the link_tg_bot value stored in setUp.
        assertEquals("https://t.example/app_bot", click(support, R.id.support_bot).getDataString());
        LinearLayout questions = support.findViewById(R.id.questionsContainer);
        Ui.until(() -> questions.getChildCount() == 1);
        // Loaded entries are cached in support_cache.json, and the request asks the items-search
        // route for the support type.
        assertTrue(new File(support.getFilesDir(), "support_cache.json").exists());
        assertTrue(FakeServer.requests("/method/app/items-search").get(0).getBody().readUtf8().contains("\"type\":\"support\""));
    }
}
