package com.vellalor.client.tools;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellalor.client.presenter.MyApplication;

public class WechatUtil {
    /** True when WeChat is installed on the device. */
    public static boolean isWebchatAvaliable() {
        return WXAPIFactory.createWXAPI(MyApplication.getInstance(), Constants.WxAppid).isWXAppInstalled();
    }
}
