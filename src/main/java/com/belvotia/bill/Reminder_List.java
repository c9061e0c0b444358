package com.belvotia.bill;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Lists saved reminders. Tapping a title opens Reminder_Update with that row's values, and the
 * row's button deletes it by title.
 */
public class Reminder_List extends SherlockActivity {
	ListView lvshowreminder;
	Reminder_Database database;
	Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_list);
		getSupportActionBar().setIcon(R.drawable.newlogo);//setting the icon of actionbar
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));//setting color of actionbar background
		getSupportActionBar().setTitle("Reminder List");//setting title of the actionbar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Placing back button
		refreshlist();

	}

/*----------------------------------------------------------------------------------------------------------------------------------*/

	/*This method read the database and refresh the list items */
	void refreshlist()
	{
		try
		{
		// A new database object and cursor are made on every call, so the list shows current rows
		// after a delete.
		database=new Reminder_Database(getApplicationContext());
		cursor=database.fetchrecords();//Reading values from database
		lvshowreminder=(ListView)findViewById(R.id.listView_showreminders);
		// The cursor field must be assigned before the adapter is set, because getCount reads it
		// straight away. Any exception in these steps shows "No Record" and keeps the old adapter.
		lvshowreminder.setAdapter(new customizelist());
		}
		catch(Exception e)
		{Toast.makeText(getApplicationContext(), "No Record", Toast.LENGTH_LONG).show();}
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {//This method handles the event of back button present in the action bar to go to previous screen
		switch(item.getItemId())
        {

        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }
		// Every menu item is reported as handled, including ones not listed above.
		return true;
	}

	public void onBackPressed() {//Finish the current activity when back button is pressed
		super.onBackPressed();
		finish();
	}

/*--------------------------------------------------------------------------------------------------------------------------------------------*/
	public class customizelist extends BaseAdapter//Custom adapter class 
	{

		@Override
		public int getCount() 
		{
			
			// There is one row per cursor row. An empty result gives an empty list.
			return cursor.getCount();
		}

		@Override
		public Object getItem(int position) 
		{
			// The position stands in for both the item and its id. Rows are later found again by
			// position in the cursor.
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertview, ViewGroup parent) 
		{
			View holder=convertview;
			// A row is inflated only when no recycled one is passed in. Text and listeners are set
			// on every call, so a recycled row shows and acts on this position's reminder.
			if(convertview==null)
			{
				holder=getLayoutInflater().inflate(R.layout.reminder_customlist,null);
			}
				TextView txtviewremindername=(TextView)holder.findViewById(R.id.textView_remindername);
				// Every row shares one cursor, so it has to be moved to this row before reading.
				cursor.moveToPosition(position);
				String data=cursor.getString(cursor.getColumnIndex("title"));
				txtviewremindername.setText(data);
				txtviewremindername.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						//Reading values from database
						cursor.moveToPosition(position);
						// The cursor is moved again at click time because other rows may have
						// moved it since this row was built.
						String title=cursor.getString(cursor.getColumnIndex("title"));
						
						//Reading values from database
						cursor.moveToPosition(position);					
						String description=cursor.getString(cursor.getColumnIndex("des"));
						
						//Reading values from database
						cursor.moveToPosition(position);
						String duedate=cursor.getString(cursor.getColumnIndex("duedate"));
						
						// The keys "title", "des" and "duedate" must match the ones
						// Reminder_Update reads from its extras.
						Intent go=new Intent(Reminder_List.this,Reminder_Update.class);//Directing user to another activity to edit reminders
						
						go.putExtra("title", title);//sending title through intent
						go.putExtra("des",description);//sending description through intent
						go.putExtra("duedate",duedate);//sending duedate through intent
						startActivity(go);//Opening the update screen
						
					}
				});//Setting onclick listener
				
				
				Button delete=(Button)holder.findViewById(R.id.btn_deleteReminder);//Creating a button object
				
				delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						cursor.moveToPosition(position);//Moving cursor to this row of the list
						//Reading values from database
						boolean deleted=database.Deleterecord(cursor.getString(cursor.getColumnIndex("title")));
						if(deleted)
						{
							Toast.makeText(getApplicationContext(), "Record Deleted", Toast.LENGTH_LONG).show();
							// This re-queries the database and replaces both the cursor field and
							// the adapter.
							refreshlist();//refresh list if record is deleted
						}
						else
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						
					}
				});//Set onclick listener
				
			
			return holder;
		}}

}
