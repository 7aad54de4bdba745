/*
 * Checks that PreviewActivity loads the "img_url" file into its wallpaper view through Glide, and
 * that a tap on that view finishes the activity.
 */
package apple.wall.ett;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;

public class PreviewActivityTest extends Host {

	@Test
	public void showsTheImageFullScreenAndATapCloses() throws Exception {
		PreviewActivity preview = start(PreviewActivity.class, new Intent().putExtra("img_url", png()));
		ImageView wallpaper = preview.findViewById(R.id.wallpaper);
		// Glide loads off the main thread, so the test waits for the bitmap before tapping.
		awaitBitmap(wallpaper);

		wallpaper.performClick();
		assertTrue(preview.isFinishing());
	}
}
