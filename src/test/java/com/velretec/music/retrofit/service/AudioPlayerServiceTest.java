package com.velretec.music.retrofit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.testing.Ui;
import com.velretec.music.ui.screens.downloads.LocalActivity;
import com.velretec.music.ui.screens.downloads.OfflineAudiosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionShadows.Session.class, SessionShadows.Controller.class})
public class AudioPlayerServiceTest {
    @Test
    public void tapInLocalModePlaysTheSavedList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File tracks = new File(app.getFilesDir(), "tracks");
        Sound.write(new File(tracks, "A - One.mp3"), Sound.wav(1000));
        Sound.write(new File(tracks, "B - Two.mp3"), Sound.wav(1000));
        LocalActivity activity = Robolectric.buildActivity(LocalActivity.class).setup().get();
        Ui.settle();
        OfflineAudiosFragment offline = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof OfflineAudiosFragment) offline = (OfflineAudiosFragment) f;
        }
        assertNotNull(offline);
        OfflineAudiosFragment o = offline;
        Ui.until(() -> o.adapter != null && o.adapter.getItemCount() > 0);
        RecyclerView recycler = o.recycler;
        recycler.measure(1000, 2000);
        recycler.layout(0, 0, 1000, 2000);
        System.out.println("items " + o.adapter.getItemCount() + " children " + recycler.getChildCount());
        View row = recycler.getChildAt(recycler.getChildCount() - 1);
        row.findViewById(com.velretec.music.R.id.audio_item).performClick();
        Ui.settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        System.out.println("pos extra " + started.getIntExtra("position", -9) + " items " + o.adapter.items);
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class, started).create().startCommand(0, 1).get();
        Sound.until(() -> AudioPlayerService.player.isPlaying());
        Sound.until(() -> SessionShadows.state != null && SessionShadows.metadata != null);
        System.out.println("meta " + SessionShadows.metadata.keySet() + " state " + SessionShadows.state);
        System.out.println("count " + AudioPlayerService.player.getMediaItemCount() + " idx " + AudioPlayerService.player.getCurrentMediaItemIndex());
    }
}
