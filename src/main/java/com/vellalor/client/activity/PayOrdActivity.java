/*
 * Pays a driver ("driver") or car order. initDatas reads the order JSON, order id and action_type
 * from the intent, and the balance and enabled pay channels from the stored user info.
 * upordpaydata recomputes what is owed whenever the balance toggle changes or a coupon comes back
 * from the coupon screen. Submit uses a balance-only endpoint when nothing is left to pay, and
 * otherwise an online endpoint with WeChat or Alipay. Success arrives three ways: the balance
 * response itself, the Alipay result through mHandler, and WeChat through the shared
 * Constants.wxpayok flag checked in onResume.
 */
package com.vellalor.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.UserInfo;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.PayResult;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.OnlinePay;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 代驾（driver）与专车（car）订单支付：余额、优惠券、微信或支付宝，与跑腿订单的支付页相同
 */
public class PayOrdActivity extends BaseActivity {
    @BindView(R.id.payord_head)
    CircleImageView payordHead;
    @BindView(R.id.payord_name)
    TextView payordName;
    @BindView(R.id.payord_driver_mess)
    TextView payordDriverMess;
    @BindView(R.id.payord_startsll)
    LinearLayout payordStartsll;
    @BindView(R.id.payord_driverphone)
    ImageView payordDriverphone;
    @BindView(R.id.payord_oidll)
    LinearLayout payordOidll;
    @BindView(R.id.payord_orderid)
    TextView payordOrderid;
    @BindView(R.id.payord_model)
    TextView payordModel;
    @BindView(R.id.payord_messll)
    LinearLayout payordMessll;
    @BindView(R.id.payord_yue)
    TextView payordYue;
    @BindView(R.id.payord_payofyue)
    ImageView payordPayofyue;
    @BindView(R.id.payord_couppons)
    TextView payordCouppons;
    @BindView(R.id.payord_subtotal)
    TextView payordSubtotal;
    @BindView(R.id.payord_copewith)
    TextView payordCopewith;
    @BindView(R.id.payord_rest)
    TextView payordRest;
    @BindView(R.id.payord_wx)
    TextView payordWx;
    @BindView(R.id.payord_alipay)
    TextView payordAlipay;
    @BindView(R.id.recharge_ok)
    TextView rechargeOk;

    private String action_type = "";
    private String order_id = "";
    private String customer_id = "";
    private String phone = "";
    /**
     * Both channel flags read "0" when that channel is not enabled for the user. The channel click
     * handlers refuse to select a disabled channel.
     */
    private String wechat_pay = "0";
    private String alipay = "0";
    /**
     * The account balance, the order total, the coupon value, the total after coupon, and the
     * amount left for an online channel. All are in the same currency units as the order's
     * subtotal.
     */
    private double credit = 0;
    private double subtotal = 0;
    private double coupon = 0;
    /**
     * Stays "0" until a usable coupon comes back from the coupon screen.
     */
    private String coupon_id = "0";
    private double payable = 0;
    private double needpay = 0;

    @Override
    protected int bindLayout() {
        return R.layout.payord_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        action_type = getIntent().getStringExtra("action_type");
        order_id = getIntent().getStringExtra("order_id");
        com.alibaba.fastjson.JSONObject order = JSON.parseObject(getIntent().getStringExtra("order"));
        UserInfo userInfo = JSON.parseObject(FutileUtils.getValue(context, "json"), UserInfo.class);
        wechat_pay = userInfo.getWechat_pay();
        alipay = userInfo.getAlipay();
        credit = Double.parseDouble(userInfo.getCredit());
        // Defaults to an empty string when the order has no driver mobile, which makes the call
        // button do nothing.
        phone = order.getString("driver_mobile") == null ? "" : order.getString("driver_mobile");
        subtotal = Double.parseDouble(order.getString("subtotal"));
        payordName.setText(order.getString("driver_name"));
        payordDriverMess.setText(phone);
        payordOrderid.setText("订单号:" + order_id);
        payordModel.setText(action_type.equals("driver") ? Constants.VIP_dj_name : Constants.VIP_car_name);
        payordYue.setText("余额支付(剩余￥" + FutileUtils.getbignum("" + credit, 1) + ")");
        // The balance toggle starts switched on only when there is a positive balance to draw
        // from.
        payordPayofyue.setSelected(credit > 0);
        upordpaydata();
    }

