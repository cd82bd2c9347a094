/*
 * Schedules a repeating broadcast to DeleteRecAlarmReceiver, then hands over to MainActivity. It
 * finishes itself so it is not left in the back stack.
 */
package com.eldaren.track;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: sets the daily alarm that deletes old locations, then opens MainActivity.
 */
public class SplashScreen extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		PendingIntent delrecIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, DeleteRecAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
		// The first run is one day from now, then every day after. Each launch builds the same
		// PendingIntent (same request code and intent), so this call replaces the earlier alarm
		// and pushes the first run to a day past the latest launch.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, delrecIntent);

		Intent startNewActivityOpen = new Intent(this, MainActivity.class);
		startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(startNewActivityOpen);
		finish();
	}
}
