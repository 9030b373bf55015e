/*
 * Stand-in for AMap's map SDK (a map renderer, not rebuilt here).
 */
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final Runnable onRemove;

    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public int getColor() {
        return options.color;
    }

    public float getWidth() {
        return options.width;
    }

    /**
     * Only runs the given callback, where AMap's own remove takes the line off the map.
     */
    public void remove() {
        onRemove.run();
    }
}