    private void upordpaydata() {
        // With subtotal 50, coupon 8 and balance 30, payable is 42, needpay is 12 with the toggle
        // on and 42 with it off. A coupon of 60 floors payable at 0 instead of going negative.
        payable = Math.max(0, subtotal - coupon);
        needpay = payordPayofyue.isSelected() ? Math.max(0, payable - credit) : payable;
        payordSubtotal.setText("总价：￥" + FutileUtils.getbignum("" + subtotal, 1));
        payordCopewith.setText("应付：￥" + FutileUtils.getbignum("" + payable, 1));
        payordRest.setText("还需支付：￥" + FutileUtils.getbignum("" + needpay, 1));
        // Once nothing is left to pay, any chosen channel is cleared. The click handlers also
        // refuse to select a channel while needpay is 0, so submit takes the balance-only branch.
        if (needpay == 0) {
            payordWx.setSelected(false);
            payordAlipay.setSelected(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before finishing, so the same WeChat success is not reported again by
        // a later onResume. RechargeActivity also checks and resets it.
        if (Constants.wxpayok) {
            Constants.wxpayok = false;
            showMessage("支付成功!");
            finish();
        }
    }

    @OnClick({R.id.payord_driverphone, R.id.payord_payofyue, R.id.payord_wx, R.id.payord_alipay, R.id.recharge_ok,
            R.id.payord_back, R.id.payord_coupponsll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payord_back:
                finish();
                break;
            case R.id.payord_driverphone:
                // With no driver number, the button does nothing. Otherwise ACTION_DIAL only fills
                // the dialer after the user confirms.
                if (!phone.equals("")) {
                    dialogdefault("温馨提示", "是否拨打：" + phone, "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                        }
                    }, null);
                }
                break;
            case R.id.payord_payofyue:
                payordPayofyue.setSelected(!payordPayofyue.isSelected());
                upordpaydata();
                break;
            case R.id.payord_coupponsll:
                // The coupon choice returns through onActivityResult, which only handles request
                // code 1.
                ActivityJumpControl.getInstance(activity).gotoCouponsActivity(action_type, 1);
                break;
            case R.id.payord_wx:
                if (wechat_pay.equals("0")) {
                    showMessage("未开通微信支付!");
                } else if (needpay > 0) {
                    payordWx.setSelected(true);
                    payordAlipay.setSelected(false);
                }
                break;
            case R.id.payord_alipay:
                if (alipay.equals("0")) {
                    showMessage("未开通支付宝支付!");
                } else if (needpay > 0) {
                    payordWx.setSelected(false);
                    payordAlipay.setSelected(true);
                }
                break;
            case R.id.recharge_ok:
                // Once the balance and coupon cover everything, no channel is needed. The balance
                // endpoint is chosen by action_type, and the null pay_style marks the call as
                // balance-only.
                if (needpay == 0) {
                    pay(action_type.equals("driver") ? URLManager.getBalancepayorder() : URLManager.getZCbalance_pay(), null);
                } else if (!payordWx.isSelected() && !payordAlipay.isSelected()) {
                    showMessage("请选择支付方式!");
                } else {
                    pay(action_type.equals("driver") ? URLManager.getCharge_for_order3() : URLManager.getZCcharge_for_order3(),
                            payordWx.isSelected() ? "1" : "2");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel, or a missing intent leaves the current coupon in
        // place.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bundle b = data.getExtras();
        // A missing "is_used" extra defaults to "1", so a coupon without it is rejected as already
        // used.
        if (b.getString("is_used", "1").equals("1")) {
            showMessage("此优惠券无法使用，请重新选择");
            return;
        }
        coupon_id = b.getString("voucher_id", "0");
        // A voucher_type of "1" is a fixed amount. Any other type is a percentage discount capped
        // by its maximum: subtotal 80 at discount 90 gives 80*10/100 = 8, and a maximum of 5 cuts
        // it to 5. A missing maximum defaults to "0", making the coupon worth 0.
        coupon = b.getString("voucher_type", "").equals("1") ? Double.parseDouble(b.getString("voucher_money", "0"))
                : Math.min(subtotal * (100 - Double.parseDouble(b.getString("voucher_discount", "100"))) / 100,
                Double.parseDouble(b.getString("voucher_max_amount", "0")));
        payordCouppons.setText("￥" + FutileUtils.getbignum("" + coupon, 1));
        upordpaydata();
    }

    /** A null pay_style pays from the balance alone; "1" is WeChat, "2" Alipay. */
    private void pay(String url, final String pay_style) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        // The coupon id and its value are sent with both kinds of payment.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("order_id", order_id);
        params.addFormDataPart("voucher_id", coupon_id);
        params.addFormDataPart("voucher_credit", coupon);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        if (pay_style == null) {
            // Balance-only payment sends the whole post-coupon amount as the balance portion.
            params.addFormDataPart("balance", "" + payable);
        } else {
            // Online payment sends the current time and its md5 as the token, together with the
            // channel and "pay_for" 3.
            String nowtime = TimeUtils.getnowtimedata();
            params.addFormDataPart("time", nowtime);
            params.addFormDataPart("token", FutileUtils.md5(nowtime));
            params.addFormDataPart("pay_style", pay_style);
            // WeChat gets the amount multiplied by 100 with no decimals, so 12.5 becomes 1250.
            // Alipay gets needpay unchanged.
            params.addFormDataPart("amount", pay_style.equals("1") ? FutileUtils.getbignum("" + (100.0 * needpay), 0) : "" + needpay);
            // The balance share is the part the balance covers, for example 42 - 12 = 30. With the
            // toggle off it is "0".
            params.addFormDataPart("balance", payordPayofyue.isSelected() ? "" + (payable - needpay) : "0");
            params.addFormDataPart("pay_for", "3");
        }
        HttpRequest.post(url, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    if (!obj.getString("result").equals("pass")) {
                        // Balance endpoints put their error text under "msg", and the online
                        // endpoints under "message".
                        showMessage(obj.getString(pay_style == null ? "msg" : "message"));
                    } else if (pay_style == null) {
                        showMessage("支付成功!");
                        finish();
                    } else if (pay_style.equals("1")) {
                        // If OnlinePay.wechat returns false, the no-WeChat message is shown.
                        // Otherwise success is picked up later in onResume through the wxpayok
                        // flag.
                        if (!OnlinePay.wechat(activity, obj.getJSONObject("wxpay"))) {
                            showMessage(getString(R.string.no_wechat));
                        }
                    } else {
                        // The Alipay outcome is delivered to mHandler rather than returned here.
                        OnlinePay.alipay(activity, obj.getString("alipay"), mHandler);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }

    /**
     * Created with the default constructor when the activity is built, so it runs on that thread's
     * looper. It reads the Alipay result map passed back through OnlinePay.alipay.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Only status "9000" is reported as success and closes the screen. Any other status
            // shows a failure and leaves the screen open for another try.
            if (new PayResult((Map<String, String>) msg.obj).getResultStatus().equals("9000")) {
                showMessage("支付成功!");
                finish();
            } else {
                showMessage("支付失败");
            }
        }
    };
}
