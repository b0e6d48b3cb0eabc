/*
 * Lists the categories the member can subscribe to, with their prices, and when one is tapped,
 * runs a payment and records the outcome. CategoryList fetches the offers for the stored type id
 * and keeps them in jarray, in the same order as the rows it puts in the list, so the item click
 * listener can find the tapped category by position. Subscribe then calls PaymentGateway.pay on
 * the background thread and sends the "Success" or "Failed" outcome to the web service. On a
 * successful payment with a non-null reply, it stores the subscription in shared preferences.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import payment.PaymentGateway;
import service.AppStatus;
import service.WebCommunication;

public class SubscribeActivity extends AppCompatActivity {
    ListView list;
    String mregid, mId;
    JSONArray jarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_subscribe);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("SUBSCRIBE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = (ListView) findViewById(R.id.listview_quelst);
        // jarray is non-null from the start; CategoryList later replaces it with the parsed reply.
        jarray = new JSONArray();
        SharedPreferences pref = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        mregid = pref.getString("regId", "regId");
        // Defaults to the literal "Id" here, whereas the add-question screen falls back to "1".
        mId = pref.getString("Id", "Id");

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try {
                    // The row position doubles as the index into jarray; this works because the
                    // adapter's rows are built from this same array in the same order.
                    String catId = jarray.getJSONObject(position).getString("QuestionCategoryId");
                    String name = jarray.getJSONObject(position).getString("CategoryName");
                    String amount = jarray.getJSONObject(position).getString("SubscriptionAmount");
                    if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
                        new Subscribe(catId, name, amount).execute();
                    } else {
                        Toast.makeText(SubscribeActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A row missing any of the three keys does nothing beyond printing a stack
                    // trace.
                    e.printStackTrace();
                }
            }
        });

        if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
            new CategoryList(mId).execute();
        } else {
            Toast.makeText(SubscribeActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();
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

    private class CategoryList extends AsyncTask<Void, Void, String> {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        String msg, typeId = "";

        CategoryList(String typeId) {
            this.typeId = typeId;
        }

        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                // The type id from preferences decides which offers the service returns.
                msg = new WebCommunication().Subscription(typeId);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(SubscribeActivity.this);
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
                    // jarray is reassigned before the rows are built, so each row index matches an
                    // entry in the array.
                    jarray = new JSONArray(result);
                    ArrayList<String> categories = new ArrayList<String>();
                    for (int i = 0; i < jarray.length(); i++) {
                        // Each row reads "name - amount"; for example, CategoryName "Safety" with
                        // SubscriptionAmount "500" shows as "Safety - 500".
                        categories.add(jarray.getJSONObject(i).getString("CategoryName") + " - " + jarray.getJSONObject(i).getString("SubscriptionAmount"));
                    }
                    list.setAdapter(new ArrayAdapter<String>(SubscribeActivity.this, android.R.layout.simple_list_item_1, categories));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class Subscribe extends AsyncTask<Void, Void, String> {
        boolean isOnline = false;
        private ProgressDialog progressdialog;
        /**
         * status holds "Success" or "Failed" after the payment, and onPostExecute checks it before
         * writing to preferences.
         */
        String msg, catId = "", name = "", amount = "", status = "";

        Subscribe(String catId, String name, String amount) {
            this.catId = catId;
            this.name = name;
            this.amount = amount;
        }

        @Override
        protected String doInBackground(Void... params) {
            isOnline = WebCommunication.isOnline();
            if (isOnline) {
                // The payment runs on the worker thread with the activity as its context. Whatever
                // the outcome, the next line still records it with the service.
                status = PaymentGateway.pay(SubscribeActivity.this, name, amount) ? "Success" : "Failed";
                // mregid is read from the activity rather than passed in like the other values.
                msg = new WebCommunication().SaveSubscription(mregid, catId, amount, status);
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(SubscribeActivity.this);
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
                // status stays "" when the worker-side check fails, but that case also leaves
                // result null and never reaches this line.
                if (status.equals("Success")) {
                    SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS", MODE_PRIVATE).edit();
                    editor.putString("subscribestatus", "Success");
                    editor.putString("subscribecategory", catId);
                    // commit writes synchronously, so screens that read these keys afterwards see
                    // them at once.
                    editor.commit();
                }
                // The service's reply is shown for both outcomes.
                Toast.makeText(SubscribeActivity.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
