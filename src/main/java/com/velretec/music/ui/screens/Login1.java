/*
 * Same screen as Login, but with an AltLoginListAdapter and a BackgroundTask started with this
 * fragment and 4.
 */
package com.velretec.music.ui.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;

import loginlistalt.AltLoginListAdapter;

import tasks.BackgroundTask;

public class Login1 extends Fragment {
	public static final int startIndex = 0;
	public AltLoginListAdapter adapter;
	public RecyclerView recyclerView;
	
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_login, container, false);
        recyclerView = rootView.findViewById(R.id.recycleView);
        adapter = new AltLoginListAdapter(); 
		// The adapter is attached before the thread starts, so the task can reach it through the
		// public adapter field.
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter); 
		recyclerView.setHasFixedSize(true);
		// The thread is neither kept nor stopped when the view is destroyed.
		Thread thread = new Thread(new BackgroundTask(this, 4));
		thread.start();
		return rootView;
    }
}
