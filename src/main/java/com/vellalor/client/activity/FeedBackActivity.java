/*
 * Collects free-text feedback of up to 120 characters and posts it, with the stored customer id
 * and a business-type code, to the feedback endpoint. initDatas loads the customer id, installs
 * the input filters and a live character counter, hides the business-type bar and preselects type
 * 1. The click handler closes the screen, switches the type among 1, 2 and 3 so that exactly one
 * choose button is selected, or checks the text and calls feedback. feedback checks the network
 * first and shows a loading indicator while the request runs. The screen closes only after the
 * server answers "pass" and the user taps the dialog button.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.edit_feedback) EditText editFeedback;
    @BindView(R.id.feedback_textnum) TextView feedbackTextnum;
    @BindView(R.id.choose_dj) TextView btn_choose_dj;
    @BindView(R.id.choose_pt) TextView btn_choose_pt;
    @BindView(R.id.choose_zc) TextView btn_choose_zc;
    /**
     * Container of the three choose buttons; showTitle sets it to GONE during initDatas.
     */
    @BindView(R.id.relative_choose) RelativeLayout choose_rell;

    /**
     * Sent as the c_id form field; read once from stored values in initDatas.
     */
    private String customer_id = "";
    /**
     * Stays 0 only until initDatas sets it to 1; the dj, pt and zc buttons set 1, 2 and 3, and the
     * value is sent as business_type.
     */
    private int type_choose = 0;

    @Override
    protected int bindLayout() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        //设置输入限制
        editFeedback.setFilters(new InputFilter[]{FutileUtils.getFeedInput(),
                new InputFilter.LengthFilter(120)});//长度限制
        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, once the filters have been applied, so the count never
                // passes 120; for example, 35 characters show "35/120".
                feedbackTextnum.setText(editable.length() + "/120");
            }
        });
        showTitle();
        //默认选中代驾订单
        type_choose = 1;
        // The guard only skips redundant calls; either way dj ends up as the only selected button,
        // matching type_choose 1.
        if (!btn_choose_dj.isSelected()) {
            btn_choose_dj.setSelected(true);
            btn_choose_pt.setSelected(false);
            btn_choose_zc.setSelected(false);
        }
    }

    @OnClick({R.id.feedback_back, R.id.feedback_yes, R.id.choose_dj, R.id.choose_pt, R.id.choose_zc})
    public void onViewClicked(View view) {
        // The soft keyboard is hidden before every action, including a type switch.
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.feedback_back:
                finish();
                break;
            case R.id.feedback_yes:
                // Trimming makes whitespace-only input count as empty, which shows the warning
                // dialog instead of sending a request; the trimmed text is what gets sent.
                String fb = editFeedback.getText().toString().trim();
                if (fb.equals("")) {
                    dialogdefault("温馨提示", "内容不能为空!", "知道了", "", null, null);
                } else {
                    feedback(fb);
                }
                break;
            case R.id.choose_dj:
                // Each choose case stores its code and makes its own button the only selected one;
                // tapping a button that is already selected leaves the selection unchanged.
                type_choose = 1;
                if (!btn_choose_dj.isSelected()) {
                    btn_choose_dj.setSelected(true);
                    btn_choose_pt.setSelected(false);
                    btn_choose_zc.setSelected(false);
                }
                break;
            case R.id.choose_pt:
                type_choose = 2;
                if (!btn_choose_pt.isSelected()) {
                    btn_choose_dj.setSelected(false);
                    btn_choose_pt.setSelected(true);
                    btn_choose_zc.setSelected(false);
                }
                break;
            case R.id.choose_zc:
                type_choose = 3;
                if (!btn_choose_zc.isSelected()) {
                    btn_choose_dj.setSelected(false);
                    btn_choose_pt.setSelected(false);
                    btn_choose_zc.setSelected(true);
                }
                break;
        }
    }

    //隐藏业务选择栏
    public void showTitle() {
        // GONE also removes the bar's space from the layout, not just its drawing.
        choose_rell.setVisibility(View.GONE);
    }


    private void feedback(String content) {
        // When offline, only the httperr message is shown and no request is built.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
        } else {
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("c_id", customer_id);
            params.addFormDataPart("content", content);
            params.addFormDataPart("appname", "闪跑");
            params.addFormDataPart("company", Constants.ComPany);
            // Carries 1, 2 or 3 from the choose buttons, or 1 if no button was tapped.
            params.addFormDataPart("business_type", type_choose);
            HttpRequest.post(URLManager.getFeedback(), params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                    // The indicator shown here is dismissed in onFinish, which follows both
                    // onSuccess and onFailure.
                    showloading();
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "意见反馈>>>" + obj.toString());
                        // Only the exact result "pass" counts as success; any other value shows
                        // the server's message. A missing key throws JSONException, which falls
                        // through to the jsonerr message.
                        if (obj.getString("result").equals("pass")) {
                            dialogdefault("温馨提示", "反馈已提交,谢谢！", "知道了", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The screen closes only when the dialog button is tapped, not
                                    // as soon as the request succeeds.
                                    finish();
                                }
                            }, null);
                        } else {
                            String message = obj.getString("message");
                            showMessage(message);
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
}
