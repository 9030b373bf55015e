/*
 * Stand-in for AMap's map SDK (a map renderer, not rebuilt here).
 */
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;

    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    /**
     * Only runs the callback its creator passed in, where AMap's own remove takes the marker off
     * the map.
     */
    public void remove() {
        onRemove.run();
    }
}
