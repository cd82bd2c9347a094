/*
 * Runs the app's launch path under Robolectric: resolves the package's launcher intent, builds
 * that activity, then builds the activity it starts next. It prints the visible text of that
 * screen's view tree.
 */
package com.eldaren.track;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone's launcher does, under Robolectric, and prints the screen that its
 * launcher activity opens (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // This is null if the package has no launcher activity, which makes the next line fail.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.eldaren.track");
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // The launcher must start an activity during setup; otherwise next is null and the build
        // below fails.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println(launcher.getLocalClassName() + " opened " + screen.getLocalClassName() + ":");
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(View view) {
        // Walks depth-first in child order. A shown TextView, which includes buttons, prints its
        // text, and views of other kinds that have no children print nothing.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
