/*
 * Hosts the map fragment and the top menu, and keeps the latest location fix, the customer record
 * and the service number current. initDatas seeds the fix from Constants.location, registers a
 * listener on MyApplication that keeps each fix with error code 0 and forwards it to the fragment,
 * adds the fragment, and asks the server for the service number. Each onResume refreshes the
 * stored customer when an id is saved. Public methods give out the fix, a driver lookup through
 * the fragment, and a logout that removes the four values LoginActivity saves.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.location.AMapLocation;
import com.vellalor.client.R;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.fragment.PaotuiFragment;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.LocationChangeListener;
import com.vellalor.client.presenter.MyApplication;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.AppInfo;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：跑腿地图，顶部菜单打开账户、订单、价格表、客服和设置
 */
public class MainActivity extends BaseActivity {

    /**
     * Created in initDatas; sendfragmentlocmess, paotuigetdriver and exituser dereference it, so
     * they must not run before initDatas.
     */
    private PaotuiFragment paotuiFragment;
    /** The last good fix; null until one arrives. */
    private AMapLocation gdlocation;

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Couriers of the busy table take orders too when they have room left.
        AppInfo.getInstance().knight_wilddog_busy = "1";
        // Seeds the fix from Constants.location, which may be null, so getGeolocation has an
        // answer before the first callback.
        gdlocation = Constants.location;
        ((MyApplication) getApplication()).setLocChangerLis(new LocationChangeListener() {
            @Override
            public void LocationChanged(AMapLocation amapLocation) {
                // Only error code 0 counts as a good fix; a failed fix leaves the previous one in
                // place instead of replacing it.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    gdlocation = amapLocation;
                    sendfragmentlocmess();
                }
            }
        }, TAG);
        // commit runs the transaction later, so right after this the fragment has no view yet;
        // sendfragmentlocmess checks getView for that case.
        paotuiFragment = new PaotuiFragment();
        getFragmentManager().beginTransaction().add(R.id.main_content, paotuiFragment).commit();
        getkefuphone();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this page, including right after login; an empty id means logged
        // out and skips the request.
        String customer_id = FutileUtils.getValue(context, Constants.customer_id);
        if (!customer_id.equals("")) {
            freshcustomerinfo(customer_id);
        }
    }

    public AMapLocation getGeolocation() {
        return gdlocation;
    }

    /** Hands the last fix to the map tab, once its view exists. */
    public void sendfragmentlocmess() {
        // Both guards are needed: there may be no fix yet, and the fragment's view may not exist
        // yet.
        if (gdlocation != null && paotuiFragment.getView() != null) {
            paotuiFragment.locationListener.LocationChanged(gdlocation);
        }
    }

    /** The nearest courier able to carry the weight, or null. */
    public DriversInfo paotuigetdriver(String good_weight, String is_share_order, String lastknightid) {
        // good_weight must parse as a double: "2.5" becomes 2.5, while an empty or non-numeric
        // string throws NumberFormatException here.
        return paotuiFragment.getdriverlist(Double.parseDouble(good_weight), is_share_order, lastknightid);
    }

    /** Forgets the stored login. */
    public void exituser() {
        // Removes the same four keys LoginActivity saves; the menu and onResume test customer_id,
        // so removing it logs the user out.
        FutileUtils.romveValue(context, Constants.customer_id);
        FutileUtils.romveValue(context, Constants.account);
        FutileUtils.romveValue(context, Constants.password);
        FutileUtils.romveValue(context, Constants.loginjson);
        // Also resets the fragment's current-order view, so nothing of the old account's order
        // remains on the map.
        paotuiFragment.clearcurrentorderview();
        showMessage("已退出登录");
    }

    @OnClick({R.id.main_myacc, R.id.main_orders, R.id.main_price, R.id.main_callcenter, R.id.main_set})
    public void onViewClicked(View view) {
        // Every menu page reads the stored login, so it comes first.
        if (FutileUtils.getValue(context, Constants.customer_id).equals("")) {
            ActivityJumpControl.getInstance(activity).gotoLoginActivity();
            return;
        }
        // myacc, callcenter and set open the same page, told apart by the string passed to
        // gotoMyCompreActivity.
        switch (view.getId()) {
            case R.id.main_myacc:
                ActivityJumpControl.getInstance(activity).gotoMyCompreActivity("myacc");
                break;
            case R.id.main_orders:
                ActivityJumpControl.getInstance(activity).gotoHistoryOrdSubActivity();
                break;
            case R.id.main_price:
                ActivityJumpControl.getInstance(activity).gotoPriceListSubActivity();
                break;
            case R.id.main_callcenter:
                ActivityJumpControl.getInstance(activity).gotoMyCompreActivity("callcenter");
                break;
            case R.id.main_set:
                ActivityJumpControl.getInstance(activity).gotoMyCompreActivity("set");
                break;
        }
    }

    /** Stores the customer as the server holds it now: the payment pages read the balance from it. */
    private void freshcustomerinfo(String customer_id) {
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        // No network check, no loader and no failure handler: this runs quietly on each resume,
        // and any failure keeps the customer that is already stored.
        HttpRequest.post(URLManager.freshcustomerinfo(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    if (obj.getString("result").equals("pass")) {
                        // Only a pass reply replaces loginjson; the id, account and password stay
                        // as they are.
                        FutileUtils.saveValue(context, Constants.loginjson, obj.getJSONObject("customer").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The customer-service number of the company, shown by the service pages. */
    private void getkefuphone() {
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getbranchs_phone(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    if (obj.getString("result").equals("pass")) {
                        // A static field read by AbuotUsActivity when it opens; until a pass reply
                        // arrives the field keeps its earlier value.
                        Constants.DJ_kefuphone = obj.getString("phone");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
