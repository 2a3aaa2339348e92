/*
 * A Robolectric test for the album cover lookup. `searchAlbum` searches `/search` for the track
 * and reports true or false through its callback. On a hit it stores two cover URLs on the track,
 * both derived from the result's `artworkUrl100`; with no results it reports false and leaves the
 * cover null.
 */
package com.velretec.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.service.Sound;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AlbumUtilTest {
    @After
    public void tearDown() {
        FakeServer.reset();
    }

    @Test
    public void coverIsFoundOnItunesAndKeptForTheTrack() throws Exception {
        // One track result whose 100 px artwork URL ends in `100x100bb.jpg`.
        FakeServer.on("/search", "{\"resultCount\":1,\"results\":[{\"wrapperType\":\"track\",\"trackName\":\"Song\","
                + "\"artistName\":\"Artist 3\",\"artworkUrl100\":\"https://art.example/a/b/100x100bb.jpg\"}]}");
        Audio song = Sound.track(3, "Song", "/one.wav");
        // The reference starts null, so waiting for a non-null value waits for any answer, whether
        // true or false.
        AtomicReference<Boolean> found = new AtomicReference<>();
        AlbumUtil.searchAlbum(song, found::set);
        Ui.until(() -> found.get() != null);
        assertEquals(true, found.get());
        // The `term` query parameter is the track's artist and title joined by a space.
        assertEquals("Artist 3 Song", FakeServer.requests("/search").get(0).getRequestUrl().queryParameter("term"));
        // Worked example: the `100x100bb.jpg` file name becomes `200x200-150.jpg` for the cover
        // and `1000x1000-999.jpg` for the medium cover, on the same path.
        assertEquals("https://art.example/a/b/200x200-150.jpg", song.cover());
        assertEquals("https://art.example/a/b/1000x1000-999.jpg", song.coverMedium());

        // The same endpoint is stubbed again with zero results for the second lookup.
        FakeServer.on("/search", "{\"resultCount\":0,\"results\":[]}");
        Audio unknown = Sound.track(4, "Nothing", "/one.wav");
        AtomicReference<Boolean> missing = new AtomicReference<>();
        AlbumUtil.searchAlbum(unknown, missing::set);
        Ui.until(() -> missing.get() != null);
        assertEquals(false, missing.get());
        assertNull(unknown.cover());
    }
}
