/*
 * Shows a splash layout for about two seconds on a background task, then reads "is_authenticated"
 * from the "ezpay_prefs" preferences and opens either the payment-type screen or the security PIN
 * setup screen, finishing itself in both cases. The task is kept in a field so that a Back press
 * can cancel it before the switch happens.
 */
package com.belvotia.bill;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

public class SplashScreenActivity extends Activity 
{
	private SharedPreferences mSharedPreferences;
	private ShowSplashAsync mShowSplashAsync;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen_activity_layout);
		
		mSharedPreferences = getSharedPreferences("ezpay_prefs", MODE_PRIVATE);
		
		mShowSplashAsync = new ShowSplashAsync();
		mShowSplashAsync.execute();
		
	}
	
	/**
	 * Sleeps off the main thread so the UI stays responsive; onPostExecute then runs back on the
	 * main thread, where the next activity is started.
	 */
	private class ShowSplashAsync extends AsyncTask<Void , Void , Void>
	{
		@Override
		public void onPreExecute() 
		{			
		}
		
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			try 
			{
				Thread.sleep(2000);
			}
			catch (Exception ex) { ex.printStackTrace(); }
			 
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			String  temp_string = mSharedPreferences.getString("is_authenticated", "no");
			// Only a stored value equal to "true", in any letter case, leads to payment; the
			// default "no" or any other value leads to PIN setup.
			if(temp_string.equalsIgnoreCase("true"))
			{
				startActivity(new Intent(SplashScreenActivity.this,ActivityPaymentType.class));
				finish();
			}
			else
			{
				startActivity(new Intent(SplashScreenActivity.this,ActivitySecurityPinSetup.class));
				finish();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Every key returns true and is consumed here. Only Back has an effect, which is to close
	    // the screen and cancel the wait, so that no next screen opens.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	        mShowSplashAsync.cancel(true);
	        finish();	
	    }
	    return true;
	}
	
	/**
	 * Stores one string under the given key in "ezpay_prefs"; commit writes synchronously on the
	 * calling thread.
	 */
	private void writeDataInSharedPreference(String preferenceName, String Value) 
    {
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString(preferenceName, Value);
        prefsEditor.commit();
    }
}
