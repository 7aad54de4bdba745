package apple.wall.ett;

import android.content.Context;

import java.io.File;

/**
 * Provides application storage paths
 */
public class StorageUtils {

    // Get absolute path to application-specific directory in the external storage
    public static String getExternalPath(Context context) {
		// getExternalFilesDir returns null when shared storage is unavailable, and the next line
		// then throws.
		File extFilesDir = context.getExternalFilesDir(null); // File representing the directory
		String absPath = extFilesDir.getAbsolutePath(); // Absolute path as a string
        return absPath; // Return the path
    }
}
