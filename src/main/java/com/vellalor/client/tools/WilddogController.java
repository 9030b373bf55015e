/*
 * Wraps Wilddog sync and WildGeo calls behind one shared instance. getInstance creates that
 * instance lazily and, on every call, resets the stored syncReference to the database root. Most
 * methods then replace syncReference with a reference built from slash-joined path parts. They
 * attach a continuous value listener, a single-read listener or a merge write to it. queryDriver,
 * queryDriverStatus and setdriverSinglelisvalue instead call child on whatever syncReference last
 * held, so their paths depend on the previous call. The geo methods wrap a node in WildGeo and
 * return the GeoQuery so callers can manage its listeners.
 */
package com.vellalor.client.tools;

import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;
import com.wilddog.client.WilddogSync;
import com.wilddog.wildgeo.GeoLocation;
import com.wilddog.wildgeo.GeoQuery;
import com.wilddog.wildgeo.GeoQueryEventListener;
import com.wilddog.wildgeo.WildGeo;

import java.util.Map;

/**Wilddog 数据读写与监听的封装类
 */
public class WilddogController {

    /**
     * Kept in a static field after the first getInstance call and reused by every later call.
     */
    private static WilddogController wilddogController = null;

    /**
     * Shared by all callers of the singleton: each path-building method overwrites it, and the
     * child-based driver lookups resolve from whatever node it points to at that moment.
     */
    private SyncReference syncReference;
    private String Tag = "WilddogController";

    /**
     * Appended to the online, busy, route and notification node names so they share one suffix;
     * nodes such as users, drivers and orders carry none.
     */
    private static final String Wilddog_suf = "_ywshanpao";
    private static final String Wilddog_befsuf = "";
    /**  wilddog listener connented*/
    public static final String Wilddoginfo = ".info/connected";
    /**  wilddog listener to user info*/
    public static final String WilddogUsers = "users";
    /**  wilddog listener to driver*/
    public static final String WilddogDrivers = "drivers";
    /**  wilddog listener to order of driver*/
    public static final String WilddogDriverOrd = "orders";
    /**  wilddog listener to order of knight*/
    public static final String WilddogKnightOrd = "knight_orders";
    /**  wilddog listener to order of carpool*/
    public static final String WilddogCarsOrd = "car_orders";
    /**  wilddog listener to driving of driver*/
    public static final String Drivers_Busy = "drivers_busy"+Wilddog_suf;
    /**  wilddog listener to driving of knights*/
    public static final String Knight_Busy = "knights_online"+Wilddog_suf;
    /**  wilddog listener to driving of knights*/
    public static final String Knight_Busy2 = "knights_busy"+Wilddog_suf;
    /**  wilddog listener to free of driver*/
    public static final String Drivers_Online = "drivers_online"+Wilddog_suf;
    /**  wilddog listener to free of knights*/
    public static final String Knight_Online = "knights_online"+Wilddog_suf;
    /**  wilddog listener to busy car drivers*/
    public static final String Cars_Busy = "cardrivers_busy"+Wilddog_suf;
    /**  wilddog listener to driver of free*/
    public static final String Cars_Online = "cardrivers_online"+Wilddog_suf;
    /**  wilddog listener to mycar situation*/
    public static final String Carroute_Online = "cardrivers_online_route"+Wilddog_suf;
    /**  wilddog listener to car drivers*/
    public static final String WilddogCars = "cardrivers";
    /**  wilddog listener to notifi of customer*/
    public static final String QueryNotifi = "notification/notification"+Wilddog_suf+"/client/";

    /**
     * getWilddog runs even when the instance already exists, so each call sets syncReference back
     * to the root, and the child-based lookups such as queryDriver depend on that reset. A failure
     * inside WilddogSync surfaces as the checked Exception thrown by getWilddog.
     */
    public static WilddogController getInstance() throws Exception {
        if (wilddogController == null) {
            wilddogController = new WilddogController();
        }
        wilddogController.getWilddog();
        return wilddogController;
    }

