package com.belvotia.bill;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Opened from the reminder notification. It shows the title that Reminder_Service stored, then
 * moves the due month forward and restarts the service.
 */
public class Reminder_PerformAction extends SherlockActivity
{
	TextView txtviewmessage;//it displays message to user
	Button btnstop;//it sets next duedate and stop the service
	Cursor cursor;
	String title,month;//it represents the title to place message in textview
	Reminder_Database database;//object of Reminder_Database Class
	Reminder_Service objectservice;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_action);
		
		txtviewmessage=(TextView)findViewById(R.id.txtview_message);//getting reference to textview
		btnstop=(Button)findViewById(R.id.btn_Received);//getting reference to button
		
		database=new Reminder_Database(getApplicationContext());	//getting reference to database class
		objectservice=new Reminder_Service();//getting reference ti Reminder_Service class 
		// This is a static call that cancels through this screen's context, so it also works in a
		// new process where Reminder_Service.showNotification has not run.
		objectservice.cancelnotifications(this);//canceling all notifications
		
		//Reading title and month from SharedPreferences file
		SharedPreferences sp=getSharedPreferences("Reminder_Title",Context.MODE_MULTI_PROCESS);
		// MODE_MULTI_PROCESS makes this read pick up what the service wrote. A missing key gives
		// "".
		title=(sp.getString("title", ""));

		month=(sp.getString("month", ""));
				
		
		txtviewmessage.setText("You have set today as a due date for: "+title);//placing reminder title in textview
		
		//Implementing clicklistener of button
		btnstop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// month must hold a number here. The steps map 12 to 1 and 1–11 to the next month,
				// for example 5 to 6, and subtract 12 from values above 12.
				int nextmonth=Integer.parseInt(month);
				if(nextmonth>12)
					nextmonth=nextmonth-12;
				else if(nextmonth==12)
					nextmonth=1;
				else
					nextmonth=nextmonth+1;
			 // The record to update is found by title.
			 boolean updated=database.Updaterecords(nextmonth,title);//updating month to create next service
			if (updated) 
			{
				Intent start = new Intent(Reminder_PerformAction.this,
						Reminder_Service.class);//calling service
				// The service stops itself after notifying, so it has to be started again to watch
				// for the next due date.
				startService(start);//starting service
				
				//implementing function to redirect user to home screen
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.HOME");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent);
				  finish();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
			}
			}
		});//setting clicklistener to button
	}

/*---------------------------------------------------------------------------------------------------------------------*/
	
}
