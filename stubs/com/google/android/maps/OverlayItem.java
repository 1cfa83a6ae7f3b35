package com.google.android.maps;

/** Stand-in for Google's maps library, which no registry serves: one marked point; its texts are not shown. */
public class OverlayItem {
    private final GeoPoint point;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
