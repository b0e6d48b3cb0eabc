/*
 * Lists the members that the web service returns for the stored college, ship and category name.
 * onCreate reads those three values and the registration id from shared preferences. If the device
 * is online, it runs MemberList, which fetches on a background thread and fills the ListView
 * through CollegeListAdapter on the main thread.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenia.learn.app.adapter.CollegeListAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import service.AppStatus;
import service.WebCommunication;

public class CollegeListActivity extends AppCompatActivity {
    ListView list;
    String mregid, college, ship, catName;
    JSONArray jarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_college_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("MEMBERS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = (ListView) findViewById(R.id.listview_quelst);
        SharedPreferences pref = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        // Each missing key falls back to its own key name as the value; for example, if no
        // "ShipName" is stored, the service receives "ShipName".
        mregid = pref.getString("regId", "regId");
        college = pref.getString("CollegeName", "CollegeName");
        ship = pref.getString("ShipName", "ShipName");
        catName = pref.getString("catName", "catName");

        if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
            // The list is loaded only once, on create; nothing refreshes it afterwards.
            new MemberList(college, ship, catName, mregid).execute();
        } else {
            Toast.makeText(CollegeListActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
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

    /**
     * The task keeps its own copies of the filter values passed at construction, so reassigning
     * the activity's fields doesn't change a fetch already running.
     */
    private class MemberList extends AsyncTask<Void, Void, String> {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        String msg, college = "", ship = "", category = "", regid = "";

        MemberList(String college, String ship, String category, String regId) {
            this.college = college;
            this.ship = ship;
            this.category = category;
            this.regid = regId;
        }

        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                // This call is skipped when the worker-side check fails, leaving msg null so
                // onPostExecute shows nothing.
                msg = new WebCommunication().ListOfusersCollege(college, ship, category, regid);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(CollegeListActivity.this);
            progressdialog.setMessage("Please wait......");
            progressdialog.setCancelable(false);
            progressdialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any result handling, so it also goes away on a null
            // or unparseable reply.
            if (progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
            if (result != null) {
                try {
                    jarray = new JSONArray(result);
                    // An empty array gets a "No record" toast and the list gets no adapter.
                    if (jarray.length() > 0) {
                        CollegeListAdapter adapter = new CollegeListAdapter(CollegeListActivity.this, jarray);
                        list.setAdapter(adapter);
                    } else {
                        Toast.makeText(CollegeListActivity.this, "No record", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Text that is not a JSON array ends up here and shows "Server error".
                    Toast.makeText(CollegeListActivity.this, "Server error", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
