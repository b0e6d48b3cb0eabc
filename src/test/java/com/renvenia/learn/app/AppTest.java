/*
 * Base class for Robolectric screen tests. Their AsyncTasks run on a paused executor, so
 * background work waits in a queue until settle drains it together with the main looper.
 */
package com.renvenia.learn.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Runs the app's screens in Robolectric, their AsyncTasks for real against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void queueTasks() {
        // This runs before each test so that tasks go to that test's executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Runs the queued tasks and what they post, until nothing is left. */
    void settle() {
        // Idling the looper delivers onPostExecute, which can queue more tasks, for example
        // SaveMessage followed by ListMessage; the loop repeats until runAll finds nothing queued.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, so this opens the same file the screens use.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS", 0);
    }

    /** The prefs LoginActivity writes, for a seeded member of the stand-in service. */
    void loggedIn(String regId, String college, String ship, String subscribeStatus) {
        prefs().edit().putString("regId", regId).putString("CollegeName", college).putString("ShipName", ship)
                .putString("catName", "Safety").putString("subscribestatus", subscribeStatus).commit();
    }

    <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup drives the activity through create, start and resume; settle then finishes
        // whatever onCreate queued before the test inspects the activity.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return started;
    }

    <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    void click(Activity activity, int id) {
        // performClick runs the listener immediately; settle then finishes the tasks it started.
        activity.findViewById(id).performClick();
        settle();
    }

    Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    String toast() {
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
