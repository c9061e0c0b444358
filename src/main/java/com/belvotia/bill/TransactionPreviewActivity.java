/*
 * Shows the recharge details held in AppSingleton and runs the transaction on confirmation. The
 * confirm button checks the "savedtime" value in the "timer" preferences. Unless that time is
 * still in the future, it starts SignUpActivity for a result. A RESULT_OK for this screen's
 * request code starts PerformTransactionAsync, which calls the web service with the singleton's
 * token, circle, operator, amount and number. On success it replaces the button with rows showing
 * the transaction ID and status.
 */
package com.belvotia.bill;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.belvotia.ezpay.controller.WebServiceClient;
import com.belvotia.ezpay.modal.TransactionResponse;

public class TransactionPreviewActivity extends SherlockActivity 
{
	/**
	 * Request code that matches SignUpActivity's result back in onActivityResult.
	 */
	private final int PERFORM_USER_AUTHENTICATION = 100;

	private ImageView mImgVwGoBack;
	private TextView mTxtVwRechargeAmount;
	private TextView mTxtVwServiceProvider;
	private TextView mTxtVwEntityNumber;
	private TextView mTxtVwRechargeType;
	private Button mBtnExecuteTransaction;
	private ActionBar mActionBar;
	private SharedPreferences mSharedPreferences;
	private TextView mTxtVwTransactionID;
	private TextView mTxtVwTransactionStatus;
	private LinearLayout mLinLytTransactionStatusContainer;
	private LinearLayout mLinLytTransactionIDContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		mSharedPreferences = getSharedPreferences("ezpay_prefs", MODE_PRIVATE);
		super.onCreate(savedInstanceState);		
	    
