/*
 * Builds the support screen. It applies the saved night mode, shows a banner ad, and wires three
 * topic rows to TopikActivity plus a support-bot row. FAQ entries are drawn first from
 * support_cache.json in the app's files directory, when that file exists and parses as a JSON
 * array. The same array, or null, is then handed to SupportFaqTask on a new thread.
 * renderQuestions rebuilds questionsContainer from an array of objects carrying a "body" string,
 * and formatQuestionText turns each body into a bold title line followed by text.
 */
package com.velretec.music.ui.screens.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.tasks.SupportFaqTask;
import androidx.preference.PreferenceManager;

import app.ads.AdsManager;
import app.listeners.ActionClickListener;
import app.listeners.AppBarClickListener;
import app.listeners.DialogClickListener;
import app.listeners.NavigationClickListener;

import at.blogc.android.views.ExpandableTextView;

import app.listeners.ToggleClickDispatcher;
import com.velretec.music.R;
import com.velretec.music.utils.AndroidUtil;
import com.velretec.music.utils.StatusBar;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportActivity
        extends AppCompatActivity
{
    public SharedPreferences prefs;
    /**
     * Static, so each onCreate replaces them and renderQuestions always works on the views of the
     * most recently created activity.
     */
    public static LinearLayout questionsTitle;
    public static LinearLayout questionsContainer;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();

        Bundle extras = new Bundle();

        // The theme is applied only when a "theme" key was saved. The stored int goes straight to
        // setDefaultNightMode, and both calls come before super.onCreate so the first inflation
        // already uses them.
        if (prefs.contains("theme"))
        {
            int currentTheme = prefs.getInt("theme",1);
            AppCompatDelegate.setDefaultNightMode(currentTheme);
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        StatusBar.updateStatusBarIcons(getWindow(),this);

        BannerAdView adContainerView = findViewById(R.id.ad_container_view);
        AdsManager adsManager = new AdsManager();
        adsManager.showBanner(this,adContainerView);

        LinearLayout connectionStatusContainer = findViewById(R.id.connection_status);
        TextView bodyConnectionStatus = findViewById(R.id.body_connection_status);
        LinearLayout background = findViewById(R.id.background);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        LinearLayout topik1 = findViewById(R.id.topik1);
        LinearLayout topik2 = findViewById(R.id.topik2);
        LinearLayout topik3 = findViewById(R.id.topik3);
        LinearLayout supportBot = findViewById(R.id.support_bot);
        questionsTitle = findViewById(R.id.titleGeneralQuestions);
        questionsContainer = findViewById(R.id.questionsContainer);

        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
        
        // All three rows share this one Intent. TopikActivity picks its title and body from an int
        // extra named "topik_number", and with no value 1, 2 or 3 it shows none of its three
        // texts.
        Intent goToTopikActivity = new Intent(this,TopikActivity.class);
        topik1.setOnClickListener(new NavigationClickListener(this,goToTopikActivity,3));
        topik2.setOnClickListener(new ActionClickListener(this,goToTopikActivity,4));
        topik3.setOnClickListener(new AppBarClickListener(this,goToTopikActivity,3));
        supportBot.setOnClickListener(new DialogClickListener(this,7));

        AndroidUtil.setXmlBackgroundPadding2(background);

        JSONArray faqItems = null;

        // Show the cached questions right away
        try
        {
            // A missing file leaves faqItems null and nothing is drawn from the cache.
            File cacheFile = new File(getFilesDir(),"support_cache.json");
            if (cacheFile.exists())
            {
                FileReader fileReader = new FileReader(cacheFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) stringBuilder.append(line);
                bufferedReader.close();
                fileReader.close();

                // Content that is not a JSON array throws JSONException, caught below, so faqItems
                // stays null.
                faqItems = new JSONArray(stringBuilder.toString());
            }
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
        }

        // An empty or absent cache draws nothing here, and the layout stays as inflated until
        // something else calls renderQuestions.
        if (faqItems != null && faqItems.length() > 0) renderQuestions(this,faqItems);

        // The cached array, or null when none was read, is passed to SupportFaqTask together with
        // the activity. The task runs on a plain Thread, not on the main thread.
        JSONArray finalFaqItems = faqItems;
        new Thread(new SupportFaqTask(this,this, finalFaqItems,3)).start();
    }

    public final void renderQuestions(Activity activity, JSONArray questions)
    {
        // A null activity or array leaves the current list untouched.
        if (activity == null || questions == null) return;

        // Clearing first makes each call replace the list instead of appending to it. The cache
        // render and any later render therefore never stack duplicate items.
        questionsContainer.removeAllViews();

        try
        {
            // A JSONException from an item that is not an object or lacks "body" ends the loop.
            // Items already added stay, and later ones are skipped.
            for (int i = 0; i < questions.length(); i++)
            {
                JSONObject question = questions.getJSONObject(i);
                String body = question.getString("body");

                // Inflated with attachToRoot false so the item gets layout params from
                // questionsContainer, then added explicitly below.
                View questionItemView = LayoutInflater.from(activity).inflate(R.layout.support_question_item,questionsContainer,false);
                ExpandableTextView expandableTextView = questionItemView.findViewById(R.id.expandable_text);
                expandableTextView.setText(formatQuestionText(body));
                // Each text view gets its own dispatcher bound to that view.
                expandableTextView.setOnClickListener(new ToggleClickDispatcher(expandableTextView,3));
                questionsContainer.addView(questionItemView);
            }
        }
        catch (JSONException e) {}
    }

    // Text between the first two "##" markers becomes a bold title line
    public final SpannableStringBuilder formatQuestionText(String text)
    {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // Example: "##Pay##How to pay" gives first 0 and second 5, so the title is "Pay" and the
        // result is "Pay\nHow to pay". Text before the first marker is dropped. With fewer than
        // two markers the text is returned unchanged.
        int firstDoubleHash = text.indexOf("##");
        int secondDoubleHash = text.indexOf("##",firstDoubleHash + 2);
        if (firstDoubleHash == -1 || secondDoubleHash == -1 || secondDoubleHash <= firstDoubleHash) return spannableString;

        String title = text.substring(firstDoubleHash + 2,secondDoubleHash);
        String body = text.substring(secondDoubleHash + 2);
        spannableString.clear();
        spannableString.append(title).append("\n").append(body);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The size is 16 in dip units because the second argument is true. Both spans cover only
        // the title characters, so the newline and body keep the default style.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16,true);
        spannableString.setSpan(boldSpan,0,title.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan,0,title.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
