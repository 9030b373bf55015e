/*
 * Presenter for the price list screen, which shows a pricing web page in the activity's WebView.
 * The constructor takes the current location from MainActivity when that activity exists. Without
 * a location it shows a message and finishes; otherwise it shows and checks the rbPt button and
 * sets the rider price URL. doRefreshTap picks the URL for a price type and reloads through
 * doWebView, which loads the page and ties the loading indicator to page start and finish.
 */
package com.vellalor.client.ui.pricelist.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amap.api.location.AMapLocation;
import com.vellalor.client.R;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.ui.pricelist.view.PriceListActivity;

public class PriceListCompl implements IPriceListPresenter {

    private PriceListActivity activity;


    /**
     * Location taken from MainActivity; the constructor only checks it for null to decide whether
     * the screen stays open.
     */
    private AMapLocation gdlocation = null;
    /**
     * Last selected price type; it becomes PAO_TUI_PRICE when a location exists.
     */
    private int defaultType = 0;


    /**
     * Stays empty when no location was found; otherwise the constructor or doRefreshTap sets it.
     */
    String priceurl = "";

    public PriceListCompl(PriceListActivity activity) {
        this.activity = activity;
        // MainActivity is queried only when ActivityJumpControl reports that it exists, so
        // gdlocation stays null when it is absent.
        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
            MainActivity mainActivity = ActivityJumpControl.getActivity(MainActivity.class);
            gdlocation = mainActivity.getGeolocation();
        }

        if (null == gdlocation) {
            activity.showMessage("没有定位信息..");
            activity.finish();
        } else {
            activity.rbPt.setVisibility(View.VISIBLE);
            activity.rbPt.setChecked(true);
            defaultType = Constants.PAO_TUI_PRICE;
            priceurl = URLManager.get_knight_price(Constants.ComPany, "闪跑");
        }
    }

    @Override
    public void doRefreshTap(int type) {
        defaultType = type;
        // An unknown type leaves priceurl unchanged, so the previous page loads again.
        switch (defaultType) {

            case Constants.DAI_JIA_PRICE:
                priceurl = URLManager.get_daijia_price(Constants.ComPany, "闪跑");
                break;

            case Constants.PAO_TUI_PRICE:
                priceurl = URLManager.get_knight_price(Constants.ComPany, "闪跑");
                break;

            case Constants.ZHUAN_CHE_PRICE:
                priceurl = URLManager.get_car_price(Constants.ComPany, "闪跑");
                break;
        }
        doWebView();
    }

    @Override
    public void doBackFinish() {
        activity.finish();
    }


    @Override
    public void doWebView() {
        activity.mWebView.loadUrl(priceurl);
        // Wide viewport and overview mode fit the page to the screen width, and JavaScript is
        // enabled for the price page.
        activity.mWebView.getSettings().setUseWideViewPort(true);
        activity.mWebView.getSettings().setLoadWithOverviewMode(true);
        activity.mWebView.getSettings().setJavaScriptEnabled(true);

        activity.mWebView.setWebViewClient(new WebViewClient() {
            //如果不需要其他对点击链接事件的处理返回false，点击链接由系统WebView显示；返回true，点击链接由自己处理，比如看二维码就需要自己控制。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every clicked link opens in this same WebView instead of another app.
                view.loadUrl(url);        //当内核请求开始加载一个url时调用
                return true;                 //返回true表示由App自己处理url, false表示由内核处理
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {    //WebView开始加载页面是调用，局部刷新不会引发回调
                activity.showloading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {    //WebView完成页面加载，所有结果（成功或失败）都会回调
                activity.dismissloading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any resource error shows the JSON error string; the loading indicator is still
                // hidden by onPageFinished.
                activity.showMessage(activity.getResources().getString(R.string.jsonerr));
            }
        });
    }

}
