/*
 * Checks under Robolectric that the map screen, opened from nautical's menu, centres on the last
 * known GPS position and carries two markers. It also checks that the screen drops its GPS
 * listener when stopped and recentres on a fix after it is restarted.
 */
package com.example.nautical;

import static com.example.nautical.NauticalTest.fix;
import static com.example.nautical.NauticalTest.gps;
import static com.example.nautical.NauticalTest.gpsFix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NauticalMapTest {
    /**
     * Joins the two position labels with the map centre in microdegrees, for example 51.5 and -0.2
     * give 51500000,-200000.
     */
    static String shown(nauticalmap map) {
        MapView view = map.findViewById(R.id.mapview);
        return WaypointsTest.text(map, R.id.latitude) + " " + WaypointsTest.text(map, R.id.longitude) + " at "
                + view.getMapCenter().getLatitudeE6() + "," + view.getMapCenter().getLongitudeE6();
    }

    @Test
    public void theMapFollowsTheLastKnownPositionAndEachFix() {
        shadowOf(gps()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(51.5, -0.2));
        ActivityController<nautical> compass = Robolectric.buildActivity(nautical.class).setup();
        nautical screen = compass.get();
        shadowOf(screen).clickMenuItem(nautical.SHOW_MAP);
        // The compass is paused and stopped before the map is built, as when one screen covers
        // another, so its own listeners are gone for the checks below.
        compass.pause().stop();
        ActivityController<nauticalmap> controller =
                Robolectric.buildActivity(nauticalmap.class, shadowOf(screen).getNextStartedActivity()).setup();
        nauticalmap map = controller.get();
        assertEquals("Latitude: 51.5 Longitude: -0.2 at 51500000,-200000", shown(map));

        MapView view = map.findViewById(R.id.mapview);
        HelloItemizedOverlay markers = (HelloItemizedOverlay) view.getOverlays().get(0);
        assertEquals(2, markers.size());
        assertEquals(51581323, markers.getItem(1).getPoint().getLatitudeE6());

        controller.pause().stop();
        // Stopping the map must leave no GPS listener registered.
        assertTrue(shadowOf(gps()).getLocationUpdateListeners().isEmpty());
        controller.restart().resume();
        gpsFix(fix(50.25, -1.5));
        assertEquals("Latitude: 50.25 Longitude: -1.5 at 50250000,-1500000", shown(map));
    }
}
