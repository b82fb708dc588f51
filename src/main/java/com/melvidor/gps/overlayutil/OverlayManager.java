package com.melvidor.gps.overlayutil;

/**
 * A group of overlays drawn together on a map (a route). The app only keeps a reference, which
 * stays null, so nothing more is needed.
 */
public abstract class OverlayManager {
}
