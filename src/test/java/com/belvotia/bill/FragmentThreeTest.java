/*
 * Drives the data-card tab of MainActivity through Robolectric, with the local payments service
 * running for each test. Setup opens a freshly started MainActivity with AppSingleton reset, and
 * keeps the third tab's view and its hosting activity. The helpers tap a placeholder and then a
 * row of the picker it opens, or press Proceed and report either the short class name of the
 * screen started or the latest toast. The tests cover the path to the preview with a BSNL special
 * offer, recreation while offers load, the factory method, and the order in which Proceed refuses
 * incomplete input.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.await;
import static com.belvotia.bill.Screens.click;
import static com.belvotia.bill.Screens.clickForResult;
import static com.belvotia.bill.Screens.openTab;
import static com.belvotia.bill.Screens.pick;
import static com.belvotia.bill.Screens.picker;
import static com.belvotia.bill.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: data-card recharge on MainActivity's DataCard tab. */
@RunWith(RobolectricTestRunner.class)
public class FragmentThreeTest {

    /**
     * Starts the payments service before each test and stops it after, and points
     * payments.host_url at it so offer fetches reach it.
     */
    @Rule
    public PaymentsService service = new PaymentsService();

    /**
     * The fragment's root view holds the form widgets, but the picker dialogs belong to the
     * activity, so both are kept.
     */
    private View tab;
    private MainActivity activity;

    @Before
    public void openDataCardTab() throws Exception {
        // Position 2 is the third tab; openTab also resets AppSingleton so choices made in another
        // test do not carry over.
        tab = openTab(2);
        // The fragment view's context is its hosting activity, whose fragment manager is where the
        // picker fragment is looked up.
        activity = (MainActivity) tab.getContext();
    }

    /**
     * Callers compute position with indexOf on AppSingleton's lists, so a name missing from a list
     * gives -1.
     */
    private void choose(int placeholder, int position) {
        click(tab, placeholder);
        pick(activity, position);
    }

    private String proceed() {
        return clickForResult(activity, tab, R.id.btnProceed);
    }

    @Test
    public void bsnlSpecialOfferThenProceedOpensPreview() throws Exception {
        // Choosing BSNL is what shows the recharge-type radio group, as the next assertion checks.
        choose(R.id.rellytDatacardProviderContainer, AppSingleton.getInstance().getDATA_OPERATORS().indexOf("BSNL"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.radgrpRechargeType).getVisibility());
        choose(R.id.rellytPlaceholderCircle, AppSingleton.getInstance().getCIRCLE_NAMES().indexOf("DELHI"));
        click(tab, R.id.radbtnSpecialRecharge);
        click(tab, R.id.rellytPlaceholderActiveOffer);
        // Offers arrive from the service on a background task, so the test polls until the picker
        // fragment exists before tapping row 0.
        await(() -> picker(activity) != null);
        pick(activity, 0);
        type(tab, R.id.edtxtNumber, "1234567890");
        // With a ten-digit number, provider, circle and offer set, Proceed starts the preview; the
        // amount 250 then comes from the chosen offer and the type is DATA CARD.
        assertEquals(".TransactionPreviewActivity", proceed());
        assertEquals("250", AppSingleton.getInstance().getStrEntityRechargeAmount());
        assertEquals("DATA CARD", AppSingleton.getInstance().getStrRechargeType());
    }

    @Test
    public void offersArrivingAfterRotationAreDropped() throws Exception {
        choose(R.id.rellytDatacardProviderContainer, AppSingleton.getInstance().getDATA_OPERATORS().indexOf("BSNL"));
        choose(R.id.rellytPlaceholderCircle, AppSingleton.getInstance().getCIRCLE_NAMES().indexOf("DELHI"));
        click(tab, R.id.radbtnSpecialRecharge);
        // Has no assertion of its own: it passes as long as the recreated activity survives the
        // offers fetched for the old one arriving.
        Screens.recreateWhileOffersLoad(activity, tab, R.id.rellytPlaceholderActiveOffer);
    }

    @Test
    public void newInstanceGivesTheDataCardForm() {
        // Only checks that the factory returns the data-card fragment type for the given activity.
        assertTrue(FragmentThree.newInstance(activity) instanceof FragmentThree);
    }

    @Test
    public void proceedRefusesMissingInput() {
        // Each step fixes one field, so the expected toasts pin the order of checks: number
        // present, ten digits (123456789 has nine), provider, circle, amount.
        assertEquals("Please enter your subscriber number", proceed());
        type(tab, R.id.edtxtNumber, "123456789");
        assertEquals("device no should be of ten digits", proceed());
        type(tab, R.id.edtxtNumber, "1234567890");
        assertEquals("Please select service provider", proceed());
        choose(R.id.rellytDatacardProviderContainer, AppSingleton.getInstance().getDATA_OPERATORS().indexOf("AIRTEL"));
        assertEquals("Please select circle", proceed());
        // Any circle will do; row 0 is enough to get past the circle check to the amount one.
        choose(R.id.rellytPlaceholderCircle, 0);
        assertEquals("Please enter recharge amount", proceed());
    }
}
