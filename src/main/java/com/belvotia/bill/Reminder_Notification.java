package com.belvotia.bill;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;

/**
 * Screen for adding a monthly reminder: a required title, an optional description and a required
 * day of month.
 */
public class Reminder_Notification extends SherlockActivity{
	
	
	EditText edittexttitle,edittextdescription;//this EditText Objects will capture title and description of reminder from user
	TextView txtviewduedate;//this TextView will capture the due date of reminder from user
	Button btnsave,btndatepick;//btnsave button to save reminder
	Reminder_Database database;

	 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_notification);
		getSupportActionBar().setIcon(R.drawable.newlogo);//setting the icon of actionbar
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));//setting color of actionbar background
		getSupportActionBar().setTitle("Monthly Reminder");//setting title of the actionbar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Placing back button
		
		edittexttitle=(EditText)findViewById(R.id.edittext_remindertitle);
		edittextdescription=(EditText)findViewById(R.id.edittext_reminderdescription);
		
		txtviewduedate=(TextView)findViewById(R.id.edittext_reminderduedate);
			
			
		database=new Reminder_Database(getApplicationContext());	
		btnsave=(Button)findViewById(R.id.reminderadd);// inializing button save
			
			//implementing btnSave functionality 
			btnsave.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					// The description may be empty. The title and the picked day must not be.
					if(!edittexttitle.getText().toString().equals("")&&!txtviewduedate.getText().toString().equals(""))
					{
						//setting month for service
						int month=Calendar.getInstance().get(Calendar.MONTH);//Getting current month from device
						// Calendar.MONTH runs from 0 (January) to 11. Adding 2 gives the month
						// after the current one, numbered 1 to 12. For example, in May 4+2 = 6
						// (June), and in December 11+2 = 13, which wraps to 1 (January).
						month=(month+2);
						if(month>12)
							month=month-12;
						
						// The due day is saved as the text shown in txtviewduedate. A false result is
						// reported to the user as a title already in use.
						boolean result=database.insertrecord(edittexttitle.getText().toString(),edittextdescription.getText().toString(),txtviewduedate.getText().toString(), month);
						if(result==true)
						{
							Toast.makeText(getApplicationContext(), "Reminder Added", Toast.LENGTH_SHORT).show();
							finish();
							
						}
						
						else
							Toast.makeText(getApplicationContext(), "Title Alredy Used", Toast.LENGTH_LONG).show();
						
					}
					else
						Toast.makeText(getApplicationContext(), "Title and DueDate are Mandatory", Toast.LENGTH_SHORT).show();
					}
			});// setting setonclick Listener to save reminder
			
			btndatepick=(Button)findViewById(R.id.btn_datepicker);
			btndatepick.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					show();//Calling dialog showing List of days
				}
			});
	}
	
	public boolean onOptionsItemSelected(MenuItem item) //Event for back button of ActionBar
	{
        switch(item.getItemId())
        {

        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }
      return true;   
	}

	
	public void show()
	{
		// Day choices run from 1 to 31 as strings. Reminder_Service later parses the stored value
		// with Integer.parseInt.
		String[] days={"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
		ArrayAdapter ad=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,days);
		
		final Dialog d=new Dialog(this);
		d.setTitle("Select Day of Month");
		View v=getLayoutInflater().inflate(R.layout.numberpicker_listview,null);
		ListView lv=(ListView)v.findViewById(R.id.listView_show);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				
				// The picked string is copied into txtviewduedate, which is what gets saved.
				txtviewduedate.setText(""+parent.getItemAtPosition(position));
				
				d.dismiss();
			}
		});
		lv.setAdapter(ad);
		d.setContentView(v);
		
		//check whether activity is destroyed
		if (!isFinishing()) 
		{
	         // The dialog is not shown on an activity that is already finishing.
	         d.show();
		}
	}
		
	
}
