/*
 * Robolectric tests that start the app's launcher activity and drive its counter screen with
 * clicks and touches. Each test gets a fresh activity from launch(), changes it through tap() and
 * reads the shown number through count(). The tests check the count text, the value saved to
 * shared preferences after the activity is torn down, and the view intent that a tapped link
 * fires.
 */
package com.cylalor.chr.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER entry. */
    private static ActivityController<? extends Activity> launch() throws Exception {
        // The activity class is read from the launcher intent's component, so the tests follow
        // whatever the manifest names and never hard-code it.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle through to visible, so the views exist and can be sized
        // before any test touches them.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /**
     * Zero or negative times clicks nothing.
     */
    private static void tap(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private static String count(Activity activity) {
        // The text is returned as a String, so assertions compare against strings such as "3".
        return ((TextView) activity.findViewById(R.id.txCount)).getText().toString();
    }

    @Test
    public void startShowsActionBarAndZero() throws Exception {
        // The cast throws ClassCastException if the launcher activity is not an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) launch().get();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("0", count(activity));
    }

    @Test
    public void plusCountsUp() throws Exception {
        Activity activity = launch().get();
        tap(activity, R.id.btPlus, 3);
        assertEquals("3", count(activity));
    }

    @Test
    public void minusCountsDownAndStopsAtZero() throws Exception {
        Activity activity = launch().get();
        tap(activity, R.id.btPlus, 2);
        tap(activity, R.id.min, 1);
        assertEquals("1", count(activity));
        // After the steps above the count is 1, and two more minus taps would give -1, so the
        // expected "0" shows the count stops at zero.
        tap(activity, R.id.min, 2);
        assertEquals("0", count(activity));
    }

    @Test
    public void resetGoesBackToZero() throws Exception {
        Activity activity = launch().get();
        tap(activity, R.id.btPlus, 4);
        tap(activity, R.id.txReset, 1);
        assertEquals("0", count(activity));
    }

    @Test
    public void countIsKeptAcrossLaunches() throws Exception {
        ActivityController<? extends Activity> first = launch();
        tap(first.get(), R.id.btPlus, 5);
        // The saved value is read only after full teardown, and the -1 default tells a missing key
        // apart from a saved 0.
        first.pause().stop().destroy();
        assertEquals(5, RuntimeEnvironment.getApplication()
                .getSharedPreferences("savecounter", Context.MODE_PRIVATE).getInt("counterValue", -1));
        // A second launch builds a new activity, which must show the stored 5.
        assertEquals("5", count(launch().get()));
    }

    @Test
    public void tappingTheLinkOpensItsAddress() throws Exception {
        Activity activity = launch().get();
        TextView link = activity.findViewById(R.id.textView);
        // The touch point sits two pixels inside the right edge, at half height.
        float x = link.getWidth() - 2, y = link.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        link.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        link.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // If no activity was started this is null, and the next line fails with a
        // NullPointerException.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.cylalor.chr.counter"),
                opened.getData());
    }
}
