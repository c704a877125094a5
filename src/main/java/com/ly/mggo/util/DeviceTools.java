/*
 * Answers network, MAC and IMEI queries by asking MgGo's app context for a system service on every
 * call, and keeps no state of its own. Every method therefore needs that context to be non-null,
 * or it fails with a NullPointerException.
 */
package com.ly.mggo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.ly.mggo.MgGo;

/**
 * Reads the device's state through the running app's system services.
 */
public class DeviceTools {

	/**
	 * Both openMobile and openWifi pass a ConnectivityManager type to isConnected, so each answers
	 * for that network alone.
	 */
	public static boolean openMobile() {
		return isConnected(ConnectivityManager.TYPE_MOBILE);
	}

	public static boolean openWifi() {
		return isConnected(ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * A null NetworkInfo for the type counts as not connected rather than throwing.
	 */
	private static boolean isConnected(int networkType) {
		ConnectivityManager manager = (ConnectivityManager) MgGo.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(networkType);
		return info != null && info.isConnected();
	}

	public static String getMac() {
		WifiManager manager = (WifiManager) MgGo.getAppContext()
				.getSystemService(Context.WIFI_SERVICE);
		return manager.getConnectionInfo().getMacAddress();
	}

	public static String getIMEI() {
		TelephonyManager manager = (TelephonyManager) MgGo.getAppContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getDeviceId();
	}
}
