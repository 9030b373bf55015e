/*
 * Shows a map centred on the user's position, plus markers for nearby drivers. It also loads the
 * price tables that the order buttons need and shows how many of the customer's orders are still
 * open. Location updates enter through upfragmentloc. That method stores the first usable
 * coordinates, moves the camera, places the position marker and starts Wilddog geo queries through
 * getDrivers. It also requests the price lists through getPaotuiprice whenever Constants.ComPany
 * differs from latcompany. The geo query listeners fill driversmap and homeListlist, re-sort them
 * into sorthomeListlist and redraw the driver markers. getdriverlist then picks from that sorted
 * list. The order buttons need a customer_id, which getcurrentord loads on resume and whenever the
 * fragment is shown again.
 */
package com.vellalor.client.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.vellalor.client.R;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.PriceList;
import com.vellalor.client.geomap.GeoMapUtil;
import com.vellalor.client.geomap.PointForDriver;
import com.vellalor.client.presenter.BaseFragment;
import com.vellalor.client.presenter.LocationChangeListener;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.AppInfo;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.WilddogController;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.ValueEventListener;
import com.wilddog.wildgeo.GeoLocation;
import com.wilddog.wildgeo.GeoQuery;
import com.wilddog.wildgeo.GeoQueryEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑腿
 */

public class PaotuiFragment extends BaseFragment implements AMap.OnMarkerClickListener {


