/*
 * Fetches the user agreement text from the server once when the page opens and shows it in a
 * single TextView. The request posts the app name and Constants.ComPany, a loader is shown from
 * onStart to onFinish, and a reply whose result is not "pass" shows the server's message instead
 * of the text. With no network nothing is sent and the text stays empty.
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

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.agreement_text)
    TextView agreementText;

    @Override
    protected int bindLayout() {
        return R.layout.agreement_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Checked before building the request, so with no network no loader appears and only the
        // error toast is shown.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.get_agreement(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    // The server marks success with result "pass"; any other value carries a
                    // message to show. A missing key makes org.json throw JSONException, which the
                    // catch below turns into the JSON error toast.
                    if (obj.getString("result").equals("pass")) {
                        agreementText.setText(obj.getString("agreement"));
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
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                // Closes the loader opened in onStart.
                dismissloading();
            }
        });
    }

    @OnClick(R.id.agreement_back)
    public void onViewClicked(View view) {
        finish();
    }
}
