/*
 * Presenter for the screen where an order waits for a rider. It reads the order from the
 * activity's public orderInfo field and drives the activity's loading, message and finish methods.
 * doCancel_order posts a cancel request and closes the screen when the server answers "pass".
 * getOorderStatus registers a Wilddog value listener on the order under "knight_orders", and once
 * the status is anything but "1" it opens the rider order screen and finishes. Both paths need
 * orderInfo to be set before they run.
 */
package com.vellalor.client.ui.orderwaiting.presenter;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.WilddogController;
import com.vellalor.client.ui.orderwaiting.view.BwbWatingActivity;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.ValueEventListener;
import com.wilddog.client.WilddogSync;

import org.json.JSONException;
import org.json.JSONObject;

public class BwBWatingCompl implements IBwbWatingPresenter {

    private BwbWatingActivity activity;

    public BwBWatingCompl(BwbWatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doFinish() {
        activity.finish();
    }

    @Override
    public void doCancel_order() {

        // Customer id comes from local storage through FutileUtils and is sent as c_id, together
        // with the order id.
        String customer_id = FutileUtils.getValue(activity, "customer_id");
        RequestParams params = new RequestParams(activity);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("order_id", activity.orderInfo.getId());
        HttpRequest.post(URLManager.customer_cancel_order(), params, new BaseHttpRequestCallback<String>() {

            @Override
            public void onStart() {
                // The loading indicator shown here is hidden again in onFinish.
                activity.showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {

                try {
                    JSONObject result = new JSONObject(jsonresult);
                    // getString throws JSONException when "result" is missing, which lands in the
                    // catch below and shows the JSON error text.
                    String resultpass = result.getString("result");
                    // Only the exact value "pass" counts as success; any other value keeps the
                    // screen open and shows a failure message.
                    if (resultpass.equals("pass")) {
                        activity.showMessage("取消成功!");
                        activity.finish();
                    } else {
                        activity.showMessage("取消失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showMessage(activity.getResources().getString(R.string.jsonerr));
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The error code and message are ignored, and a generic network error string is
                // shown instead.
                activity.showMessage(activity.getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                activity.dismissloading();
            }
        });
    }

    @Override
    public void getOorderStatus() {
        // Starts watching the order's live record right away; the listener stays registered until
        // it removes itself in onDataChange.
        queryorderbywilddog("knight_orders", activity.orderInfo.getId());
    }


    /**
     * 监听追单状态
     */
    private void queryorderbywilddog(String wilddogurl, String orderid) {
        try {
            // Registers under the "knight_orders" node for this order id; an exception while
            // registering is only printed, and the screen then gets no status updates.
            WilddogController.getInstance().setOrderlistener("knight_orders", orderid, new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Once the page is leaving, its listener goes too.
                    if (activity.isFinishing()) {
                        WilddogSync.getInstance().getReference("knight_orders/" + orderid).removeEventListener(this);
                        return;
                    }
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        // The snapshot value is turned back into JSON with fastjson and parsed
                        // into OrderInfo, so the remote field names must match OrderInfo's
                        // properties.
                        String ordstr = JSON.toJSONString(dataSnapshot.getValue());
                        OrderInfo orderinfo = JSON.parseObject(ordstr, OrderInfo.class);
                        // Status "1" means still waiting; a change to, say, "2" opens the rider
                        // order screen with the original order id and closes this one.
                        if (!orderinfo.getStatus().equals("1")) {
                            ActivityJumpControl.getInstance(activity).gotoKnightOrderActivity(activity.orderInfo.getId());
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onCancelled(SyncError syncError) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
