/*
 * Tests the recharge preview. Before each test AppSingleton is reset and filled with a number,
 * amount, provider and type, which execute checks on screen before pressing the execute button. A
 * first recharge opens SignUpActivity, while a second within five minutes of the time kept in the
 * "timer" preferences is refused with a toast. signedUp answers the sign-up request with
 * RESULT_OK, and the tests then wait for either the success toast or the network-error toast.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.await;
import static com.belvotia.bill.Screens.clickForResult;
import static com.belvotia.bill.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belvotia.ezpay.controller.WebServiceClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the preview shows the recharge and hands on to SignUpActivity. */
@RunWith(RobolectricTestRunner.class)
public class TransactionPreviewActivityTest {

    /**
     * As a JUnit rule, PaymentsService wraps each test, including the transaction that signedUp
     * sets off.
     */
    @Rule
    public PaymentsService service = new PaymentsService();

    @Before
    public void fillRecharge() throws Exception {
        // Reset first, so a value left in the shared AppSingleton by another test cannot show up
        // on this screen.
        Screens.resetAppSingleton();
        AppSingleton app = AppSingleton.getInstance();
        app.setStrEntityNumber("9810012345");
        app.setStrEntityRechargeAmount("100");
        app.setStrServiceProviderName("AIRTEL");
        app.setStrRechargeType("MOBILE");
    }

    private String execute() {
        TransactionPreviewActivity activity = Robolectric.buildActivity(TransactionPreviewActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("9810012345", text(screen, R.id.txtvwEntityValue));
        assertEquals("100", text(screen, R.id.txtvwRecharheAmountValue));
        assertEquals("AIRTEL", text(screen, R.id.txtvwServiceProviderValue));
        assertEquals("MOBILE", text(screen, R.id.txtvwRechargeTypeValue));
        // clickForResult gives back what the click led to; the tests compare it with either a
        // toast text or ".SignUpActivity", the short name of the started screen.
        return clickForResult(activity, screen, R.id.btnExecuteTransaction);
    }

    /**
     * Saves the recharge start, millisAgo before now, plus five minutes. For 60 000 ms ago the
     * saved value is four minutes ahead of now; for six minutes ago it is one minute in the past.
     */
    private void rechargeBegan(long millisAgo) {
        RuntimeEnvironment.getApplication().getSharedPreferences("timer", Context.MODE_PRIVATE).edit()
                .putLong("savedtime", System.currentTimeMillis() - millisAgo + 5 * 60 * 1000).commit();
    }

    @Test
    public void executeOpensSignUp() {
        assertEquals(".SignUpActivity", execute());
    }

    private TransactionPreviewActivity signedUp() {
        TransactionPreviewActivity activity = Robolectric.buildActivity(TransactionPreviewActivity.class).setup().get();
        activity.findViewById(R.id.btnExecuteTransaction).performClick();
        // Hands the sign-up intent back as RESULT_OK with no data, the result that the two tests
        // below expect to set off the transaction.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        return activity;
    }

    @Test
    public void signUpResultRunsTheTransaction() throws Exception {
        WebServiceClient client = new WebServiceClient();
        client.registerNewUser("asha@example.com", "device1", "secret1");
        // Here the login response is placed in AppSingleton; the network-error test below skips
        // this step and gets the error toast instead.
        AppSingleton.getInstance().setUserLoginResponseObject(client.LoginUser("asha@example.com", "secret1", "now").getLogin());
        View screen = signedUp().getWindow().getDecorView();
        // The awaited text is the err_desc that the payments server sends back with a recorded
        // transaction.
        await(() -> "Transaction recorded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SUCCESS", text(screen, R.id.txtvwTransactionStatusValue));
    }

    @Test
    public void transactionThatCannotStartShowsTheNetworkError() throws Exception {
        signedUp();
        await(() -> "network error , please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void secondRechargeWithinFiveMinutesIsRefused() {
        rechargeBegan(60 * 1000);
        // One minute after the start the same number is refused; six minutes after, the window has
        // passed and SignUpActivity opens again.
        assertEquals("Please do not recharge the same number again within 5 minutes", execute());
        rechargeBegan(6 * 60 * 1000);
        assertEquals(".SignUpActivity", execute());
    }
}
