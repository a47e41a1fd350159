/*
 * Checks the launcher screen. Its menu stays hidden until a delay passes. The first start installs
 * the bundled park rows once and clears the FIRST preference, and a failed copy leaves FIRST set
 * so the next start tries again. The store buttons open view intents.
 */
package com.fenledex.augmented.navigation;

import static com.fenledex.augmented.navigation.Screens.click;
import static com.fenledex.augmented.navigation.Screens.names;
import static com.fenledex.augmented.navigation.Screens.nextIntent;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	/**
	 * Every view of the menu, which must all be hidden right after creation and all shown once the
	 * delay has passed.
	 */
	static final int[] MENU = {R.id.orientButton, R.id.settingButton, R.id.tutorialButton, R.id.marketButton,
			R.id.ratingButton, R.id.databaseButton, R.id.splashTextMain};

	@Before
	public void setUp() {
		Screens.reset();
	}

	/**
	 * Advances the main looper by 10 s of simulated time so the delayed menu and first-run work
	 * complete.
	 */
	static SplashScreen started() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		idleMainLooper(10, SECONDS);
		return splash;
	}

	static void assertMenuShown(Activity splash) {
		for (int id : MENU)
			assertTrue(splash.findViewById(id).isShown());
	}

	@Test
	public void firstStartInstallsTheParksAndShowsTheMenuAndALaterStartDoesNotCopyAgain() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		for (int id : MENU)
			assertFalse(splash.findViewById(id).isShown());
		idleMainLooper(10, SECONDS);
		// The first run copies the bundled rows, five for each of these parks, and then sets FIRST
		// to false.
		assertEquals(5, names("Yellowstone").size());
		assertEquals(5, names("Oklahoma City Free POI").size());
		assertFalse(splash.getSharedPreferences(SplashScreen.APPPREFS, 0).getBoolean("FIRST", true));
		assertMenuShown(splash);

		// A second start shows the menu without copying again, so there are still five rows rather
		// than ten.
		assertMenuShown(started());
		assertEquals(5, names("Yellowstone").size());
	}

	@Test
	public void aFirstRunCopyThatFailsIsTriedAgainAtTheNextStart() throws Exception {
		// A plain file in place of the databases directory makes the copy fail, because the
		// database file cannot be created inside it.
		File databases = Screens.app().getDatabasePath("ParkData.db").getParentFile();
		databases.delete();
		assertTrue(databases.createNewFile());
		SplashScreen splash = started();
		assertMenuShown(splash);
		// After the failed copy the menu still shows, and FIRST stays true.
		assertTrue(splash.getSharedPreferences(SplashScreen.APPPREFS, 0).getBoolean("FIRST", false));
		// Once the blocking file is removed, the next start copies the rows.
		assertTrue(databases.delete());
		started();
		assertEquals(5, names("Yellowstone").size());
	}

	@Test
	public void buyParksAndRateOpenTheirStorePages() {
		SplashScreen splash = started();
		// Buy Parks is expected to start an ACTION_VIEW intent for a store search, and Rate one
		// for the app's own store page.
		click(splash, R.id.marketButton);
		Intent market = nextIntent();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Sample Studio", market.getDataString());
		click(splash, R.id.ratingButton);
		assertEquals("market://details?id=com.fenledex.augmented.navigation", nextIntent().getDataString());
	}
}
