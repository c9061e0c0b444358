/*
 * Tests the Mobile tab, tab 0 of MainActivity. Typing a number prefix fills operator and circle.
 * Proceed checks the input, stores number, amount, operator code and circle code in AppSingleton,
 * saves the number in the phnumber preferences and opens TransactionPreviewActivity. For BSNL a
 * recharge-type radio group replaces the amount field, and special or topup recharges load offers
 * and prices from the service. Other tests cover the pickers, plans, replies arriving after the
 * activity is recreated, and each refusal message of proceed.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.await;
import static com.belvotia.bill.Screens.click;
import static com.belvotia.bill.Screens.clickForResult;
import static com.belvotia.bill.Screens.openTab;
import static com.belvotia.bill.Screens.pick;
import static com.belvotia.bill.Screens.picker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: mobile recharge on MainActivity's Mobile tab. */
@RunWith(RobolectricTestRunner.class)
public class FragmentOneTest {

    /**
     * The rule runs the web service that offers, topup prices and plans are fetched from.
     */
    @Rule
    public PaymentsService service = new PaymentsService();

    private View tab;
    private MainActivity activity;

    @Before
    public void openMobileTab() throws Exception {
        // openTab returns the tab's root view, and its context is the hosting MainActivity.
        tab = openTab(0);
        activity = (MainActivity) tab.getContext();
    }

    private void type(int id, String text) {
        Screens.type(tab, id, text);
    }

    private String text(int id) {
        return Screens.text(tab, id);
    }

    private String proceed() {
        return clickForResult(activity, tab, R.id.btnProceed);
    }

    @Test
    public void numberFillsOperatorAndCircleThenProceedOpensPreview() {
        // Four digits are enough to fill operator and circle; the full number is typed afterwards
        // for proceed.
        type(R.id.edtxtNumber, "9810");
        assertEquals("AIRTEL", text(R.id.txtvwOperator));
        assertEquals("DELHI", text(R.id.txtvwCircle));
        type(R.id.edtxtNumber, "9810012345");
        type(R.id.edtxtRechargeAmount, "100");
        assertEquals(".TransactionPreviewActivity", proceed());
        AppSingleton app = AppSingleton.getInstance();
        assertEquals("9810012345", app.getStrEntityNumber());
        assertEquals("100", app.getStrEntityRechargeAmount());
        // 7 and 5 are the codes AppSingleton pairs with AIRTEL and DELHI.
        assertEquals("7", app.getStrEntityOperatorCode());
        assertEquals("5", app.getStrEntityCirclCode());
        assertEquals("9810012345",
                activity.getSharedPreferences("phnumber", Context.MODE_PRIVATE).getString("phonenumber", ""));
    }

    @Test
    public void specialOfferSetsAmountAndRechargeOption() throws Exception {
        type(R.id.edtxtNumber, "9400");
        assertEquals("BSNL", text(R.id.txtvwOperator));
        // For BSNL the radio group appears and the plain amount field is hidden.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.radgrpRechargeType).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.edtxtRechargeAmount).getVisibility());
        click(tab, R.id.radbtnSpecialRecharge);
        click(tab, R.id.rellytPlaceholderActiveOffer);
        // Offers arrive from the service asynchronously, so the test waits until the picker
        // exists.
        await(() -> picker(activity) != null);
        assertEquals("Rs 50 Talktime TOPUP", picker(activity).getAdapter().getItem(1));
        // Choosing item 1, the 50-rupee offer, sets the amount to "50" and RECHARGE_OPTION to "5".
        pick(activity, 1);
        assertEquals("50", AppSingleton.getInstance().getStrEntityRechargeAmount());
        assertEquals("5", AppSingleton.getInstance().getRECHARGE_OPTION());
        type(R.id.edtxtNumber, "9400012345");
        assertEquals(".TransactionPreviewActivity", proceed());
    }

    @Test
    public void offersArrivingAfterRotationAreDropped() throws Exception {
        type(R.id.edtxtNumber, "9400");
        click(tab, R.id.radbtnSpecialRecharge);
        // The helper recreates the activity while the offer request is still running; the test
        // expects the late reply to be ignored.
        Screens.recreateWhileOffersLoad(activity, tab, R.id.rellytPlaceholderActiveOffer);
    }

    @Test
    public void ordinaryOperatorAfterASpecialOneTakesAnAmount() {
        type(R.id.edtxtNumber, "9400");
        // Switching to an AIRTEL prefix must bring back the amount field and hide the BSNL radio
        // group.
        type(R.id.edtxtNumber, "9810");
        assertEquals("AIRTEL", text(R.id.txtvwOperator));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.edtxtRechargeAmount).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.radgrpRechargeType).getVisibility());
    }

    @Test
    public void topupPricesOfAnEarlierCircleAreNotMatched() throws Exception {
        type(R.id.edtxtNumber, "9400");
        click(tab, R.id.radbtnTopupRecharge);
        // Topup prices are first fetched for the circle detected from 9400 and include 50.
        await(() -> AppSingleton.getInstance().gettopupelist().contains("50"));
        click(tab, R.id.rellytPlaceholderCircle);
        pick(activity, AppSingleton.getInstance().getCIRCLE_NAMES().indexOf("DELHI"));
        // Toggling special and then topup again fetches prices for DELHI, the newly picked circle,
        // which include 250.
        click(tab, R.id.radbtnSpecialRecharge);
        click(tab, R.id.radbtnTopupRecharge);
        await(() -> AppSingleton.getInstance().getrechargeslist().contains("250"));
        type(R.id.edtxtNumber, "9400012345");
        // 50 was a topup price only for the earlier circle, so it must not match now, and the
        // option expected is "1".
        type(R.id.edtxtRechargeAmount, "50");
        assertEquals(".TransactionPreviewActivity", proceed());
        assertEquals("1", AppSingleton.getInstance().getRECHARGE_OPTION());
    }

    @Test
    public void pickersAndPlansFromTheService() throws Exception {
        click(tab, R.id.rellytPlaceholderOperator);
        pick(activity, AppSingleton.getInstance().getMOBILE_OPERATORS().indexOf("AIRTEL"));
        click(tab, R.id.rellytPlaceholderCircle);
        pick(activity, AppSingleton.getInstance().getCIRCLE_NAMES().indexOf("DELHI"));
        assertEquals("AIRTEL", text(R.id.txtvwOperator));
        assertEquals("DELHI", text(R.id.txtvwCircle));
        click(tab, R.id.rellytPlaceholderActivePlans);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> picker(activity) != null);
        assertEquals("26 1000 SMS 30 days", picker(activity).getAdapter().getItem(0));
    }

    @Test
    public void proceedRefusesMissingOrWrongInput() throws Exception {
        // Checks run in order: operator first, then a 10-digit number, then an amount, then
        // whether the state is served.
        assertEquals("Please select operator", proceed());
        type(R.id.edtxtNumber, "9810");
        // Nine digits keep AIRTEL detected but fail the length check.
        type(R.id.edtxtNumber, "981001234");
        assertEquals("Mobile no. should be of 10 digits", proceed());
        type(R.id.edtxtNumber, "9810012345");
        assertEquals("Please enter recharge amount", proceed());
        type(R.id.edtxtNumber, "9419");
        type(R.id.edtxtNumber, "9419012345");
        click(tab, R.id.radbtnTopupRecharge);
        // Topup for this number's operator and circle reports that there are no offers.
        await(() -> "No offers for this operator and circle".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.edtxtRechargeAmount, "100");
        // With an amount typed, proceed still refuses because the service does not cover this
        // state, and no activity is started.
        assertEquals("This service is currently not available in this state", proceed());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
