// Stand-in for Google Play services' maps UiSettings: the zoom buttons, which the stand-in map doesn't draw.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    /**
     * Does nothing; Play services shows or hides the zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
