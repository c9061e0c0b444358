/*
 * Entry screen offering bill payment or recharges, which also does bookkeeping each time it is
 * created: it starts Reminder_Service, bumps a launch count in the "COUNTER" preferences, and on
 * the tenth count shows a rate prompt unless "RATEUS" says not to. The two buttons are bound only
 * by initializeLayout followed by setOnClickListners, run either at once or from a rate dialog
 * button, so the buttons do nothing while that dialog is up. initializeLayout also marks
 * "is_authenticated" true in "ezpay_prefs". The back key and the home button both ask for
 * confirmation before sending the user to the device home screen. The menu opens reminder screens,
 * a mail chooser and social links.
 */
package com.belvotia.bill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * here we offer the two options to the user
 * bill payments and mobile top up.
 */
public class ActivityPaymentType extends SherlockActivity {

	private Button mBtnBillPayment;
	private Button mBtnRecharges;
	private SharedPreferences mSharedPreferences;
	/**
	 * value holds the last stored count, and counter is that plus one, written back at once; the
	 * first opening therefore stores 1.
	 */
	int value= 0;
	int counter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//starting the reminder service.
		Intent start= new Intent(this,Reminder_Service.class);
		startService(start);
		
		//a counter for how many times this screen has been opened.
		SharedPreferences sp=getSharedPreferences("COUNTER",  MODE_MULTI_PROCESS);
		value=sp.getInt("counter", 0);
		counter=value+1;
		SharedPreferences sp2=getSharedPreferences("COUNTER",  MODE_MULTI_PROCESS);
		SharedPreferences.Editor spe=sp2.edit();
		spe.putInt("counter",counter);
		spe.commit();
		
