/*
 * Robolectric tests for FavoritesActivity. Each test first calls open, which writes a saved list
 * into the "fav_file" preferences under "sav" and then builds the activity, so the screen,
 * favorites and grid fields are set before any other helper runs. The tests check which entries
 * become tiles and in what order, that a tap opens ViewActivity, and that a long press followed by
 * the dialog's positive button clears the entry's flag in the stored list.
 */
package apple.wall.ett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;

public class FavoritesActivityTest extends Host {

	// Index 3 holds its position as a number, which Gson reads back as 3.0.
	private static final String SAVED = "[{\"favorites1\":\"false\"},"
			+ "{\"favorites1\":\"true\",\"img_url\":\"file:///one.png\",\"pos\":\"1\"},"
			+ "{},"
			+ "{\"favorites1\":\"true\",\"img_url\":\"file:///three.png\",\"pos\":3},"
			+ "{\"favorites1\":\"false\",\"img_url\":\"false\",\"pos\":\"4\"}]";

	private ActivityController<FavoritesActivity> screen;
	private FavoritesActivity favorites;
	private GridView grid;

	private void open(String saved) {
		// commit writes synchronously, so the list is already stored when the activity reads it
		// during setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("fav_file", 0).edit().putString("sav", saved).commit();
		screen = Robolectric.buildActivity(FavoritesActivity.class, new Intent()).setup();
		favorites = screen.get();
		grid = favorites.findViewById(R.id.gridview1);
		// Runs the work the activity posted, so the grid's adapter and child views exist before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String url(int tile) {
		// Adapter items are HashMaps, and the tile index is the grid position, not the index in
		// the saved list.
		return ((HashMap<?, ?>) grid.getAdapter().getItem(tile)).get("img_url").toString();
	}

	private String savedFlag(int index) {
		// Reads the stored list back after the activity has written it. Here the index is the
		// position in the saved list, which can differ from the grid tile.
		return new Gson().fromJson(favorites.getSharedPreferences("fav_file", 0).getString("sav", ""),
				HashMap[].class)[index].get("favorites1").toString();
	}

	private void deleteTile(int tile) {
		grid.getChildAt(tile).findViewById(R.id.cardview1).performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wanna delete from favorite ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTrueFavoritesNewestFirstOpensOneAndDeletesOne() {
		open(SAVED);
		assertEquals("2 Wallpapers Available", ((TextView) favorites.findViewById(R.id.textview2)).getText().toString());
		// Newest first means the entry at list index 3 comes before the one at index 1.
		assertEquals("file:///three.png", url(0));
		assertEquals("file:///one.png", url(1));
		// Each tile's background must be one of five fixed colours, so the check holds whichever
		// colour each tile gets.
		for (int i = 0; i < grid.getChildCount(); i++) {
			int colour = ((ColorDrawable) grid.getChildAt(i).findViewById(R.id.imageview1).getBackground()).getColor();
			assertTrue(Arrays.asList(0xFFEF9A9A, 0xFF7FFFD4, 0xFFE6DEF7, 0xFFFFCC00, 0xFFFFCC99).contains(colour));
		}

		grid.getChildAt(1).findViewById(R.id.cardview1).performClick();
		Intent view = shadowOf(favorites).getNextStartedActivity();
		assertEquals(ViewActivity.class.getName(), view.getComponent().getClassName());
		assertEquals("file:///one.png", view.getStringExtra("img_url"));
		// Tile 1 is list entry 1, so its "pos" is "1".
		assertEquals("1", view.getStringExtra("pos"));

		// Deleting tile 1 (one.png) clears only list index 1 and leaves index 3 marked.
		deleteTile(1);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("false", savedFlag(1));
		assertEquals("true", savedFlag(3));
	}

	@Test
	public void aChangeMadeInTheViewerShowsOnReturningAndOutlastsALaterDeletion() {
		open(SAVED);
		grid.getChildAt(1).findViewById(R.id.cardview1).performClick();
		grantStorage();
		ViewActivity view = start(ViewActivity.class, shadowOf(favorites).getNextStartedActivity());
		// The heart in the viewer unmarks entry 1, which was "true".
		view.findViewById(R.id.fav).performClick();

		// The restart cycle makes the activity read the stored list again, so only three.png is
		// left.
		screen.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getAdapter().getCount());
		// Deleting the last tile must write index 3 without bringing back index 1, which the
		// viewer had cleared.
		deleteTile(0);
		assertEquals("false", savedFlag(1));
		assertEquals("false", savedFlag(3));
	}

	@Test
	public void removalFindsAFavoriteWhosePositionGsonReadsAsADecimal() {
		open(SAVED);
		// "pos" 3 was stored as a JSON number, so Gson reads it as the double 3.0 and its text is
		// "3.0".
		assertEquals("3.0", ((HashMap<?, ?>) grid.getAdapter().getItem(0)).get("pos"));
		// Deletion still has to match list index 3 from the text "3.0".
		deleteTile(0);
		assertEquals("file:///one.png", url(0));
		assertEquals("false", savedFlag(3));
		assertEquals("true", savedFlag(1));
	}

	@Test
	public void withNoFavoritesItSaysSo() {
		open("[{\"favorites1\":\"false\"}]");
		assertEquals("No Favorites !", ((TextView) favorites.findViewById(R.id.textview1)).getText().toString());
		assertEquals(0, grid.getAdapter().getCount());
	}
}
