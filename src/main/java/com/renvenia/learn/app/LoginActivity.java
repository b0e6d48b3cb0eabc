/*
 * Signs a member in. The submit listener checks that both fields are filled and that AppStatus
 * reports a connection, then runs the Login task, which calls WebCommunication.login off the main
 * thread behind a progress dialog. Back on the main thread, the reply is read as a JSON array. Its
 * first object's fields are stored in the "MY_PREFS" preferences, and MainActivity replaces this
 * screen. The sign-up text opens SigninActivity instead.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.AppStatus;
import service.WebCommunication;

public class LoginActivity extends AppCompatActivity {
    EditText mEmail, mPassword;
    Button mSubmit;
    TextView mSignt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);

        mEmail = (EditText) findViewById(R.id.emailtxt);
        mPassword = (EditText) findViewById(R.id.passtxt);
        mSubmit = (Button) findViewById(R.id.submitbtn);
        mSignt = (TextView) findViewById(R.id.signtxt);

        Typeface font = Typeface.createFromAsset(getAssets(), "raw/davidbd.otf");
        mEmail.setTypeface(font);
        mPassword.setTypeface(font);
        mSubmit.setTypeface(font);
        mSignt.setTypeface(font);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user id is trimmed; a password keeps any leading or trailing spaces.
                String userId = mEmail.getText().toString().trim();
                String password = mPassword.getText().toString();
                // Both checks always run, so both fields can be marked with an error at once.
                boolean valid = true;
                if (userId.length() == 0) {
                    mEmail.setError("Please enter Email or Mobile");
                    valid = false;
                }
                if (password.length() == 0) {
                    mPassword.setError("Please enter password");
                    valid = false;
                }
                if (valid) {
                    if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                        new Login(userId, password).execute();
                    } else {
                        Toast.makeText(LoginActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mSignt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SigninActivity.class));
            }
        });
    }

    /**
     * The result is the raw reply text, or null when the background connectivity check fails.
     * onPreExecute and onPostExecute run on the main thread, before and after doInBackground.
     */
    private class Login extends AsyncTask<Void, Void, String> {
        String msg, userId = "", password = "";
        boolean isOnline = false;
        private ProgressDialog progressdialog;

        Login(String userId, String password) {
            this.userId = userId;
            this.password = password;
        }

        @Override
        protected String doInBackground(Void... params) {
            // A second connectivity check, made off the main thread through WebCommunication. If
            // it fails, msg stays null, and onPostExecute only closes the dialog without telling
            // the user anything.
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg = new WebCommunication().login(userId, password);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(LoginActivity.this);
            progressdialog.setMessage("Please wait......");
            // Because the dialog cannot be cancelled, the user cannot go back or submit again
            // until onPostExecute dismisses it.
            progressdialog.setCancelable(false);
            progressdialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
            if (result != null) {
                try {
                    JSONArray jsonarry = new JSONArray(result);
                    // An empty array is treated as rejected credentials.
                    if (jsonarry.length() > 0) {
                        JSONObject obj = jsonarry.getJSONObject(0);
                        // Each getString below throws if its key is missing, which jumps to the
                        // catch before commit. So either all nine values are saved, or none are.
                        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS", MODE_PRIVATE).edit();
                        editor.putString("regId", obj.getString("RegistrationId"));
                        editor.putString("email", obj.getString("Email"));
                        editor.putString("mobile", obj.getString("Mobile"));
                        editor.putString("member", obj.getString("Membername"));
                        editor.putString("CollegeName", obj.getString("CollegeName"));
                        editor.putString("ShipName", obj.getString("ShipName"));
                        editor.putString("catName", obj.getString("CategoryName"));
                        editor.putString("subscribestatus", obj.getString("SubscriptionStatus"));
                        editor.putString("subscribecategory", obj.getString("SubscriptionCategory"));
                        // commit writes synchronously, so the values are stored before
                        // MainActivity starts.
                        editor.commit();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing here means Back from MainActivity does not return to the login
                        // screen.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, "Invalid user id or password", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing field is only logged; the user stays on this
                    // screen with no message.
                    e.printStackTrace();
                }
            }
        }
    }
}
