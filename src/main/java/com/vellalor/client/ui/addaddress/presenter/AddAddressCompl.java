/*
 * Drives the add-or-edit address screen. The constructor prepares an AMap view and a one-shot
 * high-accuracy locator, then either centres on the address being edited or starts locating. Every
 * camera settle reverse-geocodes its centre. The coordinates and the address and number fields
 * shared by all methods come from the latest location fix, geocode or search result. doSubmit
 * posts them to the server and returns the response data with result code 1, while doIntentResult
 * skips the network and returns an AddressList with result code 2; both run doSubVerification
 * first.
 */
package com.vellalor.client.ui.addaddress.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.StreetNumber;
import com.vellalor.client.R;
import com.vellalor.client.geomap.GeoCoderUtil;
import com.vellalor.client.geomap.LatLngEntity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.ui.addaddress.view.AddAddressActivity;
import com.vellalor.client.ui.useraddress.model.AddressList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressCompl implements IAddAddressPresenter, AMapLocationListener, AMap.OnCameraChangeListener {
    /**
     * Both stay 0 until a saved address, location fix, search result or camera settle sets them,
     * and doSubVerification refuses submission while either is 0.
     */
    double latitude = 0;
    double longitude = 0;
    String address = "";
    String number = "";
    /**
     * In edit mode, set by the first geocode result so that only that result leaves the saved
     * address text on screen.
     */
    boolean isFirst = false;
    private AddAddressActivity activity;
    private AMap aMap;
    private AMapLocationClient locationClient;

    public AddAddressCompl(AddAddressActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        //地图部分
        activity.mapView.onCreate(savedInstanceState);
        aMap = activity.mapView.getMap();
        final UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);//缩放按钮
        settings.setTiltGesturesEnabled(false);//倾斜手势
        settings.setRotateGesturesEnabled(false);//旋转手势
        aMap.setOnCameraChangeListener(this);//相机监听
        locationClient = new AMapLocationClient(activity);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a single fix, so onLocationChanged handles one result per startLocation.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);

        // Edit mode: the saved coordinates must parse as doubles, otherwise Double.parseDouble
        // throws and the presenter is not built. The camera move below also ends in a reverse
        // geocode, but isFirst stops that first result from replacing the saved text.
        if (activity.address != null) {//修改进入

            String address_lat = activity.address.getAddress_lat();
            String address_long = activity.address.getAddress_lng();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(address_lat),
                            Double.parseDouble(address_long)), 15));
            latitude = Double.parseDouble(address_lat);
            longitude = Double.parseDouble(address_long);
            address = activity.address.getAddress();
            number = activity.address.getHouse_number();

        } else {
            //开始定位
            locationClient.startLocation();

        }
        AddressList addressList = new AddressList();
        addressList.setAddress(address);
        addressList.setAddress_lat(latitude + "");
        addressList.setAddress_lng(longitude + "");
        addressList.setMobile(activity.getPhoneCode());
        addressList.setHouse_number(activity.etCode.getText().toString());
        addressList.setName(activity.getName());


    }

    @Override
    public void doSubmit() {//提交
        if (doSubVerification()) {
            // The address posted is the address field from locating or geocoding; the edAddress
            // text is only checked for emptiness in doSubVerification.
            String customer_id = FutileUtils.getValue(activity, "customer_id");
            RequestParams params = new RequestParams(activity);
            params.addFormDataPart("c_id", customer_id);
            params.addFormDataPart("address", address);
            params.addFormDataPart("address_lat", latitude);
            params.addFormDataPart("address_lng", longitude);
            params.addFormDataPart("house_number", activity.etCode.getText().toString());
            params.addFormDataPart("name", activity.getName());
            params.addFormDataPart("mobile", activity.getPhoneCode());
            HttpRequest.post(URLManager.add_my_address(), params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                    activity.showloading();
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        // Android's getString turns a numeric 200 into "200" too, so either form
                        // matches; any other code shows the server's message and keeps the screen
                        // open.
                        if (obj.getString("code").equals("200")) {
                            String addlist = obj.getString("data");
                            Intent intent = new Intent();
                            intent.putExtra("addlist", addlist);
                            // Result code 1 tells the caller the extra holds the server's data
                            // string; doIntentResult uses 2 instead.
                            activity.setResult(1, intent);
                            doFinish();
                        } else {
                            String message = obj.getString("message");
                            activity.showMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.showMessage(activity.getResources().getString(R.string.jsonerr));
                    }

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // A network failure keeps the screen open; onFinish still dismisses the
                    // loading view.
                    activity.showMessage(activity.getResources().getString(R.string.httperr));
                }

                @Override
                public void onFinish() {
                    activity.dismissloading();
                }
            });
        }
    }

    @Override
    public boolean doSubVerification() {
        // Checks run in a fixed order and only the first failing one shows a message: coordinates,
        // then address and house number text, then an empty phone, then the phone format. For
        // example, with coordinates set and both texts filled but an empty phone, it shows the
        // empty-phone message and returns false.
        boolean issuccess = false;
        if (latitude != 0 && longitude!=0) {
            if (!activity.edAddress.getText().toString().equals("")&&!activity.etCode.getText().toString().equals("")) {
                String Userphone = activity.getPhoneCode();
                if (Userphone.equals("")){
                    activity.showMessage("手机号不能为空！");
                }else {
                    if (FutileUtils.contentisphone(Userphone)){
                        issuccess = true;
                    }else {
                        activity.showMessage("请输入正确手机号！");
                    }
                }
            }else {
                activity.showMessage("地址门牌号不能为空！");
            }
        } else {
            activity.showMessage("定位失败请稍后!");
        }

        return issuccess;
    }

    @Override
    public void doFinish() {
        activity.finish();
    }

    @Override
    public void doIntentResult() {
        if (doSubVerification()) {
            AddressList addressList = new AddressList();
            // The address extra joins the located address and the house number with no separator,
            // while house_number also holds the number on its own.
            addressList.setAddress(address+activity.etCode.getText().toString());
            addressList.setAddress_lat(latitude + "");
            addressList.setAddress_lng(longitude + "");
            addressList.setMobile(activity.getPhoneCode());
            addressList.setHouse_number(activity.etCode.getText().toString());
            addressList.setName(activity.getName());
            Intent intent = new Intent();
            intent.putExtra("address", addressList);
            // Returns locally with result code 2 instead of saving through the server as doSubmit
            // does.
            activity.setResult(2, intent);
            activity.finish();
        }
    }

    @Override
    public void doSearchLoaction() {
        // Request code 2 must match the requestCode checked in onActivityResult.
        ActivityJumpControl.getInstance(activity).gotoSearchLoactionActivity(latitude,longitude,2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful search with request code 2 is handled; any other result leaves the
        // state unchanged.
        if(resultCode==Activity.RESULT_OK&&requestCode==2){
            Bundle bundle=data.getExtras();
            String receiveaddress=bundle.getString("title");
            double lat=bundle.getDouble("lat");
            double lon=bundle.getDouble("lon");
            latitude=lat;
            longitude=lon;
            // This move ends in onCameraChangeFinish, so the address field is later replaced by
            // the reverse geocode of these coordinates rather than by the search title.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lon), 15));
            // Shows the search title with the previously known street number.
            activity.setAddress(receiveaddress, number);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {//定位结果回调
        // An error code of 0 marks a successful fix; on failure nothing changes, and in add mode
        // the coordinates stay 0, so submission is refused.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            //将地图移动到定位点
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 15));
            // Provisional values: the camera move above triggers a reverse geocode that overwrites
            // the coordinates, address and number.
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            address = aMapLocation.getAddress();
            number = aMapLocation.getStreetNum();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {//地图移动监听
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {//地图移动监听
        // Fires for programmatic moveCamera calls as well as user drags, so every camera move ends
        // in a reverse geocode; uppiontdata moves the camera only to bring the zoom back to 15.
        uppiontdata(cameraPosition.target.latitude, cameraPosition.target.longitude);
    }

    /**
     * 经纬度转成具体地址//address
     *
     * @param lat_service
     * @param long_service
     */
    private void uppiontdata(double lat_service, double long_service) {
        // The coordinates follow the camera centre even when the geocode below returns null.
        latitude = lat_service;
        longitude = long_service;
        // Worked case: a pinch leaves zoom at 17, so this moves back to 15 at the same centre,
        // which fires onCameraChangeFinish again and geocodes the same point a second time.
        if (aMap.getCameraPosition().zoom != 15) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat_service, long_service), 15));
        }
        LatLngEntity latLngEntity = new LatLngEntity(lat_service, long_service);
        GeoCoderUtil.getInstance(activity).geoAddress2(latLngEntity, new GeoCoderUtil.GeoAddressListener() {
            @Override
            public void onAddressResult(RegeocodeAddress regeocodeAddress) {
                if (regeocodeAddress != null) {
                    StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
                    // The first POI title becomes the address, or the formatted address when there
                    // is no POI.
                    address = regeocodeAddress.getPois().isEmpty() ? regeocodeAddress.getFormatAddress()
                            : regeocodeAddress.getPois().get(0).getTitle();
                    // The fields are updated on every non-null result, including the first one in
                    // edit mode; only the on-screen text is held back there.
                    number = streetNumber.getNumber();

                    // In edit mode the first result only sets isFirst and skips setAddress; every
                    // later result, and every result in add mode, updates the displayed address.
                    if (activity.address != null && !isFirst) {
                        if (!isFirst) {
                            isFirst = true;
                        }
                    } else {
                        activity.setAddress(address, number);
                    }
                }
            }
        });
    }
}
