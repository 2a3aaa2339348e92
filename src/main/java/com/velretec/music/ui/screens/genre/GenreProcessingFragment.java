/*
 * Lists songs for one genre and doubles as a search entry point. onCreate stores the "q" argument
 * in genreId; onCreateView uses it to prefill the search field with a genre title, and
 * onLoadAudios sends it to ApiServices.audio.getPopular. The base class receives the results
 * through onItemsLoad and onItemsPreLoad and renders them with the adapter from onCreateAdapter. A
 * search or Enter in the field navigates to the search results destination, passing the typed text
 * under the same "q" key as a String.
 */
package com.velretec.music.ui.screens.genre;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.adapters.SongListAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.utils.AndroidUtil;

import java.util.List;

import api.ApiServices;

import io.reactivex.android.schedulers.AndroidSchedulers;

import clicks.FragmentClickListener;

import inputclicks.InputClickListener;

@SuppressLint("CheckResult")
public class GenreProcessingFragment extends BaseAudiosAddFragment {

    public int genreId;
    public static final int NO_GENRE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here. A bundle without "q" yields 0, the same value as
        // NO_GENRE, because Bundle.getInt defaults to 0.
        genreId = getArguments().getInt("q");
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_search;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        LinearLayout no_results = root.findViewById(R.id.noResults);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
        }

        toolbar.setNavigationOnClickListener(new FragmentClickListener(this, 2));

        // Maps known ids to a title: genreId 1001 gives the jazz string and 12 the chanson string.
        // Any unlisted id, such as 4 or 0, leaves str null, and setText(null) leaves the field
        // empty.
        String str = null;
        if (genreId == 1) {str = getString(R.string.item_rock);}
        else if (genreId == 2) {str = getString(R.string.pop);}
        else if (genreId == 3) {str = getString(R.string.rap);}
        else if (genreId == 5) {str = getString(R.string.new_name);}
        else if (genreId == 6) {str = getString(R.string.item_occasion);}
        else if (genreId == 8) {str = getString(R.string.other_countries);}
        else if (genreId == 1001) {str = getString(R.string.jazz);}
        else if (genreId == 10) {str = getString(R.string.musical_selections);}
        else if (genreId == 12) {str = getString(R.string.chanson);}
        else if (genreId == 14) {str = getString(R.string.acustic);}
        else if (genreId == 16) {str = getString(R.string.clasic);}
        else if (genreId == 22) {str = getString(R.string.electropop);}

        EditText editText = root.findViewById(R.id.inputType);
        editText.setText(str);

        ImageView clearButton = root.findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new InputClickListener(editText, 0));

        // Visibility is set by hand because the watcher is attached only below, after setText, so
        // the prefilled text never reaches it. With str null the field is empty and the button
        // starts hidden.
        if (editText.getText().toString().equals("")) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }

        editText.addTextChangedListener(new ClearButtonTextWatcher(clearButton, editText));

        editText.setOnEditorActionListener((v, action, event) -> {
            // && binds tighter than ||, so a hardware Enter key-down counts whatever the action id
            // is. The null check covers soft-keyboard actions that arrive without a KeyEvent. Only
            // ACTION_DOWN is matched, so the key-up does not navigate a second time.
            if ((action == EditorInfo.IME_ACTION_SEARCH
                    || action == EditorInfo.IME_ACTION_DONE
                    || event != null
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (editText.getText().length() < 1) {
                    return false;
                } else {
                    String query = editText.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("q", query);

                    NavHostFragment.findNavController(this).navigate(R.id.fragment_search_results, bundle);

                }
            }
            // The listener never reports the action as consumed, so the framework's default
            // handling still runs after navigation.
            return false;
        });

        return root;
    }

    @Override
    public void onLoadAudios() {
        // Returning before setRefreshing means the spinner never starts when no request will be
        // made to end it.
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(getActivity(), R.string.error_no_connection);
            return;
        }
        swipeRefresh.setRefreshing(true);
        // observeOn moves results to the main thread so that onItemsLoad and the error handler can
        // touch views. doFinally calls onItemsPreLoad after success, error or disposal alike.
        ApiServices.audio.getPopular(
                genreId,
                1000,
                1
        ).doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onItemsPreLoad)
                .subscribe(this::onItemsLoad, AndroidUtil.handleError(getActivity()));
    }

    @Override
    public SongAdapter onCreateAdapter(List<? extends BaseSong> audios) {
        return new SongListAdapter(getActivity(), AndroidUtil.cast(audios));
    }
}