		mActionBar = getSupportActionBar();
		getSupportActionBar().setIcon(R.drawable.newlogo);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getSupportActionBar().setTitle("Transaction Preview");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.transaction_preview_activity_layout);
		
		initializeLayout();
		setOnClickListner();	
	}

	private void setOnClickListner() 
	{
		mBtnExecuteTransaction.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				SharedPreferences sptime = getSharedPreferences("timer", MODE_MULTI_PROCESS);
				if(sptime.contains("savedtime"))
				  {
					 Long expiredtime = sptime.getLong("savedtime", 0);
					 Long currenttime = System.currentTimeMillis();
					 // savedtime is an expiry instant in milliseconds, and the recharge is refused
					 // while the current time is before it. For example, a stored value of now
					 // plus 300000 blocks for five minutes. A missing key, or a time already
					 // passed, goes straight to authentication.
					 if(expiredtime>currenttime)
					 {
						 Toast.makeText(getApplicationContext(), "Please do not recharge the same number again within 5 minutes", Toast.LENGTH_LONG).show();
					 }
					 else
					 {
						 startActivityForResult(new Intent(TransactionPreviewActivity.this, SignUpActivity.class), PERFORM_USER_AUTHENTICATION);
					 }
				  }
				else
				{
					startActivityForResult(new Intent(TransactionPreviewActivity.this, SignUpActivity.class), PERFORM_USER_AUTHENTICATION);
				}
			}
		});
	}
	
	private void initializeLayout() 
	{
		mTxtVwRechargeAmount  = (TextView)findViewById(R.id.txtvwRecharheAmountValue);
		mTxtVwServiceProvider = (TextView)findViewById(R.id.txtvwServiceProviderValue);
		mTxtVwEntityNumber    = (TextView)findViewById(R.id.txtvwEntityValue);
		mTxtVwRechargeType    = (TextView)findViewById(R.id.txtvwRechargeType);
		mBtnExecuteTransaction= (Button)findViewById(R.id.btnExecuteTransaction);
		mTxtVwRechargeType    = (TextView)findViewById(R.id.txtvwRechargeTypeValue);
		mLinLytTransactionIDContainer = (LinearLayout)findViewById(R.id.transRowFive);
		mLinLytTransactionStatusContainer = (LinearLayout)findViewById(R.id.transRowFour);
		mTxtVwTransactionStatus = (TextView)findViewById(R.id.txtvwTransactionStatusValue);
		mTxtVwTransactionID = (TextView)findViewById(R.id.txtvwTransactionIDValue);

		fillupTextFeilds();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Any other request code, or a cancelled sign-up, does nothing, so the transaction runs
		// only after RESULT_OK.
		if( (requestCode == PERFORM_USER_AUTHENTICATION) && (resultCode == RESULT_OK))
		{
			new PerformTransactionAsync().execute();
		}
	}
	
	private class PerformTransactionAsync extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog Dialog;
		/**
		 * Starts as an empty response and is replaced by the call's result, or set to null on an
		 * exception.
		 */
		TransactionResponse transactionResponseObject = new TransactionResponse();
		@Override
		protected void onPreExecute() 
		{
			Dialog = new ProgressDialog(TransactionPreviewActivity.this); 
			Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Dialog.setMessage("Performing Transaction...");
			// Not cancelable, so the user cannot dismiss it while the request is running;
			// onPostExecute dismisses it.
			Dialog.setCancelable(false);
			Dialog.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{		
			try
			{
				WebServiceClient webServiceClient = new WebServiceClient();
				// A null return from doTransaction, or a throw here, ends in the network error
				// toast below.
				transactionResponseObject = webServiceClient.doTransaction(AppSingleton.getInstance().getUserLoginResponseObject().getToken(), AppSingleton.getInstance().getStrEntityCirclCode(), AppSingleton.getInstance().getStrEntityOperatorCode(), AppSingleton.getInstance().getStrEntityRechargeAmount(), AppSingleton.getInstance().getStrEntityNumber(), "0");
			}
			catch(Exception e)
			{
				transactionResponseObject = null;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			Dialog.dismiss();
			if(transactionResponseObject != null)
			{
				// Only a successful transaction changes the screen: it shows the server's
				// description as a toast, hides the confirm button so it cannot be pressed again,
				// and reveals the ID and status rows. A response that is not a success shows
				// nothing.
				if(transactionResponseObject.getTransaction().isSuccess())
				{
					Toast.makeText(TransactionPreviewActivity.this, transactionResponseObject.getTransaction().getErr_desc(), Toast.LENGTH_LONG).show();
					mBtnExecuteTransaction.setVisibility(View.GONE);
					mLinLytTransactionIDContainer.setVisibility(View.VISIBLE);
					mLinLytTransactionStatusContainer.setVisibility(View.VISIBLE);	
					mTxtVwTransactionID.setText(transactionResponseObject.getTransaction().getId());
					mTxtVwTransactionStatus.setText(transactionResponseObject.getTransaction().getStatus());
					getSupportActionBar().setTitle("Transaction Status");
				}
			}
			else
			{
				Toast.makeText(TransactionPreviewActivity.this, "network error , please try again", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Copies the singleton's number, amount, provider name and recharge type into the labels; it
	 * relies on initializeLayout having found the views first.
	 */
	private void fillupTextFeilds() 
	{
		mTxtVwEntityNumber.setText(AppSingleton.getInstance().getStrEntityNumber());
		mTxtVwRechargeAmount.setText(AppSingleton.getInstance().getStrEntityRechargeAmount());
		mTxtVwServiceProvider.setText(AppSingleton.getInstance().getStrServiceProviderName());
		mTxtVwRechargeType.setText(AppSingleton.getInstance().getStrRechargeType());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        // Home finishes the screen, then falls through; every item is reported as handled.
	        case android.R.id.home:
	        	finish();
	        default:
	    }
	    return true;
	}
	
	/**
	 * Stores one string in "ezpay_prefs"; commit writes synchronously.
	 */
	private void writeDataInSharedPreference(String preferenceName, String Value) 
    {
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString(preferenceName, Value);
        prefsEditor.commit();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Every key is consumed; only Back finishes the screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	        finish();	
	    return true;
	}
}
