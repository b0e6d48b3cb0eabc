/*
 * Lets the user choose a college, a ship and one of four fixed categories, then sends the choice
 * to the server and saves it locally. On creation it reads stored registration values from the
 * "MY_PREFS" preferences and starts two background tasks that fetch college and ship names as JSON
 * arrays and fill the first two spinners. Choosing "Other" in either list shows a text field for a
 * typed name. The button resolves each of college and ship to the typed text or the spinner item
 * and hands them, with the category and registration id, to UpdateCollegeShip. On a non-null reply
 * the same choices are written back to the preferences and CollegeListActivity is opened.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import service.WebCommunication;

public class MessageActivity extends AppCompatActivity {
    TextView msgtop,msgdown;
    Button next;
    Spinner mSpinner1,mSpinner2,mSpinner3;
    private String[] category;
    /**
     * Loaded from preferences in onCreate; of these, mregid is passed with the update request.
     */
    String mregid,email,mobile,member,college,ship,catName;
    /**
     * Set only by the spinner listeners, so each stays null until its spinner has reported a
     * selection; the button checks this before reading either value.
     */
    String selectedCollege,selectedShip;
    /**
     * Shared by both list tasks, and each task overwrites it with the array it parsed.
     */
    JSONArray jsonarry;
    /**
     * Both lists are filled on the background threads of the list tasks and then handed as-is to
     * the spinner adapters.
     */
    ArrayList<String> colegelist=new ArrayList<String>();
    ArrayList<String> shiplist=new ArrayList<String>();
    ArrayAdapter<String> collegeAdapater,shipAdapater;
    EditText collegeedit,shipedit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_message);
        getSupportActionBar().setTitle("MESSAGE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        msgtop=(TextView)findViewById(R.id.msgtop);
        msgdown=(TextView)findViewById(R.id.msgdowm);
        next=(Button)findViewById(R.id.nextbtn);
        collegeedit=(EditText)findViewById(R.id.collegetxt);
        shipedit=(EditText)findViewById(R.id.shiptxt);
        // Both fields start hidden, and the spinner listeners show each one only while its spinner
        // has "Other" selected.
        collegeedit.setVisibility(View.GONE);
        shipedit.setVisibility(View.GONE);

        // These names fill the third spinner; the selected one is sent as the category and saved
        // under "catName".
        category = new String[] { "Safety", "Mep", "Motor", "Met" };
        mSpinner1 = (Spinner) findViewById(R.id.my_spinner1);
        mSpinner2 = (Spinner) findViewById(R.id.my_spinner2);
        mSpinner3 = (Spinner) findViewById(R.id.my_spinner3);

        mSpinner3.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,category));
        final Typeface font = Typeface.createFromAsset(getAssets(),
                "raw/davidbd.otf");
        msgtop.setTypeface(font);
        msgdown.setTypeface(font);
        next.setTypeface(font);

        // Each lookup falls back to its own key name when nothing is stored, so a missing
        // registration id is sent as the literal text "regId".
        SharedPreferences pref = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        mregid = pref.getString("regId", "regId");
        email = pref.getString("email", "email");
        mobile = pref.getString("mobile", "mobile");
        member = pref.getString("member", "member");
        college = pref.getString("CollegeName", "CollegeName");
        ship = pref.getString("ShipName", "ShipName");



        next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Covers the case where a list is still loading or came back empty, so its
                // listener has not yet reported a selection.
                if(selectedCollege==null || selectedShip==null)
                {
                    Toast.makeText(MessageActivity.this,"Please select college and ship",Toast.LENGTH_LONG).show();
                }
                else if(selectedCollege.equals("Other")&& selectedShip.equals("Other"))
                {
                    new UpdateCollegeShip(mSpinner3.getSelectedItem().toString(), collegeedit.getText().toString(),shipedit.getText().toString(),mregid).execute();
                }
                else if(selectedCollege.equals("Other"))
                {
                    new UpdateCollegeShip(mSpinner3.getSelectedItem().toString(), collegeedit.getText().toString(),mSpinner2.getSelectedItem().toString(),mregid).execute();
                }
                else if(selectedShip.equals("Other"))
                {
                    new UpdateCollegeShip(mSpinner3.getSelectedItem().toString(),mSpinner1.getSelectedItem().toString(),shipedit.getText().toString(),mregid).execute();
                }
                else
                {
                    new UpdateCollegeShip(mSpinner3.getSelectedItem().toString(), mSpinner1.getSelectedItem().toString(),mSpinner2.getSelectedItem().toString(),mregid).execute();
                }
            }
        });

        mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the value from the spinner itself rather than from position, and it is
                // compared with "Other" by exact, case-sensitive match.
                selectedCollege=mSpinner1.getSelectedItem().toString();
                if(selectedCollege.equals("Other"))
                {
                    collegeedit.setVisibility(View.VISIBLE);
                }
                else
                {
                    collegeedit.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        mSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                selectedShip=mSpinner2.getSelectedItem().toString();
                Toast.makeText(MessageActivity.this,selectedShip,Toast.LENGTH_LONG).show();
                if(selectedShip.equals("Other"))
                {
                    shipedit.setVisibility(View.VISIBLE);
                }
                else {
                    shipedit.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // Both tasks start together, each with its own non-cancelable progress dialog, and each
        // spinner is filled independently when its task finishes.
        new CollegeList().execute();
        new ShipList().execute();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The Up arrow enabled in onCreate closes this activity and returns to the previous
            // one.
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
     * Fetches college names off the main thread behind a blocking dialog, then sets them as
     * mSpinner1's adapter on the main thread.
     */
    private class CollegeList extends AsyncTask<Void, Void,ArrayList<String>>
    {
        boolean isOnline=false;
        private ProgressDialog progressdialog;
        String msg;
        @Override
        protected void onPostExecute(ArrayList<String> result)
        {
            super.onPostExecute(result);
            // Dismissing first closes the dialog no matter what came back.
            if (progressdialog.isShowing())
            {
                progressdialog.dismiss();
            }
            // doInBackground returns the colegelist field, so an offline or unparsable reply gives
            // an adapter with whatever names the list already holds, possibly none.
            if(result!=null)
            {
                collegeAdapater=new ArrayAdapter<String>(MessageActivity.this,android.R.layout.simple_spinner_dropdown_item,result);
                mSpinner1.setAdapter(collegeAdapater);
            }
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressdialog = new ProgressDialog(MessageActivity.this);
            progressdialog.setMessage("Please wait......");
            progressdialog.setCancelable(false);
            progressdialog.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params)
        {
            // When offline nothing is fetched and the list is returned as it stands.
            isOnline = WebCommunication.isOnline();
            if (isOnline)
            {
                msg = new WebCommunication().getListCollege();
                Log.e(null,"country--------------"+msg);
                try {
                    // Expects a JSON array of objects that each hold a "CollegeName" string. A
                    // parse error, or an object without that key, ends the loop and keeps the
                    // names added so far.
                    jsonarry = new JSONArray(msg);
                    for (int i = 0; i < jsonarry.length(); i++)
                    {
                        String str=jsonarry.getJSONObject(i).getString("CollegeName");
                        colegelist.add(str);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return colegelist;
        }
    }
    /**
     * Mirrors CollegeList for ships: reads "ShipName" from each object and fills mSpinner2.
     */
    private class ShipList extends AsyncTask<Void, Void,ArrayList<String>> {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        String msg;
        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            if (progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
            if (result != null) {
                shipAdapater = new ArrayAdapter<String>(MessageActivity.this, android.R.layout.simple_spinner_dropdown_item, result);
                mSpinner2.setAdapter(shipAdapater);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(MessageActivity.this);
            progressdialog.setMessage("Please wait......");
            progressdialog.setCancelable(false);
            progressdialog.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg = new WebCommunication().getListShip();
                Log.e(null, "country--------------" + msg);
                try {
                    // Same parse rule as the college list: an error stops the loop but keeps the
                    // names already added to shiplist.
                    jsonarry = new JSONArray(msg);
                    for (int i = 0; i < jsonarry.length(); i++) {

                        String str = jsonarry.getJSONObject(i).getString("ShipName");
                        shiplist.add(str);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return shiplist;
        }
    }
    /**
     * Sends the resolved category, college, ship and registration id to the server, then saves
     * them and moves on when a reply arrives.
     */
    private class UpdateCollegeShip extends AsyncTask<Void, Void,String> {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        /**
         * Inside this class, the fields ship and category hide the activity's fields of the same
         * names, so the constructor's values are the ones sent.
         */
        String msg,collge="",ship="",regid="",category="";
        UpdateCollegeShip(String category,String cCollege,String cShip,String regId)
        {
            collge=cCollege;
            ship=cShip;
            this.regid=regId;
            this.category=category;
        }

        @Override
        protected String doInBackground(Void... params)
        {
            // When offline, msg stays null, so onPostExecute only closes the dialog and the user
            // gets no message.
            isOnline =WebCommunication.isOnline();
            if (isOnline)
            {
                msg = new WebCommunication().UpdateCollgeAndShip(category,collge,ship,regid);
            }
            return msg;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(MessageActivity.this);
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
            // Any non-null reply counts as success; its text is shown as a toast without being
            // checked.
            if (result != null)
            {
                SharedPreferences prefs = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The saved values are rebuilt from the widgets' current state using the same four
                // cases as the button, not from this task's fields, so a selection changed while
                // the request ran is what gets stored.
                if(selectedCollege.equals("Other") && selectedShip.equals("Other"))
                {
                    editor.putString("CollegeName",collegeedit.getText().toString());
                    editor.putString("ShipName", shipedit.getText().toString());
                    editor.putString("catName", mSpinner3.getSelectedItem().toString());
                    // commit writes synchronously before returning, so the values are stored
                    // before the next activity starts.
                    editor.commit();
                }
                else if(selectedCollege.equals("Other"))
                {
                    editor.putString("CollegeName",collegeedit.getText().toString());
                    editor.putString("ShipName", mSpinner2.getSelectedItem().toString());
                    editor.putString("catName", mSpinner3.getSelectedItem().toString());
                    editor.commit();
                }
                else if(selectedShip.equals("Other"))
                {
                    editor.putString("CollegeName", mSpinner1.getSelectedItem().toString());
                    editor.putString("ShipName", shipedit.getText().toString());
                    editor.putString("catName", mSpinner3.getSelectedItem().toString());
                    editor.commit();
                }
                else
                {
                    editor.putString("CollegeName", mSpinner1.getSelectedItem().toString());
                    editor.putString("ShipName", mSpinner2.getSelectedItem().toString());
                    editor.putString("catName", mSpinner3.getSelectedItem().toString());
                    editor.commit();
                }
                Toast.makeText(MessageActivity.this,result, Toast.LENGTH_LONG).show();
                // finish is not called, so this screen stays on the back stack under
                // CollegeListActivity.
                Intent intent= new Intent(MessageActivity.this,CollegeListActivity.class);
                startActivity(intent);
            }
        }
    }
}
