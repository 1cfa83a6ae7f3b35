/*
 * Tests the compass screen nautical under Robolectric and shares helpers with the other tests.
 * Fixes and azimuth readings are fed through the shadow LocationManager and SensorManager. Screen
 * draws the activity's view onto a bitmap while recording each text with its colour, each canvas
 * rotation and each path's size. The tests then check the drawn position, speed, distance, name
 * and azimuth, the turns, the listeners across stop and resume, and the colour by GPS status.
 */
package com.example.nautical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class NauticalTest {
    static LocationManager gps() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    static SensorManager sensors() {
        return RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    }

    @Before
    public void addCompass() {
        // Every test runs with an orientation sensor registered, so the screen has one to listen
        // to and azimuth finds it through getDefaultSensor.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    }

    static Location fix(double lat, double lon) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        // Speed is in metres per second, so 5 m/s is shown as 9.72 knots: 5 times 3600 divided by
        // 1852.
        loc.setSpeed(5);
        loc.setAccuracy(8);
        return loc;
    }

    static void gpsFix(Location loc) {
        shadowOf(gps()).simulateLocation(loc);
        // Running the main looper's queued work lets the screen handle the fix before a test draws
        // or asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void azimuth(float degrees) {
        SensorManager sm = sensors();
        // For the orientation sensor values[0] is the azimuth in degrees, and the other two values
        // are left at zero.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] {degrees, 0, 0}).build());
    }

    /** What the compass screen draws: each text with its colour, and each turn of the canvas. */
    static class Screen extends Canvas {
        /**
         * Insertion order is kept. Drawing the same text again overwrites its colour with the
         * latest one.
         */
        final Map<String, Integer> texts = new LinkedHashMap<>();
        final List<Float> turns = new ArrayList<>();
        final List<Integer> pathPoints = new ArrayList<>();

        Screen(nautical activity) {
            // Field initialisers run after super returns, so the map and lists exist when the next
            // line draws the first child of the content frame onto the 320 by 480 bitmap.
            super(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
            ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).draw(this);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.put(text, paint.getColor());
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            // approximate(1) returns three floats per point, so this records a size that grows if
            // the path gains segments.
            pathPoints.add(path.approximate(1).length);
            super.drawPath(path, paint);
        }

        @Override
        public void rotate(float degrees) {
            turns.add(degrees);
            super.rotate(degrees);
        }
    }

    @Test
    public void steersHomeByEachFixAndTheAzimuth() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.nautical");
        assertEquals(nautical.class.getName(), launch.getComponent().getClassName());
        nautical screen = Robolectric.buildActivity(nautical.class, launch).setup().get();

        gpsFix(fix(51.5, -0.2));
        // 51.5 shows as 51:30, as half a degree is 30 minutes.
        assertTrue(new Screen(screen).texts.containsKey("Lat: 51:30"));
        gpsFix(fix(51.5609533, -0.15));
        azimuth(30);
        Screen s = new Screen(screen);
        // 0.5609533 of a degree is 33.6572 minutes and 0.15 is 9, hence 51:33.6572 and -0:9, both
        // drawn in black.
        assertEquals((Integer) Color.BLACK, s.texts.get("Lat: 51:33.6572"));
        assertEquals((Integer) Color.BLACK, s.texts.get("Lon: -0:9"));
        assertTrue(s.texts.keySet().containsAll(List.of(
                "Speed: 9.72 Knots", "Distance: 1.332 Nm", "gpsAccuracy: 8.0", "Name: Home", "30'")));
        // The arrow turns by the bearing to Home, 41.26 degrees, less the azimuth; the card by minus
        // the azimuth.
        assertEquals(11.26, s.turns.get(0), 0.01);
        assertEquals(-30, s.turns.get(1), 0);
        // Each redraw draws the same red line, not one more copy of it.
        assertEquals(s.pathPoints, new Screen(screen).pathPoints);
    }

    @Test
    public void stopRemovesTheListenersAndResumeAddsThemAgain() {
        ActivityController<nautical> controller = Robolectric.buildActivity(nautical.class).setup();
        controller.pause().stop();
        assertTrue(shadowOf(gps()).getLocationUpdateListeners().isEmpty());
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());

        controller.restart().resume();
        gpsFix(fix(50.5, -1.5));
        azimuth(90);
        assertTrue(new Screen(controller.get()).texts.keySet().containsAll(List.of("Lat: 50:30", "90'")));
    }

    @Test
    public void aStatusOtherThanAvailableShowsTheLastKnownPositionInRed() {
        shadowOf(gps()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(50.25, -1.5));
        nautical screen = Robolectric.buildActivity(nautical.class).setup().get();
        // Takes the GPS listener the screen registered at setup and calls it directly to drive
        // status changes.
        LocationListener listener = shadowOf(gps()).getLocationUpdateListeners().get(0);

        listener.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null);
        Screen s = new Screen(screen);
        // The last known position from before setup is drawn in red while GPS is
        // TEMPORARILY_UNAVAILABLE: 50.25 as 50:15 and -1.5 as -1:30.
        assertEquals((Integer) Color.RED, s.texts.get("Lat: 50:15"));
        assertEquals((Integer) Color.RED, s.texts.get("Lon: -1:30"));

        listener.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null);
        // Back at AVAILABLE, the same text is drawn in black again.
        assertEquals((Integer) Color.BLACK, new Screen(screen).texts.get("Lat: 50:15"));
    }
}
