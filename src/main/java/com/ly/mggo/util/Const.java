/*
 * Names the native side's actions by their position in one shared array.
 */
package com.ly.mggo.util;

public interface Const {
	/**
	 * The actions the native side asks J2C.callPlatformFunc for; an action's index is the number
	 * processCmd receives.
	 */
	public static final String[] ACTION_TYPE = { "action0", "action1",
			"action2", "action3", "action4", "action5", "action6",
			"checkNetwork", "getMac", "getIMEI", "getVersion",
			"getVersionNumber", "getChannel", "action13", "action14", };
}
