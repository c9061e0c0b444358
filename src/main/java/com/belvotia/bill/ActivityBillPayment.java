package com.belvotia.bill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * this is the payment activity where we handle
 * the various payment options available like
 * Bill payment option, Utility bill payment,
 * Telecom Bill payment.
 */
public class ActivityBillPayment extends SherlockActivity {

	CheckBox checkBox;
	View   checkBoxView;
	/**
	 * Request codes sent as the "launch_type" extra. ActivityListDialog compares the extra against
	 * its own copies of these numbers, so the two sets must stay equal or the wrong list, or no
	 * list, is shown.
	 */
	private final int LAUNCH_BILLERS = 9998;
	private final int LAUNCH_TELE_BILLERS=9999;
	private final int LAUNCH_POSTPAID_MOBILE_BILLERS=123333;
	private final int LAUNCH_POSTPAID_GAS_BILLERS =9989;
	private final int LAUNCH_POSTPAID_WATER_BILLERS = 1989;
	private RelativeLayout mRelLytBillerElectricity;
	private RelativeLayout mRelLytBillerPhone;
	private RelativeLayout mRellytPostpaidMobile;
	private RelativeLayout mRellytGas;
	private RelativeLayout mRellytWater;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.drawable.newlogo);
		getSupportActionBar().setTitle("Links");
		getSupportActionBar().setBackgroundDrawable(new  ColorDrawable(Color.WHITE));
		setContentView(R.layout.activity_bill_payment);
		// The layout is always inflated, but the tiles get click listeners only once the
		// disclaimer is accepted or was remembered earlier. Until then tapping them does nothing.
		// A missing key reads as "", so a first run always shows the disclaimer.
		SharedPreferences disclaim=getSharedPreferences("disclaimer", MODE_PRIVATE);
		String temp=disclaim.getString("showornot", "");
		if(temp.equals("not")){
			initializeLayout();
			setOnClickListners();
		}
		else
		{
			disclaimer();
		}
	}
	
	//initiate the global layout variables.
	private void initializeLayout(){
		mRelLytBillerElectricity=(RelativeLayout) findViewById(R.id.rellytPlaceholderElectricity);
		mRelLytBillerPhone=(RelativeLayout) findViewById(R.id.rellytPlaceholderLandline);
		mRellytPostpaidMobile=(RelativeLayout)findViewById(R.id.rellytPlaceholderPostpaidMobile);
		mRellytGas=(RelativeLayout)findViewById(R.id.rellytPlaceholderGas);
		mRellytWater=(RelativeLayout)findViewById(R.id.rellytPlaceholderWater);
	}
	
	/** 1.set the button click listeners on the layouts that represent the payment options
	* 2.in each case we launch the list dialog activity and set the launch type constant
	* in its intent specifying which list is supposed to load.
	*/
	private void setOnClickListners(){
		mRelLytBillerElectricity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen finishes on every choice. Going back from the list restarts it
				// through ActivityListDialog, and the disclaimer shows again unless it was
				// remembered.
				startActivity(new Intent(ActivityBillPayment.this, ActivityListDialog.class).putExtra("launch_type",LAUNCH_BILLERS));
				finish();
			}
		});
		mRelLytBillerPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityBillPayment.this, ActivityListDialog.class).putExtra("launch_type",LAUNCH_TELE_BILLERS));
				finish();
			}
		});
		mRellytPostpaidMobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityBillPayment.this, ActivityListDialog.class).putExtra("launch_type",LAUNCH_POSTPAID_MOBILE_BILLERS));
				finish();
			}
		});
		mRellytGas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			startActivity(new Intent(ActivityBillPayment.this, ActivityListDialog.class).putExtra("launch_type", LAUNCH_POSTPAID_GAS_BILLERS));
				finish();
			}
		});
		mRellytWater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityBillPayment.this, ActivityListDialog.class).putExtra("launch_type", LAUNCH_POSTPAID_WATER_BILLERS));
				finish();
			}
		});
	}
	
	/** 1.handle the option slected by the user
	* 2.in this we have set the option only for home
	*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			startActivity(new Intent(this, ActivityPaymentType.class));
			finish();
		}
		// Returns true for every item, so items other than home are consumed without any action.
		return true;
	}
	
	/** 1.function for showing the disclaimer 
	 *  2.create the checkbox view
	 *	3.sets the message and style of the disclaimer dialog
	 *  4.shows the remember me checkbox if selected in future the dialog will not show
	*/
	public void disclaimer(){
		  // Kept in fields because the OK handler reads the checkbox after the dialog is built.
		  checkBoxView = View.inflate(this, R.layout.checkbox, null);
			checkBox = (CheckBox) checkBoxView.findViewById(R.id.btn_checkbox);
		AlertDialog alertDialog = new AlertDialog.Builder(ActivityBillPayment.this).create();
		alertDialog.setTitle("Disclaimer");
		// Not cancelable, so OK is the only way out. That guarantees the tiles get wired.
		alertDialog.setCancelable(false);
		alertDialog.setMessage("The links provided ahead will take you directly to the service provider's payment page and the transaction will be done directly with the service provider, QuickPay will not be responsible for any payment/transaction failure. The sole purpose of this is to make the whole process more convenient.");
		alertDialog.setView(checkBoxView);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
						// When the box is unchecked nothing is stored, and the disclaimer shows on
						// every later onCreate.
						if (checkBox.isChecked()) {
							SharedPreferences sp = getSharedPreferences(
									"disclaimer", MODE_MULTI_PROCESS);
							SharedPreferences.Editor spe = sp.edit();
							// Same file and key that onCreate reads, so "not" skips the dialog
							// from then on.
							spe.putString("showornot", "not");
							spe.commit();
						}
						initializeLayout();
						setOnClickListners();
				}
			});
			alertDialog.show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The screens before this one finished themselves, so the payment type screen is restarted
		// explicitly.
		startActivity(new Intent(this, ActivityPaymentType.class));
		finish();
	}
	
}
