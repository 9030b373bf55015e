/*
 * Lets the customer request an invoice and lists earlier requests under the form. Opening the page
 * posts to the history URL; the submit tap checks title, address and amount, then posts to the
 * request URL. Both calls go through post, which adds the customer id and company fields and, on a
 * pass reply, refills the list from the reply's invoices array. Any message in the reply is shown
 * whether the call passed or not.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票申请：提交抬头、金额和邮寄地址，下面列出以往的申请
 */
public class MyInvoiceActivity extends BaseActivity {
    @BindView(R.id.invoice_title)
    EditText invoiceTitle;
    @BindView(R.id.invoice_amount)
    EditText invoiceAmount;
    @BindView(R.id.invoice_address)
    EditText invoiceAddress;
    @BindView(R.id.invoice_list)
    ListView invoiceList;

    /**
     * Set in initDatas before the first request; post sends it with every call.
     */
    private String customer_id = "";
    private List<JSONObject> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.myinvoice_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        invoiceList.setAdapter(new MyBaseAdapter<JSONObject>(this, android.R.layout.simple_list_item_2, list) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                // First line: title and amount; second line: creation time and status, as the
                // server sent them.
                JSONObject invoice = getItem(position);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(invoice.getString("title") + "  ￥" + invoice.getString("amount"));
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(invoice.getString("created_at") + "  " + invoice.getString("status"));
            }
        });
        // History load, with no fields of its own; post adds the customer id and company fields.
        post(URLManager.getCustomer_invoice_hist(), new RequestParams(this));
    }

    @OnClick({R.id.invoice_back, R.id.invoice_submit})
    public void onViewClicked(View view) {
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.invoice_back:
                finish();
                break;
            case R.id.invoice_submit:
                String title = invoiceTitle.getText().toString().trim();
                // The amount is passed to the checks and the request untrimmed, unlike the title
                // and address.
                String amount = invoiceAmount.getText().toString();
                String address = invoiceAddress.getText().toString().trim();
                // Empty title or address is checked first, so its message wins when several fields
                // are wrong.
                if (title.equals("") || address.equals("")) {
                    showMessage("发票抬头和邮寄地址不能为空！");
                } else if (!FutileUtils.contentisNumer(amount) || Double.parseDouble(amount) <= 0) {
                    showMessage("请输入正确的开票金额！");
                } else {
                    RequestParams params = new RequestParams(this);
                    params.addFormDataPart("title", title);
                    params.addFormDataPart("amount", amount);
                    params.addFormDataPart("address", address);
                    // post handles this reply like a history reply, refilling the list from its
                    // invoices array on a pass.
                    post(URLManager.getCustomer_invoice(), params);
                }
                break;
        }
    }

    /** Both requests answer the customer's invoice requests, newest first. */
    private void post(String url, RequestParams params) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(url, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = JSON.parseObject(jsonresult);
                    // A non-pass reply leaves the list as it was, and an empty array shows no
                    // toast, unlike the coupon and driver pages.
                    if (obj.getString("result").equals("pass")) {
                        list.clear();
                        list.addAll(JSON.parseArray(obj.getString("invoices"), JSONObject.class));
                        ((MyBaseAdapter) invoiceList.getAdapter()).notifyDataSetChanged();
                    }
                    // Shown for pass and non-pass replies alike, so a successful submission can
                    // show the server's confirmation; a reply without the key shows nothing.
                    if (obj.containsKey("message")) {
                        showMessage(obj.getString("message"));
                    }
                } catch (Exception e) {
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
