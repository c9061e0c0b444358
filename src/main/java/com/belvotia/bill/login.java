/*
 * Shows a sign-in screen that prefills the username from private preferences and checks that both
 * fields are non-empty. It then sends the credentials with a timestamp to WebServiceClient on a
 * background task, behind a progress dialog that cannot be dismissed. The static username and
 * password fields carry the typed values from validateCredentials to that task. On success the
 * returned token and user ID go to preferences and TransactionPreviewActivity starts; on failure
 * the server's error text is shown. A register link opens SignUpActivity.
 */
package com.belvotia.bill;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotia.ezpay.controller.WebServiceClient;
import com.belvotia.ezpay.modal.LoginResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

public class login extends Activity{
		/**
		 * Static, so these values outlive this activity instance and are shared with later ones;
		 * they are null until the first validation in the process.
		 */
		private static String     username;
		private static String     password;
		
	   private SharedPreferences mSharedPreferences;
	   private EditText          mEdTxtUserName;
	   private EditText          mEdTxtPassword;
	   private Button            mBtnSignIn;
	   TextView register;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Preferences must exist before initializeLayout reads the saved username from them.
		mSharedPreferences = getSharedPreferences("ezpay_prefs", Context.MODE_PRIVATE);		
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.login);	
		// Runs after setContentView, since the view lookups need the inflated layout, and before
		// setOnClickListners, which uses the views it assigns.
		initializeLayout();
		setOnClickListners();
		    
	}
	private void setOnClickListners()
	{
		register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent i= new Intent(login.this,SignUpActivity.class);
				 startActivity(i);
				
			}
		});
	mBtnSignIn.setOnClickListener(new OnClickListener() 
		{	@Override
			public void onClick(View v) 
			{
				
			   // Only a passing check starts the request, and each tap makes a new task because an
			   // AsyncTask instance can execute only once.
			   if(validateCredentials())
			   {
				   new LogInAsync().execute();
			   }
			}
			
		});
		
	}
	
	
	private boolean validateCredentials()
	{
		  boolean isReadyForNextActivity = false;
		  username = mEdTxtUserName.getText().toString();
		  password = mEdTxtPassword.getText().toString();
		  
		  // Only empty input is rejected, so whitespace-only text passes; the username is tested
		  // first, so at most one message shows.
		  if(username.equalsIgnoreCase(""))
		   {
			   Toast.makeText(login.this, "username field is blank", Toast.LENGTH_LONG).show();
		   }
		   else if(password.equalsIgnoreCase(""))
		   {
			   Toast.makeText(login.this, "password field is blank", Toast.LENGTH_LONG).show();
		   }
		   else
		   {        
			    writeDataInSharedPreference("username",username);
				// The password is kept in memory only; one that an earlier version stored is removed.
				mSharedPreferences.edit().remove("password").commit();
			    isReadyForNextActivity = true;
		   }
		  return isReadyForNextActivity;
	}
	
	private class LogInAsync extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog Dialog;
		LoginResponse tempLoginResponse = null;
		 @Override
		 protected void onPreExecute() 
		 {
			  Dialog = new ProgressDialog(login.this);
			  Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			  Dialog.setMessage("Please wait while we log you in...");
			  Dialog.setCancelable(false);
		      Dialog.show();
		 }
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			
			// With no stored password, getString falls back to the in-memory value captured in
			// validateCredentials.
			String _username = mSharedPreferences.getString("username", username);
			String _password = mSharedPreferences.getString("password", password); 
					
			
			// Gives fourteen digits: day, month, four-digit year, then 24-hour hour, minute and
			// second, in device local time.
			SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyyHHmmss");
			Date now = new Date();
			
			String _timeStamp = sdfDate.format(now);	
			
			
			tempLoginResponse =  new WebServiceClient().LoginUser(_username, _password, _timeStamp);
			
			try 
			{
					// Keeps the dialog up at least two more seconds after the call returns.
					Thread.sleep(2000);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			Dialog.cancel();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			// A null response leaves the screen as it is and shows no message.
			if(tempLoginResponse!=null)
			{
				if(tempLoginResponse.getLogin().isSuccess())
				{
					writeDataInSharedPreference("token", tempLoginResponse.getLogin().getToken());
					writeDataInSharedPreference("system_user_id", tempLoginResponse.getLogin().getUser_ID());
					startActivity(new Intent(login.this,TransactionPreviewActivity.class));
				}
				else
				{
					Toast.makeText(login.this,tempLoginResponse.getLogin().getErr_desc(), Toast.LENGTH_LONG).show();
				}	
			}
		}
	}
	
	private void initializeLayout()
	{
		// The static fields serve only as defaults when no preference is stored.
		String _username = mSharedPreferences.getString("username", username);
		String _password = mSharedPreferences.getString("password", password);
		  
		mBtnSignIn      = (Button)findViewById(R.id.btnSignIn);
		register = (TextView) findViewById(R.id.btnregister);
		mEdTxtUserName  = (EditText)findViewById(R.id.edtxtUsername);
		mEdTxtPassword  = (EditText)findViewById(R.id.edtxtPassword);
		
		mEdTxtUserName.setText(_username);
		mEdTxtPassword.setText(_password);
		
		
		/*************    Setting font typFace to layout ****************/
		
		Typeface font = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
		mBtnSignIn.setTypeface(font);
	}
	
	private void writeDataInSharedPreference(String preferenceName,String Value)
    {
    	SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString(preferenceName,Value);
        prefsEditor.commit();
    }
	  @Override
	  protected void onRestart() 
	  {
		  super.onRestart();
		  // When the static MainActivity.isQuit flag is set, returning to this screen closes it
		  // instead of showing it again.
		  if(MainActivity.isQuit)
		  {
			  finish();
		  }
		 
	  }

	
	
}
