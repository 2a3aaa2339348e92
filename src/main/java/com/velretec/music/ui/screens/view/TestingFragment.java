/*
 * Builds a menu screen of four tappable rows, each of which navigates to a different destination
 * through this fragment's NavController. Each listener creates a fresh empty Bundle and calls
 * navigate with a fixed destination id, so no destination receives arguments.
 */
package com.velretec.music.ui.screens.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.R;

public class TestingFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        final View view = inflater.inflate(R.layout.fragment_test, container, false);

        ((LinearLayout) view.findViewById(R.id.chart_list)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                // findNavController finds the NavController of the enclosing NavHostFragment and
                // throws if this fragment is not hosted by one.
                NavHostFragment.findNavController(TestingFragment.this).navigate(R.id.fragment_rec, bundle);
            }
        });

        ((LinearLayout) view.findViewById(R.id.open)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                NavHostFragment.findNavController(TestingFragment.this).navigate(R.id.fragment_open, bundle);
            }
        });

        ((LinearLayout) view.findViewById(R.id.comme)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                NavHostFragment.findNavController(TestingFragment.this).navigate(R.id.fragment_rec_algoritm, bundle);
            }
        });

        ((LinearLayout) view.findViewById(R.id.news)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                NavHostFragment.findNavController(TestingFragment.this).navigate(R.id.fragment_new, bundle);
            }
        });

        // The listeners capture TestingFragment.this, so when a row is tapped they navigate from
        // this fragment's controller.
        return view;
    }
}
