/*
 * Exercises WebServiceClient with the PaymentsService rule in place. It covers registration,
 * login, password change and reset, recharges with their history, and the offers and plans
 * lookups, each with its refusals. registerAndLogIn registers one user, logs in and returns the
 * token that the password change and recharge calls need. The offer and plan expectations are the
 * entries the service's data holds for each operator and circle code.
 */
package com.belvotia.ezpay.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belvotia.bill.PaymentsService;
import com.belvotia.ezpay.modal.ActiveOffers;
import com.belvotia.ezpay.modal.ActivePlans;
import com.belvotia.ezpay.modal.Login;
import com.belvotia.ezpay.modal.TransactionHistoryTemplate;
import com.belvotia.ezpay.modal.TransactionResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {

    @Rule
    public PaymentsService service = new PaymentsService();

    private WebServiceClient client;

    @Before
    public void createClient() {
        client = new WebServiceClient();
    }

    /**
     * Each step is asserted, so a failed registration or login stops the test at its cause rather
     * than at a later call that needs the token.
     */
    private String registerAndLogIn() {
        assertTrue(client.registerNewUser("asha@example.com", "device1", "secret1").getRegistration().isSuccess());
        Login login = client.LoginUser("asha@example.com", "secret1", "now").getLogin();
        assertTrue(login.isSuccess());
        assertNotNull(login.getUser_ID());
        return login.getToken();
    }

    @Test
    public void accountCalls() {
        String token = registerAndLogIn();
        // The new password contains a comma and a space, and the login after it checks that such a
        // value is sent and stored whole.
        assertTrue(client.changePassword(token, "secret1", "my new secret, 2").getChange_Password().isSuccess());
        assertTrue(client.LoginUser("asha@example.com", "my new secret, 2", "now").getLogin().isSuccess());
        assertTrue(client.forgotPassword("asha@example.com").getFrgtpassword().isSuccess());
    }

    @Test
    public void accountRefusals() {
        String token = registerAndLogIn();
        // A second registration with the same email is refused even with a different device and
        // password.
        assertEquals("This email is already registered",
                client.registerNewUser("asha@example.com", "device2", "other").getRegistration().getErr_desc());
        Login wrong = client.LoginUser("asha@example.com", "wrong", "now").getLogin();
        assertFalse(wrong.isSuccess());
        assertEquals("Invalid username or password", wrong.getErr_desc());
        assertFalse(client.changePassword(token, "wrong", "secret3").getChange_Password().isSuccess());
        assertEquals("This email is not registered", client.forgotPassword("nobody@example.com").getFrgtpassword().getErr_desc());
    }

    @Test
    public void rechargeCalls() {
        String token = registerAndLogIn();
        TransactionResponse done = client.doTransaction(token, "5", "7", "100", "9810012345", "0");
        assertTrue(done.getTransaction().isSuccess());
        // Today is formatted as year-month-day without zero padding, the same "yyyy-M-d" form the
        // server uses for a record's date, so a period from today to today covers the new record.
        String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
        TransactionHistoryTemplate history = client.getTransactionHistory(today, today, "0", token);
        // Exactly one record is expected, because the server returns only this user's transactions
        // and this is the user's only recharge.
        assertEquals(1, history.getTransaction_history().length);
        assertEquals(done.getTransaction().getId(), history.getTransaction_history()[0].getId());
        assertEquals("9810012345", history.getTransaction_history()[0].getNumber());

        ActiveOffers offers = client.getActiveOffers("14", "14").getActiveOffers();
        assertEquals("50", offers.getAll_data().getTopup()[0].getPrice());
        ActivePlans plans = client.getActiveplans("7", "5").getActivePlans();
        assertEquals("1000 SMS", plans.getAll_data().getmsg_plan()[0].getDescription());
        // The DTH lookup takes a single code, and code 28 answers with two recharge entries.
        assertEquals(2, client.getActiveOffersDTH("28").getActiveOffersDth().getRecharge().length);
    }

    @Test
    public void noOffersForThatOperator() {
        // Codes 19 and 13 have no offers entry, so the server answers success false with this
        // description.
        ActiveOffers offers = client.getActiveOffers("19", "13").getActiveOffers();
        assertFalse(offers.isSuccess());
        assertEquals("No offers for this operator and circle", offers.getErr_desc());
        // DTH code 31 and the plan lookup for 19 and 13 are refused in the same way.
        assertFalse(client.getActiveOffersDTH("31").getActiveOffersDth().isSuccess());
        assertFalse(client.getActiveplans("19", "13").getActivePlans().isSuccess());
    }
}
