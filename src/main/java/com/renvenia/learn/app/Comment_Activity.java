/*
 * Shows one question with its comments and lets the member add a comment. The question text and id
 * arrive as intent extras, and the registration id comes from shared preferences. onCreate loads
 * the comments with ListComment. Submitting runs SaveComment, which toasts the service's reply
 * and, when that reply is non-null, starts a new ListComment for the same question id so the list
 * reloads. Comments are shown as plain "name: text" rows in a simple ArrayAdapter.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import service.AppStatus;
import service.WebCommunication;

public class Comment_Activity extends AppCompatActivity {
    TextView question;
    ListView commentlist;
    EditText mComment;
    Button mSubmit;
    String mQuestionId, mregid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_comment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("COMMENT");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        question = (TextView) findViewById(R.id.questiontxt);
        commentlist = (ListView) findViewById(R.id.listview_quelst);
        mComment = (EditText) findViewById(R.id.commenttxt);
        mSubmit = (Button) findViewById(R.id.submitbtn);

        Typeface font = Typeface.createFromAsset(getAssets(), "raw/davidbd.otf");
        question.setTypeface(font);
        mComment.setTypeface(font);
        mSubmit.setTypeface(font);

        // The question text is only displayed, never sent; the service is addressed by questionId
        // alone.
        question.setText(getIntent().getStringExtra("question"));
        mQuestionId = getIntent().getStringExtra("questionId");
        SharedPreferences pref = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        // Falls back to the literal "regId" when nothing is stored.
        mregid = pref.getString("regId", "regId");

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = mComment.getText().toString().trim();
                // Whitespace-only input trims to empty and gets a field error instead of a
                // request.
                if (comment.length() == 0) {
                    mComment.setError("Please enter comment");
                } else if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                    // The argument order matters: question id, then the commenter's registration
                    // id, then the text.
                    new SaveComment(mQuestionId, mregid, comment).execute();
                } else {
                    Toast.makeText(Comment_Activity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
            new ListComment(mQuestionId).execute();
        } else {
            Toast.makeText(Comment_Activity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class ListComment extends AsyncTask<Void, Void, String> {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        String msg, qId = "";

        ListComment(String qId) {
            this.qId = qId;
        }

        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                // When the worker-side check fails, msg stays null and the current list is left as
                // it is.
                msg = new WebCommunication().ListCommentByQId(qId);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(Comment_Activity.this);
            progressdialog.setMessage("Please wait......");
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
                    JSONArray jarray = new JSONArray(result);
                    ArrayList<String> comments = new ArrayList<String>();
                    for (int i = 0; i < jarray.length(); i++) {
                        // Each object must carry both keys; for example,
                        // {"Membername":"A","Comment":"B"} gives the row "A: B".
                        comments.add(jarray.getJSONObject(i).getString("Membername") + ": " + jarray.getJSONObject(i).getString("Comment"));
                    }
                    // A new adapter replaces the old one, so an empty array clears the list.
                    commentlist.setAdapter(new ArrayAdapter<String>(Comment_Activity.this, android.R.layout.simple_list_item_1, comments));
                } catch (JSONException e) {
                    // A parse failure or a missing key drops the whole batch and keeps the earlier
                    // list, with no message to the user.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The task keeps the question id it was built with, so onPostExecute can reload exactly that
     * question's comments.
     */
    private class SaveComment extends AsyncTask<Void, Void, String> {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        String msg, qId = "", regId = "", comment = "";

        SaveComment(String qId, String regId, String comment) {
            this.qId = qId;
            this.regId = regId;
            this.comment = comment;
        }

        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg = new WebCommunication().SaveComment(qId, regId, comment);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(Comment_Activity.this);
            progressdialog.setMessage("Please wait......");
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
                // The reply is shown whatever it says, and the reload below follows any non-null
                // reply.
                Toast.makeText(Comment_Activity.this, result, Toast.LENGTH_LONG).show();
                // A fresh task is needed because an AsyncTask instance can execute only once.
                new ListComment(qId).execute();
            }
        }
    }
}
