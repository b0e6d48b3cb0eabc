/*
 * Home screen: a ViewPager shows slides from SlideAdapter, and eight buttons lead onward. The four
 * subject buttons pass a fixed category name to openCategory. openCategory stores the oral or
 * written choice from the radio group in the shared "MY_PREFS" preferences, then opens
 * OralSafetyActivity with the name as the "type" extra. The profile, notification, message and
 * request buttons open their screens directly. LoginActivity writes its member data to the same
 * preferences file.
 */
package com.renvenia.learn.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

public class MainActivity extends AppCompatActivity {
    ViewPager viewPager;
    RadioGroup mType;
    Button mSafety, mMep, mMotor, mMet, mProfile, mNotification, mMessage, mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mType = (RadioGroup) findViewById(R.id.radiogroup);
        mSafety = (Button) findViewById(R.id.safety);
        mMep = (Button) findViewById(R.id.mep);
        mMotor = (Button) findViewById(R.id.motor);
        mMet = (Button) findViewById(R.id.met);
        mProfile = (Button) findViewById(R.id.profile);
        mNotification = (Button) findViewById(R.id.notification);
        mMessage = (Button) findViewById(R.id.message);
        mRequest = (Button) findViewById(R.id.request);

        // This is the same bundled font as the login screen, loaded once here and applied to all
        // eight buttons.
        Typeface font = Typeface.createFromAsset(getAssets(), "raw/davidbd.otf");
        mSafety.setTypeface(font);
        mMep.setTypeface(font);
        mMotor.setTypeface(font);
        mMet.setTypeface(font);
        mProfile.setTypeface(font);
        mNotification.setTypeface(font);
        mMessage.setTypeface(font);
        mRequest.setTypeface(font);

        viewPager.setAdapter(new SlideAdapter(this));

        // The four category listeners differ only in the name they pass. The question type is read
        // later, in openCategory, at the moment of the tap.
        mSafety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("SAFETY");
            }
        });
        mMep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("MEP");
            }
        });
        mMotor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("MOTOR");
            }
        });
        mMet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("MET");
            }
        });
        mProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These four screens are opened with no extras and no preference writes.
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
            }
        });
        mNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });
        mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MessageActivity.class));
            }
        });
        mRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MsgRequestActivity.class));
            }
        });
    }

    // "Id" is the question type: 1 oral, 2 written
    private void openCategory(String type) {
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS", MODE_PRIVATE).edit();
        // Any state other than the oral button being checked stores "2". That includes no button
        // checked (id -1), so written is the default.
        if (mType.getCheckedRadioButtonId() == R.id.oral) {
            editor.putString("Id", "1");
        } else {
            editor.putString("Id", "2");
        }
        // commit is synchronous, so the new "Id" is stored before OralSafetyActivity is started.
        editor.commit();
        Intent intent = new Intent(MainActivity.this, OralSafetyActivity.class);
        // The extra is one of "SAFETY", "MEP", "MOTOR" or "MET", as passed by the four listeners
        // above.
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
