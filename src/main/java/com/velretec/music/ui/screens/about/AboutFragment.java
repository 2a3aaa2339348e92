/*
 * Shows an informational screen: it inflates a layout, wires a set of row views to one click
 * handler, and fills in a version label and the date this package was last updated. onViewCreated
 * looks up each row by id and registers the fragment itself as the listener. onClick then
 * dispatches on the clicked view's id to open a web page, navigate to the support destination or
 * start an email composer. Any exception thrown while handling a click is caught and shown as a
 * short toast instead of propagating.
 */
package com.velretec.music.ui.screens.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import settings.AppConfig;

import com.velretec.music.R;
import com.velretec.music.ui.base.BaseFragment;
import com.velretec.music.utils.AndroidUtil;

import androidx.navigation.Navigation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setToolbar searches the inflated hierarchy, so it can only run once the view passed here
        // exists.
        setToolbar(view);
        LinearLayout gp = view.findViewById(R.id.gp);
        LinearLayout rs = view.findViewById(R.id.rs);
        LinearLayout faq = view.findViewById(R.id.faq);
        LinearLayout site = view.findViewById(R.id.site);
        LinearLayout privacy = view.findViewById(R.id.privacy);
        LinearLayout gmail = view.findViewById(R.id.gmail);

        // Every row shares this fragment as its listener and onClick tells them apart only by view
        // id, so a new row needs both a registration here and a matching case there.
        gp.setOnClickListener(this);
        rs.setOnClickListener(this);
        faq.setOnClickListener(this);
        site.setOnClickListener(this);
        privacy.setOnClickListener(this);

        LinearLayout vk = view.findViewById(R.id.vk);
        LinearLayout tg = view.findViewById(R.id.tg);
        LinearLayout tiktok = view.findViewById(R.id.tiktok);
        vk.setOnClickListener(this);
        tg.setOnClickListener(this);
        tiktok.setOnClickListener(this);
        gmail.setOnClickListener(this);

        TextView textVersion = view.findViewById(R.id.textVersion);
        TextView textUpdateData = view.findViewById(R.id.textUpdateData);
        // The localized label is joined with a fixed version string; Locale.ROOT keeps the
        // formatting independent of the device language.
        textVersion.setText(String.format(Locale.ROOT, getString(R.string.settings_item_app_version) + ": %s", "1.1.1"));

        // getContext() returns null once the fragment is detached; in that case the update label
        // keeps whatever the layout set.
        if (getContext() != null) {
            // Starting at 0 means a failed package lookup yields the epoch, for example 01-01-1970
            // in a UTC time zone, rather than an unset value.
            long lastUpdateTime = 0;
            Locale locale = Locale.getDefault();
            // Day-month-year pattern, using the default locale for any locale-sensitive parts.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);

            Context context = getContext();
            try {
                // PackageManager reports lastUpdateTime in milliseconds since the epoch, for the
                // last install or update of this app's own package.
                lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }
            Date date = new Date(lastUpdateTime);
            String formattedDate = dateFormat.format(date);

            textUpdateData.setText(String.format(Locale.ROOT, "Дата обновления: " + formattedDate, "1.1.1"));
        }
    }

    /**
     * Makes the layout's toolbar the action bar, sets its title and back action, then enlarges and
     * bolds its text; a layout without a toolbar id is skipped silently.
     */
    private void setToolbar(View root){
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle("О нас");
            toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
            // Toolbar creates its title TextView only once a title is set, so this loop must come
            // after setTitle; every TextView child found is set to 20sp bold.
            for (int i = 0; i < toolbar.getChildCount(); i++)
                if (toolbar.getChildAt(i) instanceof TextView) {
                    TextView textView = (TextView) toolbar.getChildAt(i);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                }
        }
    }

    @Override
    public void onClick(View view) {
        // The outer try turns any failure in a branch, such as a missing navigation controller,
        // into a toast.
        try {
            switch (view.getId()) {
                case R.id.boosty:
                    AndroidUtil.browse(getActivity(), "https://boosty.to/sampleauthor");
                    break;
                case R.id.gp:
                    AndroidUtil.browse(getActivity(), "https://play.google.com/store/apps/details?id=com.example.music");
                    break;
                case R.id.rs:
                    AndroidUtil.browse(getActivity(), "https://www.rustore.ru/catalog/app/com.example.music");
                    break;
                case R.id.faq:
                    // Looks up the NavController attached to the view with the nav_graph id in the
                    // activity; if there is none, an IllegalStateException is thrown and reaches
                    // the outer catch.
                    Navigation.findNavController(getActivity(), R.id.nav_graph).navigate(R.id.fragment_support, null);
                    break;
                case R.id.site:
                    AndroidUtil.browse(getActivity(), "https://studio.example/app/");
                    break;
                case R.id.privacy:
                    AndroidUtil.browse(getActivity(), "https://studio.example/app/privacy");
                    break;
                case R.id.vk:
                    // The social links are read from AppConfig by key on each click rather than
                    // being fixed in this class.
                    AndroidUtil.browse(getActivity(), AppConfig.getString("link_vk"));
                    break;
                case R.id.tg:
                    AndroidUtil.browse(getActivity(), AppConfig.getString("link_tg"));
                    break;
                case R.id.tiktok:
                    AndroidUtil.browse(getActivity(), AppConfig.getString("link_tt"));
                    break;
                case R.id.gmail:
                    try {
                        // ACTION_SENDTO with a mailto URI targets email apps only; if none is
                        // installed, startActivity throws and the inner catch shows a snackbar
                        // instead of the outer toast.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse("mailto:support@studio.example"));
                        startActivity(emailIntent);
                    } catch (Exception e) {
                        AndroidUtil.snackbar(getContext(), e.getMessage());
                    }
                    break;
            }
        } catch (Exception e){
            // toString includes the exception class name as well as its message.
            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
