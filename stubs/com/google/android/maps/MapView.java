package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's maps library, which no registry serves. The map's tiles come from Google's
 * service, which is not rebuilt: this view keeps the centre, zoom and overlays and draws no map.
 */
public class MapView extends View {
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return controller.center;
    }

    /** No zoom controls are drawn here. */
    public void setBuiltInZoomControls(boolean on) {
    }

    /** No tiles, street or satellite, are drawn here. */
    public void setSatellite(boolean on) {
    }
}
