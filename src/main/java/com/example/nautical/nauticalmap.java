/*
 * Shows a street map that follows the device's GPS position and carries two fixed markers.
 * onCreate sets the map to zoom 15, adds the markers through an item overlay and starts GPS
 * updates. The last known location at start, and each later update, is turned into a microdegree
 * GeoPoint and passed to CenterLocatio. CenterLocatio animates the map to that point and prints
 * its coordinates. Updates are requested again in onResume and removed in onStop.
 */
package com.example.nautical;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class nauticalmap extends MapActivity {
	
	private MapController myMapController;
	
	private LocationListener myLocationListener;
    private LocationManager myLocationManager;
    
    private TextView myLatitude;
    private TextView myLongitude;
	
    HelloItemizedOverlay itemizedOverlay;
    List<Overlay> mapOverlays;
    Drawable drawable;

    /**
     * Takes microdegrees and shows decimal degrees, dividing as a float: a latitude of 51578310 is
     * displayed as about 51.57831.
     */
    private void CenterLocatio(GeoPoint centerGeoPoint)
    {
    	myMapController.animateTo(centerGeoPoint);
		myLongitude.setText( "Longitude: " + String.valueOf((float)centerGeoPoint.getLongitudeE6()/1000000) );
		myLatitude.setText( "Latitude: " + String.valueOf((float)centerGeoPoint.getLatitudeE6()/1000000) );
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapview);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        MapView myMapView = (MapView) findViewById(R.id.mapview);
        myMapView.setBuiltInZoomControls(true);

        myLongitude = (TextView) findViewById(R.id.longitude);
        myLatitude = (TextView) findViewById(R.id.latitude);
        
        // Uses the street map rather than satellite imagery.
        myMapView.setSatellite(false);

        myMapController = myMapView.getController();
        myMapController.setZoom(15);
        
        // Overlays added to this list are drawn by the map view.
        mapOverlays = myMapView.getOverlays();
        drawable = this.getResources().getDrawable(R.drawable.marker);
        itemizedOverlay = new HelloItemizedOverlay(drawable);
        // GeoPoint takes latitude and longitude in integer microdegrees, so these two markers sit
        // at fixed positions.
        GeoPoint point = new GeoPoint(51578310,-121536);
        OverlayItem overlayitem = new OverlayItem(point,"","");
        GeoPoint point2 = new GeoPoint(51581323,-122502);
        OverlayItem overlayitem2 = new OverlayItem(point2,"","");        
        itemizedOverlay.addOverlay(overlayitem);
        itemizedOverlay.addOverlay(overlayitem2);
        mapOverlays.add(itemizedOverlay);
                
        myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    	myLocationListener = new MyLocationListener(); 
    	myLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, myLocationListener); 
        // Centre on the last known position, if there is one
        Location lastLocation = myLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Without a stored GPS fix, the map keeps its initial view and the text views keep their
        // layout text until the first update.
        if (lastLocation != null) {
            GeoPoint initGeoPoint = new GeoPoint( 
            		(int)(lastLocation.getLatitude()*1E6), 
            		(int)(lastLocation.getLongitude()*1E6));

            CenterLocatio(initGeoPoint);
        }
    }

    @Override 
    protected void onResume() { 
    	super.onResume();
    	myLocationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, myLocationListener); 
    	} 
    @Override 
    protected void onStop() { 
    	myLocationManager.removeUpdates(myLocationListener); 
    	super.onStop(); 
    	} 
    

    @Override
    protected boolean isRouteDisplayed() {
		// MapActivity requires this answer; no route is shown on this map.
		return false;
	}
    
    private class MyLocationListener implements LocationListener { 
    	@Override 
    	public void onLocationChanged( Location argLocation ) { 
    		// Multiplying by a million and casting truncates toward zero: a longitude of
    		// -0.1215367 becomes -121536 microdegrees.
    		GeoPoint myGeoPoint = new GeoPoint( (int)(argLocation.getLatitude()*1000000), (int)(argLocation.getLongitude()*1000000)); 
    		CenterLocatio(myGeoPoint); 
    		} 
    	@Override 
    	public void onProviderDisabled(String provider) { 
    		} 
    	@Override 
    	public void onProviderEnabled(String provider) { 
    		} 
    	@Override 
    	public void onStatusChanged(String provider, int status, Bundle extras) { 
    		} 
    	} 
    
   
}
