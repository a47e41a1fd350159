// Stand-in for the Google Maps class of this name: holds what the screen would show; draws no map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_TERRAIN = 3;

	private int mapType;
	private boolean myLocationEnabled;
	private LatLng cameraTarget;
	private float cameraZoom;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null)
			cameraTarget = update.target;
		if (update.zoom != null)
			cameraZoom = update.zoom;
	}

	/**
	 * In this stub addMarker returns void and only keeps the options, unlike Google Maps, whose
	 * addMarker returns a Marker.
	 */
	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public int getMapType() {
		return mapType;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getCameraZoom() {
		return cameraZoom;
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}
}
