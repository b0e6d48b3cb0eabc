/*
 * Lets a member write a question and its answer, pick one of four categories and submit them to
 * the web service, then closes once a reply comes back. onCreate reads the registration id and a
 * type id from shared preferences or the launching intent, and may preselect the category from the
 * intent. The submit listener validates both fields, checks connectivity and starts SaveQuestion.
 * SaveQuestion shows a blocking progress dialog and calls the service on a background thread; back
 * on the main thread it toasts the reply and finishes the activity.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import service.AppStatus;
import service.WebCommunication;

public class AddQuestionActivity extends AppCompatActivity {
    EditText mQuestion, mAnswer;
    Spinner mSpinner;
    Button mSubmit;
    String mregid, mId, mCatId;
    private String[] category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE marks the window content as secure, so Android keeps it out of screenshots
        // and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_add_question);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("ADD QUESTION");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mQuestion = (EditText) findViewById(R.id.questiontxt);
        mAnswer = (EditText) findViewById(R.id.txtanser);
        mSpinner = (Spinner) findViewById(R.id.my_spinner3);
        mSubmit = (Button) findViewById(R.id.submitbtn);

        Typeface font = Typeface.createFromAsset(getAssets(), "raw/davidbd.otf");
        mQuestion.setTypeface(font);
        mAnswer.setTypeface(font);
        mSubmit.setTypeface(font);

        SharedPreferences pref = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        // When the key is absent, the literal "regId" is used rather than null.
        mregid = pref.getString("regId", "regId");
        mId = getIntent().getStringExtra("Id");
        // An "Id" extra in the intent wins; otherwise the stored id is used, and "1" when none is
        // stored.
        if (mId == null) {
            mId = pref.getString("Id", "1");
        }
        mCatId = getIntent().getStringExtra("catId");

        // Category ids "1".."4" follow the spinner positions
        category = new String[] { "Safety", "MEP", "Motor", "MET" };
        mSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, category));
        if (mCatId != null) {
            // For example, catId "4" gives position 3, which is "MET".
            mSpinner.setSelection(Integer.parseInt(mCatId) - 1);
        }

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = mQuestion.getText().toString().trim();
                String answer = mAnswer.getText().toString().trim();
                // Both checks always run, so an empty question and an empty answer get their
                // errors at the same time; trimming makes whitespace-only input count as empty.
                boolean valid = true;
                if (question.length() == 0) {
                    mQuestion.setError("Please enter question");
                    valid = false;
                }
                if (answer.length() == 0) {
                    mAnswer.setError("Please enter answer");
                    valid = false;
                }
                if (valid) {
                    if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                        // Turns the position back into an id: the fourth item, position 3, becomes
                        // "4".
                        String catId = String.valueOf(mSpinner.getSelectedItemPosition() + 1);
                        // mId goes to the service as the type id.
                        new SaveQuestion(mregid, catId, mId, question, answer).execute();
                    } else {
                        Toast.makeText(AddQuestionActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow only closes this screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class SaveQuestion extends AsyncTask<Void, Void, String> {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        String msg, regId = "", catId = "", typeId = "", question = "", answer = "";

        SaveQuestion(String regId, String catId, String typeId, String question, String answer) {
            this.regId = regId;
            this.catId = catId;
            this.typeId = typeId;
            this.question = question;
            this.answer = answer;
        }

        @Override
        protected String doInBackground(Void... params) {
            // This is a second connectivity check, made on the worker thread. If it fails, msg
            // stays null and onPostExecute neither toasts nor finishes, so the form stays filled
            // for another try.
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg = new WebCommunication().getSaveQuestion(regId, catId, typeId, question, answer, "null", "null", "null");
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(AddQuestionActivity.this);
            progressdialog.setMessage("Please wait......");
            // The dialog can't be cancelled, so the back key can't hide it and the screen behind
            // it can't be tapped until onPostExecute dismisses it.
            progressdialog.setCancelable(false);
            progressdialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
            // A null reply leaves the screen open; any non-null text, whatever it says, is shown
            // and closes the screen.
            if (result != null) {
                Toast.makeText(AddQuestionActivity.this, result, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
