package com.google.android.maps;

import android.app.Activity;

/** Stand-in for Google's maps library, which no registry serves: an Activity that hosts a MapView. */
public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
