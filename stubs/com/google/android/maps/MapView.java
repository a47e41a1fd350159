// Stand-in for the old Google Maps class of this name: empty, only so that a field of this type compiles.
package com.google.android.maps;

public class MapView {
}
