/*
 * Opens the comment screen for seeded question 6 as a subscribed member. It checks that a saved
 * comment is confirmed by toast and appended as "name: text" at the end of the list, and that an
 * empty comment sets a field error and sends nothing.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class Comment_ActivityTest extends AppTest {
    private Comment_Activity open() {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "Success");
        return start(Comment_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Comment_Activity.class)
                .putExtra("question", "Explain the refrigeration cycle.").putExtra("questionId", "6"));
    }

    @Test
    public void addsACommentToTheList() {
        Comment_Activity a = open();
        ListView list = (ListView) a.findViewById(R.id.listview_quelst);
        int before = list.getAdapter().getCount();
        ((EditText) a.findViewById(R.id.commenttxt)).setText("Heat leaves at the condenser");
        click(a, R.id.submitbtn);
        assertEquals("Comment saved on question 6", toast());
        assertEquals(before + 1, list.getAdapter().getCount());
        // The new item is the commenter's member name and the text joined by ": ", placed at index
        // before, the old count.
        assertEquals("Bala Singh: Heat leaves at the condenser", list.getAdapter().getItem(before));
    }

    @Test
    public void refusesAnEmptyComment() {
        Comment_Activity a = open();
        click(a, R.id.submitbtn);
        assertEquals("Please enter comment", ((EditText) a.findViewById(R.id.commenttxt)).getError().toString());
        // No toast shows that nothing was sent to the backend.
        assertNull(toast());
    }
}
