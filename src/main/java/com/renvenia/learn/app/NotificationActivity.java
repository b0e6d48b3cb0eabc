/*
 * Shows the registered user's notifications and lets the user search questions from the same
 * screen. onCreate reads the registration id, wires the search box, and, if AppStatus reports a
 * connection, starts Notification, which fills the list through NotificationListAdapter. Pressing
 * the keyboard's search action with non-blank text runs search, whose results replace the adapter
 * with QueListAdapter, so the one ListView shows either kind of row. Both tasks store their parsed
 * reply in jarray. The menu's add item opens AddQuestionActivity.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.learn.app.adapter.NotificationListAdapter;
import com.renvenia.learn.app.adapter.QueListAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import service.AppStatus;
import service.WebCommunication;

public class NotificationActivity extends AppCompatActivity {
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    ListView questionlist;
    String type, mregid, mSearch,mId;
    /**
     * Starts as an empty array in onCreate, and each task replaces it with the array it parsed.
     */
    JSONArray jarray;
    EditText questionsearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_notification);

        questionlist = (ListView) findViewById(R.id.listview_quelst);
        questionsearch = (EditText) findViewById(R.id.questionsearch);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("NOTIFICATION");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        jarray = new JSONArray();
        SharedPreferences pref = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        mregid = pref.getString("regId", "regId");

        questionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            }
        });
        questionsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimming means input made only of spaces never starts a search.
                String text = questionsearch.getText().toString().trim();
                // Only the keyboard's search action starts a query; other actions and blank text
                // are ignored. Returning false leaves the action unconsumed, so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && text.length() > 0) {
                    new search(text).execute();
                }
                return false;
            }
        });
        // The connection check for notifications is made here on the main thread through
        // AppStatus, while search checks inside its task through WebCommunication.isOnline.
        if (AppStatus.getInstance(getApplicationContext()).isOnline())
        {
            // The registration id is passed as the execute argument and read back as params[0].
            new Notification().execute(mregid);
        }
        else {
            Toast.makeText(NotificationActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // action_add comes from the appbar1 menu inflated in onCreateOptionsMenu.
            case R.id.action_add:
                startActivity(new Intent(NotificationActivity.this, AddQuestionActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.appbar1, menu);
        return true;
    }

    private class Notification extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        @Override
        protected String doInBackground(String... params)
        {
            // No connection check inside the task; the reply, null or not, goes straight to
            // onPostExecute.
            return new WebCommunication().getNotification(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(NotificationActivity.this);
            progressdialog.setMessage("Please wait......");
            progressdialog.setCancelable(false);
            progressdialog.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if (progressdialog.isShowing())
            {
                progressdialog.dismiss();
            }
            if (result != null) {
                try {
                    jarray = new JSONArray(result);
                    // An empty array leaves the list as it was, with no message; only a parse
                    // failure shows a toast.
                    if (jarray.length() > 0)
                    {
                        NotificationListAdapter adapter = new NotificationListAdapter(NotificationActivity.this, jarray);
                        questionlist.setAdapter(adapter);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Toast.makeText(NotificationActivity.this, "Server error", Toast.LENGTH_LONG).show();
                }

            }

        }
    }

    /**
     * Takes the trimmed search text and shows matching questions in the same list that holds the
     * notifications.
     */
    private class search extends AsyncTask<Void, Void, String> {
        String msg, searchValue = "";
        private ProgressDialog progressdialog;
        boolean isOnline = false;

        search(String searchValue) {
            this.searchValue = searchValue;
        }

        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                // Only the search text is sent; the registration id is not part of the query.
                msg = new WebCommunication().Search(searchValue);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(NotificationActivity.this);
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
            if (result != null)
            {
                try {
                    jarray = new JSONArray(result);
                    // Empty results leave the current rows, such as the notifications, on screen
                    // with no message.
                    if (jarray.length() > 0)
                    {
                        QueListAdapter adapter = new QueListAdapter(NotificationActivity.this, jarray);
                        questionlist.setAdapter(adapter);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Toast.makeText(NotificationActivity.this, "Server error", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
