/*
 * Three mutable static strings shared across the app; each stays null until something assigns it.
 */
package com.ly.mggo.cfg;

/**
 * The client's facts, filled by MgGo when it starts and read by J2C for the native side.
 */
public class CFG {
	public static String Client_Version;
	public static String PackageName;
	public static String Channel;
}
