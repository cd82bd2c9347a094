/*
 * An unbound service that asks one location provider, chosen by getProvider, for updates at most
 * every 10 s with no distance filter, and stores each fix through DbHandlerActivity.
 * LocationserviceNetwork reuses all of it with the network provider by overriding getProvider.
 * Updates are registered in onCreate only when fine or coarse location permission is held, and
 * onDestroy unregisters the listener.
 */
package com.eldaren.track;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records the phone's location from the GPS provider while it runs; CheckLocationservice starts
 * and stops it. Each fix becomes a row of DbHandlerActivity's locationlogs.
 */
public class Locationservice extends Service implements LocationListener {
	LocationManager lManager;

	protected String getProvider() {
		return LocationManager.GPS_PROVIDER;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder, so the service is used by starting and stopping it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			lManager.requestLocationUpdates(getProvider(), 10000, 0, this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// The fix's own time, formatted in the default time zone, is passed twice to the record.
		String locdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime()));
		// A handler is opened for each fix and closed right after the insert.
		DbHandlerActivity dbHandler = new DbHandlerActivity(this, null, null, 4);
		dbHandler.insertRecord(new ChildRecords(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
				locdate, String.valueOf(location.getAccuracy()), location.getProvider(), locdate));
		dbHandler.close();
	}

	@Override
	public void onDestroy() {
		lManager.removeUpdates(this);
		super.onDestroy();
	}
}
