/*
 * Tests first-run setup. Only accounts of type com.google are listed, and choosing one reveals the
 * password fields and fills the email. Signup registers that email with the service started by the
 * PaymentsService rule. Success stores is_authenticated and account_email in ezpay_prefs and opens
 * ActivityPaymentType. A refusal shows the server's reason and returns to the account list. Empty
 * or mismatched passwords are rejected on the screen itself.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.await;
import static com.belvotia.bill.Screens.awaitStarted;
import static com.belvotia.bill.Screens.click;
import static com.belvotia.bill.Screens.clickForResult;
import static com.belvotia.bill.Screens.text;
import static com.belvotia.bill.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.belvotia.ezpay.controller.WebServiceClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the one-time setup registers the chosen Google account on the web service. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySecurityPinSetupTest {

    /**
     * The rule keeps the web service running for each test, so signup gets real replies.
     */
    @Rule
    public PaymentsService service = new PaymentsService();

    private ActivitySecurityPinSetup activity;
    private View screen;

    @Before
    public void openWithAccounts() throws Exception {
        // Clearing AppSingleton first keeps state left by other tests out of this screen.
        Screens.resetAppSingleton();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(context)).addAccount(new Account("asha@example.com", "com.google"));
        // Only the first account is of type com.google; the second is there to show that other
        // types are filtered out, which is why the list holds one row.
        shadowOf(AccountManager.get(context)).addAccount(new Account("work@example.com", "com.example.work"));
        activity = Robolectric.buildActivity(ActivitySecurityPinSetup.class).setup().get();
        screen = activity.getWindow().getDecorView();
    }

    private void chooseAccountAndPasswords(String password, String confirmation) {
        ListView accounts = (ListView) screen.findViewById(R.id.lstVwGoogleAccounts);
        // Row 0 is the only listed account.
        accounts.performItemClick(null, 0, 0);
        type(screen, R.id.edtxtPassword, password);
        type(screen, R.id.edtxtConfirmPassword, confirmation);
    }

    @Test
    public void registersChosenAccountAndOpensPaymentType() throws Exception {
        assertEquals(Reminder_Service.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        ListView accounts = (ListView) screen.findViewById(R.id.lstVwGoogleAccounts);
        assertEquals(1, accounts.getAdapter().getCount());
        chooseAccountAndPasswords("secret1", "secret1");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linlytPinEntryContainer).getVisibility());
        assertEquals("asha@example.com", text(screen, R.id.edtxtEmail));
        click(screen, R.id.btnSignup);
        // awaitStarted waits for the next screen instead of reading it at once, because the signup
        // reply arrives later.
        assertEquals(ActivityPaymentType.class.getName(), awaitStarted(activity).getComponent().getClassName());
        SharedPreferences prefs = activity.getSharedPreferences("ezpay_prefs", Context.MODE_PRIVATE);
        // The flag is stored as the string "true", not as a boolean.
        assertEquals("true", prefs.getString("is_authenticated", ""));
        assertEquals("asha@example.com", prefs.getString("account_email", ""));
    }

    @Test
    public void refusalShowsItsReasonAndTheAccountsAgain() throws Exception {
        // Registering the same email from another device first makes the server refuse the signup
        // that follows.
        new WebServiceClient().registerNewUser("asha@example.com", "other-device", "secret0");
        chooseAccountAndPasswords("secret1", "secret1");
        click(screen, R.id.btnSignup);
        await(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linlytEmailListContainer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linlytPinEntryContainer).getVisibility());
    }

    @Test
    public void passwordChecksAndExistingUser() {
        chooseAccountAndPasswords("", "");
        // Both checks here and the existing-user button act at once, so clickForResult can read
        // their result without waiting.
        assertEquals("Please enter Password", clickForResult(activity, screen, R.id.btnSignup));
        chooseAccountAndPasswords("secret1", "secret2");
        assertEquals("Password and confirm Password do not match", clickForResult(activity, screen, R.id.btnSignup));
        assertEquals(".ActivityPaymentType", clickForResult(activity, screen, R.id.btnExistingUser));
    }
}
