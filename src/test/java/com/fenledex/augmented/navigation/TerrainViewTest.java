/*
 * Checks the terrain map opened from the camera screen. The map is expected to be a terrain map
 * centred at zoom 10 on the GPS fix, or on the last network location when there is no fix. It
 * holds one marker per point of the chosen park plus user points. Back on the map asks in a dialog
 * whether to leave for the park list.
 */
package com.fenledex.augmented.navigation;

import static com.fenledex.augmented.navigation.Screens.addPoint;
import static com.fenledex.augmented.navigation.Screens.answer;
import static com.fenledex.augmented.navigation.Screens.click;
import static com.fenledex.augmented.navigation.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TerrainViewTest {
	@Before
	public void setUp() {
		Screens.reset();
		// Old Faithful sits exactly on the simulated fix, so it also marks the expected centre.
		addPoint("Yellowstone", "Old Faithful", 44.4605, -110.8281);
		addPoint("Yellowstone", "Lower Falls", 44.7180, -110.4963);
		// Camp, a user point, is expected on the map, while Ruby Beach, from another park, is not.
		addPoint("User Input", "Camp", 44.5, -110.8);
		addPoint("Olympic National Park", "Ruby Beach", 47.711, -124.415);
	}

	static GoogleMap map(TerrainView terrain) {
		// Finds the fragment declared as R.id.map and returns its map, whose type, camera and
		// markers the assertions read.
		return ((MapFragment) terrain.getFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void mapIsTerrainCentredOnTheFixWithAMarkerPerPointAndBackAsksViewOrPoi() {
		click(Screens.cameraView("Yellowstone"), R.id.mapButton);
		TerrainView terrain = next(TerrainView.class);
		GoogleMap map = map(terrain);
		assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
		assertTrue(map.isMyLocationEnabled());
		assertEquals(Screens.LAT, map.getCameraTarget().latitude, 1e-4);
		assertEquals(Screens.LON, map.getCameraTarget().longitude, 1e-4);
		// The camera is expected at zoom 10 exactly, with no tolerance.
		assertEquals(10f, map.getCameraZoom(), 0f);
		Set<String> titles = new HashSet<String>();
		for (MarkerOptions marker : map.getMarkers())
			titles.add(marker.getTitle());
		assertEquals(new HashSet<String>(Arrays.asList("Old Faithful", "Lower Falls", "Camp")), titles);
		// Exactly three markers, so each point is added once.
		assertEquals(3, map.getMarkers().size());

		// Back is consumed (true) and shows a dialog; the negative button finishes the map and
		// opens the park list.
		assertTrue(terrain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(terrain.isFinishing());
		assertEquals(DatabaseActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
	}

	@Test
	public void withoutAGpsFixTheMapCentresOnTheLastNetworkLocation() {
		// No fix() is simulated in this test, so only this network location is known when the map
		// opens.
		Location network = new Location(LocationManager.NETWORK_PROVIDER);
		network.setLatitude(44.6);
		network.setLongitude(-110.5);
		shadowOf((LocationManager) Screens.app().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
		Screens.tap((ListView) Screens.parkList().findViewById(R.id.listOfParks), "Yellowstone");
		click(next(AugmentedNavigationActivity.class), R.id.mapButton);
		GoogleMap map = map(next(TerrainView.class));
		assertEquals(44.6, map.getCameraTarget().latitude, 1e-9);
		assertEquals(-110.5, map.getCameraTarget().longitude, 1e-9);
		assertEquals(10f, map.getCameraZoom(), 0f);
	}
}
