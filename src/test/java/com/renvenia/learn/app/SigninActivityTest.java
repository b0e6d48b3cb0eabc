package com.renvenia.learn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SigninActivityTest extends AppTest {
    private SigninActivity fill(String name, String mobile, String email, String password) {
        SigninActivity activity = start(SigninActivity.class);
        ((EditText) activity.findViewById(R.id.nametxt)).setText(name);
        ((EditText) activity.findViewById(R.id.mobnotxt)).setText(mobile);
        ((EditText) activity.findViewById(R.id.emailtxt)).setText(email);
        ((EditText) activity.findViewById(R.id.passtxt)).setText(password);
        click(activity, R.id.submitbtn);
        return activity;
    }

    @Test
    public void registersAMemberAndOpensPending() {
        SigninActivity activity = fill("Deepa Rao", "9876500001", "deepa@example.com", "secret4");
        assertEquals(PendingActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(toast(), toast().toLowerCase().contains("success"));
        fill("Deepa Rao", "9876500001", "deepa@example.com", "secret4");
        assertTrue(toast(), toast().toLowerCase().contains("already"));
    }

    @Test
    public void refusesAnEmptyForm() {
        SigninActivity activity = fill("", "", "", "");
        assertEquals("Please enter vaild Email", ((EditText) activity.findViewById(R.id.emailtxt)).getError().toString());
        assertEquals("Please enter vaild password", ((EditText) activity.findViewById(R.id.passtxt)).getError().toString());
        assertEquals("Please enter vaild phone number", ((EditText) activity.findViewById(R.id.mobnotxt)).getError().toString());
        assertNull(next(activity));
    }

    @Test
    public void validatesTheNameItselfNotTheEmail() {
        SigninActivity activity = fill("", "9876500002", "acc-noname@example.com", "secret4");
        assertEquals("Please enter vaild Name", ((EditText) activity.findViewById(R.id.nametxt)).getError().toString());
        assertNull(next(activity));
        activity = fill("Acc Named", "9876500002", "not-an-email", "secret4");
        assertNull(((EditText) activity.findViewById(R.id.nametxt)).getError());
        assertEquals("Please enter vaild Email", ((EditText) activity.findViewById(R.id.emailtxt)).getError().toString());
    }

    @Test
    public void refusesToRegisterOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SigninActivity activity = fill("Acc Offline", "9800000001", "acc-offline@example.com", "secret5");
        assertEquals("You are not online!!!!", toast());
        assertNull(next(activity));
    }
}
