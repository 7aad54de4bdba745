/*
 * Robolectric tests for MainActivity. They cover the delayed filling of the grid with 132
 * Glide-loaded tiles in five colours, tap and long press on a tile, the drawer menu, its rows and
 * the download dialog, and back, which shows a rate dialog until rating is stored. The main field
 * is set by each test, or by filledGrid, before next() reads from it.
 */
package apple.wall.ett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.request.Request;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivityTest extends Host {

	/**
	 * Both the rate row and the shared text are expected to use this store link.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=apple.wall.ett";

	private MainActivity main;

	/**
	 * The grid stays without an adapter at 3.6 s and has one by 4.6 s, so the fill delay falls
	 * between those times.
	 */
	private GridView filledGrid() throws InterruptedException {
		main = start(MainActivity.class, new Intent());
		GridView grid = main.findViewById(R.id.gridview1);
		idle(3600);
		assertNull(grid.getAdapter());
		idle(1000);
		return grid;
	}

	/** Lets the drawer settle: it slides only while it is drawn. */
	private void settle() {
		// The drawer moves only while it is drawn, so each looper step is followed by a draw onto
		// a small throwaway bitmap. 40 frames of 16 ms come to about 640 ms.
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			main.getWindow().getDecorView().draw(canvas);
		}
	}

	private Intent next() {
		// Pops the next started intent, so successive calls see the intents in the order they were
		// started.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void offlineToastThenTheGridFillsWithOneColouredGlideTilePerUrl() throws Exception {
		// This first activity starts while the network is up, and no toast appears. The activity
		// from filledGrid is created after the active network is set to null.
		start(MainActivity.class, new Intent());
		assertNull(ShadowToast.getTextOfLatestToast());
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(null);

		GridView grid = filledGrid();
		assertEquals("No Internet !", ShadowToast.getTextOfLatestToast());
		// One adapter item per URL, 132 in all, in two columns.
		assertEquals(132, grid.getAdapter().getCount());
		assertEquals(2, grid.getNumColumns());
		assertTrue(grid.getChildCount() > 0);
		List<Integer> colours = Arrays.asList(0xffef9a9a, 0xff7fffd4, 0xffe6def7, 0xffffcc00, 0xffffcc99);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i).findViewById(R.id.imageview1);
			assertTrue(colours.contains(((ColorDrawable) tile.getBackground()).getColor()));
			// A Glide request stored under Glide's view-target tag shows that Glide is loading
			// into that tile.
			assertTrue(tile.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request);
		}
		// The bounce over-scroll decorator is installed as the grid's touch listener.
		assertTrue(shadowOf(grid).getOnTouchListener() instanceof VerticalOverScrollBounceEffectDecorator);
	}

	@Test
	public void tappingATileOpensTheViewerWithItsUrlAndPosition() throws Exception {
		GridView grid = filledGrid();
		grid.getChildAt(1).findViewById(R.id.cardview1).performClick();
		Intent view = next();
		assertEquals(ViewActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(((HashMap<?, ?>) grid.getAdapter().getItem(1)).get("wall"), view.getStringExtra("img_url"));
		assertEquals("1", view.getStringExtra("pos"));
	}

	@Test
	public void longPressingATileOpensThePreviewWithItsUrl() throws Exception {
		GridView grid = filledGrid();
		View card = grid.getChildAt(2).findViewById(R.id.cardview1);
		// Down, then waiting past the long-press timeout by 100 ms, triggers the long press before
		// the up event arrives.
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent preview = next();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(((HashMap<?, ?>) grid.getAdapter().getItem(2)).get("wall"), preview.getStringExtra("img_url"));
		// Lifting the finger after the long press opens nothing more.
		assertNull(next());
	}

	@Test
	public void theMenuImageOpensAndClosesTheDrawerWhileContentSlidesAndShrinks() {
		main = start(MainActivity.class, new Intent());
		DrawerLayout drawer = main.findViewById(R.id._drawer);
		View content = main.findViewById(R.id.content);
		View menu = main.findViewById(R.id.imageview2);

		menu.performClick();
		settle();
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		// While open, the content is shifted right and scaled below 1; after closing, the shift
		// returns to 0.
		assertTrue(content.getTranslationX() > 0);
		assertTrue(content.getScaleX() < 1);

		menu.performClick();
		settle();
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertEquals(0f, content.getTranslationX(), 0.01f);
		// The action bar must stay hidden after the drawer closes.
		assertFalse(main.getSupportActionBar().isShowing());
	}

	@Test
	public void theCloseRowAndBackCloseTheDrawerBeforeAnythingElse() {
		main = start(MainActivity.class, new Intent());
		DrawerLayout drawer = main.findViewById(R.id._drawer);
		drawer.openDrawer(Gravity.START);
		settle();
		main.findViewById(R.id.close).performClick();
		settle();
		assertFalse(drawer.isDrawerOpen(Gravity.START));

		drawer.openDrawer(Gravity.START);
		settle();
		// With the drawer open, back only closes it: no rate dialog is shown and the activity is
		// not finishing.
		main.onBackPressed();
		settle();
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(main.isFinishing());
	}

	@Test
	public void drawerRowsOpenTheirScreensPagesAndDialog() {
		main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.fav).performClick();
		assertEquals(FavoritesActivity.class.getName(), next().getComponent().getClassName());

		main.findViewById(R.id.Download).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The Download row's dialog shows the app's external files folder. Its neutral button asks
		// for content at that folder with a trailing slash.
		String folder = main.getExternalFilesDir(null).getAbsolutePath();
		assertEquals("Download location :\n\n" + folder, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent files = next();
		assertEquals(Intent.ACTION_GET_CONTENT, files.getAction());
		assertEquals(folder + "/", files.getDataString());

		main.findViewById(R.id.rate).performClick();
		assertEquals(STORE, next().getDataString());
		main.findViewById(R.id.more).performClick();
		assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", next().getDataString());
		main.findViewById(R.id.privacy).performClick();
		assertEquals("https://developer.example/p/privacy-policy.html", next().getDataString());
		main.findViewById(R.id.Feedback).performClick();
		assertEquals("mailto:contact@developer.example", next().getDataString());

		main.findViewById(R.id.share).performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
	}

	@Test
	public void backBeforeRatingShowsTheRateDialogWhoseExitClosesTheApp() {
		main = start(MainActivity.class, new Intent());
		// With no "rate" value stored in preferences "s", the first back shows the rate dialog
		// instead of finishing.
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(main.isFinishing());

		// btn1 closes the app without storing anything, so a later launch would ask again.
		dialog.findViewById(R.id.btn1).performClick();
		assertTrue(main.isFinishing());
		assertEquals("", main.getSharedPreferences("s", 0).getString("rate", ""));
	}

	@Test
	public void rateStoresDoneAndOpensTheStoreSoBackThenLeaves() {
		main = start(MainActivity.class, new Intent());
		main.onBackPressed();
		// btn2 stores "done" under "rate" and opens the store page. The next back then finishes
		// without a dialog.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn2).performClick();
		assertEquals("done", main.getSharedPreferences("s", 0).getString("rate", ""));
		assertEquals(STORE, next().getDataString());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
