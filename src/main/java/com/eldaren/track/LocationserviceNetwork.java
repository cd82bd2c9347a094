package com.eldaren.track;

import android.location.LocationManager;

/**
 * Locationservice on the network provider, for when GPS gives no fix.
 */
public class LocationserviceNetwork extends Locationservice {
	/**
	 * Only the provider changes; timing and storage stay Locationservice's.
	 */
	@Override
	protected String getProvider() {
		return LocationManager.NETWORK_PROVIDER;
	}
}
