/*
 * Checks MainActivity's navigation with Robolectric. The action bar's three tabs are kept in step
 * with the ViewPager in both directions, and the back key and the home item start
 * ActivityPaymentType. The options menu holds two items that open transaction history and the user
 * profile, in that order. Each test builds its own activity through setup() and reads started
 * screens from the shadow's queue of started activities.
 */
package com.belvotia.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** Job 9: the three tabs of MainActivity and the way back; its menu opens jobs 13 and 14. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsAndPagerStayInStepAndBackOpensPaymentType() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.awesomepager1);
        assertEquals(3, activity.getSupportActionBar().getTabCount());
        // Selecting a tab must move the pager, and moving the pager must select the tab; both
        // directions are checked.
        activity.getSupportActionBar().getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, activity.getSupportActionBar().getSelectedNavigationIndex());

        // The key event goes straight to onKeyDown, so the activity's back handling runs without a
        // window dispatching it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityPaymentType.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeOpensPaymentType() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(ActivityPaymentType.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensHistoryAndProfile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // RoboMenu is an in-memory menu; onCreatePanelMenu fills it with the activity's options so
        // the items can be selected by index.
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(2, menu.size());
        String[] screens = {TransactionHistoyActivity.class.getName(), UserProfileActivity.class.getName()};
        // Each getNextStartedActivity call removes the intent it returns, so every pass sees only
        // the screen started by that item.
        for (int i = 0; i < 2; i++) {
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
            assertEquals(screens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
