/*
 * Hosts the search screen: a tab strip over a ViewPager filled by SearchPagerAdapter, plus a text
 * field that opens results. Submitting non-empty text through the keyboard calls openResults,
 * which navigates to the results screen with the text under "q". Without a connection the view
 * setup navigates to the no-internet screen and later reports the no-internet status through
 * MainActivity; with a connection it starts a NetworkCheckRunnable thread.
 */
package com.velretec.music.ui.screens.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.room.NetworkCheckRunnable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import app.listeners.DialogClickListener;

import com.google.android.material.tabs.TabLayout;
import com.velretec.music.R;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.utils.AndroidUtil;

import adapters.SearchPagerAdapter;

public class SearchFragment extends BaseFragment {
    public static final int defaultIndex = 0;
    public SearchPagerAdapter pagerAdapter;

    /**
     * Navigates with the text under "q", the key SearchResultsFragment reads in onCreate.
     */
    public final void openResults(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("q", str);
        NavHostFragment.findNavController(this).navigate(R.id.fragment_search_results, bundle, null);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1 && i == 500) {
            intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            throw null;
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
        // The child fragment manager ties the tab pages to this fragment's lifecycle.
        this.pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        ViewPager viewPager = inflate.findViewById(R.id.pager);
        // Keeps pages up to two positions from the current one alive, so swiping back does not
        // recreate them and rerun their loading.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(this.pagerAdapter);
        ((TabLayout) inflate.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        CoordinatorLayout coordinatorLayout = inflate.findViewById(R.id.background);
        Toolbar toolbar = inflate.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SearchFragment.this.requireActivity().onBackPressed();
                }
            });
        }
        // Navigates away while the rest of the view is still being set up, and the check is
        // repeated further down.
        if (!AndroidUtil.hasConnection()) {
            NavHostFragment.findNavController(this).navigate(R.id.fragment_no_internet, new Bundle(), null);
        }
        EditText editText = inflate.findViewById(R.id.inputType);
        ImageView imageView = inflate.findViewById(R.id.clearButton);
        imageView.setOnClickListener(new DialogClickListener(editText, 4));
        // The watcher only reacts to later edits, so the initial state is set here: 8 is GONE and
        // 0 is VISIBLE.
        imageView.setVisibility(editText.getText().toString().isEmpty() ? 8 : 0);
        editText.addTextChangedListener(new SearchFieldClearWatcher(imageView));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Search on the IME search/done action or the Enter key
                if ((i == 3 || i == 6 || (keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 66)) && editText.getText().length() >= 1) {
                    SearchFragment.this.openResults(editText.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
        AndroidUtil.setXmlBackgroundPadding(coordinatorLayout);
        if (getActivity() != null) {
            // With a connection a NetworkCheckRunnable thread starts; otherwise the no-internet
            // status is shown in MainActivity.
            if (AndroidUtil.hasConnection()) {
                new Thread(new NetworkCheckRunnable(this, 10)).start();
            } else {
                MainActivity.setConnectionStatus(true, getString(R.string.no_internet));
            }
        }
        return inflate;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
