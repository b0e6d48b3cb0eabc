package com.renvenia.learn.app;

import static org.junit.Assert.*;

import android.widget.ListView;

import org.junit.Test;

import payment.PaymentGateway;

public class SubscribeActivityTest extends AppTest {
    private SubscribeActivity choose(int i) {
        loggedIn("2", "Marine College Mumbai", "MV Sea Queen", "None");
        prefs().edit().putString("Id", "1").commit();
        SubscribeActivity a = start(SubscribeActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listview_quelst);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Safety - 500", list.getAdapter().getItem(0));
        assertEquals("MET - 800", list.getAdapter().getItem(3));
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        settle();
        return a;
    }

    @Test
    public void listsCategoriesAndRecordsAnUnpaidChoice() {
        choose(2);
        assertEquals("Subscription to Motor not completed (status: Failed)", toast());
        assertEquals("None", prefs().getString("subscribestatus", null));
        assertNull(prefs().getString("subscribecategory", null));
    }

    @Test
    public void storesAPaidSubscription() {
        PaymentGateway.setPaid(true);
        try {
            choose(0);
        } finally {
            PaymentGateway.setPaid(false);
        }
        assertEquals("Subscription to Safety saved for Bala Singh", toast());
        assertEquals("Success", prefs().getString("subscribestatus", null));
        assertEquals("1", prefs().getString("subscribecategory", null));
    }
}
