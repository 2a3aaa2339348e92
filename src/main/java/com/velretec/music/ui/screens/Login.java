/*
 * Shows the login list in a RecyclerView: an empty LoginListAdapter is attached first, then a
 * plain background Thread runs LoginListLoadTask with this fragment and 7.
 */
package com.velretec.music.ui.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import loginlist.LoginListLoadTask;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.R;

import loginlist.LoginListAdapter;

public class Login extends Fragment {
	public static final int startIndex = 0;
	public LoginListAdapter adapter;
	public RecyclerView recyclerView;
	
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_login, container, false);
        recyclerView = rootView.findViewById(R.id.recycleView);
        adapter = new LoginListAdapter(); 
		// The adapter is attached before the thread starts, so the task can reach it through the
		// fragment's public adapter field.
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter); 
		recyclerView.setHasFixedSize(true);
		// Runs off the main thread and is not kept or stopped when the view goes away.
		Thread thread = new Thread(new LoginListLoadTask(this, 7));
		thread.start();
		return rootView;
    }
}
