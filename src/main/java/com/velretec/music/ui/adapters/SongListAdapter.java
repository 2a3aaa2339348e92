package com.velretec.music.ui.adapters;

import android.content.Context;

import java.util.List;

/**
 * Track list of the browse screens: SongAdapter's header and rows.
 */
public class SongListAdapter extends SongAdapter {

    public SongListAdapter(Context context, List items) {
        super(context, items);
    }
}
