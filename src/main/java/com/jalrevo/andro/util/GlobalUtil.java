/*
 * Keeps two process-wide Date values in static fields and checks through a lazily created shared
 * instance whether the device has a usable network connection.
 */
package com.jalrevo.andro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;

public class GlobalUtil {

	private static GlobalUtil instance = null;
	/**
	 * Static, so every caller shares it; it stays null until setTime runs.
	 */
	private static Date time;
	private static Date ga_time;

	public static GlobalUtil getInstance() {
		if (instance == null) {
			instance = new GlobalUtil();
		}
		return instance;
	}

	public static Date getTime() {
		return time;
	}

	public static void setTime(Date time) {
		GlobalUtil.time = time;
	}

	public static Date getGa_time() {
		return ga_time;
	}

	public static void setGa_time(Date ga_time) {
		GlobalUtil.ga_time = ga_time;
	}

	public boolean isInternetConncetion(Context mContext) {
		ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, such as in airplane mode,
		// which falls through to false.
		if (null != activeNetwork) {
			// Both connected and available must hold for a true result.
			if (activeNetwork.isConnected() && activeNetwork.isAvailable()) {
				return true;
			}
		}
		return false;
	}
}