    @BindView(R.id.pt_mapView)
    MapView ptMapView;
    @BindView(R.id.pt_now_ord)
    TextView ptNowOrd;
    @BindView(R.id.pt_actionll)
    LinearLayout ptActionll;
    @BindView(R.id.pt_onoffmess)
    LinearLayout ptOnoffmess;
    @BindView(R.id.tv_city_car)
    TextView tv_city_car;
    private String Tag = "PaotuiFragment";
    private AMap aMap;
    private String customer_id = "";
    /**
     * Set true in initDatas and afterwards mirrors the fragment's visibility in onHiddenChanged.
     */
    public boolean onpaotuifrag = false;
    /**
     * Centre of the last geo query that started without an exception; both stay 0 until then.
     * While lastlat is 0, upfragmentloc keeps copying fresh coordinates into latitude/longitude.
     * After a query starts, it stops doing so.
     */
    public double lastlat = 0, lastlong = 0;
    private Marker marker;
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Company whose price lists were last requested. It is reset to "" when a request fails or
     * when the location button is pressed, so the next location update fetches the prices again.
     */
    private String latcompany = "";
    /**
     * Overlay holding the driver markers; addmapmark replaces it on every list change.
     */
    private NearDriver NearOnlineDriver;
    int icon_position;
    int icon_knight;
    /**
     * Price entries picked by the most recent order button, serialised into the next screen's
     * arguments.
     */
    private PriceList currentprice;
    private PriceList currentshareprice;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_paotui;
    }

    /**
     * Routes each delivered location into the same path as the activity's cached location in
     * initDatas.
     */
    public LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void LocationChanged(AMapLocation amapLocation) {
            upfragmentloc(amapLocation);
        }
    };

    @Override
    protected void initDatas(Bundle savedInstanceState) {

        // The MapView must receive onCreate before getMap is used. The other lifecycle callbacks
        // below forward onResume, onPause, onSaveInstanceState and onDestroy in the same way.
        ptMapView.onCreate(savedInstanceState);
        // The null check keeps setUpMap from registering settings and the click listener a second
        // time if initDatas runs again with the map already set.
        if (aMap == null) {
            aMap = ptMapView.getMap();
            setUpMap();
        }
        onpaotuifrag = true;

        if ("闪跑".equals("酷跑")) {
            icon_position = R.mipmap.icon_position_kp;
            icon_knight = R.mipmap.icon_knight_kp;
        } else {
            icon_position = R.mipmap.icon_position;
            icon_knight = R.mipmap.icon_knight;
        }
        // The host must be MainActivity or this cast throws. Using the activity's last known
        // location centres the map at once instead of waiting for the next location callback.
        AMapLocation gdlocation = ((MainActivity) activity).getGeolocation();
        if (gdlocation != null) {
            upfragmentloc(gdlocation);
        }

        if ("闪跑".equals("户联出行")) {
            tv_city_car.setText("农村物流");
        } else {
            tv_city_car.setText("同城货运");
        }

    }


    /**
     * pt_onoffmess and pt_location work without a login. Every other id first passes chickedlogin.
     * Each price button looks up its own type code: bws "1", bwm "2", dpd "3", bwq "5", bwb "6".
     * The next screen opens when either the normal or the shared price exists, so one of the two
     * serialised strings can come from a null entry.
     */
    @OnClick({R.id.pt_now_ord, R.id.pt_bws, R.id.pt_bwq, R.id.pt_bwm, R.id.pt_dpd, R.id.pt_bwb, R.id.pt_onoffmess, R.id.pt_location, R.id.pt_freight})

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.pt_onoffmess:
                // Toggles the action panel and keeps the toggle's selected state in step with it.
                if (ptActionll.getVisibility() == View.VISIBLE) {
                    ptActionll.setVisibility(View.GONE);
                    ptOnoffmess.setSelected(false);

                } else {
                    ptActionll.setVisibility(View.VISIBLE);
                    ptOnoffmess.setSelected(true);

                }
                break;
            case R.id.pt_location:
                // Clearing latcompany makes upfragmentloc treat the company as changed, so the
                // next location it receives requests the price lists again.
                latcompany = "";
                ((MainActivity) activity).sendfragmentlocmess();
                break;
            default:
                // Returns without doing anything else when there is no customer_id; chickedlogin
                // has already opened the login screen.
                if (!chickedlogin()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.pt_now_ord:
                        ActivityJumpControl.getInstance(activity).gotoCurrentOrdActivity("knight", "0");
                        break;
                    case R.id.pt_bws:
                        currentprice = getnowprice("1");
                        currentshareprice = getnowshareprice("1");
                        if (currentprice != null || currentshareprice != null) {
                            String pricestr = JSON.toJSONString(currentprice);
                            String sharepricestr = JSON.toJSONString(currentshareprice);

                            ActivityJumpControl.getInstance(activity).gotoPTFillInActivity("bws", pricestr, sharepricestr);
                        } else {
                            showMessage("没有当前时间段价格表!!");
                        }

                        break;
                    case R.id.pt_bwq:
                        currentprice = getnowprice("5");
                        currentshareprice = getnowshareprice("5");
                        if (currentprice != null || currentshareprice != null) {
                            String pricestr = JSON.toJSONString(currentprice);
                            String sharepricestr = JSON.toJSONString(currentshareprice);
                            ActivityJumpControl.getInstance(activity).gotoPTFillInActivity("bwq", pricestr, sharepricestr);

                        } else {
                            showMessage("没有当前时间段价格表!!");
                        }
                        break;
                    case R.id.pt_bwm:
                        currentprice = getnowprice("2");
                        currentshareprice = getnowshareprice("2");
                        if (currentprice != null || currentshareprice != null) {
                            String pricestr = JSON.toJSONString(currentprice);
                            String sharepricestr = JSON.toJSONString(currentshareprice);
                            ActivityJumpControl.getInstance(activity).gotoPTFillInActivity("bwm", pricestr, sharepricestr);

                        } else {
                            showMessage("没有当前时间段价格表!!");
                        }
                        break;
                    case R.id.pt_dpd:
                        currentprice = getnowprice("3");
                        currentshareprice = getnowshareprice("3");
                        if (currentprice != null || currentshareprice != null) {
                            String pricestr = JSON.toJSONString(currentprice);
                            String sharepricestr = JSON.toJSONString(currentshareprice);
                            ActivityJumpControl.getInstance(activity).gotoPTFillInActivity("dpd", pricestr, sharepricestr);

                        } else {
                            showMessage("没有当前时间段价格表!!");
                        }
                        break;
                    case R.id.pt_bwb:
                        currentprice = getnowprice("6");
                        currentshareprice = getnowshareprice("6");
                        if (currentprice != null || currentshareprice != null) {
                            String pricestr = JSON.toJSONString(currentprice);
                            String sharepricestr = JSON.toJSONString(currentshareprice);
                            ActivityJumpControl.getInstance(activity).gotoPTFillInActivity("bwb", pricestr, sharepricestr);

                        } else {
                            showMessage("没有当前时间段价格表!!");
                        }
                        break;
                    case R.id.pt_freight:
                        ActivityJumpControl.getInstance(activity).gotoPTCityLineActivity();
                        break;
                }
                break;
        }
    }

    /**
     * customer_id is only filled by getcurrentord. Until onResume or onHiddenChanged has run, it
     * is "", and every guarded button leads to the login screen.
     */
    private boolean chickedlogin() {
        boolean logsucc = true;
        if (customer_id.equals("")) {
            logsucc = false;
            ActivityJumpControl.getInstance(activity).gotoLoginActivity();
        }
        return logsucc;
    }

    /**
     * Linear scan of the normal price list for the entry of this type flagged as current. If
     * several match, the last one wins. An empty list, which is the case before getPaotuiprice
     * succeeds, gives null.
     */
    private PriceList getnowprice(String knight_type) {
        PriceList price = null;
        for (int i = 0; i < pricelist.size(); i++) {
            PriceList pricept = pricelist.get(i);
            if (pricept.getKnight_type().equals(knight_type) && pricept.getIs_current_price().equals("1")) {
                price = pricept;
            }
        }
        return price;
    }

    /**
     * Same search as getnowprice, but over the shared-order price list.
     */
    private PriceList getnowshareprice(String knight_type) {
        PriceList price = null;
        for (int i = 0; i < sharepricelist.size(); i++) {
            PriceList pricept = sharepricelist.get(i);
            if (pricept.getKnight_type().equals(knight_type) && pricept.getIs_current_price().equals("1")) {
                price = pricept;
            }
        }
        return price;
    }


    /**
     * Coordinates are copied only while no geo query has started. In that case updatastartaddress
     * runs twice, once here and once at the end. Prices are fetched when the coordinates are
     * non-zero and the company is empty or differs from latcompany. For example, ComPany "A" with
     * latcompany "" triggers a fetch and stores "A", so later calls with "A" skip the fetch. An
     * empty ComPany triggers a fetch on every call.
     */
    private void upfragmentloc(AMapLocation gdlocation) {

        if (lastlat == 0.0) {
            latitude = gdlocation.getLatitude();
            longitude = gdlocation.getLongitude();
            updatastartaddress();
        }


        if (longitude != 0.0 && latitude != 0.0) {
            if (Constants.ComPany.equals("") || !Constants.ComPany.equals(latcompany)) {
                latcompany = Constants.ComPany;
                getPaotuiprice();

            }
        }


        // Runs on every update, so the camera is re-centred and the position marker redrawn each
        // time. getDrivers itself skips the query work unless the position moved far enough.
        updatastartaddress();
    }

    /**
     * Returns early until both coordinates are non-zero and the map exists, so neither the camera
     * nor any query uses an unset position.
     */
    private void updatastartaddress() {

        LogUtil.showELog(Tag, "updatastartaddress>>>>>>");
        if (longitude == 0.0 || latitude == 0.0 || aMap == null) {
            return;
        }

        // Zoom level 14 around the stored position.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // A stroke width of 0 and a fill colour of 0 (fully transparent ARGB) leave the accuracy
        // circle invisible.
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(0);

        aMap.setMyLocationStyle(myLocationStyle);

        addLocationMarker(longitude, latitude);
        getDrivers();
    }

    /**
     * Each time the fragment becomes visible again, the count of open orders is refreshed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onpaotuifrag = !hidden;
        if (!hidden) {
            getcurrentord();


        }

    }

    /**
     * Both queries are detached only when the online query exists, because the busy query is only
     * ever created just after it. Nulling both fields lets getDrivers create fresh queries.
     */
    private void closelistener() {
        if (geoQueryonline != null) {
            geoQueryonline.removeGeoQueryEventListener(onlinedriverListener);
            if (geoQueryonbusy != null) {
                geoQueryonbusy.removeGeoQueryEventListener(busydriverListener);
            }
            geoQueryonline = null;
            geoQueryonbusy = null;
        }
    }

    private GeoQuery geoQueryonline = null;
    private GeoQuery geoQueryonbusy = null;


    /**
     * A new query starts only when the position differs from the last query centre and
     * GeoMapUtil.getDaistance gives more than 500 between them. The first call compares against
     * 0,0. lastlat/lastlong are updated only after queryOnlineDrivers returns without an
     * exception, so a failed start is retried on the next call.
     */
    private void getDrivers() {
        if (lastlat != latitude || lastlong != longitude) {
            if (GeoMapUtil.getDaistance(lastlat, lastlong, latitude, longitude) > 500) {

                // The old listeners are detached and the markers removed before new queries start,
                // so results from the previous centre no longer arrive.
                closelistener();
                driversmap.clear();
                if (NearOnlineDriver != null) {
                    NearOnlineDriver.removeMarkers();
                }


                try {
                    geoQueryonline = WilddogController.getInstance().queryOnlineDrivers("knights_online_ywshanpao", latitude, longitude, Constants.search_radius, onlinedriverListener);

                    // The busy-driver table is queried only when the app setting equals "1";
                    // otherwise only online drivers are shown.
                    if (AppInfo.getInstance().knight_wilddog_busy.equals("1")) {
                        geoQueryonbusy = WilddogController.getInstance().queryOnlineDrivers("knights_busy_ywshanpao", latitude, longitude, Constants.search_radius, busydriverListener);

                    }
                    LogUtil.showELog(Tag, "geoQueryonline>>>>>>");
                    lastlat = latitude;
                    lastlong = longitude;
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * driversmap keeps the latest record per geo key. homeListlist keeps one record per driver id
     * in arrival order. sorthomeListlist is the copy that GeoMapUtil sorts relative to the current
     * position; it is rebuilt after every add or remove and drives both the markers and
     * getdriverlist.
     */
    private Map<String, DriversInfo> driversmap = new HashMap<>();
    private ArrayList<DriversInfo> homeListlist = new ArrayList<DriversInfo>();
    private List<DriversInfo> sorthomeListlist = new ArrayList<DriversInfo>();

    /**
     * Handles the online-driver query. Key "0" is ignored. Each entering key triggers a read of
     * that driver's record under "knights", and its callback merges the record into the shared
     * collections.
     */
    private GeoQueryEventListener onlinedriverListener = new GeoQueryEventListener() {
        @Override
        public void onKeyEntered(final String key, final GeoLocation geoLocation) {
            LogUtil.showDLog(Tag, "online表半径" + Constants.search_radius + "查询到跑腿司机>>" + key);

            if (!key.equals("0")) {
                try {
                    WilddogController.getInstance().queryDriver("knights", key,
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // The snapshot value is round-tripped through fastjson to fill
                                    // a DriversInfo. A record with no value yields null and is
                                    // dropped.
                                    String dristr = JSON.toJSONString(dataSnapshot.getValue());
                                    DriversInfo drivers = JSON.parseObject(dristr, DriversInfo.class);
                                    if (drivers == null) {
                                        return;
                                    }
                                    // The position comes from the geo query result, not from the
                                    // stored record.
                                    drivers.setLatitude(geoLocation.latitude + "");
                                    drivers.setLongitude(geoLocation.longitude + "");
                                    driversmap.put(key, drivers);
                                    // The list holds one entry per id; a record without an id or
                                    // without a body stays out of it. A driver already present
                                    // keeps its existing entry, while driversmap takes the new
                                    // one.
                                    if (drivers.getId() != null && hasdriver(drivers) == -1) {
                                        homeListlist.add(drivers);
                                    }
                                    // The list is re-sorted and all markers redrawn after every
                                    // record, even when the driver was already listed.
                                    sorthomeListlist = GeoMapUtil.sortdriverByValue(homeListlist, latitude, longitude);
                                    addmapmark();
                                }

                                @Override
                                public void onCancelled(SyncError wilddogError) {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();


                }
            }
        }

        // A leaving driver is removed from the lists by id, then from the map by key, and the
        // markers are redrawn. A key whose record has not arrived yet is only removed from
        // driversmap.
        @Override
        public void onKeyExited(String key) {
            LogUtil.showDLog(Tag, "半径" + Constants.search_radius + "跑腿司机>>" + key + "退出了>>");
            if (!key.equals("0")) {
                DriversInfo drivers = driversmap.get(key);
                if (drivers != null && drivers.getId() != null) {
                    removedate(drivers);
                }

                driversmap.remove(key);

                addmapmark();
            }

        }

        @Override
        public void onKeyMoved(String key, GeoLocation location) {
        }


        @Override
        public void onGeoQueryReady() {
        }

        @Override
        public void onGeoQueryError(SyncError error) {
        }
    };

    /**
     * Entering keys are handled exactly like those of the online query. Exits are ignored, so a
     * busy driver who leaves the radius stays in the lists.
     */
    private GeoQueryEventListener busydriverListener = new GeoQueryEventListener() {
        @Override
        public void onKeyEntered(final String key, final GeoLocation geoLocation) {
            LogUtil.showDLog(Tag, "online表半径" + Constants.search_radius + "查询到跑腿司机>>" + key);
            if (!key.equals("0")) {

                try {
                    WilddogController.getInstance().queryDriver("knights", key,
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    String dristr = JSON.toJSONString(dataSnapshot.getValue());
                                    DriversInfo drivers = JSON.parseObject(dristr, DriversInfo.class);
                                    if (drivers == null) {
                                        return;
                                    }
                                    drivers.setLatitude(geoLocation.latitude + "");
                                    drivers.setLongitude(geoLocation.longitude + "");
                                    driversmap.put(key, drivers);
                                    if (drivers.getId() != null && hasdriver(drivers) == -1) {
                                        homeListlist.add(drivers);
                                    }
                                    sorthomeListlist = GeoMapUtil.sortdriverByValue(homeListlist, latitude, longitude);
                                    addmapmark();
                                }

                                @Override
                                public void onCancelled(SyncError wilddogError) {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();


                }
            }
        }

        @Override
        public void onKeyExited(String key) {

        }

        @Override
        public void onKeyMoved(String key, GeoLocation location) {
        }


        @Override
        public void onGeoQueryReady() {

        }

        @Override
        public void onGeoQueryError(SyncError error) {

        }
    };

    /**
     * Walks the distance-sorted list and returns the first driver that fits, or null when none
     * does or the list is empty. A driver is skipped when its id occurs as a substring of
     * lastknightid. The driver also needs free capacity: allow_weight minus real_weight must be at
     * least good_weight, so allow 10 and real 6 fit a 3-unit load because 4 ≥ 3. Weights are
     * parsed with Double.parseDouble, which throws on a null or non-numeric value.
     */
    public DriversInfo getdriverlist(double good_weight, String is_share_order, String lastknightid) {

        if (sorthomeListlist != null && sorthomeListlist.size() > 0) {
            for (int i = 0; i < sorthomeListlist.size(); i++) {
                DriversInfo driversInfo = sorthomeListlist.get(i);
                if (lastknightid.contains(driversInfo.getId())) {
                    continue;
                }
                String isso = driversInfo.getIs_share_order();
                String real_weight = driversInfo.getReal_weight();
                String allow_weight = driversInfo.getAllow_weight();


                double rw = Double.parseDouble(real_weight);
                double aw = Double.parseDouble(allow_weight);
                String id=driversInfo.getId();
                Log.e("id",id);
                // Drivers whose is_share_order is neither "1" nor "2" never qualify.
                if (isso.equals("1") || isso.equals("2")) {
                    if (aw - rw >= good_weight) {
                        /*单点专送*/
                        if (is_share_order.equals("0")) {
                            if (isso.equals("2")) {
                                return sorthomeListlist.get(i);
                            }
                        } else {
                            if (isso.equals("1") || isso.equals("2")) {
                                return sorthomeListlist.get(i);
                            }
                        }


                    }


                }
            }
        }
        return null;
    }


    /**
     * Returns the index of the last entry with the same id, or -1 if there is none. Callers check
     * that the id is non-null first, because a null id would throw here.
     */
    private int hasdriver(DriversInfo messageitem) {
        int onpes = -1;
        for (int i = 0; i < homeListlist.size(); i++) {
            if (messageitem.getId().equals(homeListlist.get(i).getId())) {
                onpes = i;
            }

        }
        return onpes;
    }

    /**
     * After a removal the sorted list is rebuilt from homeListlist so the markers and
     * getdriverlist no longer see the driver.
     */
    public void removedate(DriversInfo messageitem) {
        int hd = hasdriver(messageitem);
        if (hd != -1) {
            homeListlist.remove(hd);
            sorthomeListlist = GeoMapUtil.sortdriverByValue(homeListlist, latitude, longitude);
        }
    }

    /**
     * Removes the previous overlay before building a new one from the current sorted list, so each
     * driver has one marker at a time.
     */
    private void addmapmark() {
        if (NearOnlineDriver != null) {
            NearOnlineDriver.removeMarkers();
        }


        NearOnlineDriver = new NearDriver(aMap, sorthomeListlist);
        NearOnlineDriver.addToMap();
    }

    /**
     * Every marker gets the same knight bitmap whatever its position in the list.
     */
    private class NearDriver extends PointForDriver {

        NearDriver(AMap aMap, List<DriversInfo> mPois) {
            super(aMap, mPois);
        }

        @Override
        protected BitmapDescriptor getBitmapDescriptor(int position) {
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_knight));
        }


    }

    /**
     * Zoom buttons, the my-location button, tilt and rotation are turned off, and marker taps are
     * routed to onMarkerClick.
     */
    private void setUpMap() {
        if (aMap != null) {
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);

            aMap.setOnMarkerClickListener(this);


        }

    }

    /**
     * Returning true marks the tap as handled, so the map's default marker behaviour does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * The argument order is longitude then latitude. The previous marker is removed first, so only
     * one position marker exists.
     */
    private void addLocationMarker(double lon, double lat) {

        if (marker != null) {
            marker.remove();
        }

        marker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lon))
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                icon_position)))
                .draggable(true));
    }


    /**
     * Besides forwarding to the MapView, this refreshes the open-order count and re-centres the
     * map on the stored position.
     */
    @Override
    public void onResume() {
        super.onResume();
        ptMapView.onResume();

        getcurrentord();

        updatastartaddress();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ptMapView.onSaveInstanceState(outState);

    }

    @Override
    public void onPause() {
        super.onPause();
        ptMapView.onPause();
    }

    /**
     * Detaches the geo query listeners so their callbacks stop updating this fragment's lists and
     * map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ptMapView.onDestroy();
        closelistener();
    }

    /**
     * Reloads customer_id from storage. When it is set, the order request runs one second later
     * through a Handler on the calling thread; an empty id leaves the order banner as it is.
     */
    private void getcurrentord() {
        customer_id = FutileUtils.getValue(context, "customer_id");


        if (!customer_id.equals("")) {

            Handler handler = new Handler();
            //使用postDelayed方法进行处理，需要两个参数，一个是Runnable对象，另一个就是延时时间
            handler.postDelayed(new Runnable() {
                public void run() {
                    getPtcurrent_orders();
                }
                //这里就是设置延时1000毫秒
            }, 1000);

        }
    }

    /**
     * Hides the open-order banner; getPtcurrent_orders shows it again when orders remain.
     */
    public void clearcurrentorderview() {
        ptNowOrd.setVisibility(View.GONE);
    }

    /**
     * The banner is hidden first and shown again only when the server answers "pass" with a
     * non-empty order array. For three orders the text reports 3. A missing network shows an error
     * message, and a failed request leaves the banner hidden.
     */
    private void getPtcurrent_orders() {
        ptNowOrd.setVisibility(View.GONE);
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }

        RequestParams params = new RequestParams(this);

        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.get_current_orders5(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    LogUtil.showELog(Tag, "获取跑腿未处理订单>>" + obj.toString());
                    if (obj.getString("result").equals("pass")) {
                        JSONArray orders = obj.getJSONArray("order");
                        if (orders.length() > 0) {
                            ptNowOrd.setVisibility(View.VISIBLE);
                            String now_dd_str = "您有" + orders.length() + "个订单未处理。";
                            ptNowOrd.setText(now_dd_str);
                            ptNowOrd.requestFocus();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Both lists are empty until the first successful price request, then replaced as a whole by
     * each later one.
     */
    private List<PriceList> pricelist = new ArrayList<>();
    private List<PriceList> sharepricelist = new ArrayList<>();

    /**
     * Every failure path (no network, a result other than "pass", a parse error or an HTTP
     * failure) resets latcompany to "". upfragmentloc has already stored the company before
     * calling, so this reset is what makes the next location update retry.
     */
    private void getPaotuiprice() {
        if (!NetworkUtil.isNetAvailable(context)) {
            latcompany = "";
            return;
        }

        RequestParams params = new RequestParams(this);

        params.addFormDataPart("latitude", latitude);
        params.addFormDataPart("longitude", longitude);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);

        HttpRequest.post(URLManager.getNewPtprice(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    LogUtil.showELog(Tag, "获取跑腿价格表>>" + obj.toString());

                    if (obj.getString("result").equals("pass")) {
                        String prices = obj.getString("knight_prices");
                        pricelist = JSON.parseArray(prices, PriceList.class);
                        String knight_share_prices = obj.getString("knight_share_prices");
                        sharepricelist = JSON.parseArray(knight_share_prices, PriceList.class);
                    } else {
                        latcompany = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    latcompany = "";
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                latcompany = "";
                LogUtil.showELog(Tag, "errorCode>>" + errorCode);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
