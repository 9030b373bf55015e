/*
 * Stand-in for AMap's map SDK (a map renderer, not rebuilt here).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

/** A plain background with the map's lines and markers placed around the camera. */
public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /**
     * Draws no map tiles and the view handles no touch, so the map cannot be panned or zoomed by
     * gesture as an AMap MapView can; the camera moves only through moveCamera.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE4));
        CameraPosition camera = map.getCameraPosition();
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            float[] prev = null;
            for (LatLng point : line.getPoints()) {
                float[] p = project(camera, point);
                if (prev != null) {
                    canvas.drawLine(prev[0], prev[1], p[0], p[1], paint);
                }
                prev = p;
            }
        }
        for (Marker marker : map.markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = project(camera, marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], 12, paint);
            }
        }
    }

    private float[] project(CameraPosition camera, LatLng point) {
        double world = 256 * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density;
        double x = (mercatorX(point) - mercatorX(camera.target)) * world + getWidth() / 2.0;
        double y = (mercatorY(point) - mercatorY(camera.target)) * world + getHeight() / 2.0;
        return new float[]{(float) x, (float) y};
    }

    private static double mercatorX(LatLng l) {
        return (l.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng l) {
        double s = Math.sin(Math.toRadians(l.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
