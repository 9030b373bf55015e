package com.vellalor.client.presenter;

import com.amap.api.location.AMapLocation;

/** Receives each location fix that MyApplication's location client reports. */
public interface LocationChangeListener {
    void LocationChanged(AMapLocation amapLocation);
}
