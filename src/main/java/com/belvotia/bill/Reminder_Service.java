package com.belvotia.bill;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Polls the reminders every 5 seconds. When one is due today, it stores its title and month, posts
 * a notification and stops.
 */
public class Reminder_Service extends Service {
	Cursor duedates;
	Reminder_Database database;

	/**
	 * The Handler is created with the service, so check runs on the thread that created it.
	 */
	final Handler handler = new Handler();

	Runnable check;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		check = new Runnable() {

			@Override
			public void run() {

				// Due dates are fetched again on each pass, so added, edited or deleted reminders
				// are seen.
				database = new Reminder_Database(getApplicationContext());// creating object of database to fetch due dates
				duedates = database.fetchDueDates();

				for (int i = 0; i < duedates.getCount(); i++) 
				{
					Calendar cal = Calendar.getInstance();// getting reference to calender class
					int day = cal.get(Calendar.DAY_OF_MONTH);// getting day of month
					// Calendar.MONTH starts at 0, so 1 is added to match the stored months 1–12.
					int month = (cal.get(Calendar.MONTH) + 1);

					duedates.moveToPosition(i);
					// Due day and month are stored as text. A value that is not a number throws
					// here.
					int duedate = Integer.parseInt(duedates.getString(duedates.getColumnIndex("duedate")));

					duedates.moveToPosition(i);
					int duemonth = Integer.parseInt(duedates.getString(duedates.getColumnIndex("duemonth")));
					
					// A due day past the end of this month (29 to 31) falls on its last day.
					if (day == Math.min(duedate, cal.getActualMaximum(Calendar.DAY_OF_MONTH))&&month==duemonth) //comparing current day and month with the due date and due month
					{
						duedates.moveToPosition(i);
						String title = duedates.getString(duedates.getColumnIndex("title"));// getting the reminder title

						duedates.moveToPosition(i);
						String mn = duedates.getString(duedates.getColumnIndex("duemonth"));// getting month
			
						//storing title and month for Reminder_PerformAction
						SharedPreferences sp = getSharedPreferences("Reminder_Title",Context.MODE_MULTI_PROCESS);//creating sharedpreferences file
						SharedPreferences.Editor spe = sp.edit();//getting editor of file
						spe.putString("title", title);//saving reminder title to pre. file
						spe.putString("month", mn);//saving month to pre. file
						// commit() writes the values before the notification is posted, so
						// Reminder_PerformAction can read them.
						spe.commit();//saving all the name pairs to Pre. file
						
						showNotification();
						
						Intent stp=new Intent(getApplicationContext(), Reminder_Service.class);
						stopService(stp);
						// Only the first reminder due today is handled on this pass.
						break;
					}
					
				}
				duedates.close();
				database.close();
				// The next check runs in 5000 ms. onDestroy removes this pending post once the
				// service stops.
				handler.postDelayed(check, 5000);
			}
		};
		handler.post(check);

	}
/*--------------------------------------------------------------------------------------------------------------------------*/
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(check);// remove pending checks

	}

/*--------------------------------------------------------------------------------------------------------------------------*/
	PendingIntent pi;

	Notification n;

	/**
	 * Set by showNotification. cancelnotifications takes its caller's context instead, because in
	 * a new process this is still null.
	 */
	static NotificationManager nm;

	public void showNotification() 
	{
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);// Getting reference to notification manager class
		n = new Notification(R.drawable.ezpaylogo, "Reminder",
				System.currentTimeMillis());//setting notifications data
		// Tapping the notification opens Reminder_PerformAction.
		pi = PendingIntent.getActivity(this, 0, new Intent(this,Reminder_PerformAction.class),0);//Opens Reminder_PerformAction when tapped
		n.setLatestEventInfo(getApplicationContext(), "Reminder Service",
				"running", pi);//setting latest event information of notification
		// The drawable id is used as the notification id, so each new reminder replaces the
		// previous notification.
		nm.notify(R.drawable.reminder_icon, n);//Showing the icon, as well displaying information of notification bar

	}
	
/*--------------------------------------------------------------------------------------------------------------------------*/
	public static void cancelnotifications(Context context)
	{
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		
	}

/*--------------------------------------------------------------------------------------------------------------------------*/
	public void delay() 
	{
		// 300000 ms is 5 minutes, compared with the usual 5000 ms between checks.
		handler.postDelayed(check, 300000);// service is delayed by 5 minutes
	}
}
