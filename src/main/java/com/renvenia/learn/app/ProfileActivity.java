/*
 * Shows and edits the signed-in user's profile. The text fields are prefilled from the MY_PREFS
 * preferences. The college and ship spinners are filled from server lists, and a third spinner
 * offers four fixed categories. onCreate starts three background tasks: two fetch the college and
 * ship names into the spinners, and one fetches viewed-question totals to fill two progress bars.
 * Submitting sends the form through UpdateProfile, whose success path writes the chosen college,
 * ship and category back to MY_PREFS and closes the screen. The shared spinner listener keeps
 * selectedCollege and selectedShip current, and both the submit handler and UpdateProfile read
 * them.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import service.WebCommunication;

public class ProfileActivity extends AppCompatActivity {
	EditText mEmail,mPhone,mMemberName;
	String mregid,email,mobile,member,college,ship,subcategory,catName,selectedCollege,selectedShip;
	EditText collegeedit,shipedit;
	/**
	 * Filled by CollegeList and ShipList in the background and then handed whole to the spinner
	 * adapters.
	 */
	ArrayList<String> colegelist=new ArrayList<String>();
	ArrayList<String> shiplist=new ArrayList<String>();
	ArrayAdapter<String> shipAdapater,collegeAdapater;
	TextView viwed_oral,viwed_write,maction_subscribe;
	Spinner mSpinner1,mSpinner2,mSpinner3;
	private String[] category;
	JSONArray jsonarry;
	ProgressBar pBar,pBar1;
	int pStatus = 0;
	private Handler handler = new Handler();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//prevent screen capture
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_profile);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("PROFILE");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		mEmail=(EditText) findViewById(R.id.emailtxt);
		mPhone=(EditText) findViewById(R.id.numbertxt);
		mMemberName=(EditText) findViewById(R.id.nametxt);
		// Fixed choices for the third spinner; its selected text is what gets sent and stored as
		// catName.
		category=new String[]{"Safety","Mep","Motor","Met"};
		// Each default equals its own key, so a missing value shows the key text; a user with no
		// stored email sees "email" in the email field.
		SharedPreferences pref = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
		// mregid identifies the user to the server for both the profile update and the
		// viewed-question totals.
		mregid=pref.getString("regId", "regId");
		email=pref.getString("email", "email");
		mobile=pref.getString("mobile", "mobile");
		member=pref.getString("member", "member");
		college=pref.getString("CollegeName", "CollegeName");
		ship=pref.getString("ShipName", "ShipName");
		catName=pref.getString("catName", "catName");
		subcategory=pref.getString("subscribecategory", "subscribecategory");
		mEmail.setText(email);
		mPhone.setText(mobile);
		mMemberName.setText(member);
		collegeedit=(EditText) findViewById(R.id.collegetxt);
		shipedit=(EditText) findViewById(R.id.shiptxt);
		mSpinner1=(Spinner) findViewById(R.id.my_spinner1);
		mSpinner2=(Spinner) findViewById(R.id.my_spinner2);
		mSpinner3=(Spinner) findViewById(R.id.my_spinner3);
		mSpinner3.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,category));
		// One listener serves both spinners and rereads both selections whenever either changes.
		// Choosing "Other" shows the matching free-text field, and any other choice hides it.
		AdapterView.OnItemSelectedListener otherListener=new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedCollege=String.valueOf(mSpinner1.getSelectedItem());
				selectedShip=String.valueOf(mSpinner2.getSelectedItem());
				collegeedit.setVisibility(selectedCollege.equals("Other") ? View.VISIBLE : View.GONE);
				shipedit.setVisibility(selectedShip.equals("Other") ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		mSpinner1.setOnItemSelectedListener(otherListener);
		mSpinner2.setOnItemSelectedListener(otherListener);
		((Button) findViewById(R.id.submitbtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before a server list arrives, that spinner has no adapter and returns null, so
				// submitting is refused until both lists are loaded.
				if(mSpinner1.getSelectedItem()==null || mSpinner2.getSelectedItem()==null) {
					Toast.makeText(ProfileActivity.this,"Please select college and ship",Toast.LENGTH_LONG).show();
					return;
				}
				// With "Other" selected, the typed text replaces the spinner value; choosing
				// "Other" and typing "X" sends "X" as the college.
				String cCollege=selectedCollege.equals("Other") ? collegeedit.getText().toString() : selectedCollege;
				String cShip=selectedShip.equals("Other") ? shipedit.getText().toString() : selectedShip;
				new UpdateProfile(mEmail.getText().toString(), mPhone.getText().toString(), mMemberName.getText().toString(),
						cCollege, cShip, mregid, mSpinner3.getSelectedItem().toString()).execute();
			}
		});

		// The three tasks each open their own non-cancelable progress dialog, and each dismisses
		// only its own.
		new CollegeList().execute();
		new ShipList().execute();
		new Viewed(mregid).execute();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// The toolbar's up arrow closes this screen instead of navigating to a parent.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.appbar1, menu);
		return true;
	}

	/**
	 * doInBackground checks connectivity, fetches the college JSON array and adds each object's
	 * CollegeName to colegelist. It returns that list even when offline or when parsing fails, so
	 * onPostExecute receives a non-null, possibly empty or partial, list and always sets the
	 * adapter.
	 */
	private class CollegeList extends AsyncTask<Void, Void, ArrayList<String>>
	{
		String msg;
		private ProgressDialog progressdialog;
		boolean isOnline=false;

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			super.onPostExecute(result);
			if (progressdialog.isShowing()) {
				progressdialog.dismiss();
			}
			if(result!=null)
			{
				collegeAdapater=new ArrayAdapter<>(ProfileActivity.this, android.R.layout.simple_spinner_dropdown_item,result);
				mSpinner1.setAdapter(collegeAdapater);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressdialog = new ProgressDialog(
					ProfileActivity.this);
			progressdialog.setMessage("Please wait......");

			progressdialog.setCancelable(false);
			progressdialog.show();
		}

		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			isOnline=WebCommunication.isOnline();
			if (isOnline)
			{

				msg=new WebCommunication().getListCollege();
				Log.e(null, "country--------------"+msg);
				try {
					// jsonarry is an activity field that ShipList also assigns; it holds only the
					// most recently parsed reply.
					jsonarry=new JSONArray(msg);

					// If an element lacks CollegeName, the exception ends the loop, and the names
					// already added stay in the list.
					for(int i=0;i<jsonarry.length();i++)
					{
						String str=jsonarry.getJSONObject(i).getString("CollegeName");
						colegelist.add(str);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return colegelist;

		}

	}
	/**
	 * Same flow as CollegeList, but it reads ShipName into shiplist and fills the second spinner.
	 */
	private class ShipList extends AsyncTask<Void, Void, ArrayList<String>>
	{
		String msg;
		private ProgressDialog progressdialog;
		boolean isOnline=false;

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			super.onPostExecute(result);
			if (progressdialog.isShowing()) {
				progressdialog.dismiss();
			}
			if(result!=null)
			{
				shipAdapater=new ArrayAdapter<>(ProfileActivity.this, android.R.layout.simple_spinner_dropdown_item,result);
				mSpinner2.setAdapter(shipAdapater);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressdialog = new ProgressDialog(
					ProfileActivity.this);
			progressdialog.setMessage("Please wait......");

			progressdialog.setCancelable(false);
			progressdialog.show();
		}

		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			isOnline=WebCommunication.isOnline();
			if (isOnline)
			{

				msg=new WebCommunication().getListShip();
				Log.e(null, "country--------------"+msg);
				try {
					jsonarry=new JSONArray(msg);

					for(int i=0;i<jsonarry.length();i++)
					{
						String str=jsonarry.getJSONObject(i).getString("ShipName");
						shiplist.add(str);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return shiplist;

		}

	}
	/**
	 * Carries the form values captured at click time and sends them to the server along with regId
	 * and the chosen category.
	 */
	private class UpdateProfile extends AsyncTask<Void, Void, String>
	{
		String msg;
		private ProgressDialog progressdialog;
		boolean isOnline=false;
		String cEmail="",cPhone="",cMemberName="",cCollege="",cShip="",regId="",catName="";

		UpdateProfile(String cEmail,String cPhone,String cMemberName,
				String cCollege,String cShip,String regId,String catName)
		{
			this.cEmail=cEmail;
			this.cPhone=cPhone;
			this.cMemberName=cMemberName;
			this.cCollege=cCollege;
			this.cShip=cShip;
			this.regId=regId;
			this.catName=catName;
		}
		@Override
		protected String doInBackground(Void... params) {
			isOnline=WebCommunication.isOnline();
			if (isOnline)
			{
				msg=new WebCommunication().UpdateProfile(cEmail, cPhone, cMemberName, cCollege, cShip, regId,catName);
			}
			// msg stays null when offline, so onPostExecute only dismisses the dialog and the
			// screen stays open for another try.
			return msg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressdialog = new ProgressDialog(
					ProfileActivity.this);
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
			if(result!=null)
			{
				SharedPreferences prefs = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				// The four branches cover every combination of "Other". Each stores typed text for
				// an "Other" entry and spinner text otherwise, and always stores the category from
				// the third spinner. These values come from the widgets as they are now, not from
				// the values captured in the constructor.
				if(!selectedCollege.equals("Other")&&!selectedShip.equals("Other"))
				{
					editor.putString("CollegeName", mSpinner1.getSelectedItem().toString());
					editor.putString("ShipName", mSpinner2.getSelectedItem().toString());
					editor.putString("catName", mSpinner3.getSelectedItem().toString());
					editor.commit();
				}
				else if(selectedCollege.equals("Other")&&selectedShip.equals("Other"))
				{
					editor.putString("CollegeName", collegeedit.getText().toString());
					editor.putString("ShipName", shipedit.getText().toString());
					editor.putString("catName", mSpinner3.getSelectedItem().toString());
					editor.commit();
				}
				else if(selectedCollege.equals("Other"))
				{
					editor.putString("CollegeName", collegeedit.getText().toString());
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


				// Any of the branches above has already committed, so this commit writes nothing
				// new.
				editor.commit();

				// The server's reply text is shown as is, then the screen closes so the previous
				// screen is shown.
				Toast.makeText(ProfileActivity.this, result, Toast.LENGTH_SHORT).show();
				finish();
			}
		}

	}
	/**
	 * Fetches this user's oral and written question totals and turns them into progress-bar
	 * percentages.
	 */
	private class Viewed extends AsyncTask<Void, Void, String>{

		String msg;
		private ProgressDialog progressdialog;
		boolean isOnline=false;
		String reg="";
		Viewed(String regId)
		{
			this.reg=regId;

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressdialog = new ProgressDialog(
					ProfileActivity.this);
			progressdialog.setMessage("Please wait......");

			progressdialog.setCancelable(false);
			progressdialog.show();
		}
		@Override
		protected String doInBackground(Void... params) {
			isOnline=WebCommunication.isOnline();
			if (isOnline)
			{
				msg=new WebCommunication().GetViewedWrittenAndOralTotQuestion(this.reg);

			}
			return msg;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressdialog.isShowing()) {
				progressdialog.dismiss();
			}
			if(result!=null)
			{

				try {
					JSONArray jarray_view=new JSONArray(result);
					// Only the first object in the reply is read, and all four values arrive as
					// strings.
					String NoOfQuestion_oral=jarray_view.getJSONObject(0).getString("NoOfOralQuestion");
					String NoOfQuestionCount_oral=jarray_view.getJSONObject(0).getString("NoOfOralCount");
					String NoOfQuestion_write=jarray_view.getJSONObject(0).getString("NoOfWrittenQuestion");
					String NoOfQuestionCount_write=jarray_view.getJSONObject(0).getString("NoOfWrittenCount");
					// The ratio is viewed over total. For example, "30" and "120" give 0.25, which
					// becomes progress 25. Float division by a zero count does not throw, and the
					// checks below skip that bar.
					float cal= Float.valueOf(NoOfQuestion_oral)/Float.valueOf(NoOfQuestionCount_oral);
					float cal_write= Float.valueOf(NoOfQuestion_write)/Float.valueOf(NoOfQuestionCount_write);
					//progressbar
					if(!NoOfQuestionCount_oral.equals("0"))
					{
						Resources res = getResources();
						pBar = (ProgressBar) findViewById(R.id.pbId);
						// The old drawable's bounds are saved and applied to the new layer-list
						// drawable so it keeps the same size and position.
						Rect bounds = pBar.getProgressDrawable().getBounds();
						pBar.setProgressDrawable(res.getDrawable(R.drawable.layerlist));
						pBar.getProgressDrawable().setBounds(bounds);
						pBar.setProgress(Math.round(cal * 100));
					}
					// Same steps for the written-question bar, which is skipped when the written
					// count is "0".
					if(!NoOfQuestionCount_write.equals("0"))
					{
						Resources res1 = getResources();
						pBar1 = (ProgressBar) findViewById(R.id.pbId1);
						Rect bounds1 = pBar1.getProgressDrawable().getBounds();
						pBar1.setProgressDrawable(res1.getDrawable(R.drawable.layerlist));
						pBar1.getProgressDrawable().setBounds(bounds1);
						pBar1.setProgress(Math.round(cal_write * 100));
					}


				} catch (JSONException e) {
					// On malformed JSON, both bars stay as the layout defines them.
					e.printStackTrace();
				}

			}


		}



	}
}
