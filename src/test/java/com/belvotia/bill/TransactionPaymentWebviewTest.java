/*
 * Tests the payment web view screen, with the page address set in AppSingleton before each test.
 * The page must load with a loading dialog that closes once the web client reports the page
 * finished. A failing postData call must give an "Error while loading page" toast. With no active
 * network, an alert titled "No Network Access!" must appear, and its positive button must finish
 * the activity.
 */
package com.belvotia.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the payment web view. */
@RunWith(RobolectricTestRunner.class)
public class TransactionPaymentWebviewTest {

    @Before
    public void page() {
        // Set before any activity is built, so each test's activity finds this address in the
        // AppSingleton instance.
        AppSingleton.getInstance().setUrl_to_load("http://www.portal.igl.co.in/wps/portal");
    }

    @Test
    public void loadsThePageWithTheLoadingDialog() {
        TransactionPaymentWebview activity = Robolectric.buildActivity(TransactionPaymentWebview.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview_content);
        assertEquals("http://www.portal.igl.co.in/wps/portal", shadowOf(web).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // onPageFinished is called directly on the registered web client, because Robolectric's
        // WebView loads nothing and never reports a finished page by itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.portal.igl.co.in/wps/portal");
        assertFalse(loading.isShowing());
    }

    @Test
    public void postDataFailureIsShown() {
        TransactionPaymentWebview activity = Robolectric.buildActivity(TransactionPaymentWebview.class).setup().get();
        // postData is called directly and is expected to fail here; only the toast's prefix is
        // checked, so the rest of the message may vary.
        activity.postData();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error while loading page"));
    }

    @Test
    public void noNetworkShowsTheAlert() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the activity is built, so the
        // alert already shows after setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TransactionPaymentWebview activity = Robolectric.buildActivity(TransactionPaymentWebview.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Network Access!", shadowOf(alert).getTitle());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Screens.idle runs before the finishing check, giving the button's handler its turn.
        Screens.idle();
        assertTrue(activity.isFinishing());
    }
}
