/*
 * Click listener that shows or hides one account FAQ answer; SupportFragment attaches it to the
 * matching question row.
 */
package com.velretec.music.ui.screens.faq;

import android.view.View;
import android.widget.TextView;

public final class AccountAnswer5Toggle implements View.OnClickListener {

    public final TextView answerView;

    public AccountAnswer5Toggle(TextView answerView) {
        this.answerView = answerView;
    }

    /**
     * Anything not GONE, including INVISIBLE, becomes GONE on click.
     */
    @Override
    public final void onClick(View view) {
        if(answerView.getVisibility() == View.GONE){
            answerView.setVisibility(View.VISIBLE);
        }else{
            answerView.setVisibility(View.GONE);
        }
    }
}
