/*
 * Estimates the screen diagonal in inches: pixels over dpi per axis, then Pythagoras; 1080x1920 at
 * 480 dpi gives about 4.59.
 */
package com.torsalia.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

	/**
	 * The screen diagonal in inches.
	 */
	public static double getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double w = dm.widthPixels / dm.xdpi;
		double h = dm.heightPixels / dm.ydpi;
		return Math.sqrt(w * w + h * h);
	}
}
