/*
 * Error logging that stays silent until mAddLog is set true; the one-argument form uses the shared
 * tag.
 */
package com.torsalia.utils;

import android.util.Log;

public class XLog {

	public static boolean mAddLog = false;

	private static final String TAG = "torsalia";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (mAddLog) Log.e(tag, String.valueOf(msg));
	}
}
