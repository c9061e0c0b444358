/*
 * Lets the user pick a "from" date and a "to" date with one shared date-picker dialog, then
 * fetches the transaction history for that range in the background and lists each returned number
 * and amount. A click on either date container sets dateIndex to 1 or 2 before showing the dialog,
 * and the single OnDateSetListener uses that index to decide which label and range string to
 * update. Dates after today are rejected with a toast. The fetch reads both range strings and the
 * stored "token", so both dates must be chosen before the history button is pressed.
 */
package com.belvotia.bill;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.belvotia.ezpay.controller.WebServiceClient;
import com.belvotia.ezpay.modal.Transaction;
import com.belvotia.ezpay.modal.TransactionHistoryTemplate;

import java.sql.Date;
import java.util.Calendar;

public class TransactionHistoyActivity extends SherlockActivity 
{
	private Date todaysDate;
	private LinearLayout mLinLytFromContainer;
	private LinearLayout mLinLytToContainer;
	private TextView mBtnFromPeriod;
	private TextView mBtnToPeriod;
	/**
	 * Today's year, 0-based month (as Calendar gives it) and day; they seed the date dialog and
	 * todaysDate.
	 */
	private int month;
	private int day;
	private int year;
	private Button mBtnGetTransactionHistory;
	private ListView mLstVwTransactions;
	private SharedPreferences mSharedPreferences;
	private DatePicker datePicker;
    private Calendar calendarInstance;
    private String mStrFromPeriod;
    private String mStrToPeriod;
    private static final int DATE_DIALOG_ID = 999;
    /**
     * Which date the dialog sets: 1 for "from", anything else (2 is used) for "to"; it stays 0
     * until a container is clicked.
     */
    private int dateIndex = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_history_activity_layout);
		
		getSupportActionBar().setTitle("Transaction History");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setIcon(R.drawable.newlogo);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		
        calendarInstance = Calendar.getInstance();
        year  = calendarInstance.get(Calendar.YEAR);
        month = calendarInstance.get(Calendar.MONTH);
        day   = calendarInstance.get(Calendar.DAY_OF_MONTH);
        
		mSharedPreferences = getSharedPreferences("ezpay_prefs", MODE_PRIVATE);
		// Built from the same raw year and 0-based month that the dialog returns, so the after()
		// checks compare values made the same way.
		todaysDate = new Date(year, month, day);
		initializeLayout();
		setOnClickListner();
		
	}
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
    {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                int selectedDay) 
        {       
        	
           if(dateIndex == 1)
           {
        	   Date userSelectedDate = new Date(selectedYear, selectedMonth, selectedDay);
               if(userSelectedDate.after(todaysDate))
               {
                   Toast.makeText(TransactionHistoyActivity.this, "\"From\" date cannot be after today's date." , Toast.LENGTH_LONG).show();
               }
               else
               {
            	   	// The label is month-day-year with the month made 1-based, while the request
            	   	// string is year-month-day. For example, picking 5 March 2014 gives
            	   	// selectedMonth 2, the label "3-5-2014 " and mStrFromPeriod "2014-3-5 "; the
            	   	// trailing space is trimmed before the request.
            	   	mBtnFromPeriod.setText(new StringBuilder().append(selectedMonth + 1).append("-")
                       .append(selectedDay).append("-").append(selectedYear).append(" "));
            	   	mStrFromPeriod = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay + " ";
               }
           }
           else
           {
        	   Date userSelectedDate = new Date(selectedYear, selectedMonth, selectedDay);
               if(userSelectedDate.after(todaysDate))
               {
                   Toast.makeText(TransactionHistoyActivity.this, "\"To\" date cannot be after today's date." , Toast.LENGTH_LONG).show();
               }
               else
               {
            	   mBtnToPeriod.setText(new StringBuilder().append(selectedMonth + 1).append("-")
                       .append(selectedDay).append("-").append(selectedYear).append(" "));
            	   mStrToPeriod = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay + " ";
               }
           } 
        }
    };
    
    private void setOnClickListner() 
    {
	    	mLinLytFromContainer.setOnClickListener(new View.OnClickListener() 
	    	{
	    		public void onClick(View v) 
	    		{
	    		    dateIndex = 1;
					showDialog(DATE_DIALOG_ID);
				}
			});
	    	
	    	mLinLytToContainer.setOnClickListener(new View.OnClickListener() 
	    	{
				public void onClick(View v) 
				{
					dateIndex = 2;
					showDialog(DATE_DIALOG_ID);
					
				}
			});
	    	
	    	mBtnGetTransactionHistory.setOnClickListener(new View.OnClickListener() 
	    	{
				public void onClick(View v) {
					new GetTransactionHistory().execute();
				}
			});	
	}

	private void initializeLayout() 
	{
		mBtnFromPeriod = (TextView)findViewById(R.id.btnFromDate);
		mBtnToPeriod = (TextView)findViewById(R.id.btnToDate);
		mBtnGetTransactionHistory = (Button)findViewById(R.id.btnGetTransactionHistory);
		mLinLytFromContainer = (LinearLayout)findViewById(R.id.linlytFromContainer);
		mLinLytToContainer = (LinearLayout)findViewById(R.id.linlytToContainer);
		mLstVwTransactions = (ListView)findViewById(R.id.lstvwTransactionHistory);
	}
	
	  @Override
	  protected Dialog onCreateDialog(int id) 
	  {
		    switch (id) 
		    {
		    	case DATE_DIALOG_ID: 
		    		
		    		// Android creates this dialog once for the id and reuses it on later
		    		// showDialog calls, so it first opens on today's date and afterwards keeps the
		    		// last date shown.
		    		return new DatePickerDialog(this, datePickerListener, year, month, day);
		    }
		    
		    return null;
	  }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        case android.R.id.home:
	        	finish();
	        // Home finishes the screen and falls through to default; every item is reported as
	        // handled.
	        default:
	    }
	    return true;
	}
	
	private class GetTransactionHistory extends AsyncTask<Void, Void, Void>
	{
		TransactionHistoryTemplate temp_trans_histoy = null;
		@Override
		protected void onPreExecute() 
		{
			Toast.makeText(TransactionHistoyActivity.this, "Getting your transaction history, Please wait." , Toast.LENGTH_LONG).show();
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			// Runs off the main thread; "0" is passed as is, and a missing token falls back to an
			// empty string.
			temp_trans_histoy = new WebServiceClient().getTransactionHistory(mStrFromPeriod.trim(), mStrToPeriod.trim(), "0", mSharedPreferences.getString("token", ""));
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			// A null template is treated as a network failure; a template that is not a success
			// shows its own error description instead.
			if(temp_trans_histoy != null)
			{
				if(temp_trans_histoy.isSuccess())
				{
					// One row a transaction: the recharged number and its amount.
					Transaction[] transactions = temp_trans_histoy.getTransaction_history();
					String numbers[] = new String[transactions.length];
					String amounts[] = new String[transactions.length];
					for(int i = 0; i < transactions.length; i++)
					{
						numbers[i] = transactions[i].getNumber();
						amounts[i] = transactions[i].getAmount();
					}
					mLstVwTransactions.setAdapter(new CustomListAdapterFavoriteTransactions(TransactionHistoyActivity.this, numbers, amounts));
				}
				else
				{
					Toast.makeText(TransactionHistoyActivity.this, temp_trans_histoy.getErr_desc(), Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(TransactionHistoyActivity.this, "network error , please try later", Toast.LENGTH_LONG).show();
			}
		}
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
