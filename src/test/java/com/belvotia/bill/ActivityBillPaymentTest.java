/*
 * Drives ActivityBillPayment under Robolectric. Each test opens the activity, answers its
 * disclaimer dialog and clicks a biller tile, then builds ActivityListDialog from the intent that
 * tile started. Picking a row must store that biller's address in AppSingleton and start
 * TransactionPaymentWebview. Whether the disclaimer comes back on the next open depends on its
 * checkbox. The last test walks every tile and every row, checking that shown names and stored
 * addresses line up index by index with AppSingleton's paired lists.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.clickForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: the bill-payment links, from the disclaimer to a biller's payment page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBillPaymentTest {

    /**
     * The order here must match the rows of lists in the last test, electricity first and water
     * last; reordering one without the other pairs a tile with the wrong lists.
     */
    private static final int[] TILES = {R.id.rellytPlaceholderElectricity, R.id.rellytPlaceholderLandline,
            R.id.rellytPlaceholderPostpaidMobile, R.id.rellytPlaceholderGas, R.id.rellytPlaceholderWater};

    /**
     * setup() runs the activity through create, start and resume, so any disclaimer dialog is
     * already showing when this returns.
     */
    private ActivityBillPayment open() {
        return Robolectric.buildActivity(ActivityBillPayment.class).setup().get();
    }

    /**
     * Reads the newest alert dialog, so it has to be called straight after an open() that shows
     * the disclaimer. The checkbox carries the remember choice, and idle lets work posted by the
     * click run before the test goes on.
     */
    private void acceptDisclaimer(boolean remember) {
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disclaimer", shadowOf(disclaimer).getTitle());
        ((CheckBox) disclaimer.findViewById(R.id.btn_checkbox)).setChecked(remember);
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void tileOpensItsBillersAndABillerItsPage() {
        ActivityBillPayment activity = open();
        acceptDisclaimer(false);
        activity.findViewById(R.id.rellytPlaceholderGas).performClick();
        ActivityListDialog list = Robolectric.buildActivity(ActivityListDialog.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Mahanagar Gas", ((ListView) list.findViewById(R.id.lstvwCollections)).getAdapter().getItem(2));
        ((ListView) list.findViewById(R.id.lstvwCollections)).performItemClick(null, 1, 1);
        assertEquals(TransactionPaymentWebview.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://www.portal.igl.co.in/wps/portal", AppSingleton.getInstance().getUrl_to_load());
        // Back from the biller list starts ActivityBillPayment again instead of only closing the
        // list.
        list.onBackPressed();
        assertEquals(ActivityBillPayment.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disclaimerRememberedOnlyWhenTicked() {
        ActivityBillPayment activity = open();
        // Before the disclaimer is accepted a tile click starts nothing, so the helper returns
        // null here.
        assertEquals(null, clickForResult(activity, activity.getWindow().getDecorView(), R.id.rellytPlaceholderWater));
        acceptDisclaimer(false);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // An unticked acceptance is not remembered, so a fresh open shows a new dialog object and
        // first and second differ.
        open();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first != second);
        acceptDisclaimer(true);
        // After a ticked acceptance the next open shows no dialog, so the latest is still second,
        // and the tile opens the list at once.
        activity = open();
        assertEquals(second, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(".ActivityListDialog", clickForResult(activity, activity.getWindow().getDecorView(), R.id.rellytPlaceholderWater));
    }

    @Test
    public void everyBillerListKeepsNamesAndAddressesInStep() {
        AppSingleton app = AppSingleton.getInstance();
        // Each row pairs a tile's biller names with its addresses, in the same order as TILES.
        List<?>[][] lists = {{app.getBILLER_ELECTRICITY(), app.getBILLER_ELECTRICITY_URL()},
                {app.getBILLER_TELEPHONE(), app.getBILLER_TELEPHONE_URL()},
                {app.getBILLER_MOBILE_POSTPAID(), app.getBILLER_MOBILE_POSTPAID_URL()},
                {app.getBILLER_GAS(), app.getBILLER_GAS_URL()}, {app.getBILLER_WATER(), app.getBILLER_WATER_URL()}};
        ActivityBillPayment activity = open();
        acceptDisclaimer(true);
        for (int tile = 0; tile < TILES.length; tile++) {
            activity.findViewById(TILES[tile]).performClick();
            Intent launch = shadowOf(activity).getNextStartedActivity();
            ActivityListDialog list = Robolectric.buildActivity(ActivityListDialog.class, launch).setup().get();
            ListView billers = (ListView) list.findViewById(R.id.lstvwCollections);
            // Checking the count against the address list catches a name without an address as
            // well as the reverse.
            assertEquals(lists[tile][1].size(), billers.getAdapter().getCount());
            for (int i = 0; i < billers.getAdapter().getCount(); i++) {
                assertEquals(lists[tile][0].get(i), billers.getAdapter().getItem(i));
                // Each click overwrites url_to_load, so the check right after it can only pass for
                // the address at the same index.
                billers.performItemClick(null, i, i);
                assertEquals(lists[tile][1].get(i), app.getUrl_to_load());
            }
            // A fresh activity gives the next tile a clean screen; the disclaimer was remembered,
            // so no dialog blocks it.
            activity = open();
        }
    }
}
