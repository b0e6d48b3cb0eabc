/*
 * Drives the login screen through its fields and submit button. A good login must open home and
 * write nine preference values. A wrong password, blank fields or no network must each be refused
 * without opening anything. The member helper is shared with other tests to create accounts they
 * can act as.
 */
package com.renvenia.learn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.json.JSONArray;
import org.junit.Test;

import service.WebCommunication;

public class LoginActivityTest extends AppTest {
    /** Registers a fresh member (password secret9) and returns its registration id. */
    static String member(String email) throws Exception {
        // The registration response is ignored. The id is taken from a login with the same email
        // and password, from RegistrationId of the first returned row.
        new WebCommunication().userRegistration(email, "9800000000", "secret9", "Acc " + email);
        return new JSONArray(new WebCommunication().login(email, "secret9")).getJSONObject(0).getString("RegistrationId");
    }

    private LoginActivity logIn(String user, String password) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.emailtxt)).setText(user);
        ((EditText) activity.findViewById(R.id.passtxt)).setText(password);
        click(activity, R.id.submitbtn);
        return activity;
    }

    @Test
    public void logsInByEmailWritesPrefsAndOpensHome() {
        LoginActivity activity = logIn("arun@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        String[][] expected = {{"regId", "1"}, {"email", "arun@example.com"}, {"mobile", "9876543210"},
                {"member", "Arun Kumar"}, {"CollegeName", "Marine College Mumbai"}, {"ShipName", "MV Ocean Star"},
                {"catName", "Safety"}, {"subscribestatus", "None"}, {"subscribecategory", ""}};
        // The key is passed as the assertion message so a failure names the preference.
        // subscribecategory must be an empty string, not absent.
        for (String[] pref : expected) assertEquals(pref[0], pref[1], prefs().getString(pref[0], null));
    }

    @Test
    public void refusesWrongEmptyOrOfflineInput() {
        LoginActivity activity = logIn("arun@example.com", "wrong");
        assertEquals("Invalid user id or password", toast());
        assertNull(next(activity));
        // A failed login must not write regId.
        assertNull(prefs().getString("regId", null));

        // A single space counts as an empty email, and both field errors are set by one click.
        activity = logIn(" ", "");
        assertEquals("Please enter Email or Mobile", ((EditText) activity.findViewById(R.id.emailtxt)).getError().toString());
        assertEquals("Please enter password", ((EditText) activity.findViewById(R.id.passtxt)).getError().toString());
        assertNull(next(activity));

        // With no active network info the screen takes the device as offline, so valid credentials
        // get the offline toast. This state stays for the rest of the test, which is why this case
        // comes last.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = logIn("arun@example.com", "secret1");
        assertEquals("You are not online!!!!", toast());
        assertNull(next(activity));
    }

    @Test
    public void signUpOpensRegistration() {
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.signtxt);
        assertEquals(SigninActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
