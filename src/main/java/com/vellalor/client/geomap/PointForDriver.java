package com.vellalor.client.geomap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.vellalor.client.entity.DriversInfo;

import java.util.ArrayList;
import java.util.List;

/** One marker for each driver of the list; subclasses choose the icons. */
public class PointForDriver {
    private final AMap aMap;
    private final List<DriversInfo> drivers;
    private final List<Marker> markers = new ArrayList<>();

    public PointForDriver(AMap aMap, List<DriversInfo> drivers) {
        this.aMap = aMap;
        this.drivers = drivers == null ? new ArrayList<DriversInfo>() : drivers;
    }

    public void addToMap() {
        for (int i = 0; i < drivers.size(); i++) {
            DriversInfo driver = drivers.get(i);
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(driver.getLatitude()), Double.parseDouble(driver.getLongitude())))
                    .title(driver.getName())
                    .icon(getBitmapDescriptor(i))));
        }
    }

    public void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    protected BitmapDescriptor getBitmapDescriptor(int position) {
        return null;
    }
}
