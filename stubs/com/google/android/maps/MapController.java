package com.google.android.maps;

/** Stand-in for Google's maps library, which no registry serves: keeps the map's centre and zoom. */
public class MapController {
    GeoPoint center;
    private int zoom;

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public int setZoom(int zoomLevel) {
        zoom = zoomLevel;
        return zoom;
    }
}
