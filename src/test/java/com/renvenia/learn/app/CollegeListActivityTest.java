/*
 * Covers the member list for a college and ship. open logs in with a college and ship, starts the
 * screen and lays out its rows. row finds a laid-out row by the member name it shows, and tap
 * presses that row's status button. Depending on the backend state of the request, a tap opens a
 * chat, shows a pending toast or offers a confirm dialog.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import service.WebCommunication;

public class CollegeListActivityTest extends AppTest {
    private ListView list;

    /**
     * The search runs over laid-out children, not the adapter, so it only sees rows that open
     * populated. A missing name fails with an AssertionError that names it.
     */
    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.user)).getText().toString().equals(name))
                return list.getChildAt(i);
        throw new AssertionError(name + " not listed");
    }

    private CollegeListActivity open(String regId, String college, String ship) {
        loggedIn(regId, college, ship, "None");
        CollegeListActivity activity = start(CollegeListActivity.class);
        list = (ListView) activity.findViewById(R.id.listview_quelst);
        // The adapter can be null when no member matches, as in the no-record case, so population
        // is skipped then.
        if (list.getAdapter() != null) shadowOf(list).populateItems();
        return activity;
    }

    private void tap(String name) {
        row(name).findViewById(R.id.btnstat).performClick();
        // settle runs after each tap so the toast or the next intent that the click causes exists
        // before it is read.
        settle();
    }

    @Test
    public void listsMembersAndOpensChatWhenAccepted() {
        CollegeListActivity activity = open("1", "Marine College Mumbai", "MV Ocean Star");
        assertEquals("Marine College Mumbai", ((TextView) row("Bala Singh").findViewById(R.id.collgename)).getText().toString());
        assertEquals("Cochin Maritime Academy", ((TextView) row("Chitra Nair").findViewById(R.id.collgename)).getText().toString());
        tap("Bala Singh");
        Intent chat = next(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("regId"));
        assertEquals("2", chat.getStringExtra("reg_id"));
    }

    @Test
    public void aRecycledRowAsksForItsOwnMember() {
        CollegeListActivity activity = open("1", "Marine College Mumbai", "MV Ocean Star");
        // The view of the first member is passed as convertView for the other member's position,
        // which copies how a ListView recycles rows. The button must act for the member now shown:
        // its pending toast appears and no chat opens.
        int chitra = list.indexOfChild(row("Chitra Nair"));
        list.getAdapter().getView(chitra, row("Bala Singh"), list).findViewById(R.id.btnstat).performClick();
        settle();
        assertEquals("Request Pending", toast());
        assertNull(next(activity));
    }

    @Test
    public void sendsARequestThenReportsItPending() throws Exception {
        // A freshly registered sender has no earlier request, so the dialog path is taken.
        String regId = LoginActivityTest.member("acc-sender@example.com");
        open(regId, "Marine College Mumbai", "MV Ocean Star");
        tap("Chitra Nair");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Request sent to Chitra Nair", toast());
        assertTrue(new WebCommunication().ListMemberrequestByStatus(regId, "3").contains("\"Pending\""));
        // A second tap on the same member now reports the request as pending instead of offering
        // the dialog again.
        tap("Chitra Nair");
        assertEquals("Request Pending", toast());
    }

    @Test
    public void noMembersToastsNoRecord() {
        // This college and ship match no seeded member.
        open("1", "Acc Nowhere College", "Acc Nowhere Ship");
        assertEquals("No record", toast());
    }
}
