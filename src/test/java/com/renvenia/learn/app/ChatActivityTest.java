/*
 * Drives the chat screen against seeded backend messages. The chat helper stores the viewer's id
 * in preferences and passes both ids as extras, and row and rows read the message list back. The
 * checks cover message order, which side each sender's rows sit on, the refusal of blank input,
 * and that a real send adds one row and clears the field.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChatActivityTest extends AppTest {
    /**
     * The viewer id goes into preferences and into the "regId" extra, and the partner goes into
     * "reg_id". The screen therefore sees the same viewer whichever source it reads.
     */
    private ChatActivity chat(String regId, String with) {
        prefs().edit().putString("regId", regId).commit();
        return start(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("regId", regId).putExtra("reg_id", with));
    }

    private TextView row(ChatActivity activity, int i) {
        ListView list = (ListView) activity.findViewById(R.id.listview_quelst);
        // Under Robolectric a ListView has no child views until populateItems lays out the
        // adapter's rows, so getChildAt would return null without this call.
        shadowOf(list).populateItems();
        return (TextView) list.getChildAt(i).findViewById(R.id.txtlblindex);
    }

    private int rows(ChatActivity activity) {
        return ((ListView) activity.findViewById(R.id.listview_quelst)).getAdapter().getCount();
    }

    @Test
    public void listsTheMessagesBetweenTheTwo() {
        ChatActivity activity = chat("1", "2");
        assertEquals(2, rows(activity));
        assertEquals("Welcome aboard", row(activity, 0).getText().toString());
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so a row set to
        // LEFT|CENTER_VERTICAL still equals LEFT. The two seeded messages must sit on opposite
        // sides.
        assertEquals(Gravity.LEFT, row(activity, 0).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("Thanks", row(activity, 1).getText().toString());
        assertEquals(Gravity.RIGHT, row(activity, 1).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void sendsAMessageButNotAnEmptyOne() {
        ChatActivity activity = chat("3", "1");
        int before = rows(activity);
        EditText message = (EditText) activity.findViewById(R.id.msgtxt);
        // Two spaces count as empty, so the screen must trim before it checks. The row count must
        // stay at before.
        message.setText("  ");
        click(activity, R.id.submitbtn);
        assertEquals("Please enter message", message.getError().toString());
        assertEquals(before, rows(activity));
        message.setText("Hello Arun");
        click(activity, R.id.submitbtn);
        assertEquals(before + 1, rows(activity));
        assertEquals("Hello Arun", row(activity, before).getText().toString());
        // After a successful send the input field is emptied.
        assertEquals("", message.getText().toString());
    }
}
