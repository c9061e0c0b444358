/*
 * Checks where the splash screen leads. A first run with empty preferences goes to PIN setup. A
 * run whose "ezpay_prefs" preferences mark the user authenticated goes to payment type. Pressing
 * back before the splash moves on finishes it without starting any screen. screenAfterSplash
 * builds and sets up the activity, waits through Screens.awaitStarted for the intent it launches
 * and returns that intent's component class name.
 */
package com.belvotia.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private String screenAfterSplash() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return Screens.awaitStarted(splash).getComponent().getClassName();
    }

    @Test
    public void firstRunGoesToSetup() throws Exception {
        assertEquals(ActivitySecurityPinSetup.class.getName(), screenAfterSplash());
    }

    @Test
    public void authenticatedRunGoesToPaymentType() throws Exception {
        // The flag is stored as the string "true", not a boolean, and committed at once so it is
        // in place before screenAfterSplash builds the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("ezpay_prefs", Context.MODE_PRIVATE)
                .edit().putString("is_authenticated", "true").commit();
        assertEquals(ActivityPaymentType.class.getName(), screenAfterSplash());
    }

    @Test
    public void backDuringTheSplashOpensNothing() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Waits 2.5 seconds of real time and then calls Screens.idle before checking, so a launch
        // posted for later has its chance to appear in getNextStartedActivity.
        Thread.sleep(2500);
        Screens.idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
