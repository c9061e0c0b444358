/*
 * Shows one list of biller names, chosen by the "launch_type" int extra that ActivityBillPayment
 * sends. When the user taps a name, it stores the matching biller URL on AppSingleton and opens
 * TransactionPaymentWebview. onCreate must call initializeLayout before setOnClickListners,
 * because the listener is attached to the ListView found there. Both methods read the same extra,
 * so the list that is shown and the URL list that is indexed stay paired. The up button and the
 * back button both return to ActivityBillPayment.
 */
package com.belvotia.bill;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * this is an activity which has a list view where 
 * the billers are displayed based
 *  on the selection made by the user at the previous step
 */
public class ActivityListDialog extends SherlockActivity {

	private  ListView  mLstVwDataset;
	/**
	 * These codes must equal the ones ActivityBillPayment puts in the intent, because only the int
	 * value travels in the extra; for example, 9989 selects the gas list in both classes.
	 */
	private final int LAUNCH_BILLERS = 9998;
	private final int LAUNCH_TELE_BILLERS=9999;
	private final int LAUNCH_POSTPAID_MOBILE_BILLERS=123333;
	private final int LAUNCH_POSTPAID_GAS_BILLERS=9989;
	private final int LAUNCH_POSTPAID_WATER_BILLERS =1989;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_fragment_layout);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setIcon(R.drawable.newlogo);
		getSupportActionBar().setBackgroundDrawable(new  ColorDrawable(Color.WHITE));
		initializeLayout();
		  setOnClickListners();
	}

	
	/** 1.handle the optionselected by the user
	* 2.here we have taken onl home option which will take the user back
	*/
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for any item, but acts only on home, which reopens the bill payment screen
		// and closes this one.
		switch (item.getItemId()) {
		case android.R.id.home:
			startActivity(new Intent(this, ActivityBillPayment.class));
			finish();
		}
		return true;
	}

	// initializing the Layout variables.
	private void initializeLayout(){
		mLstVwDataset=(ListView)findViewById(R.id.lstvwCollections);
		// A missing extra falls back to LAUNCH_BILLERS, so the electricity list is shown. The
		// codes are distinct, so at most one of these blocks matches; an unknown code sets no
		// adapter and the list stays empty.
		if(getIntent().getIntExtra("launch_type", LAUNCH_BILLERS)==LAUNCH_BILLERS){
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getBILLER_ELECTRICITY());
			mLstVwDataset.setAdapter(dataAdapter);
		}
		if(getIntent().getIntExtra("launch_type", LAUNCH_BILLERS)==LAUNCH_POSTPAID_MOBILE_BILLERS){
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getBILLER_MOBILE_POSTPAID());
			mLstVwDataset.setAdapter(dataAdapter);

		}
		if(getIntent().getIntExtra("launch_type", LAUNCH_BILLERS)==LAUNCH_TELE_BILLERS){
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1,
					 AppSingleton.getInstance().getBILLER_TELEPHONE());
					mLstVwDataset.setAdapter(dataAdapter);
		}

		if(getIntent().getIntExtra("launch_type", LAUNCH_BILLERS)==LAUNCH_POSTPAID_GAS_BILLERS){
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getBILLER_GAS());
			mLstVwDataset.setAdapter(dataAdapter);
		}

		if(getIntent().getIntExtra("launch_type", LAUNCH_BILLERS)==LAUNCH_POSTPAID_WATER_BILLERS){
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getBILLER_WATER());
			mLstVwDataset.setAdapter(dataAdapter);
		}

	}
	
	// setting the item click listener on the list, which loads the chosen biller's url
	private void setOnClickListners(){
		mLstVwDataset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the URL list that pairs with the names shown, so each name list
				// and its URL list must keep the same order and length. Otherwise get(position)
				// picks the wrong biller or throws IndexOutOfBoundsException.
				if(getIntent().getIntExtra("launch_type", LAUNCH_BILLERS)==LAUNCH_BILLERS){
					AppSingleton.getInstance().setUrl_to_load(AppSingleton.getInstance().getBILLER_ELECTRICITY_URL().get(position));
		        }
		        if(getIntent().getIntExtra("launch_type", LAUNCH_BILLERS)==LAUNCH_POSTPAID_MOBILE_BILLERS){
		        	AppSingleton.getInstance().setUrl_to_load(AppSingleton.getInstance().getBILLER_MOBILE_POSTPAID_URL().get(position));
		        }
		        if(getIntent().getIntExtra("launch_type", LAUNCH_BILLERS)==LAUNCH_TELE_BILLERS){
		        	AppSingleton.getInstance().setUrl_to_load(AppSingleton.getInstance().getBILLER_TELEPHONE_URL().get(position));
		        }
		        if(getIntent().getIntExtra("launch_type", LAUNCH_BILLERS)==LAUNCH_POSTPAID_GAS_BILLERS){
		        	AppSingleton.getInstance().setUrl_to_load(AppSingleton.getInstance().getBILLER_GAS_URL().get(position));
		        }
		        if(getIntent().getIntExtra("launch_type", LAUNCH_BILLERS)==LAUNCH_POSTPAID_WATER_BILLERS){
		       	AppSingleton.getInstance().setUrl_to_load(AppSingleton.getInstance().getBILLER_WATER_URL().get(position));
		        }
				// The URL is stored before the web view activity starts. This activity is not
				// finished, so pressing back from the web view returns to this list.
				startActivity(new Intent(ActivityListDialog.this,TransactionPaymentWebview.class));
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed() already finishes this activity; a fresh bill payment screen is
		// then started, because ActivityBillPayment finished itself when it opened this list.
		super.onBackPressed();
		startActivity(new Intent(this, ActivityBillPayment.class));
		finish();
	}
}
