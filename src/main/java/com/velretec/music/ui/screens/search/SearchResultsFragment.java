/*
 * Shows audio search results for the query passed in under "q", using the list, adapter and swipe
 * layout from BaseAudiosAddFragment. onCreate reads the query and the "performer_only" flag;
 * onCreateView puts the query in the editable field and wires the back and clear buttons.
 * onLoadAudios checks connectivity and the AppConfig access flags before calling
 * ApiServices.audio.searchAudios, and it handles the result on the main thread. Submitting new
 * text does not reload this fragment but navigates to a fresh results fragment with the new query.
 */
package com.velretec.music.ui.screens.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import helpers.AudioAddHelper;

import com.velretec.music.R;
import com.velretec.music.retrofit.api.model.BaseSong;
import com.velretec.music.ui.adapters.AudioAdapter;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosAddFragment;
import com.velretec.music.utils.AndroidUtil;

import settings.AppConfig;

import api.ApiServices;
import app.ui.ActionClickDispatcher;
import app.extractor.ForwardingCallback;
import app.callbacks.CallbackDispatcher;
import app.callbacks2.FragmentCallback;
import app.callbacks2.StartCallback;
import app.tasks.DispatchRunnable;
import clicks.FragmentClickListener;

import java.util.List;

public class SearchResultsFragment extends BaseAudiosAddFragment {
    public static final int defaultIndex = 0;
    public String query;
    /**
     * True restricts the search by passing 1 instead of 0 to searchAudios.
     */
    public boolean performerOnly;
    public AudioAddHelper addHelper = new AudioAddHelper();

    public final SongAdapter onCreateAdapter(List<? extends BaseSong> list) {
        // Each result list is wrapped in an AudioAdapter bound to the current activity.
        return new AudioAdapter(getActivity(), (List) list);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requires arguments to have been set; a missing "performer_only" reads as false.
        this.query = getArguments().getString("q");
        this.performerOnly = getArguments().getBoolean("performer_only");
        setHasOptionsMenu(true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_search_results;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base class inflates the layout from getLayoutId and sets up swipeRefresh, which is
        // used below.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        Toolbar toolbar = onCreateView.findViewById(R.id.toolbar);
        ImageButton imageButton = onCreateView.findViewById(R.id.onBack);
        LinearLayout linearLayout = onCreateView.findViewById(R.id.background);
        LinearLayout linearLayout2 = onCreateView.findViewById(R.id.noResults);
        // Pull-to-refresh is turned off, so results load only through the paths started here.
        swipeRefresh.setEnabled(false);
        imageButton.setOnClickListener(new FragmentClickListener(this, 7));
        EditText editText = onCreateView.findViewById(R.id.inputType);
        // The text is set before the watcher is added, so the line after next has to set the clear
        // button's first state.
        editText.setText(this.query);
        ImageView imageView = onCreateView.findViewById(R.id.clearButton);
        imageView.setOnClickListener(new ActionClickDispatcher(editText, 5));
        // 8 is GONE and 0 is VISIBLE, chosen from whether the query text is empty.
        imageView.setVisibility(editText.getText().toString().isEmpty() ? 8 : 0);
        editText.addTextChangedListener(new SearchResultsFieldClearWatcher(imageView));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Search on the IME search/done action or the Enter key
                if ((i == 3 || i == 6 || (keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 66)) && editText.getText().length() >= 1) {
                    SearchResultsFragment fragment = SearchResultsFragment.this;
                    String str = editText.getText().toString();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("q", str);
                    // Navigates to the same destination again, stacking a new results fragment
                    // instead of changing this one.
                    NavHostFragment.findNavController(fragment).navigate(R.id.fragment_search_results, bundle1, null);
                }
                // Not consumed, so the keyboard's own action handling still runs.
                return false;
            }
        });
        AndroidUtil.setXmlBackgroundPadding(linearLayout);
        new Thread(new DispatchRunnable(this, 8)).start();
        return onCreateView;
    }

    @Override
    @SuppressLint("CheckResult")
    public final void onLoadAudios() {
        // Without a connection only a short toast appears (duration 0 is LENGTH_SHORT), and no
        // request is made.
        if (!AndroidUtil.hasConnection()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet), 0).show();
        } else if (AppConfig.isAccessBlocked() || (AppConfig.isRestricted() && AppConfig.isRestrictionEnforced())) {
            this.swipeRefresh.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Access denied", 0).show();
        } else {
            // addHelper is shown before the request starts.
            this.addHelper.show(getActivity());
            // doOnSubscribe fires when the request is subscribed; observeOn moves the result and
            // error handling to the main thread so they can touch views; doFinally runs after
            // either outcome. CallbackDispatcher gets the result and FragmentCallback gets any
            // error.
            ApiServices.audio.searchAudios(this.query, 100, this.performerOnly ? 1 : 0, 1).doOnSubscribe(new StartCallback(this, 9)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doFinally(new ForwardingCallback(this, 11)).subscribe(new CallbackDispatcher(this, 14), new FragmentCallback(this, 9));

        }
    }
}
