package apple.wall.ett;

import android.content.Context;

/**
 * Provides application storage paths
 */
public class StorageUtils {

    // Get absolute path to application-specific directory in the external storage
    public static String getExternalPath(Context context) {
		// getExternalFilesDir returns null when shared storage is unavailable, and this then
		// throws.
		return context.getExternalFilesDir(null).getAbsolutePath();
    }
}
