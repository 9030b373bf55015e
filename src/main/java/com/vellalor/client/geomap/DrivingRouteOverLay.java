package com.vellalor.client.geomap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/** Draws a driving route from its start to its end, through the given points. */
public class DrivingRouteOverLay {
    private final AMap aMap;
    private final List<LatLng> points = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean colorfulline = true;
    private Polyline polyline;
    private final List<Marker> nodes = new ArrayList<>();

    public DrivingRouteOverLay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        points.add(new LatLng(start.getLatitude(), start.getLongitude()));
        if (throughPoints != null) {
            for (LatLonPoint p : throughPoints) {
                points.add(new LatLng(p.getLatitude(), p.getLongitude()));
            }
        }
        points.add(new LatLng(end.getLatitude(), end.getLongitude()));
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        colorfulline = colorful;
    }

    public void addToMap() {
        polyline = aMap.addPolyline(new PolylineOptions().add(points.toArray(new LatLng[0]))
                .color(colorfulline ? Color.parseColor("#ff9900") : Color.parseColor("#36b3a2")).width(12));
        if (nodeIconVisible) {
            for (LatLng p : points) {
                nodes.add(aMap.addMarker(new MarkerOptions().position(p)));
            }
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker m : nodes) {
            m.remove();
        }
        nodes.clear();
    }

    /** Centres the camera on the route, zoomed so that it fits. */
    public void zoomToSpan() {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 0.001);
        float zoom = (float) Math.max(3, Math.min(17, Math.floor(Math.log(360 / span) / Math.log(2)) - 1));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
    }
}
