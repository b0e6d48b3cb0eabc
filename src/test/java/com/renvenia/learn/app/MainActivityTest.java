/*
 * Checks routing on the home screen. Picking written or oral and then a category opens the
 * question list with a type extra and stores an "Id" preference. Each of the other four buttons
 * opens its own screen.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void categoryStoresTypeAndOpensQuestionList() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.written);
        // Written then MEP stores Id "2", and oral then safety stores "1". The Id follows the
        // written or oral choice, and the type extra follows the category.
        click(activity, R.id.mep);
        Intent intent = next(activity);
        assertEquals(OralSafetyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("MEP", intent.getStringExtra("type"));
        assertEquals("2", prefs().getString("Id", null));
        click(activity, R.id.oral);
        click(activity, R.id.safety);
        assertEquals("SAFETY", next(activity).getStringExtra("type"));
        assertEquals("1", prefs().getString("Id", null));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity activity = start(MainActivity.class);
        int[] buttons = {R.id.profile, R.id.notification, R.id.message, R.id.request};
        Class<?>[] screens = {ProfileActivity.class, NotificationActivity.class, MessageActivity.class,
                MsgRequestActivity.class};
        // buttons and screens are paired by index, so both arrays must keep the same order and
        // length.
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
    }
}
