package com.vellalor.client.presenter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.vellalor.client.tools.Constants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the location client running and hands each fix to the listeners given to
 * setLocChangerLis; keeps the list of live screens for ActivityJumpControl.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    private final Map<String, LocationChangeListener> locationListeners = new LinkedHashMap<>();
    private final List<Activity> activities = new ArrayList<>();
    private AMapLocationClient locationClient;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constants.location = null;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == 0) {
                    Constants.location = location;
                }
                for (LocationChangeListener l : new ArrayList<>(locationListeners.values())) {
                    l.LocationChanged(location);
                }
            }
        });
        locationClient.startLocation();
    }

    /** The listener under key replaces any earlier one with the same key. */
    public void setLocChangerLis(LocationChangeListener listener, String key) {
        locationListeners.put(key, listener);
    }

    /** The live screens, oldest first. */
    public List<Activity> getActivities() {
        return activities;
    }
}
