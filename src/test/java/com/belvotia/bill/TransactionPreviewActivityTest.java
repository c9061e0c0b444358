package com.belvotia.bill;

import static com.belvotia.bill.Screens.clickForResult;
import static com.belvotia.bill.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: the preview shows the recharge and hands on to SignUpActivity. */
@RunWith(RobolectricTestRunner.class)
public class TransactionPreviewActivityTest {

    @Before
    public void fillRecharge() throws Exception {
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
        return clickForResult(activity, screen, R.id.btnExecuteTransaction);
    }

    private void rechargeBegan(long millisAgo) {
        RuntimeEnvironment.getApplication().getSharedPreferences("timer", Context.MODE_PRIVATE).edit()
                .putLong("savedtime", System.currentTimeMillis() - millisAgo + 5 * 60 * 1000).commit();
    }

    @Test
    public void executeOpensSignUp() {
        assertEquals(".SignUpActivity", execute());
    }

    @Test
    public void secondRechargeWithinFiveMinutesIsRefused() {
        rechargeBegan(60 * 1000);
        assertEquals("Please do not recharge the same number again within 5 minutes", execute());
        rechargeBegan(6 * 60 * 1000);
        assertEquals(".SignUpActivity", execute());
    }
}
