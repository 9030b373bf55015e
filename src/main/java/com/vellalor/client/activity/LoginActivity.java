/*
 * Signs the customer in with a phone number and password and keeps the session on the device. The
 * submit tap validates the input locally, then login posts it; on a "pass" reply four values are
 * saved through FutileUtils.saveValue and the page closes. Those saved values are what
 * MainActivity tests to treat the user as logged in, and the phone field is prefilled from the
 * account saved last time.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号与密码，成功后保存 customer_id、账号、密码和用户信息
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_password)
    EditText loginPassword;

    @Override
    protected int bindLayout() {
        return R.layout.login_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Prefills the phone with the account saved by the last successful login.
        loginPhone.setText(FutileUtils.getValue(context, Constants.account));
    }

    @OnClick({R.id.login_back, R.id.login_submit})
    public void onViewClicked(View view) {
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_submit:
                // The phone is trimmed but the password is not, so spaces typed in a password are
                // sent as part of it.
                String phone = loginPhone.getText().toString().trim();
                String password = loginPassword.getText().toString();
                // The checks stop at the first failure: a number rejected by contentisphone shows
                // the phone message even when the password is empty too.
                if (!FutileUtils.contentisphone(phone)) {
                    showMessage("请输入正确手机号！");
                } else if (password.equals("")) {
                    showMessage("密码不能为空！");
                } else {
                    login(phone, password);
                }
                break;
        }
    }

    /**
     * Both parameters are final because the anonymous callback below captures them and saves them
     * when the reply arrives.
     */
    private void login(final String phone, final String password) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("mobile", phone);
        params.addFormDataPart("password", password);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getLogin(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    if (obj.getString("result").equals("pass")) {
                        JSONObject customer = obj.getJSONObject("customer");
                        // The server's customer id becomes the marker other pages compare with "",
                        // and the whole customer object is kept as JSON text under loginjson.
                        FutileUtils.saveValue(context, Constants.customer_id, customer.getString("id"));
                        FutileUtils.saveValue(context, Constants.account, phone);
                        FutileUtils.saveValue(context, Constants.password, password);
                        FutileUtils.saveValue(context, Constants.loginjson, customer.toString());
                        showMessage("登录成功");
                        // Finishing returns to the launching page; when that is MainActivity, its
                        // onResume now finds the id and refreshes the customer.
                        finish();
                    } else {
                        // A non-pass reply keeps the page open with the server's message and saves
                        // nothing.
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
                dismissloading();
            }
        });
    }
}
