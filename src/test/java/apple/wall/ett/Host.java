/*
 * Abstract base for the Robolectric test classes. Every subclass runs under RobolectricTestRunner,
 * and Glide is torn down after each test. Its static helpers grant storage, pass real time while
 * running the main looper, start an activity from an intent, write a PNG, wait for Glide to fill
 * an ImageView, and search a view tree for shown text.
 */
package apple.wall.ett;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the tests share: the Android system's part that the app leaves to its host. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	/**
	 * The order matters because FirstTest compares this array with assertArrayEquals against the
	 * permissions First requests.
	 */
	static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

	@After
	public void tearDownGlide() {
		// Resets Glide's process-wide instance, so loads and caches from one test do not carry
		// into the next.
		Glide.tearDown();
	}

	static void grantStorage() {
		// The grant is made on the application, so only activities checked after this call see it.
		// Tests call it before starting the screen that checks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
	}

	/** Lets real time pass for the app's timers while the main looper runs. */
	static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// The do-while idles at least once, even for 0 ms, and each 10 ms sleep lets work from
		// timers or other threads be posted. The final idle runs anything posted during the last
		// sleep. idle(2000) makes about 200 passes.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setClass gives the intent an explicit component, so an intent captured from
		// getNextStartedActivity, or a bare new Intent(), starts this type. setup runs the
		// activity through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** A PNG file the app can load by its file:// URL. */
	static String png() throws IOException {
		// The file name is fixed, so each call overwrites the same file in the app's files
		// directory.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wall.png");
		Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return "file://" + file.getAbsolutePath();
	}

	/** Waits, for a bounded time, for Glide to put a bitmap into the view. */
	static void awaitBitmap(ImageView view) throws InterruptedException {
		// Makes up to 300 passes of idle(10), at least about 3 s of real time, and then fails the
		// test if no bitmap arrived.
		for (int i = 0; i < 300 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			idle(10);
		}
		assertTrue(view.getDrawable() instanceof BitmapDrawable);
	}

	/** True when a shown TextView under root holds exactly this text. */
	static boolean shows(View root, String text) {
		// isShown also requires every ancestor to be visible, so text inside a hidden parent does
		// not count.
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		// Searches depth first and stops at the first match.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
			}
		}
		return false;
	}
}
