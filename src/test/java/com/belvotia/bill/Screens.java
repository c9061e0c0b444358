package com.belvotia.bill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Test helpers: what a user does on the screens, and the waits the host needs. */
public final class Screens {

    private Screens() {
    }

    /** AppSingleton outlives a test in Robolectric's sandbox; each test starts with a new one. */
    public static void resetAppSingleton() throws Exception {
        Field instance = AppSingleton.class.getDeclaredField("appSingletonInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while AsyncTasks work on their threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /** Waits for the screen that the activity starts next. */
    public static Intent awaitStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void click(View parent, int id) {
        idle();
        parent.findViewById(id).performClick();
        idle();
    }

    /** Clicks, then tells what came of it: the screen started, else the latest toast. */
    public static String clickForResult(Activity activity, View parent, int id) {
        click(parent, id);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getShortClassName();
    }

    /** Taps what fetches the offers, recreates the screen (as a rotation does) meanwhile, and lets the fetch end. */
    public static void recreateWhileOffersLoad(Activity activity, View parent, int id) throws Exception {
        parent.findViewById(id).performClick();
        activity.recreate();
        await(() -> !AppSingleton.getInstance().getArrLstActiveOfferList().isEmpty());
        Thread.sleep(200);
        idle();
    }

    public static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** MainActivity, freshly started, and the view of its tab at that position. */
    public static View openTab(int position) throws Exception {
        resetAppSingleton();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.awesomepager1 + ":" + position).getView();
    }

    /** The list that the open DialogFragment picker shows. */
    public static ListView picker(FragmentActivity activity) {
        idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("LOCATION_PICKER");
        return picker == null ? null : (ListView) picker.getView().findViewById(R.id.lstvwCollections);
    }

    public static void pick(FragmentActivity activity, int position) {
        picker(activity).performItemClick(null, position, position);
        idle();
    }
}
