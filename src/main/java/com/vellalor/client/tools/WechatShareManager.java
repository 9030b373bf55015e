/*
 * Builds a WeChat web-page share message with a title, a description and a thumbnail decoded from
 * a drawable resource, and sends it through one IWXAPI registered with Constants.WxAppid. A single
 * instance is made on the first getInstance call and kept in a static field, holding the
 * application context rather than the caller's. The app id is read when that instance is built, so
 * a later change to Constants.WxAppid does not reach it.
 */
package com.vellalor.client.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a web page to a WeChat chat (shareType 0) or to the moments (1). */
public class WechatShareManager {
    private static WechatShareManager instance;
    private final Context context;
    private final IWXAPI api;

    private WechatShareManager(Context context) {
        // The application context is kept, so the static instance does not hold on to the calling
        // screen.
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, Constants.WxAppid, true);
        api.registerApp(Constants.WxAppid);
    }

    public static WechatShareManager getInstance(Context context) {
        // The context passed on the first call decides the instance, and contexts passed later are
        // ignored.
        if (instance == null) {
            instance = new WechatShareManager(context);
        }
        return instance;
    }

    public ShareContent getShareContentWebpag(String title, String content, String url, int pictureResource) {
        return new ShareContent(title, content, url, pictureResource);
    }

    public void shareByWebchat(ShareContent shareContent, String transaction, int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.title;
        msg.description = shareContent.content;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), shareContent.pictureResource);
        // decodeResource returns null for a resource that is not a bitmap, and the message then
        // goes without a thumbnail; otherwise the bitmap is scaled to 100 by 100.
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 100, 100, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time makes the transaction tag differ between shares that use the
        // same prefix.
        req.transaction = transaction + System.currentTimeMillis();
        req.message = msg;
        // Only shareType 1 goes to the moments; every other value goes to a chat.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public static class ShareContent {
        final String title;
        final String content;
        final String url;
        final int pictureResource;

        ShareContent(String title, String content, String url, int pictureResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }
    }
}
