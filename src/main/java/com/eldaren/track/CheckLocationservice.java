/*
 * Runs as a watchdog that alternates location tracking between Locationservice, which it judges by
 * its GPS fixes, and LocationserviceNetwork, driven by three timers. mainTask toggles the network
 * service whenever the GPS service is down. maingpsTask starts the GPS service whenever the
 * network one is down, and stops it again when its last GPS fix is missing or stale.
 * restartappTask stops both services after an hour and restarts this one. The timers are static,
 * so onStart, onDestroy and the tasks all cancel or replace the same shared instances, and the
 * handlers pass messages from the timer threads to the main thread.
 */
package com.eldaren.track;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CheckLocationservice extends Service {
	/**
	 * Static, so a new service instance sees and cancels timers left by an earlier one.
	 */
	private static Timer timer = new Timer();
	private static Timer gpstimer = new Timer();
	private static Timer restartapptimer = new Timer();
	LocationManager lManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A cancelled Timer cannot schedule again, so each one is cancelled, purged and replaced;
		// a repeated start therefore never runs two copies of a task.
		timer.cancel();
		timer.purge();
		gpstimer.cancel();
		gpstimer.purge();
		restartapptimer.cancel();
		restartapptimer.purge();
		timer = new Timer();
		gpstimer = new Timer();
		restartapptimer = new Timer();
		
		// One-shot task after 3,600,000 ms, i.e. one hour.
		restartapptimer.schedule(new restartappTask(), 3600000);
		
		// From a fresh start with nothing running: at 10 s mainTask starts the network service; at
		// 246 s maingpsTask sees it running and does nothing; at 250 s mainTask stops it; at 260 s
		// maingpsTask finds neither service running, starts the GPS service, and then checks it
		// every 14 s.
		timer.scheduleAtFixedRate(new mainTask(), 10000, 240000);// 4min
		gpstimer.scheduleAtFixedRate(new maingpsTask(), 246000, 14000);
	
		// Assigned after scheduling, but maingpsTask first reads it 246 s later.
		lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

	}

	private class restartappTask extends TimerTask {
		@Override
		public void run() {
			if (isMyServiceRunning(Locationservice.class)) {
				stopService(new Intent(getBaseContext(), Locationservice.class));
				toastHandler.sendEmptyMessage(0);

			}
			if (isMyServiceRunning(LocationserviceNetwork.class)) {
				stopService(new Intent(getBaseContext(),
						LocationserviceNetwork.class));
				toastHandler.sendEmptyMessage(0);

			}
			// Stopping and then starting this service sends it through onDestroy and onStart,
			// which replace all three timers, including this one-shot timer, so the cycle repeats
			// every hour.
			if (isMyServiceRunning(CheckLocationservice.class)) {
				stopService(new Intent(getBaseContext(),
						CheckLocationservice.class));
				toastapprestartHandler.sendEmptyMessage(0);

				startService(new Intent(getBaseContext(),
						CheckLocationservice.class));
			} else {

				startService(new Intent(getBaseContext(),
						CheckLocationservice.class));
				toastapprestartHandler.sendEmptyMessage(0);

			}

		}
	}

	private class mainTask extends TimerTask {
		@Override
		public void run() {
			// check if service is running
			if (!isMyServiceRunning(Locationservice.class)) {

				// Acts only while the GPS service is down. Each run flips the network service, so
				// it stays on until the next run at most.
				if (isMyServiceRunning(LocationserviceNetwork.class)) {

					stopService(new Intent(getBaseContext(),
							LocationserviceNetwork.class));
					toastHandler.sendEmptyMessage(0);
				} else {

					startService(new Intent(getBaseContext(),
							LocationserviceNetwork.class));
					toastnwHandler.sendEmptyMessage(0);
				}

			}

		}
	}

	private class maingpsTask extends TimerTask {
		@Override
		public void run() {
			if (!isMyServiceRunning(LocationserviceNetwork.class)) {

				if (isMyServiceRunning(Locationservice.class)) {
					// check if gps is being use then it is running properly;
					if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

						Location gpsloc = lManager
								.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						// A missing GPS fix counts as failure: the GPS service is stopped and
						// mainTask is rescheduled with delay 0, so the network service starts at
						// once, while the GPS check waits 246 s and then runs every 13 s.
						if (gpsloc == null) {
							// no gps fix available
							stopService(new Intent(getBaseContext(),
									Locationservice.class));
							toastgpsnoresHandler.sendEmptyMessage(0);

							timer.cancel();
							timer = new Timer();
							timer.scheduleAtFixedRate(new mainTask(), 0, 240000);
							// Cancelling gpstimer from inside its own task is allowed; the current
							// run finishes and the new Timer takes over.
							gpstimer.cancel();
							gpstimer = new Timer();
							gpstimer.scheduleAtFixedRate(new maingpsTask(),
									246000, 13000);
						} else {

							Date cTime = new Date();

							// A fix older than 66,000 ms counts as stale. A fix taken 70 s ago
							// triggers the same fallback, while one taken 60 s ago leaves the GPS
							// service running.
							if (cTime.getTime() - gpsloc.getTime() > 66000) {

								stopService(new Intent(getBaseContext(),
										Locationservice.class));
								toastgpstimechkHandler.sendEmptyMessage(0);

								timer.cancel();
								timer = new Timer();
								timer.scheduleAtFixedRate(new mainTask(), 0,
										240000);
								gpstimer.cancel();
								gpstimer = new Timer();
								gpstimer.scheduleAtFixedRate(new maingpsTask(),
										246000, 13000);
							}
						}
					}

				} else {

					// Neither service is running at this point, so the GPS service is started.
					startService(new Intent(getBaseContext(),
							Locationservice.class));
					toastgpsHandler.sendEmptyMessage(0);

				}
			}

		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// the next onStart schedules new timers
		timer.cancel();
		gpstimer.cancel();
		restartapptimer.cancel();
		Log.v("STOP_SERVICE", "DONE");

	}

	/**
	 * Compares fix times only. For example, a new fix 100 s newer gives true, 100 s older gives
	 * false, 30 s newer gives true, and 30 s older or the same time gives false.
	 */
	protected boolean isBetterLocation(Location location,
			Location currentBestLocation) {
		boolean result = false;
		// A new location is always better than no location
		if (currentBestLocation == null || location == null) {
			result = true;
		} else {
			// 60,000 + 36,000 = 96,000 ms, i.e. 1.6 minutes.
			final int SIGNIFICANT_TIME_DELTA = 1000 * 60 * 1 + (int) (1000 * 60 * 0.6);
			// Check whether the new location fix is newer or older
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > SIGNIFICANT_TIME_DELTA;
			boolean isSignificantlyOlder = timeDelta < -SIGNIFICANT_TIME_DELTA;
			boolean isNewer = timeDelta > 0;
			if (isSignificantlyNewer) {
				result = true;
				// If the new location is significantly older, it must be worse
			} else if (isSignificantlyOlder) {
				result = false;
			} else if (isNewer) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Matches the fully qualified class name against the list ActivityManager returns;
	 * Integer.MAX_VALUE places no limit on that list's length.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	private final Handler toastgpsHandler = new Handler() {

		@Override
		public void handleMessage(Message msgs) {

		}
	};
	
	
	private final Handler toastgpstimechkHandler = new Handler() {

		@Override
		public void handleMessage(Message msgs) {

		}
	};
private final Handler toastgpsnoresHandler = new Handler() {

		@Override
		public void handleMessage(Message msgs) {

		}
	};
	
private final Handler toastapprestartHandler = new Handler() {

		@Override
		public void handleMessage(Message msgs) {

		}
	};
	
	/**
	 * Shows the String in msg.obj as a short toast; every other handler here has an empty
	 * handleMessage.
	 */
	private final Handler toastupdatelocHandler = new Handler() {

		@Override
		public void handleMessage(Message msgs) {

			Toast.makeText(getApplicationContext(), (String)msgs.obj, Toast.LENGTH_SHORT).show();

		}
	};
	
	

	private final Handler toastnwHandler = new Handler() {

		@Override
		public void handleMessage(Message msgs) {

		}
	};
	
	private final Handler toastHandler = new Handler() {

		@Override
		public void handleMessage(Message msgs) {

		}
	};
	
}