		//for setting authentication true.
		mSharedPreferences = getSharedPreferences("ezpay_prefs", MODE_PRIVATE);
		getSupportActionBar().setIcon(R.drawable.newlogo);
		getSupportActionBar().setBackgroundDrawable(new  ColorDrawable(Color.WHITE));
		getSupportActionBar().setTitle("Payment Type");
		setContentView(R.layout.activity_payment_type);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Reads back the count just written; the default of 1 applies only if nothing was stored.
		SharedPreferences sp3=getSharedPreferences("COUNTER",  MODE_MULTI_PROCESS);
		int value1=sp3.getInt("counter", 1);
		// Only a count of exactly 10 triggers the prompt. Writing 30 moves the count past 10, so
		// later openings count 31, 32 and so on and never match again, unless "Later" resets the
		// count to 0; the tenth opening after that reaches 10 again.
		if(value1 == 10){
			SharedPreferences sp4=getSharedPreferences("COUNTER",  MODE_MULTI_PROCESS);
			SharedPreferences.Editor spe2=sp4.edit();
			spe2.putInt("counter",30);
			spe2.commit();
			SharedPreferences rate=getSharedPreferences("RATEUS",  MODE_PRIVATE);
			String temp=rate.getString("showornot", "");
			// Once "RATEUS" holds "not", after the user chose Yes or Never, the tenth opening
			// behaves like any other.
			if(temp.equals("not")){
				initializeLayout();
				setOnClickListners();
			}
			else {
				RateUs();
			}
		}
		else{
			initializeLayout();
			setOnClickListners();
		}
	}
	
	//initialize the Layout variables.
	private void initializeLayout(){
		// Runs on every path that binds the buttons, so when the rate dialog is shown this flag is
		// set only after the user answers it.
		mSharedPreferences.edit().putString("is_authenticated", "true").commit();
		mBtnBillPayment=(Button)findViewById(R.id.btnBillPayment);
		mBtnRecharges=(Button)findViewById(R.id.btnRecharges);
	}
	
	// setting the click listener on the layout widgets.
	private void setOnClickListners(){
		mBtnBillPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityPaymentType.this, ActivityBillPayment.class));
				finish();
			}
		});
		mBtnRecharges.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityPaymentType.this, MainActivity.class));
				finish();
			}
		});
		
	}
	
	/** at time of application exit we have made it so that the user cannot 
	*  	exit without confirmation if he does so it will take the back press to the home screen of the phone
	*/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (returns true) whether or not the user confirms. Yes opens the
		// home launcher as a new task and finishes this activity; No only closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					ActivityPaymentType.this);
			alertbox.setTitle("Are you sure you want to exit?");
			alertbox.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_HOME);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
						}
					});
			alertbox.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
		
						}
					});
			alertbox.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the reminder menu, whose item ids are handled in onOptionsItemSelected.
		getSupportMenuInflater().inflate(R.menu.reminder, menu);

		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			AlertDialog.Builder alertbox = new AlertDialog.Builder(ActivityPaymentType.this);
			alertbox.setTitle("Are you sure you want to exit?");
			alertbox.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			});
			alertbox.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			// Showing a dialog on an activity that is finishing can fail with a window error, so
			// the dialog is skipped in that case.
			if (!isFinishing()) {

				alertbox.show();
			}
			
			break;
		// The reminder add and list screens open on top of this one; this activity is not
		// finished, so pressing back returns here.
		case R.id.menu_add_remainder:
			Intent go = new Intent(ActivityPaymentType.this,
					Reminder_Notification.class);
			startActivity(go);
			break;
		case R.id.menu_show_remainder:
			Intent go1 = new Intent(ActivityPaymentType.this,
					Reminder_List.class);
			startActivity(go1);
			break;
		case R.id.menu_contactus:
			// ACTION_SEND with EXTRA_EMAIL prefills the recipient, and createChooser lets the user
			// pick the sending app each time.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			String address="support@quickpay.example";
			emailIntent.setType("application/pdf");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { address });
			startActivity(Intent.createChooser(emailIntent, "Send via ..."));
			break;

		case R.id.menu_likesharefollow:
			// Each of the three buttons opens one social page in a browser through ACTION_VIEW;
			// the dialog closes after a tap.
			AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
			dialog1.setTitle("Like/Share/Follow us");
			dialog1.setPositiveButton("Facebook",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://www.facebook.com/quickpayexample"));
							ActivityPaymentType.this
									.startActivity(browserIntent);

						}
					});
			dialog1.setNegativeButton("Google +",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://plus.google.com/u/0/b/000000000000000000000/"));
							ActivityPaymentType.this
									.startActivity(browserIntent);

						}
					});
			dialog1.setNeutralButton("Twitter",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
							
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://twitter.com/quickpayexample"));
							ActivityPaymentType.this
									.startActivity(browserIntent);

						}
					});
			if (!isFinishing()) {
				dialog1.show();
			}
			break;

		}
		// Returns true for every item, including ids that no case handles.
		return true;
	}

	public void RateUs(){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(
				ActivityPaymentType.this);
		alertbox.setTitle("Rate Us");
		// The dialog cannot be cancelled, so the user must pick a button. Each button binds the
		// screen buttons, because onCreate left them unbound on this path.
		alertbox.setCancelable(false);
		alertbox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						SharedPreferences sp = getSharedPreferences(
								"RATEUS", MODE_MULTI_PROCESS);
						SharedPreferences.Editor spe = sp.edit();
						// Yes and Never both store "not", which stops the prompt for good; Yes
						// then opens the app's store page as a browsable text/html view.
						spe.putString("showornot", "not");
						spe.commit();
						
						initializeLayout();
						setOnClickListners();
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.belvotia.bill");
						  Intent internetIntent = new Intent(Intent.ACTION_VIEW);
						  internetIntent.setDataAndType(uri, "text/html");
						  internetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						  startActivity(internetIntent);
					}
				});
		
		alertbox.setNeutralButton("Later",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						SharedPreferences sp = getSharedPreferences(
								"COUNTER", MODE_MULTI_PROCESS);
						SharedPreferences.Editor spe = sp.edit();
						// Later resets the count to 0 instead of storing "not", so the prompt
						// returns after ten more openings.
						spe.putInt("counter", 0);
						spe.commit();
						initializeLayout();
						setOnClickListners();
					}
				});
		alertbox.setNegativeButton("Never",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						SharedPreferences sp = getSharedPreferences(
								"RATEUS", MODE_MULTI_PROCESS);
						SharedPreferences.Editor spe = sp.edit();
						spe.putString("showornot", "not");
						spe.commit();
						initializeLayout();
						setOnClickListners();
					}
				});
		if (!isFinishing()) {

			alertbox.show();
		}
	}

}
