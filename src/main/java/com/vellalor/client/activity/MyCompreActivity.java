/*
 * Shows one of three menu screens (account, customer service or settings) on a single shared
 * layout, picked by the "actiontype" intent extra, by hiding the rows that screen does not use.
 * Most row clicks hand off to ActivityJumpControl; the others dial the support number, log out
 * through the running MainActivity, share a download page or check for an update. The update path
 * runs checkUpdate, which deletes any stale downloaded package, asks the server and, on a positive
 * reply, opens a non-cancelable progress dialog before calling VersionUpdate.checkVersion.
 * bindService, the VersionUpdateImpl hook, binds DownloadService, whose progress callbacks drive
 * number_bar and whose completion unbinds the service and closes updatedialog.
 */
package com.vellalor.client.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.vellalor.client.presenter.VersionUpdateImpl;
import com.vellalor.client.service.DownloadService;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.VersionUpdate;
import com.vellalor.client.tools.WechatShareManager;
import com.vellalor.client.tools.WechatUtil;
import com.vellalor.client.view.NumberProgressBar;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCompreActivity extends BaseActivity implements VersionUpdateImpl {
    @BindView(R.id.mycompre_toptip)
    TextView mycompreToptip;
    @BindView(R.id.mycompre_balance)
    TextView mycompreBalance;
    @BindView(R.id.mycompre_invoice)
    TextView mycompreInvoice;
    @BindView(R.id.mycompre_callcenter)
    TextView mycompreCallcenter;
    @BindView(R.id.mycompre_callcenterll)
    LinearLayout mycompreCallcenterll;
    @BindView(R.id.mycompre_feedback)
    TextView mycompreFeedback;
    @BindView(R.id.mycompre_dizhi)
    RelativeLayout mycompre_dizhi;
    @BindView(R.id.mycompre_mydriver)
    TextView mycompreMydriver;
    @BindView(R.id.mycompre_jgb)
    RelativeLayout mycompre_jgb;
    @BindView(R.id.mycompre_xieyi)
    RelativeLayout mycompre_xieyi;
    @BindView(R.id.mycompre_guanyuwomen)
    TextView mycompreGuanyuwomen;
    @BindView(R.id.mycompre_version)
    TextView mycompreVersion;
    @BindView(R.id.mycompre_versionll)
    LinearLayout mycompreVersionll;
    @BindView(R.id.mycompre_exit)
    TextView mycompreExit;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.myown_coupon)
    RelativeLayout myown_coupon;

    /**
     * These flags start as "0" and are replaced by the stored login data in initDatas; the invoice
     * row only opens when customer_invoice_model is exactly "1".
     */
    private String customer_invoice_model = "0";
    private String wechat_pay = "0";
    private String alipay = "0";
    private String mini_charge = "0";
    private WechatShareManager mShareManager;
    /**
     * Sent as the "c_id" form field in the update check.
     */
    private String customer_id = "0";

    @Override
    protected int bindLayout() {
        return R.layout.mycompre_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The customer id and cached login JSON come from FutileUtils storage, and the payment
        // flags and minimum charge are copied from the parsed UserInfo so that click handlers can
        // forward them.
        customer_id = FutileUtils.getValue(context, "customer_id");
        String loginjson = FutileUtils.getValue(context, "json");
        UserInfo userInfo = JSON.parseObject(loginjson, UserInfo.class);
        wechat_pay = userInfo.getWechat_pay();
        alipay = userInfo.getAlipay();
        mini_charge = userInfo.getMini_charge();
        customer_invoice_model = userInfo.getCustomer_invoice_model();
        String actiontype = intent.getStringExtra("actiontype");
        // The launching intent is expected to carry "actiontype", since a switch on a null String
        // throws NullPointerException; an unknown value falls to default and leaves the layout
        // exactly as inflated.
        switch (actiontype) {
            case "myacc":
                // Account screen: coupon and balance rows are shown, and the invoice row, which is
                // not hidden here, stays as the layout defines it.
                myown_coupon.setVisibility(View.VISIBLE);
                mycompreToptip.setText("账户");
                mycompre_xieyi.setVisibility(View.GONE);
                mycompre_jgb.setVisibility(View.GONE);
                mycompreBalance.setVisibility(View.VISIBLE);
                mycompre_dizhi.setVisibility(View.GONE);
                mycompreCallcenterll.setVisibility(View.GONE);
                mycompreFeedback.setVisibility(View.GONE);
                mycompreMydriver.setVisibility(View.GONE);
                mycompreGuanyuwomen.setVisibility(View.GONE);
                mycompreVersionll.setVisibility(View.GONE);
                mycompreExit.setVisibility(View.GONE);
                break;
            case "callcenter":
                // Customer service screen: only the call-centre and feedback rows survive, and the
                // call-centre label is filled with the same number the dial dialog uses.
                mycompreToptip.setText("客服中心");
                mycompre_xieyi.setVisibility(View.GONE);
                mycompre_jgb.setVisibility(View.GONE);
                mycompreBalance.setVisibility(View.GONE);
                mycompreInvoice.setVisibility(View.GONE);
                mycompre_dizhi.setVisibility(View.GONE);
                mycompreMydriver.setVisibility(View.GONE);
                mycompreGuanyuwomen.setVisibility(View.GONE);
                mycompreVersionll.setVisibility(View.GONE);
                mycompreExit.setVisibility(View.GONE);
                mycompreCallcenter.setText(Constants.DJ_kefuphone);
                break;
            case "set":
                // Settings screen: the address, price list, agreement, about, version and logout
                // rows stay visible, and the version row shows Constants.VERSION_NAME.
                mycompreToptip.setText("设置");
                mycompreBalance.setVisibility(View.GONE);
                mycompreInvoice.setVisibility(View.GONE);
                mycompreCallcenterll.setVisibility(View.GONE);
                mycompreFeedback.setVisibility(View.GONE);
                mycompreVersion.setText(Constants.VERSION_NAME);
                mycompreMydriver.setVisibility(View.GONE);
                if ("闪跑".equals("闪跑")) {
                    ll_share.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.myown_coupon, R.id.mycompre_back, R.id.mycompre_balance, R.id.mycompre_invoice, R.id.mycompre_callcenterll, R.id.mycompre_feedback, R.id.mycompre_dizhi, R.id.mycompre_mydriver, R.id.mycompre_jgb,
            R.id.mycompre_xieyi, R.id.mycompre_guanyuwomen, R.id.mycompre_versionll, R.id.ll_share, R.id.mycompre_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myown_coupon:
                ActivityJumpControl.getInstance(activity).gotoCouponsActivity("all", 5);
                break;
            case R.id.mycompre_back:
                finish();
                break;
            case R.id.mycompre_balance:
                ActivityJumpControl.getInstance(activity).gotoRechargeActivity(wechat_pay, alipay, "0", mini_charge);
                break;
            case R.id.mycompre_invoice:
                // Any value other than "1" shows a not-enabled message instead of opening the
                // invoice screen.
                if (!customer_invoice_model.equals("1")) {
                    showMessage("未开通此功能!请联系管理员!");
                } else {
                    ActivityJumpControl.getInstance(activity).gotoMyInvoiceActivity();
                }
                break;
            case R.id.mycompre_callcenterll:
                dialogdefault("温馨提示", "是否拨打：" + Constants.DJ_kefuphone, "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed and the user still confirms the call there.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + Constants.DJ_kefuphone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, null);
                break;
            case R.id.mycompre_feedback:
                ActivityJumpControl.getInstance(activity).gotoFeedBackActivity();
                break;
            case R.id.mycompre_dizhi:
                ActivityJumpControl.getInstance(activity).gotoUserAddressActivity();
                break;
            case R.id.mycompre_mydriver:
                ActivityJumpControl.getInstance(activity).gotoMyDriCollActivity();
                break;
            case R.id.mycompre_jgb:
                ActivityJumpControl.getInstance(activity).gotoPriceListActivityNew(0);
                break;
            case R.id.mycompre_xieyi:
                ActivityJumpControl.getInstance(activity).AgreementActivity();
                break;
            case R.id.mycompre_guanyuwomen:
                ActivityJumpControl.getInstance(activity).gotoAbuotUsActivity();
                break;
            case R.id.mycompre_versionll:
                checkUpdate();
                break;
            case R.id.mycompre_exit:
                dialogdefault("温馨提示", "是否退出登录?", "退出", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logout is delegated to the live MainActivity. If it is not running,
                        // confirming does nothing and this screen stays open. Otherwise this
                        // screen closes 600 ms after exituser is called.
                        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                            MainActivity mainActivity = ActivityJumpControl.getActivity(MainActivity.class);
                            mainActivity.exituser();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                }
                            }, 600);
                        }
                    }
                }, null);
                break;
            case R.id.ll_share:
                // Sharing only proceeds when WechatUtil reports the messaging app as available;
                // otherwise a string resource message is shown.
                if (!WechatUtil.isWebchatAvaliable()) {
                    showMessage(getString(R.string.no_wechat));
                } else {
                    mShareManager = WechatShareManager.getInstance(context);
                    WechatShareManager.ShareContent shareToMoment = mShareManager.getShareContentWebpag("首单下载  直减10元   直减10元", "content", "http://admin.download.example/app_down_loads/app_download_client/307", R.mipmap.ic_launcher);
                    mShareManager.shareByWebchat(shareToMoment, "", 1);
                }
                break;
        }
    }

    private void removeOldApk() {
        // The path of the last downloaded package is read from storage under "download.path". Only
        // an existing regular file is deleted, so a directory or a missing file is left alone.
        String download_path = FutileUtils.getValue(context, "download.path");
        File fileName = new File(download_path);
        LogUtil.showELog(TAG, "老APK的存储路径 =" + download_path);
        if (fileName.exists() && fileName.isFile()) {
            fileName.delete();
            LogUtil.showELog(TAG, "存储器内存在老APK，进行删除操作");
        }
    }

    /**
     * True only while conn is bound. Both unbind sites check and then clear it, so unbindService,
     * which throws for a connection that is not registered, runs at most once per bind.
     */
    private boolean isBindService;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to DownloadService.DownloadBinder to reach the service directly
            // and register a progress listener on it.
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService myservice = binder.getService();
            myservice.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    LogUtil.showELog(TAG, "下载进度：" + fraction);
                    // number_bar is null until showupdatedialog builds the dialog. The fraction
                    // runs from 0 to 1, so 0.42 becomes 42; the int cast truncates, turning 0.999
                    // into 99.
                    if (number_bar != null) {
                        number_bar.setProgress((int) (fraction * 100));
                    }
                }

                @Override
                public void onComplete(boolean success, String resultString) {
                    // Unbinding here lets the service stop once the download is over instead of
                    // staying bound until onDestroy.
                    if (isBindService) {
                        unbindService(MyCompreActivity.this.conn);
                        isBindService = false;
                    }
                    // On success the bar is forced to 100 because truncated progress updates may
                    // stop short of it. Both outcomes show the service's message and close the
                    // non-cancelable dialog, which is the only way it goes away.
                    if (success) {
                        if (number_bar != null) {
                            number_bar.setProgress(100);
                        }
                        showMessage(resultString);
                        updatedialog.dismiss();
                    } else {
                        showMessage(resultString);
                        updatedialog.dismiss();
                    }
                }
            });
        }
    };

    @Override
    public void bindService(String downloadurl, String apptitle, String appname) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", downloadurl);
        intent.putExtra("title", apptitle);
        intent.putExtra("app_name", appname);
        // bindService returns false when the service cannot be bound, and the flag records that so
        // later unbind calls are skipped.
        isBindService = bindService(intent, conn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding on destroy releases the connection if the screen closes mid-download; the flag
        // check avoids a second unbind after onComplete has already run.
        if (isBindService) {
            unbindService(conn);
            isBindService = false;
        }
    }

    private void checkUpdate() {
        LogUtil.showELog(TAG, "检测更新");
        // The old package is removed before asking the server, so a fresh download never collides
        // with a leftover file at the stored path.
        removeOldApk();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("version", Constants.VERSION_CODE);
        params.addFormDataPart("client", "android");
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        // Only onSuccess has a body, so a failed request ends silently and only a parsed reply
        // produces feedback.
        HttpRequest.post(URLManager.customer_check_update(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            protected void onSuccess(String jsonresult) {
                LogUtil.showELog(TAG, "检测更新" + jsonresult);
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "检测更新>>>" + obj.toString());
                    // A "result" of "pass" means a newer build exists and brings "updateurl" and
                    // "currentversion"; any other value is reported as already up to date. A
                    // missing key throws JSONException, which shows the JSON error string.
                    if (obj.getString("result").equals("pass")) {
                        final String updateurl = obj.getString("updateurl");
                        final String currentversion = obj.getString("currentversion");
                        dialogdefault("温馨提示!", "发现新版本!", "去下载!", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String apptitle = "闪跑正在更新";
                                String path = "com.ywshanpao.client";
                                // Dots are swapped for commas before splitting because
                                // String.split takes a regex, and a bare "." would match every
                                // character and yield an empty array.
                                String[] strs = path.replace(".", ",").split(",");
                                String appname = path + "_" + "v" + currentversion;
                                // APK file name is built from the package segments, e.g. client_<name>_v<version>
                                if (strs.length > 2) {
                                    // Example: for "a.b.client" and version "2.1", strs is [a, b,
                                    // client]; strs[2] equals "client", so the name is
                                    // "client_b_v2.1". For "a.b.c" it would be "b_c_v2.1".
                                    String libiao = strs[2].equals("client") ? "client" : strs[1];
                                    String ttype = strs[2].equals("client") ? strs[1] : strs[2];
                                    appname = libiao + "_" + ttype + "_" + "v" + currentversion;
                                }
                                // The dialog is built before the download starts so number_bar
                                // exists when the first progress callback arrives.
                                showupdatedialog(apptitle);
                                VersionUpdate.checkVersion(MyCompreActivity.this, updateurl, apptitle, appname);
                            }
                        }, null);
                    } else {
                        showMessage("已是最新版本!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Set by showupdatedialog and dismissed in onComplete, so a download completion before the
     * dialog exists would hit a null here.
     */
    private Dialog updatedialog = null;

    private void showupdatedialog(String title) {
        // The dialog ignores both back presses and outside touches, so it stays up until the
        // download listener dismisses it.
        updatedialog = new Dialog(context, R.style.myDialog_style);
        updatedialog.setContentView(R.layout.dialog_update);
        updatedialog.setCancelable(false);
        updatedialog.setCanceledOnTouchOutside(false);
        number_bar = (NumberProgressBar) updatedialog.findViewById(R.id.number_bar);
        TextView progress_title = (TextView) updatedialog.findViewById(R.id.progress_title);
        progress_title.setText(title);
        updatedialog.show();
    }

    /**
     * Replaced on each showupdatedialog call with the bar inside the new dialog; progress
     * callbacks check it for null before use.
     */
    private NumberProgressBar number_bar = null;
}
