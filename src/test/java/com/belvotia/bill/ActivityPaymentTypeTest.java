/*
 * Tests ActivityPaymentType, the screen that leads to bill payment or recharges. On each open it
 * starts Reminder_Service and adds one to the "counter" value in the COUNTER preferences, and on
 * the tenth open it shows a Rate Us dialog unless RATEUS holds "not". The tests also cover the
 * four-item options menu and the exit confirmation that back and home both raise. The helper next
 * turns the next started intent into a short class name, or into its action when it names no
 * component.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.clickForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 3: the payment type menu. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPaymentTypeTest {

    /**
     * These are the same preferences the activity increments, so the tests can seed the count and
     * read it back.
     */
    private final SharedPreferences counter =
            RuntimeEnvironment.getApplication().getSharedPreferences("COUNTER", Context.MODE_PRIVATE);

    private ActivityPaymentType open() {
        return Robolectric.buildActivity(ActivityPaymentType.class).setup().get();
    }

    private String next(ActivityPaymentType activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Explicit intents give a name such as ".MainActivity"; implicit ones, such as the rating
        // or social links, give their action.
        return next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction();
    }

    private void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        Screens.idle();
    }

    @Test
    public void buttonsOpenBillPaymentAndRecharges() {
        ActivityPaymentType activity = open();
        // Opening the screen alone is enough to start Reminder_Service.
        assertEquals(Reminder_Service.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(".ActivityBillPayment", clickForResult(activity, activity.getWindow().getDecorView(), R.id.btnBillPayment));
        activity = open();
        assertEquals(".MainActivity", clickForResult(activity, activity.getWindow().getDecorView(), R.id.btnRecharges));
        // Starting from 0, two opens leave the count at 2, one per open.
        assertEquals(2, counter.getInt("counter", 0));
    }

    @Test
    public void opensWhereWorldReadableFilesAreRefused() {
        // With target SDK 24 Android refuses world-readable preference modes, so this checks that
        // the screen still opens and leads on to MainActivity.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
        ActivityPaymentType activity = open();
        assertEquals(".MainActivity", clickForResult(activity, activity.getWindow().getDecorView(), R.id.btnRecharges));
    }

    @Test
    public void rateUsAtTheTenthOpen() {
        // Seeded at 8, the next open makes 9 with no dialog, and the one after makes 10, which
        // shows Rate Us.
        counter.edit().putInt("counter", 8).commit();
        open();
        assertNull(ShadowAlertDialog.getLatestDialog());
        ActivityPaymentType activity = open();
        assertEquals("Rate Us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Showing the prompt sets the stored count to 30, as asserted here.
        assertEquals(30, counter.getInt("counter", 0));
        answer(DialogInterface.BUTTON_NEUTRAL);
        // The neutral button restarts the count at 0 and does not block the screen's buttons
        // afterwards.
        assertEquals(0, counter.getInt("counter", 0));
        assertEquals(".MainActivity", clickForResult(activity, activity.getWindow().getDecorView(), R.id.btnRecharges));

        counter.edit().putInt("counter", 9).commit();
        activity = open();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The positive button starts an ACTION_VIEW intent and stores "not" under showornot in
        // RATEUS.
        assertEquals(Intent.ACTION_VIEW, next(activity));
        SharedPreferences rate = activity.getSharedPreferences("RATEUS", Context.MODE_PRIVATE);
        assertEquals("not", rate.getString("showornot", ""));

        counter.edit().putInt("counter", 9).commit();
        // With "not" stored, an open that takes the count from 9 to 10 shows no new dialog, so the
        // latest dialog is still the one just answered.
        Dialog answered = ShadowAlertDialog.getLatestDialog();
        open();
        assertEquals(answered, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void rateUsNeverStopsThePrompt() {
        counter.edit().putInt("counter", 9).commit();
        open();
        // The negative button also stores "not", so declining ends the prompt just as rating does.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("not", RuntimeEnvironment.getApplication()
                .getSharedPreferences("RATEUS", Context.MODE_PRIVATE).getString("showornot", ""));
    }

    @Test
    public void menuItems() {
        ActivityPaymentType activity = open();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(4, menu.size());
        shadowOf(activity).clickMenuItem(R.id.menu_add_remainder);
        assertEquals(".Reminder_Notification", next(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_show_remainder);
        assertEquals(".Reminder_List", next(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_contactus);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Contact-us starts a chooser that wraps an ACTION_SEND email intent in its EXTRA_INTENT
        // extra.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@quickpay.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadowOf(activity).clickMenuItem(R.id.menu_likesharefollow);
        // The like/share/follow item opens a dialog whose neutral button starts a view intent for
        // a social page.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://twitter.com/quickpayexample", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeExiting() {
        ActivityPaymentType activity = open();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Are you sure you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Answering no keeps the activity running; the home item then raises the same question.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Yes starts an intent with the home category and finishes the activity.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
