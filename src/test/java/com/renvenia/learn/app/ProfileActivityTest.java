/*
 * Checks the profile screen for a freshly registered member whose identity is written to
 * preferences. The screen must show name, email and mobile, and two progress bars holding the
 * viewed share of oral and written questions. Submitting a listed college and a typed ship must
 * save both and close the screen. Submitting with nothing loaded is refused and the screen stays
 * open.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import service.WebCommunication;

public class ProfileActivityTest extends AppTest {
    /**
     * This registers the account and writes the four preferences the profile reads, keeping them
     * consistent with the backend record.
     */
    private String member(String email, String name) throws Exception {
        String regId = LoginActivityTest.member(email);
        prefs().edit().putString("regId", regId).putString("email", email).putString("mobile", "9800000000")
                .putString("member", name).commit();
        return regId;
    }

    private String text(ProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndTheViewedShare() throws Exception {
        String regId = member("acc-viewed@example.com", "Acc Viewer");
        WebCommunication web = new WebCommunication();
        web.SaveQuestionCount("1", regId);
        web.SaveQuestionCount("3", regId);
        // Totals come from the backend instead of being hard-coded, so the expected percentages
        // follow the seed.
        JSONObject totals = new JSONArray(web.GetViewedWrittenAndOralTotQuestion(regId)).getJSONObject(0);
        ProfileActivity activity = start(ProfileActivity.class);
        assertEquals("Acc Viewer", text(activity, R.id.nametxt));
        assertEquals("acc-viewed@example.com", text(activity, R.id.emailtxt));
        assertEquals("9800000000", text(activity, R.id.numbertxt));
        // one viewed of each type: 13 and 25 with the seed's 8 oral and 4 written questions
        assertEquals(Math.round(100f / totals.getInt("NoOfOralCount")), ((ProgressBar) activity.findViewById(R.id.pbId)).getProgress());
        assertEquals(Math.round(100f / totals.getInt("NoOfWrittenCount")), ((ProgressBar) activity.findViewById(R.id.pbId1)).getProgress());
    }

    @Test
    public void savesAListedCollegeAndATypedShip() throws Exception {
        member("acc-profile@example.com", "Acc Profile");
        ProfileActivity activity = start(ProfileActivity.class);
        ((Spinner) activity.findViewById(R.id.my_spinner1)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.my_spinner2)).setSelection(2);
        settle();
        ((EditText) activity.findViewById(R.id.shiptxt)).setText("Acc Typed Ship");
        click(activity, R.id.submitbtn);
        assertEquals("Profile updated for Acc Profile", toast());
        // A successful submit finishes the activity.
        assertTrue(activity.isFinishing());
        // The saved values are read back through a fresh login, whose row carries the stored
        // college and ship.
        JSONObject row = new JSONArray(new WebCommunication().login("acc-profile@example.com", "secret9")).getJSONObject(0);
        assertEquals("Cochin Maritime Academy", row.getString("CollegeName"));
        assertEquals("Acc Typed Ship", row.getString("ShipName"));
    }

    @Test
    public void submitWithNoCollegeOrShipListedIsRefused() throws Exception {
        member("acc-unlisted@example.com", "Acc Unlisted");
        // The click comes straight after setup, before any settle, matching the refused case on
        // the college-and-ship screen. The screen must then still not be finishing.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        activity.findViewById(R.id.submitbtn).performClick();
        assertEquals("Please select college and ship", toast());
        settle();
        assertFalse(activity.isFinishing());
    }
}
