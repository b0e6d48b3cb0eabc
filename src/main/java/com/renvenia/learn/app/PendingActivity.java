/*
 * Shows a pending-account screen with a sign-in link that opens LoginActivity and a resend link.
 * All three text views use the bold font from assets, and FLAG_SECURE keeps the screen out of
 * screenshots and recent-apps previews.
 */
package com.renvenia.learn.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

public class PendingActivity extends AppCompatActivity {
    TextView msign, mresend, mtxt;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    setContentView(R.layout.activity_pending);
    msign = (TextView) findViewById(R.id.signtxt);
    mresend = (TextView) findViewById(R.id.resendtxt);
    mtxt = (TextView) findViewById(R.id.txt);
    Typeface font = Typeface.createFromAsset(getAssets(), "raw/davidbd.otf");
    msign.setTypeface(font);
    mresend.setTypeface(font);
    mtxt.setTypeface(font);
    msign.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This activity is not finished, so it stays on the back stack beneath the login
            // screen.
            Intent intent=new Intent(PendingActivity.this,LoginActivity.class);
            startActivity(intent);
        }
    });

    mresend.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only this toast is shown. No request is made and no mail is sent from here.
            Toast.makeText(PendingActivity.this, "Mail send succenfully", Toast.LENGTH_LONG).show();
        }
    });
}
}
