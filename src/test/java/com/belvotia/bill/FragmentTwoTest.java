/*
 * Exercises the DTH tab, position 1, of a freshly started MainActivity, with the local payments
 * service running for each test. A provider is chosen by its index in AppSingleton's DTH operator
 * list, then the card number and amount fields are filled and Proceed is pressed. The proceed
 * helper reports the started screen's short class name or the latest toast. The tests cover the
 * success path into the preview, provider-specific number and amount limits, an overlong amount,
 * and recreation while offers load. They also cover SUN TV, which shows a notice, hides the amount
 * field and takes its amount from an active offer.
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

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 7: DTH recharge on MainActivity's DTH tab. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTwoTest {

    /**
     * Starts the payments service before each test and stops it after, so offer fetches have
     * somewhere to go.
     */
    @Rule
    public PaymentsService service = new PaymentsService();

    private View tab;
    private MainActivity activity;

    @Before
    public void openDthTab() throws Exception {
        tab = openTab(1);
        activity = (MainActivity) tab.getContext();
    }

    /**
     * Opens the provider list and taps the named provider's row; a name absent from the list gives
     * index -1.
     */
    private void provider(String name) {
        click(tab, R.id.rellytPlaceholderDTHServiceProviders);
        pick(activity, AppSingleton.getInstance().getDTH_OPERATORS().indexOf(name));
    }

    private String proceed() {
        return clickForResult(activity, tab, R.id.btnProceed);
    }

    @Test
    public void proceedOpensPreview() {
        // DISH TV with an 11-digit card number and amount 200 passes; AppSingleton then holds
        // provider name, type DTH and amount 200 for the preview.
        provider("DISH TV");
        type(tab, R.id.edtxtCardNumber, "01234567890");
        type(tab, R.id.edtxtCardRechargeAmount, "200");
        assertEquals(".TransactionPreviewActivity", proceed());
        assertEquals("DISH TV", AppSingleton.getInstance().getStrServiceProviderName());
        assertEquals("DTH", AppSingleton.getInstance().getStrRechargeType());
        assertEquals("200", AppSingleton.getInstance().getStrEntityRechargeAmount());
    }

    @Test
    public void subscriberNumberAndAmountRules() {
        // Nothing has been chosen yet, so the provider check is the first to fire.
        assertEquals("Please select service provider", proceed());
        provider("AIRTEL DIGITAL TV");
        // Nine digits starting with 3 fail the Airtel rule of ten digits starting with 3.
        type(tab, R.id.edtxtCardNumber, "301234567");
        assertEquals("Your subscriber number is a 10 digits long number that starts with 3.", proceed());
        type(tab, R.id.edtxtCardNumber, "3012345678");
        // 99 is below the Airtel floor, so the "more than 100" message is expected.
        type(tab, R.id.edtxtCardRechargeAmount, "99");
        assertEquals("Amount should be more than 100", proceed());
        // Switching to Videocon keeps the typed number but applies its own range, 165 to 5290, so
        // 5291 is refused.
        provider("VIDEOCON D2H");
        type(tab, R.id.edtxtCardRechargeAmount, "5291");
        assertEquals("Amount between 165-5290", proceed());
    }

    @Test
    public void amountTooLongIsRefused() {
        provider("BIG TV");
        type(tab, R.id.edtxtCardNumber, "212345678901");
        // An eleven-digit amount is refused as invalid rather than by a provider's range message.
        type(tab, R.id.edtxtCardRechargeAmount, "12345678901");
        assertEquals("Please enter a valid recharge amount", proceed());
    }

    @Test
    public void offersArrivingAfterRotationAreDropped() throws Exception {
        provider("SUN TV");
        Screens.recreateWhileOffersLoad(activity, tab, R.id.rellytPlaceholderActiveOffer);
    }

    @Test
    public void sunTvShowsPinNoticeAndOffers() throws Exception {
        provider("SUN TV");
        // Choosing SUN TV opens an alert dialog; the latest one is taken and its positive button
        // pressed to dismiss it before the form is used.
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ShadowAlertDialog.getShownDialogs().size() > 0);
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the amount field gone, the amount must come from an offer, so Proceed refuses until
        // one is picked.
        assertEquals(View.GONE, tab.findViewById(R.id.edtxtCardRechargeAmount).getVisibility());
        type(tab, R.id.edtxtCardNumber, "41234567890");
        assertEquals("Please select an Active Offer", proceed());
        click(tab, R.id.rellytPlaceholderActiveOffer);
        // Offers load in the background, so the test waits for the picker and then takes row 1,
        // whose label and amount 275 the next assertions check.
        await(() -> picker(activity) != null);
        pick(activity, 1);
        assertEquals("Rs 275 Family pack", Screens.text(tab, R.id.txtvwActiveOffer));
        assertEquals(".TransactionPreviewActivity", proceed());
        assertEquals("275", AppSingleton.getInstance().getStrEntityRechargeAmount());
    }
}
