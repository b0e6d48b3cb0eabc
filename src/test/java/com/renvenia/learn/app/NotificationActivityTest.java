/*
 * Checks the notification screen for a subscribed member. The two seeded notifications must be
 * listed and the add menu item must open the add-question screen. A keyboard search must do
 * nothing on an empty field, and with text it must show matching questions.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class NotificationActivityTest extends AppTest {
    private String row(ListView list, int i, int id) {
        // getView with a null convertView inflates a fresh row, so no layout or populateItems step
        // is needed to read it.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsNotificationsAndAddsAQuestion() {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "Success");
        NotificationActivity a = start(NotificationActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listview_quelst);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Oral exam dates", row(list, 0, R.id.titletxt));
        assertEquals("New questions", row(list, 1, R.id.titletxt));
        shadowOf(a).clickMenuItem(R.id.action_add);
        assertEquals(AddQuestionActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void searchesFromTheKeyboardOnlyWithText() {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "Success");
        NotificationActivity a = start(NotificationActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listview_quelst);
        ListAdapter notifications = list.getAdapter();
        EditText search = (EditText) a.findViewById(R.id.questionsearch);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // assertSame checks identity: an empty search must keep the very same adapter, and even a
        // new adapter with the same rows would fail.
        assertSame(notifications, list.getAdapter());
        search.setText("fire");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Once the field has text, the list shows question rows, and the first one matches "fire".
        assertEquals("What is the purpose of a fire damper?", row(list, 0, R.id.questiontxt));
    }
}
