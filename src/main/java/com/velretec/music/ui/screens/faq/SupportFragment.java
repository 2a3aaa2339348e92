/*
 * Builds the help screen: a styled toolbar with back navigation, a contact row that opens the
 * device's mail composer, and a list of FAQ question rows that each toggle their own answer text
 * when tapped. All wiring happens in onCreateView. Each question row gets its own toggle object
 * holding the matching answer TextView, so tapping a row changes only that answer's visibility.
 * The screen name is also reported through MainActivity.logScreen each time the view is built.
 */
package com.velretec.music.ui.screens.faq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.velretec.music.R;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.utils.AndroidUtil;

@SuppressLint("CheckResult")
public class SupportFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_support, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Помощь");
            toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

            // This runs after setTitle because Toolbar creates its title TextView only once a
            // title is set; every TextView child, title included, becomes 20sp and bold while
            // keeping its current typeface family.
            for(int i = 0; i < toolbar.getChildCount(); i++){
                View viewChild = toolbar.getChildAt(i);
                if(viewChild instanceof TextView){
                    TextView textView = (TextView) viewChild;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                }
            }
        }

        // Each question row pairs with the answer TextView of the same section and number; the
        // click wiring below dereferences every lookup, so each of these ids must exist in
        // fragment_support.
        LinearLayout gmail = view.findViewById(R.id.gmail);
        LinearLayout general_1question = view.findViewById(R.id.general_1question);
        LinearLayout general_2question = view.findViewById(R.id.general_2question);
        LinearLayout general_3question = view.findViewById(R.id.general_3question);
        LinearLayout general_4question = view.findViewById(R.id.general_4question);
        LinearLayout general_5question = view.findViewById(R.id.general_5question);
        LinearLayout general_6question = view.findViewById(R.id.general_6question);
        LinearLayout account_1question = view.findViewById(R.id.account_1question);
        LinearLayout account_2question = view.findViewById(R.id.account_2question);
        LinearLayout account_3question = view.findViewById(R.id.account_3question);
        LinearLayout account_4question = view.findViewById(R.id.account_4question);
        LinearLayout account_5question = view.findViewById(R.id.account_5question);
        LinearLayout music_1question = view.findViewById(R.id.music_1question);
        LinearLayout music_2question = view.findViewById(R.id.music_2question);
        TextView general_answer1 = view.findViewById(R.id.general_answer1);
        TextView general_answer2 = view.findViewById(R.id.general_answer2);
        TextView general_answer3 = view.findViewById(R.id.general_answer3);
        TextView general_answer4 = view.findViewById(R.id.general_answer4);
        TextView general_answer5 = view.findViewById(R.id.general_answer5);
        TextView general_answer6 = view.findViewById(R.id.general_answer6);
        TextView account_answer1 = view.findViewById(R.id.account_answer1);
        TextView account_answer2 = view.findViewById(R.id.account_answer2);
        TextView account_answer3 = view.findViewById(R.id.account_answer3);
        TextView account_answer4 = view.findViewById(R.id.account_answer4);
        TextView account_answer5 = view.findViewById(R.id.account_answer5);
        TextView music_answer1 = view.findViewById(R.id.music_answer1);
        TextView music_answer2 = view.findViewById(R.id.music_answer2);

        gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("QueryPermissionsNeeded")
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits handling to email apps; if none is
                // installed, startActivity throws, and the exception message is shown through
                // AndroidUtil.snackbar instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:help@support.example"));
                    startActivity(intent);
                } catch (Exception e) {
                    AndroidUtil.snackbar(getContext(), e.getMessage());
                }
            }
        });

        // A separate toggle per row, so rows share no state; an answer's first tap shows it only
        // if the layout starts it as GONE, and otherwise that tap hides it.
        general_1question.setOnClickListener(new GeneralAnswer1Toggle(general_answer1));
        general_2question.setOnClickListener(new GeneralAnswer2Toggle(general_answer2));
        general_3question.setOnClickListener(new GeneralAnswer3Toggle(general_answer3));
        general_4question.setOnClickListener(new GeneralAnswer4Toggle(general_answer4));
        general_5question.setOnClickListener(new GeneralAnswer5Toggle(general_answer5));
        general_6question.setOnClickListener(new GeneralAnswer6Toggle(general_answer6));
        account_1question.setOnClickListener(new AccountAnswer1Toggle(account_answer1));
        account_2question.setOnClickListener(new AccountAnswer2Toggle(account_answer2));
        account_3question.setOnClickListener(new AccountAnswer3Toggle(account_answer3));
        account_4question.setOnClickListener(new AccountAnswer4Toggle(account_answer4));
        account_5question.setOnClickListener(new AccountAnswer5Toggle(account_answer5));
        music_1question.setOnClickListener(new MusicAnswer1Toggle(music_answer1));
        music_2question.setOnClickListener(new MusicAnswer2Toggle(music_answer2));

        MainActivity.logScreen("support");

        return view;
    }
}
