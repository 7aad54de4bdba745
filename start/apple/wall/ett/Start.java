/*
 * A single Robolectric test run as a driver for the whole app. It builds the manifest's launcher
 * activity, then polls every 20 ms: it runs the main looper, grants any new permission request in
 * full, and switches to each activity the current one starts. For each screen it prints the name,
 * whether it is finishing and its first grid's tile count. It stops after 6 s with no new screen.
 */
package apple.wall.ett;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app in its host, Robolectric, doing the Android system's part only: it launches the
 * manifest's launcher activity, grants the permissions the app asks for as a user would, lets the
 * app's timers run in real time, and follows each activity the app starts, printing what it shows.
 * Run it with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		ShadowActivity.PermissionsRequest answered = null;
		// The 6000 ms quiet window restarts with each new screen, so a screen that starts its
		// successor after a delay of several seconds is still followed.
		long quietUntil = System.currentTimeMillis() + 6000;
		while (System.currentTimeMillis() < quietUntil) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity shadow = shadowOf(screen);
			ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
			// Compares by identity because getLastRequestedPermission keeps returning the same
			// request, so each request is answered once.
			if (request != null && request != answered) {
				// The user grants every permission at the prompt.
				answered = request;
				// Drops the next queued intent, so only screens started after the grant are
				// followed.
				shadow.getNextStartedActivity();
				shadowOf(app).grantPermissions(request.requestedPermissions);
				// A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission
				// reads as granted.
				int[] granted = new int[request.requestedPermissions.length];
				screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
				System.out.println("  permissions granted: " + String.join(", ", request.requestedPermissions));
			}
			Intent next = shadow.getNextStartedActivity();
			if (next != null) {
				// The outgoing screen is described before it is replaced; the last one is
				// described when the loop ends.
				describe(screen);
				screen = open(next);
				quietUntil = System.currentTimeMillis() + 6000;
			}
		}
		describe(screen);
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws ClassNotFoundException {
		// The intent needs an explicit component to name the class; an intent without one fails
		// here.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		System.out.println("screen: " + type.getSimpleName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void describe(Activity screen) {
		// Takes the first GridView found depth first. A grid with no adapter counts as 0 tiles.
		GridView grid = find(screen.getWindow().getDecorView());
		System.out.println("  " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : " (shown)")
				+ (grid == null ? "" : ", grid tiles: " + (grid.getAdapter() == null ? 0 : grid.getAdapter().getCount())));
	}

	private static GridView find(View view) {
		if (view instanceof GridView) return (GridView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				GridView grid = find(((ViewGroup) view).getChildAt(i));
				if (grid != null) return grid;
			}
		}
		return null;
	}
}
