/*
 * Checks the pending screen: the sign-in link opens login and the resend link shows the exact
 * confirmation toast.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PendingActivityTest extends AppTest {
    @Test
    public void signInOpensLoginAndResendToasts() {
        PendingActivity activity = start(PendingActivity.class);
        click(activity, R.id.signtxt);
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity, R.id.resendtxt);
        assertEquals("Mail send succenfully", toast());
    }
}
