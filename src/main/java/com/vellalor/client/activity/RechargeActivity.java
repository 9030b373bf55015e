/*
 * Tops up the account balance. The intent supplies which pay channels are enabled and the minimum
 * amount; the user picks a channel and enters an amount, and charge posts it, then hands the
 * server's reply to the WeChat or Alipay wrapper in OnlinePay. Completion comes back either
 * through mHandler for Alipay or through the shared Constants.wxpayok flag checked in onResume for
 * WeChat.
 */
package com.vellalor.client.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.PayResult;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.OnlinePay;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 账户充值：不少于最低充值金额，用已开通的微信或支付宝支付
 */
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.recharge_amount)
    EditText rechargeAmount;
    @BindView(R.id.recharge_min)
    TextView rechargeMin;
    @BindView(R.id.recharge_wx)
    TextView rechargeWx;
    @BindView(R.id.recharge_alipay)
    TextView rechargeAlipay;

    /**
     * These default to "0" but are overwritten from the intent extras in initDatas.
     */
    private String wechat_pay = "0";
    private String alipay = "0";
    private String mini_charge = "0";

    @Override
    protected int bindLayout() {
        return R.layout.recharge_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        wechat_pay = getIntent().getStringExtra("wechat_pay");
        alipay = getIntent().getStringExtra("alipay");
        // The minimum is kept as text and parsed again on every submit.
        mini_charge = getIntent().getStringExtra("mini_charge");
        rechargeMin.setText("最低充值" + mini_charge + "元");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is shared with PayOrdActivity. Resetting it here stops a later screen from
        // reporting the same WeChat payment again.
        if (Constants.wxpayok) {
            Constants.wxpayok = false;
            showMessage("充值成功");
            finish();
        }
    }

    @OnClick({R.id.recharge_back, R.id.recharge_wx, R.id.recharge_alipay, R.id.recharge_submit})
    public void onViewClicked(View view) {
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.recharge_back:
                finish();
                break;
            case R.id.recharge_wx:
                // A disabled channel only shows a message, so the previous selection stays as it
                // was.
                if (wechat_pay.equals("0")) {
                    showMessage("未开通微信支付!");
                } else {
                    rechargeWx.setSelected(true);
                    rechargeAlipay.setSelected(false);
                }
                break;
            case R.id.recharge_alipay:
                if (alipay.equals("0")) {
                    showMessage("未开通支付宝支付!");
                } else {
                    rechargeWx.setSelected(false);
                    rechargeAlipay.setSelected(true);
                }
                break;
            case R.id.recharge_submit:
                String amount = rechargeAmount.getText().toString();
                // contentisNumer is checked before any parseDouble. With a minimum of "10", "5" is
                // rejected and "10" passes. "0" is always rejected, even with a minimum of 0,
                // because of the <= 0 check.
                if (!FutileUtils.contentisNumer(amount) || Double.parseDouble(amount) < Double.parseDouble(mini_charge)
                        || Double.parseDouble(amount) <= 0) {
                    showMessage("充值金额不能少于" + mini_charge + "元");
                } else if (!rechargeWx.isSelected() && !rechargeAlipay.isSelected()) {
                    showMessage("请选择支付方式!");
                } else {
                    // "1" selects WeChat and "2" Alipay. onSuccess uses the same code to pick
                    // which SDK wrapper gets the reply.
                    charge(Double.parseDouble(amount), rechargeWx.isSelected() ? "1" : "2");
                }
                break;
        }
    }

    private void charge(double amount, final String pay_style) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        // The token is the md5 of the same timestamp sent as "time", so both must come from this
        // one call.
        String nowtime = TimeUtils.getnowtimedata();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("time", nowtime);
        params.addFormDataPart("token", FutileUtils.md5(nowtime));
        params.addFormDataPart("pay_style", pay_style);
        params.addFormDataPart("c_id", FutileUtils.getValue(context, "customer_id"));
        // WeChat takes fen.
        params.addFormDataPart("amount", pay_style.equals("1") ? FutileUtils.getbignum("" + (100.0 * amount), 0) : "" + amount);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getCharge3(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    // A non-"pass" result shows the server's message and starts no payment.
                    if (!obj.getString("result").equals("pass")) {
                        showMessage(obj.getString("message"));
                    } else if (pay_style.equals("1")) {
                        // If OnlinePay.wechat returns false, the no-WeChat message is shown.
                        // Otherwise success shows up later in onResume through the wxpayok flag.
                        if (!OnlinePay.wechat(activity, obj.getJSONObject("wxpay"))) {
                            showMessage(getString(R.string.no_wechat));
                        }
                    } else {
                        // The Alipay result is delivered to mHandler, which closes the screen only
                        // on success.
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // Only status "9000" counts as a successful top-up. Any other status shows a failure
            // and leaves the form open for another try.
            if (payResult.getResultStatus().equals("9000")) {
                showMessage("充值成功");
                finish();
            } else {
                showMessage("充值失败");
            }
        }
    };
}