    /**
     * If WilddogSync.getInstance or getReference throws, the cause is dropped and a plain
     * Exception with a fixed message is thrown instead, leaving syncReference unchanged.
     */
    public void getWilddog() throws Exception {
        try {
            syncReference = WilddogSync.getInstance().getReference();
        } catch (Exception e) {
            throw new Exception("UserData is no");
        }
    }

    /**add customer notification listener*/
    public SyncReference addUsernotifilisvalue(ValueEventListener lisvalue) {
        // Listens on the whole client notification node; the listener keeps firing on every change
        // until it is removed through the returned reference.
        syncReference = WilddogSync.getInstance().getReference(QueryNotifi);
        syncReference.addValueEventListener(lisvalue);
        return syncReference;
    }

    /**add user to wilddog Uservaluelistener*/
    public SyncReference addUserValuelisvalue(String UserId,String lisvalue,ValueEventListener listener) {
        // Builds users/UserId/lisvalue, for example users/42/phone for UserId 42 and lisvalue
        // phone.
        syncReference = WilddogSync.getInstance().getReference(WilddogUsers+"/"+UserId+"/"+lisvalue);
        syncReference.addValueEventListener(listener);
        return syncReference;
    }
    /**add user to wilddog Uservaluelistener*/
    public SyncReference addKnitValuelisvalue(String Userid,String lisvalue, ValueEventListener listener) {
        // Same path and listener type as addUserValuelisvalue; both read under the users node.
        syncReference = WilddogSync.getInstance().getReference(WilddogUsers+"/"+Userid+"/"+lisvalue);
        syncReference.addValueEventListener(listener);
        return syncReference;
    }

    /**upload order*/
    public void updatafreshOrder(String dateord,String key, Map<String,Object> ordermap) {
        // updateChildren merges only the keys present in ordermap into dateord/key, so children
        // not named in the map keep their values.
        syncReference = WilddogSync.getInstance().getReference(dateord+"/"+key);
        syncReference.updateChildren(ordermap);
    }

    /**read order listener*/
    public SyncReference setOrderlistener(String ordername,String order_id, ValueEventListener listvalue) {
        // Returns the reference so the caller can later detach this continuing listener.
        syncReference = WilddogSync.getInstance().getReference(ordername+"/"+order_id);
        syncReference.addValueEventListener(listvalue);
        return syncReference;
    }

    /**read order value listener*/
    public SyncReference setOrdervaluelistener(String ordername, String order_id, String lisvalue, ValueEventListener listvalue) {
        syncReference = WilddogSync.getInstance().getReference(ordername+"/"+order_id+"/"+lisvalue);
        syncReference.addValueEventListener(listvalue);
        return syncReference;
    }

    /**read order single listener*/
    public void queryOrderlistener(String ordername, String order_id, ValueEventListener valueEventListener) {
        // Single read: the listener is called once with the current value of ordername/order_id
        // and then dropped, unlike queryOrderlistener2, which keeps listening on the same path.
        syncReference = WilddogSync.getInstance().getReference(ordername+"/"+order_id);
        syncReference.addListenerForSingleValueEvent(valueEventListener);
    }

    /**read order listener*/
    public void queryOrderlistener2(String ordername, String order_id, ValueEventListener valueEventListener) {
        syncReference = WilddogSync.getInstance().getReference(ordername+"/"+order_id);
        syncReference.addValueEventListener(valueEventListener);
    }

    /**read order single value listener*/
    public void queryOrdervalue(String ordername, String order_id, String lisvalue, ValueEventListener listvalue) {
        syncReference = WilddogSync.getInstance().getReference(ordername+"/"+order_id +"/"+lisvalue);
        syncReference.addListenerForSingleValueEvent(listvalue);
    }

    /**read driver info*/
    public void queryDriver(String DrivesKey, String id, ValueEventListener listvalue) {
            // No new reference is built here: the path DrivesKey/id is resolved relative to the
            // current syncReference, which is the root only right after getInstance. After
            // setOrderlistener("orders", "7", l), for example, it would resolve under orders/7.
            syncReference.child(DrivesKey).child(id).addListenerForSingleValueEvent(listvalue);
    }

