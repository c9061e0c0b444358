/*
 * Drives SignUpActivity's three modes, log in, register and reset password, against the local
 * payments service started for each test. Setup resets AppSingleton and fills it with a pending
 * recharge's number, amount, operator and circle. It also adds one Google account to the shadow
 * AccountManager. A successful log-in builds the payment-portal address from those values and
 * starts TransactionPaymentWebview. Refusals come back as toasts, which are awaited because the
 * requests run off the main thread.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.await;
import static com.belvotia.bill.Screens.click;
import static com.belvotia.bill.Screens.clickForResult;
import static com.belvotia.bill.Screens.text;
import static com.belvotia.bill.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belvotia.ezpay.controller.WebServiceClient;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 11: log in, register and reset password on SignUpActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Starts the payments service before each test and clears payments.host_url after it, which
     * also undoes the override in logInChecksAndRefusals.
     */
    @Rule
    public PaymentsService service = new PaymentsService();

    private SignUpActivity activity;
    private View screen;

    @Before
    public void recharge() throws Exception {
        Screens.resetAppSingleton();
        AppSingleton app = AppSingleton.getInstance();
        app.setStrEntityNumber("9810012345");
        app.setStrEntityRechargeAmount("100");
        app.setStrEntityOperatorCode("7");
        app.setStrEntityCirclCode("5");
        // This account is the only row the register form's email list can offer.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("asha@example.com", "com.google"));
    }

    private void open() {
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        screen = activity.getWindow().getDecorView();
    }

    /**
     * Opens a fresh screen, then waits until a screen starts or the latest toast changes. The
     * toast is compared by reference, so a new toast with equal text still ends the wait. It
     * returns the started screen's short class name, else the toast text.
     */
    private String logIn(String email, String password) throws Exception {
        open();
        type(screen, R.id.edtxtEmail, email);
        type(screen, R.id.edtxtPassword, password);
        String toast = ShadowToast.getTextOfLatestToast();
        click(screen, R.id.btnLogin);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != toast);
        return next[0] != null ? next[0].getComponent().getShortClassName() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInOpensPaymentPortal() throws Exception {
        new WebServiceClient().registerNewUser("asha@example.com", "device1", "secret1");
        long before = System.currentTimeMillis();
        assertEquals(".TransactionPaymentWebview", logIn("asha@example.com", "secret1"));
        // The number gains +91 and the amount, operator and circle codes come from setup. The
        // default recharge option gives product recharge with option 1.
        assertEquals("https://payportal.example/Web_services/app_login/?username=asha@example.com&password=secret1"
                + "&circle_code=5&operator_code=7&amount=100&number=+919810012345&type=PREPAID"
                + "&user_credentials=MERCHANT_KEY:asha@example.com&product=recharge&recharge_option=1",
                AppSingleton.getInstance().getUrl_to_load());
        // Log-in saves a session expiry in the timer preferences at least five minutes, 5 * 60 *
        // 1000 ms, after the call began.
        long expiry = activity.getSharedPreferences("timer", Context.MODE_PRIVATE).getLong("savedtime", 0);
        assertTrue(expiry >= before + 5 * 60 * 1000);
    }

    @Test
    public void passwordIsEncodedInThePortalAddress() throws Exception {
        new WebServiceClient().registerNewUser("asha@example.com", "device1", "a&b#c+d");
        assertEquals(".TransactionPaymentWebview", logIn("asha@example.com", "a&b#c+d"));
        // &, # and + would break the query string, so they must appear percent-encoded as %26, %23
        // and %2B.
        assertTrue(AppSingleton.getInstance().getUrl_to_load().contains("&password=a%26b%23c%2Bd&circle_code=5&"));
    }

    @Test
    public void portalProductForEachRechargeOption() throws Exception {
        new WebServiceClient().registerNewUser("asha@example.com", "device1", "secret1");
        // Each pair maps a RECHARGE_OPTION value to the tail the address must end with; option 2
        // keeps product recharge and carries its own option number.
        String[][] products = {{"3", "&product=Recharge-3G"}, {"4", "&product=GSPL"}, {"5", "&product=TOPUP"},
                {"GFLX", "&product=GFLX"}, {"2", "&product=recharge&recharge_option=2"}};
        for (String[] product : products) {
            AppSingleton.getInstance().setRECHARGE_OPTION(product[0]);
            // The same registered user logs in again for each option, each time on a new screen.
            logIn("asha@example.com", "secret1");
            assertTrue(AppSingleton.getInstance().getUrl_to_load().endsWith(product[1]));
        }
    }

    @Test
    public void logInChecksAndRefusals() throws Exception {
        assertEquals("Please enter email address", logIn("", "secret1"));
        // An address with no dot in its domain fails the format check before any request is made.
        assertEquals("Please enter a valid email address", logIn("asha@example", "secret1"));
        assertEquals("Please enter password", logIn("asha@example.com", ""));
        assertEquals("Invalid username or password", logIn("asha@example.com", "secret1"));
        // A multi-part domain with a hyphen passes the format check and reaches the service, which
        // refuses it as an unregistered user.
        assertEquals("Invalid username or password", logIn("asha@mail.example-1.co.in", "secret1"));
        int closedPort;
        // Port 0 lets the system choose a free port; once the socket closes nothing listens there,
        // so the connection-failure message is expected.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("payments.host_url", "http://127.0.0.1:" + closedPort + "/WebServices/index");
        assertEquals("Could not connect to server at the moment , please try in some time",
                logIn("asha@example.com", "secret1"));
    }

    @Test
    public void tickedPasswordIsRemembered() throws Exception {
        open();
        ((CheckBox) screen.findViewById(R.id.checkbox_remeberpassword)).setChecked(true);
        type(screen, R.id.edtxtEmail, "asha@example.com");
        type(screen, R.id.edtxtPassword, "secret1");
        click(screen, R.id.btnLogin);
        // With the box ticked, the password is stored and filled in again when the screen next
        // opens.
        open();
        assertEquals("secret1", text(screen, R.id.edtxtPassword));
    }

    @Test
    public void opensWhereWorldReadableFilesAreRefused() {
        // From target SDK 24 Android throws on world-readable file modes; the screen must still
        // open in log-in mode.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
        open();
        assertEquals("Log In", text(screen, R.id.btnLogin));
    }

    @Test
    public void registerWithChosenAccountThenLogIn() throws Exception {
        open();
        // The register link switches the form, and tapping the email field shows the device's
        // account list.
        click(screen, R.id.txtvwRegister);
        click(screen, R.id.txtviewEmail);
        ListView accounts = (ListView) screen.findViewById(R.id.show_accounts);
        assertEquals(View.VISIBLE, accounts.getVisibility());
        accounts.performItemClick(null, 0, 0);
        assertEquals("asha@example.com", text(screen, R.id.txtviewEmail));
        type(screen, R.id.edtxtPassword, "secret1");
        type(screen, R.id.edtxtConfirmPassword, "secret2");
        // The same button submits registration; mismatched passwords are refused with a toast
        // before any request is sent.
        assertEquals("Password and confirm password do not match ", clickForResult(activity, screen, R.id.btnLogin));
        type(screen, R.id.edtxtConfirmPassword, "secret1");
        click(screen, R.id.btnLogin);
        await(() -> "registeration successful , login to continue".equals(ShadowToast.getTextOfLatestToast()));
        // After registering, the form returns to log-in mode and the service accepts the new
        // password.
        assertEquals("Log In", text(screen, R.id.btnLogin));
        assertTrue(new WebServiceClient().LoginUser("asha@example.com", "secret1", "now").getLogin().isSuccess());
    }

    @Test
    public void resetPassword() throws Exception {
        open();
        click(screen, R.id.txtvwForgotPassword);
        type(screen, R.id.edtxtEmail, "asha@example.com");
        click(screen, R.id.btnLogin);
        // Reset first fails for an unknown email; registering through the client then makes the
        // same request succeed.
        await(() -> "This email is not registered".equals(ShadowToast.getTextOfLatestToast()));
        new WebServiceClient().registerNewUser("asha@example.com", "device1", "secret1");
        click(screen, R.id.btnLogin);
        await(() -> "Password Reset please check your email...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
