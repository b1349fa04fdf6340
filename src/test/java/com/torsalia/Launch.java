/*
 * Finds the app's launcher activity through the package manager, starts it under Robolectric and
 * moves the main looper clock ahead so the start screen's delayed work runs, then builds the
 * activity that screen asked for. The shown screen's visible texts are printed depth-first, and
 * its decor view is drawn into a bitmap that is written out as PNG.
 */
package com.torsalia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone's launcher would, against the server replacement, prints
 * the screen that shows after the start delay with its visible texts and saves it as
 * target/launch.png. Run by `mvn test -Dtest=Launch` (surefire does not pick it up otherwise).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestCase {
	@Test
	public void start() throws Exception {
		// setPackage keeps the query to this app's own activities.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		// Takes the first match and makes the intent explicit, as a launcher would; an app with no
		// launcher activity fails here with an index error.
		launcher.setComponent(new ComponentName(found.get(0).activityInfo.packageName,
				found.get(0).activityInfo.name));
		Activity startup = Robolectric.buildActivity(
				Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher)
				.setup().get();
		// Moves the paused looper clock forward 1.6 seconds, so work the start screen posted with
		// a delay up to that long runs now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

		// follow fails the test when the start screen has not started another activity by this
		// point.
		Activity shown = follow(startup);
		// Runs work posted while the new activity was being set up, so its views are laid out
		// before they are read and drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View root = shown.getWindow().getDecorView();
		System.out.println("Showing: " + shown.getClass().getSimpleName());
		printTexts(root);

		// The size comes from the layout pass; a root still sized 0 would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/launch.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + png.getAbsolutePath());
	}

	/**
	 * Returning early also skips the children: isShown is false when the view or an ancestor is
	 * not visible, and getGlobalVisibleRect is false when nothing of it is on screen.
	 */
	private static void printTexts(View v) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}
}
