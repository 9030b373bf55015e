package com.vellalor.client.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Hands a server's payment answer to WeChat or Alipay, as PayPTOrderActivity does, for the
 * recharge and the driver-order payment pages.
 */
public class OnlinePay {

    /** Opens WeChat's cashier; false when WeChat can't take the request. */
    public static boolean wechat(Activity activity, JSONObject wxpay) throws JSONException {
        Constants.WxAppid = wxpay.getString("appid");
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, null);
        wxapi.registerApp(Constants.WxAppid);
        PayReq req = new PayReq();
        req.appId = Constants.WxAppid;
        req.partnerId = wxpay.getString("mch_id");
        req.prepayId = wxpay.getString("prepay_id");
        req.packageValue = wxpay.getString("package");
        req.nonceStr = wxpay.getString("nonce_str");
        req.timeStamp = wxpay.getString("timestamp");
        req.sign = wxpay.getString("sign");
        return wxapi.sendReq(req);
    }

    /** Pays through Alipay on a worker thread; the handler gets its result Map as message 1. */
    public static void alipay(final Activity activity, final String payInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
