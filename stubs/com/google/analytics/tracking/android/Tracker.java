// Stand-in for Google Analytics v3, which no registry serves: a hit is logged, not sent.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String propertyId;

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	public void send(Map<String, String> params) {
		Log.i("Tracker", propertyId + " " + params);
	}
}
