/*
 * Creates one receiver and two senders, sends both requests as Pending, and opens the receiver's
 * request list. It checks that each row's accept or reject button changes only that row's request,
 * including after a row view is reused. An account with no requests must get "No record".
 */
package com.renvenia.learn.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;

import service.WebCommunication;

public class MsgRequestActivityTest extends AppTest {
    /**
     * Returns RequestStatus from the first row that ListMemberrequestByStatus gives for the two
     * ids. The tests pass the receiver first and the sender second.
     */
    private String status(String from, String to) throws Exception {
        return new org.json.JSONArray(new WebCommunication().ListMemberrequestByStatus(from, to)).getJSONObject(0)
                .getString("RequestStatus");
    }

    @Test
    public void acceptsAndRejectsTheRowsOwnRequest() throws Exception {
        String to = LoginActivityTest.member("acc-to@example.com");
        String first = LoginActivityTest.member("acc-first@example.com");
        String second = LoginActivityTest.member("acc-second@example.com");
        new WebCommunication().SendMessageRequest(first, to, "Pending");
        // Sending in this order is expected to put the first sender at row 0 and the second at row
        // 1.
        new WebCommunication().SendMessageRequest(second, to, "Pending");
        loggedIn(to, "", "", "None");
        MsgRequestActivity activity = start(MsgRequestActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listview_quelst);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.accept).performClick();
        settle();
        assertEquals("Request status set to Accepted", toast());
        assertEquals("Accepted", status(to, first));
        assertEquals("Pending", status(to, second));
        // Accepting a request opens the list screen again.
        assertEquals(MsgRequestActivity.class.getName(), next(activity).getComponent().getClassName());
        list.getChildAt(1).findViewById(R.id.reject).performClick();
        settle();
        assertEquals("Rejected", status(to, second));
        assertEquals("Accepted", status(to, first));
        // a recycled row acts on the request it now shows
        list.getAdapter().getView(0, list.getChildAt(1), list).findViewById(R.id.reject).performClick();
        settle();
        assertEquals("Rejected", status(to, first));
    }

    @Test
    public void noRequestsToastsNoRecord() throws Exception {
        // A brand-new member has no requests at all.
        loggedIn(LoginActivityTest.member("acc-alone@example.com"), "", "", "None");
        start(MsgRequestActivity.class);
        assertEquals("No record", toast());
    }
}
