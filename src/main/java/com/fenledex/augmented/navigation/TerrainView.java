/*
 * Shows a terrain map centered on the position from GPS, or on the last network location if
 * reading GPS throws a NullPointerException, then zooms to level 10. It places one titled marker
 * for each entry returned by DatabaseActivity.CalculateMapPoints. The back key opens a dialog with
 * two choices. "View" closes this screen, and "POI" calls DatabaseActivity.clearMaps, opens
 * DatabaseActivity and closes this screen.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.MapView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TerrainView extends Activity {
	LocationManager locationManager;
	GoogleMap map;
	MapView mapView;
	Button view;
	Intent viewActivity;
	/**
	 * Maps each marker title to a point whose x is the latitude and y the longitude.
	 */
	HashMap<String,PointF> points;
	AlertDialog.Builder builder;
	Activity activity;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		setContentView(R.layout.terrainview);
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        map.setMyLocationEnabled(true);
        // Any NullPointerException raised while reading GPS coordinates switches to the network
        // provider's last known location.
        try{
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(GPS.getLat(),GPS.getLong())));
        }catch(NullPointerException e){
            Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // No last known network location: leave the camera where it is
            if(loc != null)
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(loc.getLatitude(),loc.getLongitude())));
        }
        
        
        // The zoom is applied after centering; 10 is the Google Maps zoom level, where higher
        // numbers show a closer view.
        map.moveCamera(CameraUpdateFactory.zoomTo(10));
        points = DatabaseActivity.CalculateMapPoints();
        Iterator<Map.Entry<String, PointF>> it = points.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, PointF> entry = it.next();
            // PointF x is used as latitude and y as longitude, so an entry holding (44.6, -110.5)
            // puts its marker at latitude 44.6 and longitude -110.5.
            map.addMarker(new MarkerOptions().position(new LatLng(entry.getValue().x,entry.getValue().y)).title(entry.getKey()));
        }
        final Intent poiList = new Intent(this,DatabaseActivity.class);
        activity = this;
        // Built once and kept; each back press creates and shows a new dialog from it.
        builder = new AlertDialog.Builder(this);
		builder.setTitle("Do you want to:");
		builder.setMessage("Return to the Augmented View or POI List?");
		builder.setPositiveButton("View", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.finish();
		}
		});
		builder.setNegativeButton("POI", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// clearMaps runs before the list activity starts, and this screen finishes after it.
		DatabaseActivity.clearMaps();
		startActivity(poiList);
		activity.finish();
		}
		});
        
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	AlertDialog alert = builder.create();
        	alert.show();
        	// Consume the key so the activity stays open behind the dialog
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
}
