/*
 * Checks the profile screen's exits. The modify-password button only shows a notice toast, after
 * which back finishes the activity. Selecting the home menu item also finishes it.
 */
package com.belvotia.bill;

import static com.belvotia.bill.Screens.clickForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the user profile. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    @Test
    public void changePasswordShowsNoticeAndBackCloses() {
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // Here clickForResult gives the toast text, since the button is expected to start no
        // screen.
        assertEquals("this will connect to secure mobile webpage to allow password change",
                clickForResult(activity, activity.getWindow().getDecorView(), R.id.btnModifyPassword));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeCloses() {
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // android.R.id.home is the id the action bar's up button reports, so this imitates
        // pressing it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
