/*
 * Shows a list of questions for one of four categories (SAFETY, MEP, MOTOR, MET), chosen by the
 * "type" intent extra, or the results of a text search. Background tasks fetch the data through
 * WebCommunication, and QueListAdapter binds it to the list. onCreate reads user and counter
 * values from the "MY_PREFS" preferences, starts the fetches and wires the search controls and
 * list taps. The shared jarray field holds whichever list arrived last, so a tapped row's position
 * indexes into it. A count of opened questions is kept in preferences and compared with a limit
 * fetched by GetAdsDisplayNo; once it is exceeded, a rewarded video ad is shown and the stored
 * count restarts. A separate task fetches viewed and total counts to fill a progress bar.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.learn.app.adapter.QueListAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONArray;
import org.json.JSONException;

import service.AppStatus;
import service.WebCommunication;

public class OralSafetyActivity extends AppCompatActivity {
    ListView questionlist;
    /**
     * Holds the rows of the list loaded most recently by oralsafety or search; a list tap reads
     * the row at the tapped position from this array, so it has to line up with what the adapter
     * shows.
     */
    JSONArray jarray;
    /**
     * Mostly copies of preference values and intent extras; mCaId is set in onCreate to "1"
     * through "4" by category and is sent as "catId" when adding a question.
     */
    String mId,college,ship,catName,type,mSearch,mflag,mCaId,substatus,subcategory,Subscription;
    EditText questionsearch;
    ImageView searchbtn;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    LinearLayout search_layout;
    ProgressBar pBar;
    TextView viwed;
    int pStatus =0;
    private Handler handler = new Handler();
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Question_count is the number of questions opened since the last reset; Limit_count is the
     * threshold fetched from the server. Both are saved in MY_PREFS so they carry over between
     * screens.
     */
    private int Question_count; private int Limit_count;
    Context context;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_oral_safety);

        questionlist=(ListView) findViewById(R.id.listview_quelst);
        searchbtn=(ImageView)findViewById(R.id.searchbtn);
        questionsearch=(EditText)findViewById(R.id.questionsearch);
        search_layout=(LinearLayout)findViewById(R.id.search_layout);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

         // Starting with an empty array keeps jarray non-null; a tap before any load finishes
         // makes getJSONObject throw a JSONException, which the click handler catches and logs.
         jarray=new JSONArray();
       // Each default equals its key name, so a missing "Id" yields "Id", which matches neither ""
       // nor "1" and falls into the second list-type branch.
       final SharedPreferences pref =getSharedPreferences("MY_PREFS",MODE_PRIVATE);
        mId = pref.getString("Id","Id");
        college= pref.getString("CollegeName","CollegeName");
        ship=pref.getString("ShipName","ShipName");
        catName=pref.getString("catName","catName");
        type=getIntent().getStringExtra("type");
        mflag=getIntent().getStringExtra("flag");
        substatus=pref.getString("subscribestatus","subscribestatus");
        subcategory=pref.getString("subscribecategory","subscribecategory");
        mSearch=getIntent().getStringExtra("search");
        Subscription= pref.getString("Subscription","Subscription");
        // The field passed as the default is still 0 here, so a missing key gives 0; the same
        // holds for Limit_count below.
        Question_count=pref.getInt("Question_count",Question_count);

        Limit_count=pref.getInt("Limit_count",Limit_count);
        String regId=pref.getString("regId","regId");
        context= this;

        // The SDK is initialised and the rewarded ad is requested up front so it can be ready by
        // the time the limit is passed; showRewardedAd does nothing if loading has not finished.
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",//ad unit id
                new AdRequest.Builder().build());

        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);


        // Refreshes Limit_count from the server; until it completes, the value read from
        // preferences (or 0) applies.
        new GetAdsDisplayNo().execute();


        // Only users whose stored status is not "Success" get the subscribe prompt when they tap
        // the search field; a missing status counts as not subscribed because its default is the
        // key name.
        if(!substatus.equals("Success")) {

            questionsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OralSafetyActivity.this);


                    // set title
                    alertDialogBuilder.setTitle("Subscription..!!!");
                    // set icon
                    alertDialogBuilder.setIcon(R.drawable.icon);

                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Please subscribe now to view more question")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                    // "Yes" opens SubscribeActivity; the "No" handler is empty, so
                                    // the dialog just closes.
                                    Intent intent=new Intent(OralSafetyActivity.this,SubscribeActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                }
            });
        }


        questionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Only a user whose Id is "1" can open a question; for anyone else the tap does
                // nothing.
                if(mId.equals("1")) {

                    try {
                        // Worked case: with a stored count of 5 and a limit of 5, this tap makes 6
                        // and saves it; 6 > 5 then shows the ad and writes 0 back.
                        Question_count=Question_count+1;
                        SharedPreferences prefs = getSharedPreferences("MY_PREFS",MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("Question_count", Question_count);
                        editor.commit();

                        // The whole row is passed as a JSON string extra "qdetails", along with
                        // the category type, for OralSafetyQueActivity to read.
                        String qDetails = jarray.getJSONObject(position).toString();
                        Intent intent = new Intent(OralSafetyActivity.this, OralSafetyQueActivity.class);
                        intent.putExtra("qdetails", qDetails);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        finish();
                        Toast.makeText(OralSafetyActivity.this, Question_count + ">" + Limit_count, Toast.LENGTH_SHORT).show();
                        // The comparison is strict, so with a limit of 5 the ad comes on the sixth
                        // opened question.
                        if (Question_count > Limit_count) {
                            showRewardedAd(view);
                            // The same editor writes 0, so the next onCreate starts counting again
                            // from zero.
                            editor.putInt("Question_count", 0);
                            editor.commit();
                        }



                    } catch (Exception e){

                        Log.e("error",e.getMessage());
                    }

                }

            }
        });


        // An Id of "" or "1" selects list type "1"; anything else selects "2". The second argument
        // is the category id 1 to 4. A type outside the four names loads nothing, and a "search"
        // extra runs a search instead.
        if(mId.equals("")||mId.equals("1")) {
            if (mSearch == null) {
                if (type.equals("SAFETY")) {
                    mCaId="1";
                    getSupportActionBar().setTitle("SAFETY");
                    new oralsafety().execute(new String[]{"1", "1"});
                }
                else if(type.equals("MEP"))
                {
                    mCaId="2";
                    getSupportActionBar().setTitle("MEP");
                    new oralsafety().execute(new String[]{"1", "2"});

                }
                else if(type.equals("MOTOR"))
                {
                    mCaId="3";
                    getSupportActionBar().setTitle("MOTOR");
                    new oralsafety().execute(new String[]{"1", "3"});

                }
                else if(type.equals("MET"))
                {
                    mCaId="4";
                    getSupportActionBar().setTitle("MET");
                    new oralsafety().execute(new String[]{"1", "4"});

                }


            }
            else if (mSearch != null) {
                // A search text passed in the intent replaces the category list with search
                // results.
                new search(mSearch).execute();
            }
        }
        else
        {
            if (mSearch == null) {
                if (type.equals("SAFETY")) {
                    mCaId="1";
                    getSupportActionBar().setTitle("SAFETY");
                    new oralsafety().execute(new String[]{"2", "1"});
                }
                else if(type.equals("MEP"))
                {
                    mCaId="2";
                    getSupportActionBar().setTitle("MEP");
                    new oralsafety().execute(new String[]{"2", "2"});

                }
                else if(type.equals("MOTOR"))
                {
                    mCaId="3";
                    getSupportActionBar().setTitle("MOTOR");
                    new oralsafety().execute(new String[]{"2", "3"});

                }
                else if(type.equals("MET"))
                {
                    mCaId="4";
                    getSupportActionBar().setTitle("MET");
                    new oralsafety().execute(new String[]{"2", "4"});

                }

            }
            else if (mSearch != null) {
                new search(mSearch).execute();
            }
        }

        // Always runs, regardless of list type or search, to fill the progress bar for this
        // registration id.
        new Viewed(regId).execute();



        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box (after trimming) reloads the current category list; otherwise the
                // trimmed text is searched. Either path first checks AppStatus and shows a toast
                // when offline.
                if (questionsearch.getText().toString().trim().length() == 0) {
                    if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                        // Same Id rule as in onCreate, so the reload requests the list type that
                        // was first shown.
                        String qType = mId.equals("") || mId.equals("1") ? "1" : "2";
                        if (type.equals("SAFETY")) {
                            getSupportActionBar().setTitle("SAFETY");
                            new oralsafety().execute(new String[]{qType, "1"});
                        }
                        else if (type.equals("MEP")) {
                            getSupportActionBar().setTitle("MEP");
                            new oralsafety().execute(new String[]{qType, "2"});
                        }
                        else if (type.equals("MOTOR")) {
                            getSupportActionBar().setTitle("MOTOR");
                            new oralsafety().execute(new String[]{qType, "3"});
                        }
                        else if (type.equals("MET")) {
                            getSupportActionBar().setTitle("MET");
                            new oralsafety().execute(new String[]{qType, "4"});
                        }

                    } else {
                        Toast.makeText(OralSafetyActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                        new search(questionsearch.getText().toString().trim()).execute();
                    } else {
                        Toast.makeText(OralSafetyActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home closes the screen; action_add opens AddQuestionActivity with the user id and
        // category id; action_msg is consumed without any action; any other item goes to the
        // superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_add:
                Intent intent =new Intent(OralSafetyActivity.this,AddQuestionActivity.class);
                intent.putExtra("Id",mId);
                intent.putExtra("catId",mCaId);
                startActivity(intent);
                break;
            case R.id.action_msg:
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options; this adds items to the action bar if present.
        getMenuInflater().inflate(R.menu.appbar, menu);
        return true;
    }




        /**
         * Shows the interstitial only when it exists and has finished loading; otherwise it is a
         * no-op. The view argument is not read.
         */
        public void showInterstitialAd(View view) {
            if (mInterstitialAd!= null&&mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }
        }


    /**
     * Same guard for the rewarded video: calling it before the ad has loaded has no effect.
     */
    public void showRewardedAd(View view) {
        if (mRewardedVideoAd!= null&&mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        }
    }
    @Override
    protected void onDestroy() {
        // Passing null is harmless because showInterstitialAd ignores its view parameter.
        showInterstitialAd(null);
        super.onDestroy();
    }
    /**
     * params[0] is the list type and params[1] the category id, both passed to ListQuestion. A
     * non-cancelable dialog covers the screen until the result arrives.
     */
    private class oralsafety extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        @Override
        protected String doInBackground(String... params) {
            return new WebCommunication().ListQuestion(params[0], params[1]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressdialog = new ProgressDialog(OralSafetyActivity.this);
            progressdialog.setMessage("Please wait......");
            progressdialog.setCancelable(false);
            progressdialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog is dismissed before parsing, so it closes even when the result is null or
            // not valid JSON.
            if (progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
            if (result != null) {

                try {
                    // jarray is replaced before the length check; the adapter is replaced only
                    // when rows exist, and otherwise a toast reports that no questions were found.
                    jarray = new JSONArray(result);

                    if (jarray.length()>0) {

                        QueListAdapter adapter = new QueListAdapter(OralSafetyActivity.this, jarray);

                        questionlist.setAdapter(adapter);


                    } else {

                        Toast.makeText(OralSafetyActivity.this, "Questions not updated", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Fetches the question limit without a dialog; when offline, msg stays null and onPostExecute
     * skips parsing.
     */
    private class GetAdsDisplayNo extends AsyncTask<Void,Void,String> {
        String msg;
        boolean isOnline = false;
        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg=new WebCommunication().GetAdsDisplayNo();
            }
            return msg;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {

                try {
                    JSONArray jarray_view = new JSONArray(result);
                     // The "NoOfQuestion" value of the first element becomes the limit and is
                     // saved so later screens read it from preferences.
                     Limit_count = jarray_view.getJSONObject(0).getInt("NoOfQuestion");
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS",MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("Limit_count", Limit_count);
                    editor.commit();





                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }







    /**
     * Works like oralsafety but calls Search with the given text; when offline, msg stays null, so
     * only the dialog is dismissed.
     */
    private class search extends AsyncTask<Void,Void,String>{
        String msg;
        private ProgressDialog progressdialog;
        boolean isOnline = false;
        String searchValue="";
        search(String searchValue)
        {
            this.searchValue=searchValue;
        }
        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg=new WebCommunication().Search(searchValue);
            }
            return msg;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressdialog = new ProgressDialog(OralSafetyActivity.this);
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

                    jarray = new JSONArray(result);
                    if(jarray.length()>0)
                    {
                        QueListAdapter adapter = new QueListAdapter(OralSafetyActivity.this, jarray);
                        questionlist.setAdapter(adapter);
                    }
                    else
                    {

                        Toast.makeText(OralSafetyActivity.this, "Questions not updated", Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches how many questions this registration id has viewed and the total number, and turns
     * them into a progress-bar percentage.
     */
    private class Viewed extends AsyncTask<Void,Void,String> {
        String msg;
        private ProgressDialog progressdialog;
        boolean isOnline = false;
        String reg="";
        Viewed (String regId)
        {
            this.reg=regId;
        }
        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                msg=new WebCommunication().GetViewedAndTotQuestion(reg);
            }
            return msg;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressdialog = new ProgressDialog(OralSafetyActivity.this);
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
                    JSONArray jarray_view = new JSONArray(result);
                    String NoOfQuestion = jarray_view.getJSONObject(0).getString("NoOfQuestion");
                    String NoOfQuestionCount = jarray_view.getJSONObject(0).getString("NoOfQuestionCount");
                    // Worked case: "30" viewed out of "120" total gives 30 / 120 = 0.25, so the
                    // progress is set to 25.
                    Float Viewed = Float.valueOf(NoOfQuestion);
                    Float Total = Float.valueOf(NoOfQuestionCount);

                    float cal = Viewed / Total;

                    Resources res = getResources();
                    pBar = (ProgressBar) findViewById(R.id.pbId);
                    // The old drawable's bounds are saved and applied to the new layer-list
                    // drawable so it draws in the same area, since a freshly loaded drawable
                    // starts with empty bounds.
                    Rect bounds = pBar.getProgressDrawable().getBounds();
                    pBar.setProgressDrawable(res.getDrawable(R.drawable.layerlist));
                    pBar.getProgressDrawable().setBounds(bounds);
                    // The ratio is scaled to a whole percentage; Math.round turns 0.256 into 26.
                    pBar.setProgress(Math.round(cal * 100));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each callback only shows a toast naming the event, and onRewarded also shows the reward type
     * and amount; no app state changes. The context field is assigned in onCreate before the ad is
     * loaded, so it is set by the time any callback fires.
     */
    RewardedVideoAdListener rewardedVideoAdListener =new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            Toast.makeText(context, "onRewardedVideoAdLoaded",
                    Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onRewardedVideoAdOpened() {
            Toast.makeText(context, "onRewardedVideoAdOpened",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRewardedVideoStarted() {
            Toast.makeText(context, "onRewardedVideoStarted",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Toast.makeText(context, "onRewardedVideoAdClosed",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            String rewardMsg = "onRewarded! currency: " + rewardItem.getType()
                    + "  amount: " + rewardItem.getAmount();
            Toast.makeText(context, rewardMsg,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            Toast.makeText(context, "onRewardedVideoAdLeftApplication",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            Toast.makeText(context, "onRewardedVideoAdFailedToLoad",
                    Toast.LENGTH_SHORT).show();
        }
    };




    }
