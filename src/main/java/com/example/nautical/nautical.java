/*
 * Shows a compass-style screen that points toward one waypoint and reports position, speed and
 * distance to it. The waypoint comes from the launching intent's extras, or falls back to fixed
 * coordinates. GPS callbacks update the shared position strings, the distance and the bearing.
 * Orientation-sensor callbacks update the heading and the arrow's relative angle. Both kinds of
 * listener call invalidate, so SampleView's onDraw redraws from these fields; the listeners are
 * registered in onCreate and onResume, removed in onStop, and the options menu opens the waypoint
 * editor, the waypoint list or the map screen.
 */
package com.example.nautical;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.text.DecimalFormat;

public class nautical extends Activity 
{
	/**
	 * Formats for the heading (whole numbers), speed (two decimals) and distance (three decimals),
	 * all with thousands grouping.
	 */
	DecimalFormat noDigit= new DecimalFormat("#,##0");
	DecimalFormat twoDigit= new DecimalFormat("#,##0.00");
	DecimalFormat threeDigit= new DecimalFormat("#,##0.000");
	private static final int ACTIVITY_CREATE=0;
    private SensorManager mSensorManager;
    private SampleView mView;
    private LocationManager lm;
    private LocationListener locationListener;
    /**
     * Position strings in degrees:minutes form, shared statically; they read "Awaiting fix" until
     * a fix or a last known location arrives, and are sent to the waypoint editor as extras.
     */
    public static String laty = "Awaiting fix";
    public static String longy = "Awaiting fix";
    public static final int latlongformat = Location.FORMAT_MINUTES;
    /**
     * distance is in metres and waybearing in degrees, both from the GPS listener; waybearhol is
     * the waypoint bearing relative to the current heading and sets the arrow's rotation.
     */
    double time, testvar, altitude,recievedlon,recievedlat,distance,lastlongy,lastlaty;
    double waybearing,waybearhol;
    /**
     * x holds the orientation sensor's azimuth in degrees, used both as the printed heading and to
     * rotate the compass image.
     */
    float x = 0;
    float y = 0;
    /**
     * Colour of the latitude and longitude text: red while the GPS provider reports any status
     * other than AVAILABLE, black otherwise.
     */
    int latlonColour = Color.BLACK;
    public static final int INSERT_WAYPOINT = Menu.FIRST;
    public static final int EDIT_WAYPOINTS = Menu.FIRST + 1;
    public static final int SHOW_MAP = Menu.FIRST + 2;
    static final String SEND_LON = "send lon";
    static final String SEND_LAT = "send lat";
	float z = 0, speed=0, gpsAccuracy;
	String wayname="Home";
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Extras carry the waypoint as strings that Location.convert parses into decimal degrees,
        // so they must be in a format it accepts; without extras, fixed default coordinates are
        // used and the name stays "Home".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	recievedlat = Location.convert(extras.getString(Notepadv3.RESEND_LAT));
        	recievedlon = Location.convert(extras.getString(Notepadv3.RESEND_LON));
        	wayname=extras.getString(Notepadv3.RESEND_WAYNAME);
        } else {
         	 recievedlat = 51.577620;
        	 recievedlon = -00.126530;
        }
        
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Registered before mView exists; the sensor callback checks mView for null before using
        // it.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_FASTEST);
        mView = new SampleView(this);
        setContentView(mView);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        locationListener = new MyLocationListener();
        // A minimum time and distance of zero ask for every update the GPS provider delivers.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        menu.add(0, INSERT_WAYPOINT, 0, R.string.menu_insert).setIcon(android.R.drawable.ic_menu_add);
        menu.add(0, EDIT_WAYPOINTS, 0, "List Waypoints").setIcon(android.R.drawable.ic_menu_agenda);
        menu.add(0, SHOW_MAP, 0, "Show Map").setIcon(android.R.drawable.ic_menu_mapmode);
        return result;
    }
    
    
	/**
	 * Every item starts its screen with the same request code; the insert case also passes the
	 * current formatted position strings under SEND_LAT and SEND_LON.
	 */
	public boolean onOptionsItemSelected(MenuItem item){
    		boolean result = true;
            switch(item.getItemId()){
                case INSERT_WAYPOINT:
                		Intent i = new Intent(this, NoteEdit.class);
                		i.putExtra(SEND_LAT, laty);
                		i.putExtra(SEND_LON, longy);
                        startActivityForResult(i, ACTIVITY_CREATE);

                        break;
                case EDIT_WAYPOINTS:
                		Intent z = new Intent(this, Notepadv3.class);
                        startActivityForResult(z, ACTIVITY_CREATE);

                        break;
                case SHOW_MAP:
                		Intent x = new Intent(this, nauticalmap.class);
                        startActivityForResult(x, ACTIVITY_CREATE);

                        break;


                // Unknown items go to the superclass, and its result is returned instead of true.
                default:
                        result = super.onOptionsItemSelected(item);
                }

                return result;
        }


    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

        if (loc != null){
        	// FORMAT_MINUTES gives degrees and decimal minutes separated by a colon.
        	laty=Location.convert(loc.getLatitude(), latlongformat);
            longy=Location.convert(loc.getLongitude(), latlongformat);
            speed = loc.getSpeed();
            altitude = loc.getAltitude();
            gpsAccuracy=loc.getAccuracy();
            time=loc.getTime();
            // A Location built at the waypoint lets distanceTo return metres and bearingTo return
            // degrees east of true north toward it.
            Location waypointLocation = new Location("waypoint");
            waypointLocation.setLatitude(recievedlat);
            waypointLocation.setLongitude(recievedlon);
            distance = loc.distanceTo(waypointLocation);
            waybearing = loc.bearingTo(waypointLocation);
            // Redraws so the new text and distance appear; waybearhol is only recomputed on the
            // next sensor event.
            if (mView != null) {
                mView.invalidate();
            }
        }
        }

        @Override
        public void onProviderDisabled(String provider) {
            

        }

        @Override
        public void onProviderEnabled(String provider) {
            

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        	// Any status other than AVAILABLE turns the position text red and, if the GPS provider
        	// has a last known location, shows that position instead.
        	if (status==LocationProvider.AVAILABLE){
    				latlonColour = Color.BLACK;
    				
    			}
    			else {
    				latlonColour = Color.RED;
    				// No fix yet: show the last known position, if there is one
    				Location lastLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    				if (lastLocation != null) {
    					laty = Location.convert(lastLocation.getLatitude(), latlongformat); 
                        longy = Location.convert(lastLocation.getLongitude(), latlongformat); 
    				}
    			}
        	// The raw status code is kept for the "Testvar" line drawn on screen.
        	testvar=status;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Registers the listeners again after onStop removed them; onResume also runs right after
        // onCreate.
        mSensorManager.registerListener(mSensorListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_FASTEST);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

    @Override
    protected void onStop() {
        
        // Stops sensor and GPS callbacks once the screen is no longer visible.
        mSensorManager.unregisterListener(mSensorListener);
        lm.removeUpdates(locationListener);
        super.onStop();
    }

    private final SensorEventListener mSensorListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent se) {
            
            // For TYPE_ORIENTATION, the three values are azimuth, pitch and roll in degrees.
            x = se.values[0];
            y = se.values[1];
            z = se.values[2];

          	if (mView !=null){
          		// This is the relative bearing: with the waypoint at 90 degrees and a heading of
          		// 30, the arrow is rotated 60 degrees clockwise.
          		waybearhol = waybearing - x;
            	mView.invalidate();            		
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private class SampleView extends View {
    	
        private Paint   mPaint = new Paint();
        private Path    mPath = new Path();
        private Bitmap jobs = BitmapFactory.decodeResource(getResources(), R.drawable.jobs);
        /**
         * Halving the width and height lets each bitmap be drawn centred on the origin after the
         * canvas is translated to the screen centre.
         */
        private int jobsXOffset = jobs.getWidth()/2;
        private int jobsYOffset = jobs.getHeight()/2;
        private Bitmap waydir = BitmapFactory.decodeResource(getResources(), R.drawable.waydir);
        private int waydirXOffset = waydir.getWidth()/2;
        private int waydirYOffset = waydir.getHeight()/2;
        
        public SampleView(Context context) {
            super(context);
        }
        
        
        @Override protected void onDraw(Canvas canvas) {
            Paint paint = mPaint;
            canvas.drawColor(Color.WHITE);

            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            
			int w = canvas.getWidth();
			int h = canvas.getHeight();
			int cx = w / 2;
			int cy = h / 2;
			
			canvas.save();
			canvas.translate(cx, cy);
			// Canvas rotation is clockwise in degrees, so the arrow turns by the waypoint's
			// bearing relative to the device heading.
			canvas.rotate((float)waybearhol);
			canvas.drawBitmap(waydir, -waydirXOffset, -waydirYOffset, paint);
			canvas.restore();

			// Outlines a 5-pixel-wide bar running from 50 pixels above the centre up to y =
			// jobsYOffset + 60; it is filled after the compass so it stays on top.
			mPath.reset();
			mPath.moveTo(cx, cy-50);
			mPath.lineTo(cx, jobsYOffset+60);
			mPath.lineTo(cx-5, jobsYOffset+60);
			mPath.lineTo(cx-5, cy-50);
			mPath.close();
	       
	        paint.setTextSize(28);
	        // The heading x is printed in whole units followed by an apostrophe.
	        String bearing = noDigit.format(x)+"\'";
	        canvas.drawText(bearing, 130, 100, paint);
	        paint.setColor(latlonColour);
	        canvas.drawText("Lat: " + laty, 5, 30, paint);
	        canvas.drawText("Lon: " + longy, 5, 60, paint);
	        paint.setColor(Color.BLACK);
	        // Converts metres per second to knots: 5 m/s × 1.94384449 shows as 9.72 Knots.
	        canvas.drawText("Speed: " + twoDigit.format(speed * 1.94384449) +" Knots", 5, 370, paint);
	        // Converts metres to nautical miles: 1852 m × 0.000539956803 shows as 1.000 Nm.
	        canvas.drawText("Distance: " + threeDigit.format(distance * 0.000539956803) + " Nm", 5, 400, paint);
	        paint.setTextSize(15);
	        paint.setColor(Color.GRAY);
	        canvas.drawText("gpsAccuracy: " + gpsAccuracy, 180, 425, paint);
	        canvas.drawText("Name: " + wayname, 5, 425, paint);
	        canvas.drawText("Testvar: " + testvar, 5, 80, paint);

          	canvas.save();
          	canvas.translate(cx, cy);
			// Rotating by minus the azimuth turns the compass image against the device heading.
			canvas.rotate(-x);
	
			paint.setFilterBitmap(true); //Removes Jaggies
			canvas.drawBitmap(jobs, -jobsXOffset, -jobsYOffset, paint);
			canvas.restore();

			// paint and mPaint are the same object, so the path is filled in red.
			paint.setColor(Color.RED);
			canvas.drawPath(mPath, mPaint);
			
        }

        @Override protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        @Override protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
        }

    }

}
