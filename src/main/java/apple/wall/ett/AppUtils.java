/*
 * Static helpers with no shared state: a connectivity check through ConnectivityManager, a
 * keyboard hide through InputMethodManager, and a random int within a closed range.
 */
package apple.wall.ett;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.Random;

/**
 * Network, keyboard and random number helpers shared by the screens.
 */
public class AppUtils {

	// True when the active network is connected.
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that case reads as not
		// connected.
		return info != null && info.isConnected();
	}

	// Hides the soft keyboard if it is showing.
	public static void hideKeyboard(Context context) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
	}

	// A random int from min to max, both included.
	public static int getRandom(int min, int max) {
		// The bound passed to nextInt is the count of allowed values: min 1 and max 5 give
		// nextInt(5), which yields 0 to 4, and adding 1 gives 1 to 5. max below min makes the
		// bound zero or negative, and nextInt throws.
		return new Random().nextInt(max - min + 1) + min;
	}
}
