/*
 * Checks the question list. The "Id" preference chooses oral ("1") or written ("2") questions, and
 * the type comes in as an extra. Oral rows open the detail screen and the add item passes ids
 * along. The written list searches with its button, reloads when the search is empty and opens
 * nothing. A progress bar shows the viewed share, and an unsubscribed member tapping search is
 * offered a subscription.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import service.WebCommunication;

public class OralSafetyActivityTest extends AppTest {
    private OralSafetyActivity open(String id, String type) {
        prefs().edit().putString("Id", id).commit();
        return start(OralSafetyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OralSafetyActivity.class).putExtra("type", type));
    }

    private String row(OralSafetyActivity a, int i) {
        ListView list = (ListView) a.findViewById(R.id.listview_quelst);
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.questiontxt)).getText().toString();
    }

    private void tap(OralSafetyActivity a, int i) {
        ListView list = (ListView) a.findViewById(R.id.listview_quelst);
        // A freshly inflated row is clicked, with i used for both position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void listsOralQuestionsOpensOneAndAddsOne() throws Exception {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "Success");
        OralSafetyActivity a = open("1", "MEP");
        assertEquals("Why is boiler water treatment necessary?", row(a, 0));
        assertEquals("What is the function of a purifier?", row(a, 1));
        tap(a, 1);
        Intent detail = next(a);
        assertEquals(OralSafetyQueActivity.class.getName(), detail.getComponent().getClassName());
        // qdetails carries the row as JSON object text, and the second oral MEP row is question 5.
        assertEquals("5", new JSONObject(detail.getStringExtra("qdetails")).getString("QuestionId"));
        assertEquals("MEP", detail.getStringExtra("type"));
        shadowOf(a).clickMenuItem(R.id.action_add);
        Intent add = next(a);
        assertEquals(AddQuestionActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("Id"));
        // The add screen receives the list's Id and a catId. For MEP that catId is "2".
        assertEquals("2", add.getStringExtra("catId"));
    }

    @Test
    public void writtenListSearchesReloadsAndOpensNothing() {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "Success");
        OralSafetyActivity a = open("2", "MEP");
        assertEquals("Explain the refrigeration cycle.", row(a, 0));
        EditText search = (EditText) a.findViewById(R.id.questionsearch);
        search.setText("fire");
        click(a, R.id.searchbtn);
        assertEquals("What is the purpose of a fire damper?", row(a, 0));
        search.setText("");
        // Searching with an empty field brings back the full list.
        click(a, R.id.searchbtn);
        assertEquals("Explain the refrigeration cycle.", row(a, 0));
        tap(a, 0);
        assertNull(next(a));
        search.performClick();
        // For a subscribed member, tapping search raises no subscription dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void showsViewedShareOfAFreshMember() throws Exception {
        WebCommunication web = new WebCommunication();
        // Stripping every non-digit from the registration response leaves the new id. This only
        // works if the response holds no other digits.
        String regId = web.userRegistration("que-progress@example.com", "9800000001", "pw", "Que").replaceAll("\\D", "");
        web.SaveQuestionCount("4", regId);
        int total = new JSONArray(web.GetViewedAndTotQuestion(regId)).getJSONObject(0).getInt("NoOfQuestionCount");
        loggedIn(regId, "", "", "None");
        OralSafetyActivity a = open("1", "SAFETY");
        // One question viewed out of total gives round(100/total). With 8 questions, 12.5 rounds
        // to 13.
        assertEquals(Math.round(100f / total), ((ProgressBar) a.findViewById(R.id.pbId)).getProgress());
    }

    @Test
    public void promptsAnUnsubscribedMemberToSubscribe() {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "None");
        OralSafetyActivity a = open("1", "SAFETY");
        // A member whose status is "None" gets a dialog when tapping search, and its positive
        // button leads to the subscribe screen.
        a.findViewById(R.id.questionsearch).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(SubscribeActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
