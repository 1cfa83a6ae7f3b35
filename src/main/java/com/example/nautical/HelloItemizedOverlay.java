/*
 * Keeps map markers in a list and serves them to ItemizedOverlay by index through createItem and
 * size.
 */
package com.example.nautical;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/** The markers that nauticalmap puts on the map, all drawn with one marker drawable. */
public class HelloItemizedOverlay extends ItemizedOverlay<OverlayItem> {
    private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

    public HelloItemizedOverlay(Drawable defaultMarker) {
        super(defaultMarker);
    }

    public void addOverlay(OverlayItem overlay) {
        mOverlays.add(overlay);
        // populate rebuilds the overlay's item list from size and createItem, so without it
        // getItem would not reach the marker just added.
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
        return mOverlays.get(i);
    }

    @Override
    public int size() {
        return mOverlays.size();
    }
}
