/*
 * Tests the splash activity First. With storage granted, its logo stays hidden at first, shows
 * after 2 s and leads to MainActivity by about 5.8 s. Back cancels that. Without the grant, it
 * asks for both storage permissions with code 1000 and goes on or closes depending on the answer.
 * Host.idle passes real time because the splash timers run on the wall clock.
 */
package apple.wall.ett;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class FirstTest extends Host {

	private ActivityController<First> launch() {
		return Robolectric.buildActivity(First.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
	}

	@Test
	public void grantedShowsTheLogoThenOpensMainActivity() throws Exception {
		grantStorage();
		First first = launch().get();
		View logo = first.findViewById(R.id.logo);
		assertEquals(View.GONE, logo.getVisibility());

		// By 2000 ms the logo is shown but nothing has started yet; 3800 ms more, 5800 ms in all,
		// is needed for MainActivity.
		idle(2000);
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertNull(shadowOf(first).getNextStartedActivity());

		idle(3800);
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());
	}

	@Test
	public void backDuringTheSplashDelayOpensNothingLater() throws Exception {
		grantStorage();
		ActivityController<First> splash = launch();
		// Back is followed by a full destroy, and the 5800 ms wait spans the whole splash delay,
		// so a timer left running would show as a started intent.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		idle(5800);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void notGrantedAsksForBothThenGoesOnWhenGrantedAtThePrompt() throws Exception {
		First first = launch().get();
		ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
		assertEquals(1000, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);
		// Pops any intent already queued from the launch, so the later assert sees only what the
		// grant causes.
		shadowOf(first).getNextStartedActivity();

		grantStorage();
		// 0 is PackageManager.PERMISSION_GRANTED for each of the two permissions.
		first.onRequestPermissionsResult(1000, STORAGE, new int[] {0, 0});
		idle(5800);
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stillDeniedClosesTheTaskAndOpensNothing() throws Exception {
		First first = launch().get();
		shadowOf(first).getNextStartedActivity();

		// -1 is PERMISSION_DENIED. First must finish at once, and after 6 s it must still have
		// opened nothing or shown its logo.
		first.onRequestPermissionsResult(1000, STORAGE, new int[] {-1, -1});
		assertTrue(first.isFinishing());
		idle(6000);
		assertNull(shadowOf(first).getNextStartedActivity());
		assertFalse(first.findViewById(R.id.logo).isShown());
	}
}
