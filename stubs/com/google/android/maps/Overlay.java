package com.google.android.maps;

/** Stand-in for Google's maps library, which no registry serves: something a MapView shows on top. */
public abstract class Overlay {
}
