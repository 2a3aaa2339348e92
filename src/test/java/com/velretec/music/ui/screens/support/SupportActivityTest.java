/*
 * Robolectric tests for the support screen. Questions saved in `support_cache.json` are shown when
 * the screen starts and expand on tap, and a topic button opens `TopikActivity`, which shows that
 * topic's title and body from string resources. `setUp` clears the fake server, so no endpoint has
 * a stubbed answer.
 */
package com.velretec.music.ui.screens.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import com.velretec.music.R;
import com.velretec.music.testing.FakeServer;
import com.velretec.music.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
    @Before
    public void setUp() {
        FakeServer.reset();
    }

    @Test
    public void cachedQuestionsShowAtOnceAndOpenOnTap() throws Exception {
        // The backend does not answer: the questions saved last time are shown.
        try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "support_cache.json"))) {
            // A cached entry's `body` holds `##question##answer`; the test below expects it shown
            // as the question, a line break, then the answer.
            out.write("[{\"body\":\"##Как скачать?##Нажмите на стрелку.\"}]");
        }
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        LinearLayout questions = support.findViewById(R.id.questionsContainer);
        // The cache holds one entry, so the container has exactly one row.
        assertEquals(1, questions.getChildCount());
        ExpandableTextView question = questions.getChildAt(0).findViewById(R.id.expandable_text);
        assertEquals("Как скачать?\nНажмите на стрелку.", question.getText().toString());
        // A question starts collapsed; one tap must expand it.
        assertFalse(question.isExpanded());
        question.performClick();
        Ui.settle();
        assertTrue(question.isExpanded());
    }

    @Test
    public void topicShowsItsText() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        support.findViewById(R.id.topik2).performClick();
        // The intent the support screen started is captured and used to build the topic screen.
        Intent topic = shadowOf(support).getNextStartedActivity();
        TopikActivity screen = Robolectric.buildActivity(TopikActivity.class, topic).setup().get();
        // For `topik2` the title and body must equal the `topik2_title` and `topik2_body` strings.
        assertEquals(screen.getString(R.string.topik2_title), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(screen.getString(R.string.topik2_body), ((TextView) screen.findViewById(R.id.body)).getText().toString());
    }
}