    /**read driver status*/
    public void queryDriverStatus(String drivers, String id, ValueEventListener listvalue) {
        // Continuous listener on the status child, resolved relative to the current syncReference
        // like queryDriver; this method returns no handle for detaching it.
        syncReference.child(drivers).child(id).child("status").addValueEventListener(listvalue);
    }

    /**setdriverSinglelisvalue*/
    public void setdriverSinglelisvalue(String drivers, String id, String lisvalue, ValueEventListener listvalue) {
        syncReference.child(drivers).child(id).child(lisvalue).addListenerForSingleValueEvent(listvalue);
    }

    /**car listener online*/
    public GeoQuery queryOnlineCityCar(double myLat, double myLng,String city,int radiusDrivers,GeoQueryEventListener geoQueryEventListener) {
        // The logged and queried path is Carroute_Online followed by a slash and the city, so each
        // city has its own geo node.
        LogUtil.showELog("queryOnlineCityCar","cardrivers_online_route_ywshanpao/"+city);
        syncReference = WilddogSync.getInstance().getReference("cardrivers_online_route_ywshanpao/"+city);
            WildGeo wildGeo = new WildGeo(syncReference);
            // Centres the query on the given coordinates with radiusDrivers as its radius; the
            // returned GeoQuery carries the attached listener.
            GeoQuery geoQuery = wildGeo.queryAtLocation(new GeoLocation(myLat, myLng), radiusDrivers);
            geoQuery.addGeoQueryEventListener(geoQueryEventListener);
            return geoQuery;
    }

    /**drivers listener online*/
    public GeoQuery queryOnlineDrivers(String ty, double myLat, double myLng, int radiusDrivers, GeoQueryEventListener geoQueryEventListener) {
        // ty is used directly as the path of the geo node to search.
        syncReference = WilddogSync.getInstance().getReference(ty);
        WildGeo wildGeo = new WildGeo(syncReference);
        GeoQuery geoQuery = wildGeo.queryAtLocation(new GeoLocation(myLat, myLng), radiusDrivers);
        geoQuery.addGeoQueryEventListener(geoQueryEventListener);
        return geoQuery;
    }
    /**drivers single listener online*/
    public void queryOnlineDriverloc(String ty, String id,ValueEventListener listener) {
        // Reads once the l child stored under ty/id, the same per-key entry kept in the geo node
        // that queryOnlineDrivers searches for the same ty.
        syncReference = WilddogSync.getInstance().getReference(ty+"/"+id+"/l");
        syncReference.addListenerForSingleValueEvent(listener);

    }

    /**drivers listener online*/
    public SyncReference setOnlineDriverloc(String ty, String id,ValueEventListener listener) {
        syncReference = WilddogSync.getInstance().getReference(ty+"/"+id+"/l");
        syncReference.addValueEventListener(listener);
        return syncReference;
    }

    /**drivers listener busy*/
    public GeoQuery queryBusyDrivers(String ty, double myLat, double myLng, GeoQueryEventListener geoQueryEventListener) {
        syncReference = WilddogSync.getInstance().getReference(ty);
        WildGeo wildGeo = new WildGeo(syncReference);
        // Unlike queryOnlineDrivers, the radius is fixed at 20 rather than passed in.
        GeoQuery geoQuery = wildGeo.queryAtLocation(new GeoLocation(myLat, myLng), 20);
        geoQuery.addGeoQueryEventListener(geoQueryEventListener);
        return geoQuery;
    }
    /**drivers single listener busy*/
    public void queryBusyDriverloc(String ty, String id, ValueEventListener listener) {
        syncReference = WilddogSync.getInstance().getReference(ty+"/"+id+"/l");
        syncReference.addListenerForSingleValueEvent(listener);
    }
    /**drivers listener busy*/
    public SyncReference setBusyDriverloc(String ty, String id, ValueEventListener listener) {
        // Same path as queryBusyDriverloc but keeps listening; the returned reference is the
        // handle for removing the listener.
        syncReference = WilddogSync.getInstance().getReference(ty+"/"+id+"/l");
        syncReference.addValueEventListener(listener);
        return syncReference;
    }

}
