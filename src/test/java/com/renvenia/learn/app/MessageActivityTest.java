/*
 * Checks the screen where a member picks a college, ship and category. Choosing listed entries and
 * pressing next must save them to preferences, confirm with a toast naming the member and open the
 * member list. Picking the college entry at index 2 makes the typed college text the value saved.
 * Pressing next with nothing loaded is refused.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageActivityTest extends AppTest {
    @Test
    public void nextSavesTheChoiceAndOpensMembers() throws Exception {
        // A fresh member is used so the toast names a known display name, built from "Acc " plus
        // the email.
        prefs().edit().putString("regId", LoginActivityTest.member("acc-find@example.com")).commit();
        MessageActivity activity = start(MessageActivity.class);
        Spinner college = (Spinner) activity.findViewById(R.id.my_spinner1);
        college.setSelection(1);
        ((Spinner) activity.findViewById(R.id.my_spinner2)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.my_spinner3)).setSelection(3);
        // settle lets the selection listeners run before next reads the choices.
        settle();
        click(activity, R.id.nextbtn);
        assertEquals("College, ship and category updated for Acc acc-find@example.com", toast());
        assertEquals(CollegeListActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("Cochin Maritime Academy", prefs().getString("CollegeName", null));
        assertEquals("MV Sea Queen", prefs().getString("ShipName", null));
        assertEquals("Met", prefs().getString("catName", null));

        // Index 2 switches the college to the typed text field. The ship keeps the value saved the
        // first time.
        college.setSelection(2);
        settle();
        ((EditText) activity.findViewById(R.id.collegetxt)).setText("Acc Typed College");
        click(activity, R.id.nextbtn);
        assertEquals("Acc Typed College", prefs().getString("CollegeName", null));
        assertEquals("MV Sea Queen", prefs().getString("ShipName", null));
        assertEquals(CollegeListActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void nextWithNoCollegeOrShipListedIsRefused() {
        // The click comes straight after setup, before any settle, so no college or ship list has
        // loaded yet. The settle after the toast check confirms that no screen opens later either.
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        activity.findViewById(R.id.nextbtn).performClick();
        assertEquals("Please select college and ship", toast());
        settle();
        assertNull(next(activity));
    }
}
