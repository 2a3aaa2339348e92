/*
 * Checks that the API client reaches FakeServer when the app starts. A canned audio.get reply must
 * parse into one audio, whose title is read back.
 */
package com.velretec.music;

import static org.junit.Assert.assertEquals;

import api.ApiServices;

import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.testing.FakeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsWithApiOnThisMachine() {
        FakeServer.on("/method/audio.get", "{\"response\":{\"count\":1,\"items\":[{\"id\":5,\"owner_id\":7,\"artist\":\"A\",\"title\":\"T\",\"duration\":60,\"url\":\"https://x/a.mp3\"}]}}");
        List<Audio> audios = ApiServices.audio.getUserAudios(7, 10).blockingFirst();
        assertEquals(1, audios.size());
        assertEquals("T", audios.get(0).title);
    }
}
