/*
 * Lets the user edit an existing reminder's description and due day. onCreate reuses the
 * add-reminder layout, fills it from the extras "title", "des" and "duedate" that Reminder_List
 * sends, and locks the title. Saving checks that the title and due day are not empty, then passes
 * description, due day and title to Updatereminder; on true it shows a toast and finishes. show
 * opens a dialog listing days 1 to 31, and the chosen day goes into txtviewduedate, the field that
 * is saved.
 */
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

public class Reminder_Update extends SherlockActivity{
	
	
	EditText edittexttitle,edittextdescription;//this EditText Objects will capture title and description of reminder from user
	TextView txtviewduedate;//this TextView will capture the due date of reminder from user
	Button btnsave,btndatepick;//btnsave button to save reminder
	Reminder_Database database;
	int month;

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
		// The title stays visible but cannot be edited, so the text sent back to Updatereminder is
		// exactly the title that was received.
		edittexttitle.setEnabled(false);
		edittextdescription=(EditText)findViewById(R.id.edittext_reminderdescription);
		txtviewduedate=(TextView)findViewById(R.id.edittext_reminderduedate);
		
		
		// getExtras returns null when no extras were put, so this screen must be started with an
		// Intent that carries them.
		Bundle bd=getIntent().getExtras();
		edittexttitle.setText(bd.getString("title"));
		edittextdescription.setText(bd.getString("des"));
		txtviewduedate.setText(bd.getString("duedate"));
		
		database=new Reminder_Database(getApplicationContext());	
		btnsave=(Button)findViewById(R.id.reminderadd);// inializing button save
		// Same layout and button as the add screen; only the label changes here.
		btnsave.setText("Update");
			//implementing btnSave functionality 
			btnsave.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					// Since the title is locked, this check mostly rejects an empty incoming title
					// or a due day that was never set.
					if(!edittexttitle.getText().toString().equals("")&&!txtviewduedate.getText().toString().equals(""))
					{
						// Argument order is description, due day, then title; the due month is not
						// touched here.
						boolean result=database.Updatereminder(edittextdescription.getText().toString(),txtviewduedate.getText().toString(),edittexttitle.getText().toString());
						if(result==true)
						{
							Toast.makeText(getApplicationContext(), "Reminder Updated", Toast.LENGTH_SHORT).show();
							finish();
							
						}
						
						else
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						
					}
					else
						Toast.makeText(getApplicationContext(), "Title And DueDate are Mandatory", Toast.LENGTH_SHORT).show();
					}
			});// setting setonclick Listener to update reminder
			
			btndatepick=(Button)findViewById(R.id.btn_datepicker);
			btndatepick.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					show();//Calling dialog showing List of days
				}
			});

	}
	
	public boolean onOptionsItemSelected(MenuItem item)//handling event of ActionBar home button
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
		// Day 31 is offered for every month; Reminder_Service moves a due day past the month's end
		// to its last day.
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
				
				// The item is an Object, so ""+ turns it into text; tapping position 4 sets "5".
				txtviewduedate.setText(""+parent.getItemAtPosition(position));
				
				d.dismiss();
			}
		});
		lv.setAdapter(ad);
		d.setContentView(v);
		
		//check whether activity is destroyed
		if (!isFinishing()) 
		{
	         d.show();
		}
	}
		
	
}
