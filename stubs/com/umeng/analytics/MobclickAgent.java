/*
 * Stand-in for Umeng's analytics client (com.umeng artifacts are not served). Its server can't
 * be had, so it keeps the record locally: each call goes to the log, tag "MobclickAgent", and
 * nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "updateOnlineConfig");
	}

	/**
	 * Umeng's client starts session timing in onResume and ends it in onPause; this stub keeps no
	 * session, so an unmatched onResume goes unnoticed.
	 */
	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		Log.i(TAG, eventId + " " + attributes);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, int value) {
		Log.i(TAG, eventId + " " + value);
	}
}
