/*
 * Drives the transaction history screen; before each test the activity is built and its decor view
 * is kept as the root for view lookups. The first test logs a user in over WebServiceClient,
 * stores the token in "ezpay_prefs" and records two recharges. It then picks today as both ends of
 * the period and expects both rows in the list. The second test picks tomorrow as the start and
 * expects a toast and an unchanged button label.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.await;
import static com.belvotia.bill.Screens.click;
import static com.belvotia.bill.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.belvotia.ezpay.controller.WebServiceClient;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the transaction history of a period. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoyActivityTest {

    /**
     * As a JUnit rule, PaymentsService wraps each test, so it is in place for every
     * WebServiceClient call made here.
     */
    @Rule
    public PaymentsService service = new PaymentsService();

    private TransactionHistoyActivity activity;
    private View screen;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(TransactionHistoyActivity.class).setup().get();
        screen = activity.getWindow().getDecorView();
    }

    /**
     * Clicking the container opens the date dialog. The day is set on the latest dialog, and its
     * positive button is pressed, which delivers the date to the activity's listener. Screens.idle
     * runs before the caller checks the outcome.
     */
    private void pickDate(int container, Calendar day) {
        click(screen, container);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void getShowsThePeriodsTransactions() throws Exception {
        WebServiceClient client = new WebServiceClient();
        client.registerNewUser("asha@example.com", "device1", "secret1");
        String token = client.LoginUser("asha@example.com", "secret1", "now").getLogin().getToken();
        activity.getSharedPreferences("ezpay_prefs", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        // Both recharges are made today for the logged-in user, so a period from today to today
        // covers both.
        client.doTransaction(token, "5", "7", "100", "9810012345", "0");
        client.doTransaction(token, "14", "14", "50", "9400012345", "0");

        Calendar today = Calendar.getInstance();
        pickDate(R.id.linlytFromContainer, today);
        pickDate(R.id.linlytToContainer, today);
        click(screen, R.id.btnGetTransactionHistory);
        ListView list = (ListView) screen.findViewById(R.id.lstvwTransactionHistory);
        // Waits for the list to get an adapter before counting rows, since the rows come from the
        // service's answer to the click.
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second recharge, the INR 50 one to 9400012345, so the rows are
        // expected in the order they were recorded.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Recharge:9400012345", text(row, R.id.txtvwRechargeEntity));
        assertEquals("with INR:50", text(row, R.id.txtvwRechargeAmount));
    }

    @Test
    public void dateAfterTodayIsRefused() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(R.id.linlytFromContainer, tomorrow);
        assertEquals("\"From\" date cannot be after today's date.", ShadowToast.getTextOfLatestToast());
        // The From button keeps its "From" label, showing that the refused date was not applied.
        assertEquals("From", text(screen, R.id.btnFromDate));
    }
}
