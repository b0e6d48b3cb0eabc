/*
 * Shows the messages exchanged between two registrations and sends new ones. The sender and
 * receiver ids both come from the intent extras "regId" and "reg_id". onCreate loads the
 * conversation once with ListMessage. Each send runs SaveMessage, which on a non-null reply clears
 * the input and starts a fresh ListMessage for the same pair so the list reloads. Every task
 * blocks the screen with its own non-cancelable progress dialog while it runs, and the parsed
 * conversation is kept in jarray.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenia.learn.app.adapter.ChatListAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import service.AppStatus;
import service.WebCommunication;

public class ChatActivity extends AppCompatActivity {
    ListView list;
    EditText mMessage;
    Button mSend;
    String mregid, reg_id;
    JSONArray jarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("CHAT");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = (ListView) findViewById(R.id.listview_quelst);
        mMessage = (EditText) findViewById(R.id.msgtxt);
        mSend = (Button) findViewById(R.id.submitbtn);

        Typeface font = Typeface.createFromAsset(getAssets(), "raw/davidbd.otf");
        mMessage.setTypeface(font);
        mSend.setTypeface(font);

        // Unlike the other screens, this one reads neither id from shared preferences; a missing
        // extra stays null and is passed on as null.
        mregid = getIntent().getStringExtra("regId");
        reg_id = getIntent().getStringExtra("reg_id");

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mMessage.getText().toString().trim();
                if (text.length() == 0) {
                    mMessage.setError("Please enter message");
                } else if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                    // The activity's own id is the sender and reg_id is the receiver; the reload
                    // after sending keeps the same order.
                    new SaveMessage(mregid, reg_id, text).execute();
                } else {
                    Toast.makeText(ChatActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The first load happens only here; every later reload comes from a successful send.
        if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
            new ListMessage(mregid, reg_id).execute();
        } else {
            Toast.makeText(ChatActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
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

    private class ListMessage extends AsyncTask<Void, Void, String> {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        String msg, from = "", to = "";

        ListMessage(String from, String to) {
            this.from = from;
            this.to = to;
        }

        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                // msg stays null when the worker-side check fails, and onPostExecute treats that
                // as nothing to show.
                msg = new WebCommunication().ListMessage(from, to);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(ChatActivity.this);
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
                    // Each successful load replaces the adapter with a new one over the fresh
                    // array, so the list shows the latest full conversation. An empty array gives
                    // an empty list without a toast.
                    jarray = new JSONArray(result);
                    ChatListAdapter adapter = new ChatListAdapter(ChatActivity.this, jarray);
                    list.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that isn't a JSON array leaves the previous list in place.
                    Toast.makeText(ChatActivity.this, "Server error", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private class SaveMessage extends AsyncTask<Void, Void, String> {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        String msg, from = "", to = "", text = "";

        SaveMessage(String from, String to, String text) {
            this.from = from;
            this.to = to;
            this.text = text;
        }

        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg = new WebCommunication().SaveMessage(from, to, text);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(ChatActivity.this);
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
                // The input is cleared only after a non-null reply, so text that failed to send
                // stays for a retry.
                mMessage.setText("");
                // A new task is built because an AsyncTask instance can run only once. This task's
                // dialog is already dismissed when the reload shows its own.
                new ListMessage(from, to).execute();
            }
        }
    }
}
