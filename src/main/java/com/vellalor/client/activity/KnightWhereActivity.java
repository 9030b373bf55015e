/*
 * Shows where the courier of one order is on a map. The first good location fix from the
 * application-wide location listener starts a subscription to the order record. Each order update
 * may place the destination marker, and its status decides whether the screen closes or subscribes
 * to the courier's position under two paths. Each position update clears the map, centres on the
 * courier and starts an asynchronous driving route search from the destination to the courier. The
 * route callback draws the route and puts back the destination and courier markers, with the
 * distance as the marker's snippet.
 */
package com.vellalor.client.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.vellalor.client.R;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.geomap.DrivingRouteOverLay;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.LocationChangeListener;
import com.vellalor.client.presenter.MyApplication;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.WilddogController;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the route search listener so that the drive queries started in addknightmark report
 * back to onDriveRouteSearched.
 */
public class KnightWhereActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener{

    /**
     * Bound by ButterKnife. Its onCreate must run before getMap is read in initDatas.
     */
    @BindView(R.id.kwmapView)
    MapView kwmapView;
    private AMap aMap;
    int icon_knight;
    int icon_position;
    String knight_type;
    private String order_id="";
    private String knight_id="";
    /**
     * Device position from the latest successful fix. It is the route start point for order type
     * "3".
     */
    private double latitude=0,longitude=0;
    /**
     * Courier position. Both position listeners write these fields, so whichever fires last
     * decides where the courier marker goes.
     */
    private double knight_latitude=0,knight_longitude=0;
    /**
     * References kept so closelistener can detach each listener. knightwilddog and knightwilddog2
     * are the courier position subscriptions on the two paths.
     */
    private SyncReference statuswilddog=null;
    private SyncReference knightwilddog=null,knightwilddog2=null;
    private LatLonPoint mStartPoint=null,mEndPoint=null;
    /**
     * Once true, later order updates no longer recompute the start and end points. Type "2" never
     * sets it, so its points are recomputed on every update.
     */
    private boolean roteisok=false;
    private String status="";
    /**
     * Called with the order record under "knight_orders" for order_id. The record is serialised
     * with fastjson and parsed back into OrderInfo, and the status field is read from it.
     */
    private ValueEventListener statusListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Stays -1 for any status not listed below, and then the second switch does nothing.
            int iend=-1;
            if(dataSnapshot != null && dataSnapshot.getValue() != null){
                String ordstr = JSON.toJSONString(dataSnapshot.getValue());
                OrderInfo orderinfo = JSON.parseObject(ordstr, OrderInfo.class);
                LogUtil.showDLog(TAG,"status>>"+status);
                status=orderinfo.getStatus();
                knight_id=orderinfo.getKnight_id();
                // This local shadows the field of the same name, which is not assigned here.
                String knight_type=orderinfo.getKnight_type();
                if (!roteisok) {
                    switch (knight_type) {
                        case "1":
                            mStartPoint = orderinfo.getSenderPoint();
                            mEndPoint = orderinfo.getRecieverPoint();
                            roteisok = true;
                            break;
                        case "2":
                            mStartPoint = orderinfo.getBuyPoint();
                            mEndPoint = orderinfo.getRecieverPoint();
                            break;
                        case "3":
                            // Starts the route at the device position last stored by
                            // locationListener.
                            mStartPoint = new LatLonPoint(latitude, longitude);
                            mEndPoint = orderinfo.getListPoint();
                            roteisok = true;
                            break;
                        // No break here, so type "5" also runs the "6" branch, which sets the same
                        // end point again.
                        case "5":
                            mStartPoint = orderinfo.getSenderPoint();
                            mEndPoint = orderinfo.getRecieverPoint();
                            roteisok = true;
                        case "6":
                            mEndPoint = orderinfo.getRecieverPoint();
                            roteisok = true;
                            break;
                    }
                    // Type "6" sets no start point, so the marker is drawn only if a start point
                    // already exists.
                    if(mStartPoint!=null&&mEndPoint!=null) {
                        addmapmark();
                    }
                }
                // Maps the order status to an action code. For example, status "7" gives iend 5,
                // which re-subscribes to the courier's position. Status "2" subscribes directly.
                switch (status) {
                    case "2":
                        querybusydriverloc(knight_id);
                        break;
                    case "3":
                        iend=1;
                        break;
                    case "4":
                        iend=2;
                        break;
                    case "5":
                        iend=3;
                        break;
                    case "6":
                        iend=4;
                        break;
                    case "7":
                        iend=5;
                        break;
                    case "8":
                        iend=6;
                        break;
                    case "9":
                        iend=7;
                        break;
                    case "10":
                        iend=8;
                        break;
                }
                // Codes 1 and 3 show a one-button dialog whose button closes the screen, and code
                // 2 closes it at once. Codes 4 to 7 (status "6" to "9") refresh the courier
                // subscriptions, and code 8 (status "10") closes after a short message.
                switch (iend) {
                    case 1:
                        dialogdefault("温馨提示", "对不起，您的订单已经被配送员取消", "确定", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishact();
                            }
                        }, null);
                        break;
                    case 2:
                        finishact();
                        break;
                    case 3://后台取消
                        dialogdefault("温馨提示", "对不起，您的订单已经被后台取消", "确定", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishact();
                            }
                        }, null);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        querybusydriverloc(knight_id);
                        break;
                    case 8:
                        showMessage("验货完毕，结束跑腿！");
                        // The 300 ms delay gives the message time to be shown before finishact
                        // detaches the listeners and finishes.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishact();
                            }
                        }, 300);
                        break;
                }
            }
        }
        @Override
        public void onCancelled(SyncError wilddogError) {
            //取消订阅时回调
        }
    };
    private ValueEventListener knightlocListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // The value is expected to be a two-element array, latitude first. For example,
            // [30.1,120.2] gives latitude 30.1 and longitude 120.2. Any other shape throws
            // JSONException, which is printed and the update is dropped.
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                String locstr = JSON.toJSONString(dataSnapshot.getValue());
                try {
                    JSONArray locobj=new JSONArray(locstr);
                    knight_latitude=locobj.getDouble(0);
                    knight_longitude=locobj.getDouble(1);
                    LogUtil.showDLog(TAG,"knight_latitude>>"+knight_latitude);
                    LogUtil.showDLog(TAG,"knight_longitude>>"+knight_longitude);
                    addknightmark();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onCancelled(SyncError wilddogError) {
            //取消订阅时回调
        }
    };
    /**
     * Same handling as knightlocListener, but fed by the second courier path that
     * querybusydriverloc subscribes to.
     */
    private ValueEventListener knightlocListener2 = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                String locstr = JSON.toJSONString(dataSnapshot.getValue());
                try {
                    JSONArray locobj=new JSONArray(locstr);
                    knight_latitude=locobj.getDouble(0);
                    knight_longitude=locobj.getDouble(1);
                    LogUtil.showDLog(TAG,"knight_latitude>>"+knight_latitude);
                    LogUtil.showDLog(TAG,"knight_longitude>>"+knight_longitude);
                    addknightmark();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onCancelled(SyncError wilddogError) {
            //取消订阅时回调
        }
    };
    /**
     * Both markers are also removed by aMap.clear in addknightmark, and onDriveRouteSearched adds
     * them again.
     */
    private Marker knighmarker=null,startmarker=null;
    /**
     * Ensures the order status subscription is made only once. It is set only after
     * setOrderlistener returns without throwing, so a failure is retried on the next fix.
     */
    private boolean initStatus=false;
    private LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void LocationChanged(AMapLocation amapLocation) {
            // A fix with a non-zero error code is ignored without a message.
            if (amapLocation == null) {
                showMessage( "定位失败,请手动输入或   选择地址");
            } else if (amapLocation.getErrorCode() == 0) {
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度
                LogUtil.showELog(TAG,"getbdloc>>>>>");
                if (!initStatus) {

                    // Centres on the device at zoom 14 before any courier position is known.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
                    try {
                        statuswilddog = WilddogController.getInstance().setOrderlistener("knight_orders", order_id, statusListener);
                        initStatus=true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    @Override
    protected int bindLayout() {
        return R.layout.knightwhere_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Compares two fixed strings, and the result picks which destination and courier icon pair
        // the markers use.
        if("闪跑".equals("酷跑")){
            icon_position=R.mipmap.icon_position_kp;
            icon_knight=R.mipmap.icon_knight_kp;
        }else{
            icon_position=R.mipmap.icon_position;
            icon_knight=R.mipmap.icon_knight;
        }
        // The order id comes from the launching intent. Without the extra it is null and is passed
        // as is to the status subscription.
        order_id=getIntent().getStringExtra("order_id");
        kwmapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = kwmapView.getMap();
            setUpMap();
        }

        // Created here and used only after a courier position arrives. That happens after the
        // location fix and order update, so it is set by the time addknightmark runs.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    @OnClick({R.id.wkdo_back, R.id.wkdo_flushdriving})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wkdo_back:
                finishact();
                break;
            // Refresh re-subscribes using the courier id from the latest order update. Before any
            // update, that id is still the empty string.
            case R.id.wkdo_flushdriving:
                querybusydriverloc(knight_id);
                break;
        }
    }
    /**
     * Detaches the listeners before finishing so no callback acts on the closing screen.
     */
    private void finishact(){
        closelistener();
        KnightWhereActivity.this.finish();
    }
    @Override
    public void onResume() {
        super.onResume();
        kwmapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        kwmapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        kwmapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closelistener();
        kwmapView.onDestroy();
        // Cleared after destroy so the view is not reached again. closelistener runs first and
        // skips any reference that finishact already cleared.
        kwmapView=null;
    }
    private void setUpMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.setMyLocationEnabled(false);
        // If MainActivity is still open, its last location centres the map before this screen gets
        // its own fix.
        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
            MainActivity mainActivity = ActivityJumpControl.getActivity(MainActivity.class);
            AMapLocation gdlocation = mainActivity.getGeolocation();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gdlocation.getLatitude(), gdlocation.getLongitude()), 14));
        }
        ((MyApplication) this.getApplicationContext()).setLocChangerLis(locationListener, this.TAG + "onwho");

    }
    private void querybusydriverloc(String driver_id) {
        // Old subscriptions are removed only when both references are set, then both paths are
        // subscribed again for the given courier id. If either call throws, the rest of the try
        // block is skipped and the exception is printed.
        if (knightwilddog != null&&knightwilddog2 != null) {
            knightwilddog.removeEventListener(knightlocListener);
            knightwilddog = null;
            knightwilddog2.removeEventListener(knightlocListener2);
            knightwilddog2 = null;
        }
        try{
            LogUtil.showDLog(TAG,"querybusydriverloc>>driver_id>>"+driver_id);
            knightwilddog = WilddogController.getInstance().setBusyDriverloc("knights_online_ywshanpao", driver_id, knightlocListener);
            knightwilddog2 = WilddogController.getInstance().setBusyDriverloc("knights_busy_ywshanpao", driver_id, knightlocListener2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Draws the marker at the end point only. The start point is not drawn.
     */
    private void addmapmark(){
        if(startmarker!=null) {
            startmarker.remove();
        }
        startmarker= aMap.addMarker(new MarkerOptions().position(new LatLng(mEndPoint.getLatitude(),mEndPoint.getLongitude())).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),icon_position))));
    }
    private void addknightmark() {
        // Clearing removes the previous route and both markers. onDriveRouteSearched redraws them
        // once the new route arrives.
        aMap.clear();
        knightlatlng = new LatLng(knight_latitude, knight_longitude);
        LatLonPoint knightPoint = new LatLonPoint(knight_latitude, knight_longitude);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(knightlatlng, 14));
        // The route runs from the destination to the courier, so the distance shown is between
        // those two points. The query passes mode 19 and no waypoints or avoid areas.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mEndPoint, knightPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 19, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }
    private LatLng knightlatlng;
    /**
     * Safe to call twice: the null checks skip removal once the references have been cleared.
     * The knight position subscriptions go with the status one.
     */
    private void closelistener() {
        if (statuswilddog != null) {
            statuswilddog.removeEventListener(statusListener);
        }
        if (knightwilddog != null) {
            knightwilddog.removeEventListener(knightlocListener);
            knightwilddog = null;
        }
        if (knightwilddog2 != null) {
            knightwilddog2.removeEventListener(knightlocListener2);
            knightwilddog2 = null;
        }
        statuswilddog = null;
        statusListener = null;
    }
    private RouteSearch mRouteSearch;

    /**
     * Only drive queries are started here, so this callback and the walk and ride ones have
     * nothing to handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only code 1000 draws a route. Any other code, a null result, or an empty path list shows
        // the no-result message.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Uses the first path returned. zoomToSpan then replaces the courier-centred
                    // camera set in addknightmark.
                    DrivePath drivePath = result.getPaths().get(0);
                    DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(
                            context, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(false);//非彩色模式
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // getDistance is in metres, so dividing by 1000 gives kilometres. For example,
                    // 2345 m becomes 2.345, which is passed to FutileUtils.getbignum with 1. If
                    // that call throws, the snippet falls back to "0".
                    Float distance_m = drivePath.getDistance() / 1000;
                    String distance_s = distance_m + "";
                    try {
                        distance_s = FutileUtils.getbignum(distance_s, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        distance_s = "0";
                    }

                    // Puts the destination marker back, since aMap.clear removed it before the
                    // search.
                    addmapmark();
                    if(knighmarker!=null) {
                        knighmarker.remove();
                    }
                    knighmarker= aMap.addMarker(new MarkerOptions().position(knightlatlng).title("距您:").snippet(distance_s+"KM").icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),icon_knight))));
                } else {
                    showMessage(getResources().getString(R.string.no_result));
                }

            } else {
                showMessage(getResources().getString(R.string.no_result));
            }
        } else {
            showMessage(getResources().getString(R.string.no_result));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

}
