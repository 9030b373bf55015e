/*
 * Shows an order's id while it waits to be taken, and watches that order's record in a Wilddog
 * node chosen by action_type. initDatas reads the customer id from stored values and the action
 * type and order id from the intent, then registers statusListener. onDestroy detaches the
 * listener. Once the status is no longer "" or "1", a knight order opens its order screen and this
 * one closes, while other types only show the new status text. The cancel button asks for
 * confirmation, then posts to a cancel URL picked by the same action_type and closes on a "pass"
 * result.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.WilddogController;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派单等待页面：订单被接（状态离开"1"）后，跑腿订单转到订单详情
 */
public class WaitingDriverActivity extends BaseActivity {
    @BindView(R.id.waiting_status)
    TextView waitingStatus;
    @BindView(R.id.waiting_orderid)
    TextView waitingOrderid;

    /**
     * action_type, order_id and customer_id start as "" and are overwritten in initDatas. An
     * absent intent extra leaves action_type null.
     */
    private String action_type = "";
    private String order_id = "";
    private String customer_id = "";
    private SyncReference statuswilddog;

    /** The order's node: the one CurrentOrdActivity reads for the same kind of order. */
    private String node() {
        // "knight" maps to knight_orders and "driver" maps to orders. Anything else, including "",
        // maps to car_orders. A null action_type throws here, inside the try in initDatas, so no
        // listener is registered.
        switch (action_type) {
            case "knight":
                return "knight_orders";
            case "driver":
                return "orders";
            default:
                return "car_orders";
        }
    }

    private ValueEventListener statusListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // A missing or deleted record leaves the screen unchanged.
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            // The snapshot value is turned into JSON text and parsed again, so fastjson maps its
            // keys onto OrderInfo's setters. Keys that are absent keep their "" defaults.
            OrderInfo orderInfo = JSON.parseObject(JSON.toJSONString(dataSnapshot.getValue()), OrderInfo.class);
            // A missing status ("") is treated like "1", so the screen keeps waiting.
            if (orderInfo.getStatus().equals("") || orderInfo.getStatus().equals("1")) {
                return;
            }
            // Knight orders leave this screen, and finish() leads to onDestroy removing the
            // listener. Other types stay here and only relabel, so later changes keep updating the
            // text.
            if (action_type.equals("knight")) {
                ActivityJumpControl.getInstance(activity).gotoKnightOrderActivity(order_id);
                finish();
            } else {
                waitingStatus.setText(FutileUtils.getDjOrderStatus(orderInfo.getStatus()));
            }
        }

        // A cancelled listener leaves the last shown status in place.
        @Override
        public void onCancelled(SyncError syncError) {
        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.waitingdriver_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // customer_id is sent as c_id when cancelling.
        customer_id = FutileUtils.getValue(context, "customer_id");
        action_type = getIntent().getStringExtra("action_type");
        order_id = getIntent().getStringExtra("order_id");
        waitingOrderid.setText("订单号:" + order_id);
        try {
            // The returned reference is kept so onDestroy can detach this same listener. If the
            // call throws, statuswilddog stays null and onDestroy skips the removal.
            statuswilddog = WilddogController.getInstance().setOrderlistener(node(), order_id, statusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statuswilddog != null) {
            statuswilddog.removeEventListener(statusListener);
        }
    }

    @OnClick({R.id.waiting_back, R.id.waiting_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.waiting_back:
                finish();
                break;
            case R.id.waiting_cancel:
                // Choosing "是" runs cancelOrder. The "否" button gets a null listener.
                dialogdefault("温馨提示", "是否取消本次服务", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder();
                    }
                }, null);
                break;
        }
    }

    private void cancelOrder() {
        // The network check runs before any loader shows, so an offline tap only shows the httperr
        // message.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        // "knight" uses getPTcancel_order and "driver" uses getCancel_order. Every other value
        // uses getZCcustomercancelorder, matching node()'s fallback.
        String url = action_type.equals("knight") ? URLManager.getPTcancel_order()
                : action_type.equals("driver") ? URLManager.getCancel_order() : URLManager.getZCcustomercancelorder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("order_id", order_id);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        // onStart shows the loader and onFinish hides it, so the loader closes after success and
        // failure alike.
        HttpRequest.post(url, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    // Only "pass" closes the screen. Any other result shows the server's message.
                    // A missing key or bad JSON throws JSONException, which leads to the jsonerr
                    // message.
                    if (obj.getString("result").equals("pass")) {
                        showMessage("取消成功!");
                        finish();
                    } else {
                        showMessage(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // HTTP failures show the same httperr text as the offline case.
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }
}
