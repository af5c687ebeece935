package com.baidu.dict.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.FeedbackDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void countsChecksAndPostsFeedback() {
        TestSupport.server();
        FeedbackDetailsActivity activity = Robolectric.setupActivity(FeedbackDetailsActivity.class);
        TextView content = activity.findViewById(R.id.feedback_content);
        TextView contact = activity.findViewById(R.id.feedback_contact);
        assertFalse(activity.findViewById(R.id.feedback_submit_ly).isEnabled());

        content.setText("   ");
        contact.setText("me@example.org");
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_feedback_content_length)).getText().toString());
        assertEquals("14", ((TextView) activity.findViewById(R.id.tv_feedback_contact_length)).getText().toString());
        assertTrue(activity.findViewById(R.id.feedback_submit_ly).isEnabled());
        activity.findViewById(R.id.feedback_submit_ly).performClick();
        assertEquals(activity.getString(R.string.can_not_be_null), ShadowToast.getTextOfLatestToast());

        content.setText("The word list is great");
        activity.findViewById(R.id.feedback_submit_ly).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
    }
}
