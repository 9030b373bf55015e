/*
 * Stand-in for AMap's location SDK (a device service): reads the device position from Android's
 * LocationManager, once or continuously as the option says, and reports it with the nearest named
 * place of the services stand-in. Without a fix it reports error code 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

public class AMapLocationClient {
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        // Once mode reports only the cached last GPS fix, with no new request, and error 12 when
        // none is cached; the AMap SDK takes a fresh fix instead. The location mode is never read,
        // so GPS is the only provider used.
        final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (!option.isOnceLocation() && !started) {
            started = true;
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, deviceListener, Looper.getMainLooper());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                report(last);
            }
        });
    }

    public void stopLocation() {
        if (started) {
            started = false;
            manager.removeUpdates(deviceListener);
        }
    }

    private void report(Location device) {
        if (listener == null) {
            return;
        }
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        if (device == null) {
            location.setErrorCode(12);
        } else {
            location.set(device);
            int index = PlaceList.nearest(device.getLatitude(), device.getLongitude());
            PoiItem place = PlaceList.all().get(index);
            location.setPoiName(place.getTitle());
            location.setAddress(place.getSnippet());
            location.setStreetNum(PlaceList.number(index));
            location.setCity(place.getCityName());
        }
        listener.onLocationChanged(location);
    }
}
