/*
 * Robolectric test of the launch path: the splash screen's daily alarm, its hand-over to
 * MainActivity, and the launch counter that MainActivity's start raises.
 */
package com.eldaren.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** The launcher sets the daily retention alarm and opens MainActivity, which counts the launch. */
    @Test
    public void launcherSetsDailyAlarmAndOpensMainActivity() {
        Context app = RuntimeEnvironment.getApplication();
        // setup runs the activity through create, start and resume, so by now onCreate has
        // scheduled the alarm and started MainActivity.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's PendingIntent must carry an intent for DeleteRecAlarmReceiver.
        assertEquals(DeleteRecAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the recorded intent runs its onCreate and so
        // AppRater.app_launched; the count in the apprater preferences must then be 1.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(1, app.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
    }
}
