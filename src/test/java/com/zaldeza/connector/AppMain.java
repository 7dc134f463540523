/*
 * Finds the launcher activity through the package manager and starts it. It then follows each
 * activity that a screen starts, printing that screen's class name and text, for at most five
 * screens. main runs the test with JUnitCore and turns the result into the exit status.
 */
package com.zaldeza.connector;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its users start it: the launcher activity from the manifest, under
 * Robolectric, against the backend stand-in, and prints what each screen shows until the app
 * stops opening new screens.
 */
public class AppMain extends JobTestBase {
    public static void main(String[] args) {
        // Each failure prints its stack trace, and the exit code is 0 only when the run passed.
        Result result = JUnitCore.runClasses(AppMain.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first launcher match; with no launcher activity this throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Activity screen = start((Class<? extends Activity>) Class.forName(launcher.activityInfo.name), main);
        // The cap of five screens ends the run even when screens keep opening new ones.
        for (int i = 0; i < 5 && screen != null; i++) {
            idle();
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            System.out.print(screen(screen.getWindow().getDecorView()));
            Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            // Polls up to 50 times, sleeping 100 ms and advancing the main looper 100 ms each
            // time, so a screen gets about 5 s to start the next one.
            for (int wait = 0; next == null && wait < 50; wait++) {
                Thread.sleep(100);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = next == null ? null : (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = type == null ? null : start(type, next);
        }
    }
}
