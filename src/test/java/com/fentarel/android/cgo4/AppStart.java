/*
 * Starts the app by hand rather than testing it: the launcher intent is opened and every activity
 * it goes on to start is launched in turn. The loop runs for start.seconds of real time while the
 * main looper is advanced. The last screen reached is then drawn to a PNG and its visible texts
 * printed. AppHost.release ends the services and activities afterwards.
 */
package com.fentarel.android.cgo4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: does the host's part and launches the manifest's launcher activity, lets
 * the app run, saves target/screen.png and prints the visible texts. The README runs it with
 * `mvn test -Dtest=AppStart [-Dstart.seconds=N]`.
 */
@RunWith(CameraTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land")
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = AppHost.connect();
		Activity top = null;
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Integer.getInteger reads the system property and falls back to 10, so -Dstart.seconds=30
		// gives 30000 ms.
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 10);
		while (System.currentTimeMillis() < end) {
			if (next != null) {
				// Each newly started activity is launched in its turn, so a launcher that forwards
				// to another screen ends with top on that screen.
				top = AppHost.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			}
			next = shadowOf(top).getNextStartedActivity();
			// The sleep gives the app's background threads real time to answer, and idleFor moves
			// the main looper's clock by the same 50 ms.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		View screen = top.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(top.getClass().getSimpleName() + " (target/screen.png):");
		print(screen);
		AppHost.release();
	}

	private static void print(View view) {
		// An invisible view hides its whole subtree, so its children are not visited either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Views with an id are printed with the id's resource entry name in front, for example
			// "tv_cur_ss: 1/60sec".
			String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
			System.out.println("  " + id + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
