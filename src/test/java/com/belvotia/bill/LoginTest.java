/*
 * Checks the older login screen against the local payments service started for each test. Text is
 * typed into the username and password fields and Sign In is pressed. Blank fields are refused at
 * once with a toast, while a filled form goes to the service in the background, so its results are
 * awaited. A successful sign-in starts the preview screen and leaves a token and user id, but no
 * password, in the ezpay_prefs preferences.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.await;
import static com.belvotia.bill.Screens.awaitStarted;
import static com.belvotia.bill.Screens.click;
import static com.belvotia.bill.Screens.clickForResult;
import static com.belvotia.bill.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.belvotia.ezpay.controller.WebServiceClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the old log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Starts the payments service before each test and clears payments.host_url after it.
     */
    @Rule
    public PaymentsService service = new PaymentsService();

    private login activity;
    private View screen;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume; the decor view then reaches
        // every widget on the screen.
        activity = Robolectric.buildActivity(login.class).setup().get();
        screen = activity.getWindow().getDecorView();
    }

    private void signIn(String user, String password) {
        type(screen, R.id.edtxtUsername, user);
        type(screen, R.id.edtxtPassword, password);
        click(screen, R.id.btnSignIn);
    }

    @Test
    public void signInStoresTokenAndOpensPreview() throws Exception {
        // Registers the account through the app's own client, so the sign-in below has a user to
        // match.
        new WebServiceClient().registerNewUser("asha@example.com", "device1", "secret1");
        signIn("asha@example.com", "secret1");
        // The login runs off the main thread, so awaitStarted polls for the next started activity.
        assertEquals(TransactionPreviewActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        SharedPreferences prefs = activity.getSharedPreferences("ezpay_prefs", Context.MODE_PRIVATE);
        assertFalse(prefs.getString("token", "").isEmpty());
        // The test expects user id 1 for the only user registered on this fresh service.
        assertEquals("1", prefs.getString("system_user_id", ""));
        assertFalse(prefs.contains("password"));
    }

    @Test
    public void blankFieldsAndRefusal() throws Exception {
        signIn("", "secret1");
        assertEquals("username field is blank", ShadowToast.getTextOfLatestToast());
        signIn("asha@example.com", "");
        assertEquals("password field is blank", ShadowToast.getTextOfLatestToast());
        // No user was registered in this test, so the service refuses; that toast appears only
        // after the background call, hence await.
        signIn("asha@example.com", "secret1");
        await(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerLinkOpensSignUp() {
        // Unlike sign-in, the register link starts SignUpActivity at once, so no waiting is
        // needed.
        assertEquals(".SignUpActivity", clickForResult(activity, screen, R.id.btnregister));
    }
}
