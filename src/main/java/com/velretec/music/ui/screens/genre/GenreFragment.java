/*
 * Builds the genre picker screen. It inflates the genre layout and gives each genre button a click
 * handler that navigates this fragment's NavController to a destination fragment, passing
 * NavArgs.from(this) as the arguments. No state is kept between clicks. Each lambda looks up the
 * NavController when the button is tapped, so it resolves against whatever navigation host holds
 * the fragment at that moment.
 */
package com.velretec.music.ui.screens.genre;

import navargs.NavArgs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.velretec.music.R;

/**
 * Has no fields. All behaviour lives in the listeners registered by onCreateView, so each time the
 * view is recreated they are registered again from scratch.
 */
public class GenreFragment extends Fragment {

    /**
     * Each findViewById result is cast to MaterialButton, so every listed id must exist in
     * fragment_genre and be a MaterialButton. A missing id throws a NullPointerException, and
     * another view type throws a ClassCastException, while the view is being created rather than
     * on click. When one id is given two listeners, setOnClickListener keeps only the last, so the
     * later line decides where that button goes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself. Passing true would make inflate return the container instead of the
        // layout root.
        View root = inflater.inflate(R.layout.fragment_genre, container, false);

        ((MaterialButton) root.findViewById(R.id.pop)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_pop,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.chart)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_rock,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.music_list)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_bass,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.rock)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_rock,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.rap)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_rap,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.news)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_jazz,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.acust)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_listen,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.new_name)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_dance,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.music)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_instrumental,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.metal)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_metal,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.chart)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_dapstep,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.trans)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_trans,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.chanson)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_chanson,NavArgs.from(this)));


        ((MaterialButton) root.findViewById(R.id.ethnic)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_ethnic,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.acustic)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_acoustics,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.reggi)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_reggue,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.classic)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_classic,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.indi)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_indi,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.other)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_other,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.conversational)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_conversational,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.alternative)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_alternative,NavArgs.from(this)));

        ((MaterialButton) root.findViewById(R.id.electropop)).setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.fragment_electropop,NavArgs.from(this)));

        // The lambdas capture this fragment, not the view, so the NavController lookup is repeated
        // on every click instead of being fixed at creation.
        return root;
    }
}
