/*
 * Covers the monthly reminder screens and background service against Reminder_Database in the
 * Robolectric application. Reminders are inserted directly or through Reminder_Notification, read
 * back by title from fetchrecords, listed and deleted in Reminder_List, and edited in
 * Reminder_Update. A due day is picked from a dialog list whose row index is the day less one. The
 * tests expect Reminder_Service to post a notification only for a reminder due today in this
 * month. The screen that notification opens moves the stored due month on by one, wrapping
 * December to January.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.click;
import static com.belvotia.bill.Screens.clickForResult;
import static com.belvotia.bill.Screens.text;
import static com.belvotia.bill.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 15 to 18: monthly reminders. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Robolectric gives each test a new application, so the database and shared preferences start
     * empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Reminder_Database database = new Reminder_Database(app);
    /**
     * Kept in a field so a test can inspect the service's cursor after it has run.
     */
    private Reminder_Service service;

    private static int thisMonth() {
        // Calendar months count from 0, so adding 1 gives 1 to 12, the numbering the stored due
        // month uses.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    private static int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** title to {des, duedate, duemonth} as stored. */
    private String[] stored(String title) {
        // Columns are read by position: 0 is the title, then description, due day and due month.
        // The last matching row wins, and null means no row has the title.
        Cursor rows = database.fetchrecords();
        String[] found = null;
        for (int i = 0; i < rows.getCount(); i++) {
            rows.moveToPosition(i);
            if (rows.getString(0).equals(title)) {
                found = new String[] {rows.getString(1), rows.getString(2), rows.getString(3)};
            }
        }
        // Each call opens a new cursor, so it is closed before returning.
        rows.close();
        return found;
    }

    private void pickDay(Activity activity, int day) {
        click(activity.getWindow().getDecorView(), R.id.btn_datepicker);
        ListView days = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_show);
        // The row index is the day minus one, so day 15 taps row 14.
        days.performItemClick(null, day - 1, day - 1);
    }

    @Test
    public void addReminderDueNextMonth() {
        Reminder_Notification activity = Robolectric.buildActivity(Reminder_Notification.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Title and day are both required; with only the title typed, the same refusal follows.
        assertEquals("Title and DueDate are Mandatory", clickForResult(activity, screen, R.id.reminderadd));
        type(screen, R.id.edittext_remindertitle, "Electricity");
        assertEquals("Title and DueDate are Mandatory", clickForResult(activity, screen, R.id.reminderadd));
        pickDay(activity, 15);
        assertEquals("15", text(screen, R.id.edittext_reminderduedate));
        assertEquals("Reminder Added", clickForResult(activity, screen, R.id.reminderadd));
        // A new reminder is due next month. Adding one month with Calendar turns December into
        // January, and the +1 gives the 1-based number stored.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        assertEquals(String.valueOf(next.get(Calendar.MONTH) + 1), stored("Electricity")[2]);
        assertEquals("15", stored("Electricity")[1]);

        // A second screen with the same title is refused whatever day is chosen.
        activity = Robolectric.buildActivity(Reminder_Notification.class).setup().get();
        screen = activity.getWindow().getDecorView();
        type(screen, R.id.edittext_remindertitle, "Electricity");
        pickDay(activity, 3);
        assertEquals("Title Alredy Used", clickForResult(activity, screen, R.id.reminderadd));
    }

    @Test
    public void listOpensUpdateAndDeletes() {
        database.insertrecord("Electricity", "PSPCL", "15", 1);
        database.insertrecord("Water", "", "3", 1);
        Reminder_List list = Robolectric.buildActivity(Reminder_List.class).setup().get();
        ListView titles = (ListView) list.findViewById(R.id.listView_showreminders);
        assertEquals(2, titles.getAdapter().getCount());
        // Row 0's view is passed as convertView for row 1, so the adapter must overwrite the
        // recycled row's title with Water.
        View recycled = titles.getAdapter().getView(1, titles.getAdapter().getView(0, null, titles), titles);
        assertEquals("Water", text(recycled, R.id.textView_remindername));
        View row = titles.getAdapter().getView(0, null, titles);
        assertEquals("Electricity", text(row, R.id.textView_remindername));
        // Tapping the title starts Reminder_Update with the row's description and due day as
        // extras.
        row.findViewById(R.id.textView_remindername).performClick();
        Intent update = shadowOf(list).getNextStartedActivity();
        assertEquals(Reminder_Update.class.getName(), update.getComponent().getClassName());
        assertEquals("PSPCL", update.getStringExtra("des"));
        assertEquals("15", update.getStringExtra("duedate"));

        // Delete removes the row from both the list adapter and the database.
        row.findViewById(R.id.btn_deleteReminder).performClick();
        assertEquals(1, titles.getAdapter().getCount());
        assertEquals(null, stored("Electricity"));
    }

    @Test
    public void updateChangesDescriptionAndDay() {
        database.insertrecord("Electricity", "PSPCL", "15", 1);
        Intent update = new Intent().putExtra("title", "Electricity").putExtra("des", "PSPCL").putExtra("duedate", "15");
        Reminder_Update activity = Robolectric.buildActivity(Reminder_Update.class, update).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The title is the key that finds the row, so it is shown but cannot be edited.
        assertTrue(!screen.findViewById(R.id.edittext_remindertitle).isEnabled());
        type(screen, R.id.edittext_reminderdescription, "PSPCL account 42");
        pickDay(activity, 20);
        assertEquals("Reminder Updated", clickForResult(activity, screen, R.id.reminderadd));
        assertEquals("PSPCL account 42", stored("Electricity")[0]);
        assertEquals("20", stored("Electricity")[1]);
    }

    /** Runs Reminder_Service over the stored reminders; gives the notification it posted, if any. */
    private Notification runService() {
        // startCommand(0, 1) passes no flags and start id 1; idle then runs whatever the service
        // posted to the main looper.
        service = Robolectric.buildService(Reminder_Service.class).create().startCommand(0, 1).get();
        Screens.idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is returned, or null when none was posted.
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    private Reminder_PerformAction openFromNotification(Notification notification) {
        // The notification's PendingIntent keeps the intent it wraps, which starts
        // Reminder_PerformAction as a tap would.
        Intent action = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(Reminder_PerformAction.class, action).setup().get();
    }

    @Test
    public void dueReminderNotifiesAndReceivedMovesTheMonthOn() {
        // A due day of today in the current month makes the reminder due now.
        database.insertrecord("Gas", "", String.valueOf(today()), thisMonth());
        Notification notification = runService();
        // After its pass the service must stop itself and save the due title in the Reminder_Title
        // preferences for the action screen.
        assertEquals(Reminder_Service.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Gas", app.getSharedPreferences("Reminder_Title", Context.MODE_PRIVATE).getString("title", ""));

        Reminder_PerformAction action = openFromNotification(notification);
        View screen = action.getWindow().getDecorView();
        assertEquals("You have set today as a due date for: Gas", text(screen, R.id.txtview_message));
        click(screen, R.id.btn_Received);
        // Received advances the month with wraparound: thisMonth() % 12 + 1 gives 5 for April (4)
        // and 1 for December (12).
        assertEquals(String.valueOf(thisMonth() % 12 + 1), stored("Gas")[2]);
        assertEquals(Reminder_Service.class.getName(),
                shadowOf(action).getNextStartedService().getComponent().getClassName());
        // Received must also restart the service, open the home screen and finish the action
        // screen.
        assertTrue(shadowOf(action).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(action.isFinishing());
    }

    @Test
    public void receivedInDecemberMovesToJanuary() {
        database.insertrecord("Gas", "", String.valueOf(today()), thisMonth());
        Notification notification = runService();
        // Writing month 12 after the service ran makes Received treat the reminder as December, so
        // the stored month becomes 1.
        app.getSharedPreferences("Reminder_Title", Context.MODE_PRIVATE).edit().putString("month", "12").commit();
        click(openFromNotification(notification).getWindow().getDecorView(), R.id.btn_Received);
        assertEquals("1", stored("Gas")[2]);
    }

    @Test
    public void reminderNotDueTodayPostsNothing() {
        // today() % 28 + 1 is always another day: day 28 gives 1, day 5 gives 6, and days 29 to 31
        // give 2 to 4.
        database.insertrecord("Water", "", String.valueOf(today() % 28 + 1), thisMonth());
        // This one is due today but in the next month, so neither reminder is due.
        database.insertrecord("Phone", "", String.valueOf(today()), thisMonth() % 12 + 1);
        assertEquals(null, runService());
        // The cursor over due dates must be closed even when nothing was due.
        assertTrue(service.duedates.isClosed());
    }

    @Test
    public void actionOpensInAProcessThatPostedNoNotification() {
        app.getSharedPreferences("Reminder_Title", Context.MODE_PRIVATE).edit().putString("title", "Gas").commit();
        // Clearing the static manager mimics a process where the service never ran, so the screen
        // must take the title from preferences alone.
        Reminder_Service.nm = null;
        Reminder_PerformAction action = Robolectric.buildActivity(Reminder_PerformAction.class).setup().get();
        assertEquals("You have set today as a due date for: Gas", text(action.getWindow().getDecorView(), R.id.txtview_message));
    }
}
