/*
 * Shows the registered user's message requests in a list. onCreate reads the registration id from
 * "MY_PREFS" and starts RequestList, which fetches the requests in the background behind a
 * non-cancelable progress dialog. A reply that parses as a non-empty JSON array is shown through
 * MsgRequestAdapter. An empty array shows "No record", and text that does not parse shows "Server
 * error".
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenia.learn.app.adapter.MsgRequestAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import service.WebCommunication;

public class MsgRequestActivity extends AppCompatActivity
{
    ListView list;
    String mregid;
    /**
     * Holds the last parsed reply; it is set only in RequestList.onPostExecute.
     */
    JSONArray jarray;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_msg_request);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("MESSAGE REQUEST");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list=(ListView)findViewById(R.id.listview_quelst);
        SharedPreferences pref = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        // Falls back to the literal "regId" when no id is stored, and that text is then sent to
        // the server.
        mregid = pref.getString("regId", "regId");

        new RequestList(mregid).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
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
    /**
     * Takes the registration id in its constructor and returns the server's raw reply text, or
     * null when offline.
     */
    private class RequestList extends AsyncTask<Void, Void,String>
    {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        String msg,regid="";
        RequestList(String regId)
        {
            this.regid=regId;
        }

        @Override
        protected String doInBackground(Void... params)
        {
            // When offline, msg stays null, so onPostExecute only closes the dialog and shows
            // nothing.
            isOnline =WebCommunication.isOnline();
            if (isOnline)
            {
                msg = new WebCommunication().RequestList(regid);
            }
            return msg;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(MsgRequestActivity.this);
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
                    jarray=new JSONArray(result);
                    // Separates an empty reply, which gets a toast, from a populated one, which
                    // replaces the list's adapter.
                    if(jarray.length()>0)
                    {
                        MsgRequestAdapter adapter = new MsgRequestAdapter(MsgRequestActivity.this, jarray);
                        list.setAdapter(adapter);
                    }
                    else
                    {
                        Toast.makeText(MsgRequestActivity.this,"No record", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e)
                {
                    // Any reply that is not a JSON array, such as an error page, ends up here.
                    e.printStackTrace();
                    Toast.makeText(MsgRequestActivity.this,"Server error", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
