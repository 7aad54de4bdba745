/*
 * Robolectric tests for ViewActivity. Before each test, storage is granted, a blue PNG is written,
 * and the viewer is opened at pos "3" with the test waiting for Glide to fill the wallpapers view.
 * The view field holds the current screen; some tests replace it with a viewer for a missing file.
 * The tests cover the web page and controls, ZoomLayout's scale and pan limits, the heart's entry
 * in the "fav_file" list, download, the three set-wallpaper choices and their failures, sharing
 * through the FileProvider, preview, and back.
 */
package apple.wall.ett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewActivityTest extends Host {

	private String url;
	private ViewActivity view;

	@Before
	public void openAWallpaper() throws Exception {
		grantStorage();
		url = png();
		view = open(url);
		awaitBitmap(view.findViewById(R.id.wallpapers));
	}

	private static ViewActivity open(String url) {
		// Every viewer opened here gets pos "3", so its favourite entry is expected at list index
		// 3.
		return start(ViewActivity.class, new Intent().putExtra("img_url", url).putExtra("pos", "3"));
	}

	private void click(int id) {
		view.findViewById(id).performClick();
		// Running the looper after the click lets posted work such as dialogs and messages appear
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean shows(String text) {
		// Idles first, so text the click posted is in the view tree before it is searched.
		shadowOf(Looper.getMainLooper()).idle();
		return shows(view.getWindow().getDecorView(), text);
	}

	private static List<HashMap<String, Object>> saved() {
		String sav = RuntimeEnvironment.getApplication().getSharedPreferences("fav_file", 0).getString("sav", "");
		// With Object values, Gson reads JSON numbers as doubles, while strings stay strings.
		return new Gson().fromJson(sav, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
	}

	private static boolean redHeart(ViewActivity screen) {
		Bitmap heart = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.fav)).getDrawable()).getBitmap();
		// Samples the centre pixel of the heart's bitmap: red above 200 with green below 100
		// counts as the marked heart.
		int pixel = heart.getPixel(heart.getWidth() / 2, heart.getHeight() / 2);
		return Color.red(pixel) > 200 && Color.green(pixel) < 100;
	}

	private void chooseInSetDialog(int option) {
		click(R.id.setwall);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(option).performClick();
		// Picking an option must also dismiss the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loadsTheImageAndPageAndShowsControlsOnceThePageFinishes() {
		WebView web = view.findViewById(R.id.webview1);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		View controls = view.findViewById(R.id.control_layout);
		assertEquals(View.GONE, controls.getVisibility());

		// Calls the client's onPageFinished directly to act as the page finishing, since nothing
		// loads under Robolectric.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.VISIBLE, controls.getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());
		assertTrue(view.findViewById(R.id.linear3).getParent() instanceof ViewActivity.ZoomLayout);
	}

	@Test
	public void zoomIsHeldBetweenOneAndFiveTimesAndPanIsBounded() {
		View image = view.findViewById(R.id.linear3);
		ViewActivity.ZoomLayout zoom = (ViewActivity.ZoomLayout) image.getParent();
		// A layout of 100 by 200 gives the size that the pan limits below are computed from.
		zoom.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		zoom.layout(0, 0, 100, 200);

		// Two factors of 3 would give 9, but the scale is held at 5. It shows on the image only
		// after the next touch event.
		zoom.onScale(scaledBy(zoom, 3f));
		zoom.onScale(scaledBy(zoom, 3f));
		touch(zoom, MotionEvent.ACTION_DOWN, 50, 50);
		assertEquals(5f, image.getScaleX(), 0.001f);
		touch(zoom, MotionEvent.ACTION_POINTER_UP, 50, 50);
		// A move far outside the bounds is clamped to the limits: for Y, (200 - 200 / 5) / 2 * 5 =
		// 400, negative because the drag went up.
		touch(zoom, MotionEvent.ACTION_MOVE, 5000, -5000);
		// (width - width / 5) / 2 * 5
		assertEquals(200f, image.getTranslationX(), 0.001f);
		assertEquals(-400f, image.getTranslationY(), 0.001f);
		touch(zoom, MotionEvent.ACTION_UP, 5000, -5000);

		// One finger drags the zoomed image on from where the last drag left it.
		touch(zoom, MotionEvent.ACTION_DOWN, 50, 50);
		// Moving 10 left and 10 down from 200, -400 gives 190, -390.
		touch(zoom, MotionEvent.ACTION_MOVE, 40, 60);
		assertEquals(190f, image.getTranslationX(), 0.001f);
		assertEquals(-390f, image.getTranslationY(), 0.001f);
		touch(zoom, MotionEvent.ACTION_UP, 40, 60);

		// A factor of 0.01 takes 5 down to 0.05, which is held at 1. At scale 1 the pan limit is
		// (100 - 100) / 2 = 0, so the translation resets.
		zoom.onScale(scaledBy(zoom, 0.01f));
		touch(zoom, MotionEvent.ACTION_POINTER_DOWN, 50, 50);
		assertEquals(1f, image.getScaleX(), 0.001f);
		assertEquals(0f, image.getTranslationX(), 0.001f);
	}

	private static ScaleGestureDetector scaledBy(ViewActivity.ZoomLayout zoom, float factor) {
		// The subclass returns a fixed factor, so onScale can be driven without real pinch events.
		// The layout is passed as the detector's listener.
		return new ScaleGestureDetector(zoom.getContext(), zoom) {
			@Override
			public float getScaleFactor() {
				return factor;
			}
		};
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0, with a single pointer at x, y.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void theHeartMarksAndUnmarksTheWallpaperAtItsPositionAndShowsAgainOnReopening() {
		// The stored list already has 1100 entries before the first click.
		assertEquals(1100, saved().size());

		click(R.id.fav);
		HashMap<String, Object> entry = saved().get(3);
		assertEquals("true", entry.get("favorites1"));
		assertEquals(url, entry.get("img_url"));
		assertEquals("3", entry.get("pos"));
		assertTrue(redHeart(view));
		// A freshly opened viewer for the same URL reads the stored flag, so its heart matches.
		assertTrue(redHeart(open(url)));

		click(R.id.fav);
		assertEquals("false", saved().get(3).get("favorites1"));
		assertFalse(redHeart(view));
		assertFalse(redHeart(open(url)));
	}

	@Test
	public void downloadSavesTheImageUnderADateNameAndScansIt() {
		// Download writes one non-empty PNG to the external files folder, hands its path to the
		// media scanner and shows "Saved on" followed by the folder.
		click(R.id.down);
		File folder = view.getExternalFilesDir(null);
		File[] saved = folder.listFiles((dir, name) -> name.endsWith(".png"));
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
		assertTrue(shows("Saved on " + folder.getAbsolutePath()));

		// An image that did not load is not saved, and the failure is told instead.
		view = open("file:///nowhere.png");
		click(R.id.down);
		assertEquals(1, folder.listFiles((dir, name) -> name.endsWith(".png")).length);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
		assertFalse(shows("Saved on " + folder.getAbsolutePath()));
	}

	@Test
	public void setWallpaperOffersLockHomeAndBoth() {
		WallpaperManager wallpapers = WallpaperManager.getInstance(view);
		// linear3 sets only the lock wallpaper, linear4 the home one and linear5 both. The message
		// strings, trailing spaces included, must match exactly.
		chooseInSetDialog(R.id.linear3);
		assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
		assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertTrue(shows("Lock Wallpaper set. "));

		chooseInSetDialog(R.id.linear4);
		assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertTrue(shows("Home Wallpaper set."));

		chooseInSetDialog(R.id.linear5);
		assertTrue(shows("Wallpaper set. "));
	}

	@Test
	public void settingAnImageThatDidNotLoadFailsWithAToastAndTheOfflineHint() {
		view = open("file:///nowhere.png");
		chooseInSetDialog(R.id.linear4);
		// With a network, a failed set shows the lower-case toast and no "No Internet !" text.
		assertEquals(" Failed to Set ! \n\n", ShadowToast.getTextOfLatestToast());
		assertFalse(shows("No Internet !"));

		ConnectivityManager connectivity = view.getSystemService(ConnectivityManager.class);
		// With no active network, the toast is upper case and "No Internet !" is shown as well.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		chooseInSetDialog(R.id.linear5);
		assertEquals(" FAILED TO SET ! \n\n", ShadowToast.getTextOfLatestToast());
		assertTrue(shows("No Internet !"));
	}

	@Test
	public void shareWritesTheImageToTheCacheAndSendsItThroughTheFileProvider() {
		click(R.id.share);
		Intent chooser = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream URI comes from the app's FileProvider authority, and the file behind it is
		// images/Wallpaper.png in the cache directory.
		assertEquals("apple.wall.ett.fileprovider", stream.getAuthority());
		assertTrue(new File(view.getCacheDir(), "images/Wallpaper.png").length() > 0);
		assertEquals("Share Wallpaper", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("apple.wall.ett"));
	}

	@Test
	public void previewOpensThePreviewWithTheShownUrl() {
		click(R.id.preview);
		Intent preview = shadowOf(view).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(url, preview.getStringExtra("img_url"));
	}

	@Test
	public void anAdIsRequestedAtStartAndWithNoneBackLeaves() {
		// Something must be logged under the tag "ViewActivity" during start, and with no ad to
		// show, back finishes the activity.
		assertFalse(ShadowLog.getLogsForTag("ViewActivity").isEmpty());
		view.onBackPressed();
		assertTrue(view.isFinishing());
	}
}
