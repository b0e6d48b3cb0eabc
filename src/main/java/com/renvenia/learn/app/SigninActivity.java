/*
 * Collects name, mobile, email and password for a new account, checks them locally, and registers
 * through a background task. On submit, validateForm marks each bad field with an error.
 * Registration runs only when no errors are found and AppStatus reports the device online.
 * Registration sends the fields, and on a non-empty JSON reply it shows the RegistrationStatus and
 * opens PendingActivity.
 */
package com.renvenia.learn.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import service.AppStatus;
import service.WebCommunication;

public class SigninActivity extends AppCompatActivity {
	EditText mName,mMobile,mEmail,mPassword;
	Button mSubmit;
	TextView mSignt;
	private ProgressDialog progressdialog;
	boolean result;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//prevent screen capture
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_signin);

		mName=(EditText) findViewById(R.id.nametxt);
		mMobile=(EditText) findViewById(R.id.mobnotxt);
		mEmail=(EditText) findViewById(R.id.emailtxt);
		mPassword=(EditText) findViewById(R.id.passtxt);
		mSubmit=(Button) findViewById(R.id.submitbtn);
		mSignt=(TextView) findViewById(R.id.signtxt);

		// One font from the assets folder is applied to all six views.
		Typeface font = Typeface.createFromAsset(getAssets(), "raw/davidbd.otf");
		mName.setTypeface(font);
		mMobile.setTypeface(font);
		mEmail.setTypeface(font);
		mPassword.setTypeface(font);
		mSubmit.setTypeface(font);
		mSignt.setTypeface(font);

		mSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mobile=mMobile.getText().toString();
				String email=mEmail.getText().toString();
				String password=mPassword.getText().toString();
				String name=mName.getText().toString();
				// validateForm returns true when it finds errors, so the negation means the form
				// passed.
				if (!validateForm()) {
				if (AppStatus.getInstance(getApplicationContext()).isOnline()) {
					new Registration(email,mobile,password,name).execute();
				} else {
					Toast.makeText(SigninActivity.this, "You are not online!!!!", Toast.LENGTH_SHORT).show();

				}
			}
			}
		});


	}
	/**
	 * Checks every field instead of stopping at the first failure, so all errors show at once. It
	 * resets the result field on each call and returns true if any field is invalid.
	 */
	protected boolean validateForm()
	{
		result = false;
		String name=mName.getText().toString();
		String email=mEmail.getText().toString();
		String mobile=mMobile.getText().toString();
		String password=mPassword.getText().toString();
		if(name.trim().length()==0){
			mName.setError("Please enter vaild Name");
			result=true;
		}else{
			mName.setError(null);

		}
		if(!validateEmail(email)){
			mEmail.setError("Please enter vaild Email");
			result=true;
		}else{
			mEmail.setError(null);

		}
		if(!validatePassword(password)){
			mPassword.setError("Please enter vaild password");
			result=true;
		}else{
			mPassword.setError(null);

		}
		if(!validatephone(mobile)){
			mMobile.setError("Please enter vaild phone number");
			result=true;
		}
		else{
			mMobile.setError(null);
		}
		return result;
	}
	/**
	 * Only the length is checked. "12345" fails, while any ten or more characters pass, letters
	 * included.
	 */
	private boolean validatephone(String val){
		if(val != null && val.length() >= 10)
			return true;
		else
			return false;
	}
	/**
	 * Uses Android's built-in email pattern, so an empty string fails.
	 */
	private boolean validateEmail(String val) {
		return Patterns.EMAIL_ADDRESS.matcher(val).matches();
	}

	/**
	 * Requires at least six characters, with no other rule.
	 */
	private boolean validatePassword(String val) {
		if(val != null && val.length() >= 6)
			return true;
		else
			return false;
	}

	private class Registration extends AsyncTask<Void, Void, String>{
		String msg,emailId="",passWord="",mobileNo="",name="";
		boolean isOnline=false;
		Registration(String emailId,String mobileNo,String passWord,String cname)
		{
			this.mobileNo=mobileNo;
			this.emailId=emailId;
			this.passWord=passWord;
			this.name=cname;
		}
		@Override
		protected String doInBackground(Void... params) {
			// A second connectivity check runs here. If it fails, msg stays null and onPostExecute
			// only dismisses the dialog.
			isOnline=WebCommunication.isOnline();
			if (isOnline)
			{
				msg=new WebCommunication().userRegistration(emailId,mobileNo,passWord,name);
			}
			return msg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressdialog = new ProgressDialog(
					SigninActivity.this);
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
				try {
					JSONArray jsonarry=new JSONArray(result);
					// The reply is parsed first, so invalid JSON goes to the catch and shows
					// "Server error". An empty array also shows "Server error".
					if(!result.equals("[]"))
					{
						String status=jsonarry.getJSONObject(0).getString("RegistrationStatus");
								Toast.makeText(SigninActivity.this, status, Toast.LENGTH_LONG).show();

						// SigninActivity is not finished, so it stays on the back stack under
						// PendingActivity.
						Intent intent=new Intent(SigninActivity.this,PendingActivity.class);
						startActivity(intent);

					}
					else
					{
						Toast.makeText(SigninActivity.this, "Server error", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(SigninActivity.this, "Server error", Toast.LENGTH_LONG).show();
				}
			}
		}


	}
}
