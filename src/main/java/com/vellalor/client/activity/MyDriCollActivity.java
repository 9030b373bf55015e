/*
 * Lists the drivers the customer has kept and lets a tap remove one after a confirmation dialog.
 * The first load and each removal both go through post, which adds the customer id, the app name
 * and Constants.ComPany, then replaces the list with the drivers array in the reply. A removal
 * therefore redraws the list from the server's answer instead of deleting the row locally. The
 * adapter and the click handler share one list, refilled in place.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
 * 我收藏的司机：点一位司机可取消收藏
 */
public class MyDriCollActivity extends BaseActivity {
    @BindView(R.id.mydricoll_list)
    ListView mydricollList;

    /**
     * Set once in initDatas before any request; post attaches it to every call.
     */
    private String customer_id = "";
    private List<JSONObject> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.mydricoll_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Must run before the post call at the end of initDatas, which reads this field.
        customer_id = FutileUtils.getValue(context, "customer_id");
        mydricollList.setAdapter(new MyBaseAdapter<JSONObject>(this, android.R.layout.simple_list_item_2, list) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                JSONObject driver = getItem(position);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(driver.getString("driver_name"));
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(driver.getString("mobile"));
            }
        });
        mydricollList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is taken when the row is tapped, not when the dialog is confirmed, so a
                // list refresh between the two still removes the driver that was tapped.
                final String driver_id = list.get(position).getString("driver_id");
                // Only the confirm button gets a listener; the cancel side is passed null.
                dialogdefault("温馨提示", "是否取消收藏该司机?", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new RequestParams for each removal; post adds the shared fields to it.
                        RequestParams params = new RequestParams(MyDriCollActivity.this);
                        params.addFormDataPart("driver_id", driver_id);
                        post(URLManager.getCancel_keep_driver(), params);
                    }
                }, null);
            }
        });
        // The first load sends no fields of its own; post adds the customer id and company fields.
        post(URLManager.get_keep_driver(), new RequestParams(this));
    }

    @OnClick(R.id.mydricoll_back)
    public void onViewClicked(View view) {
        finish();
    }

    /** Both requests answer the drivers the customer keeps. */
    private void post(String url, RequestParams params) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        // Added here so both callers send the same identity fields; each caller only puts in what
        // is specific to its call.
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
                    if (obj.getString("result").equals("pass")) {
                        list.clear();
                        // Replaces the whole list with the reply, so after a removal the row
                        // disappears only if the reply no longer contains that driver.
                        list.addAll(JSON.parseArray(obj.getString("drivers"), JSONObject.class));
                        ((MyBaseAdapter) mydricollList.getAdapter()).notifyDataSetChanged();
                        // An empty list after either call, including after removing the last
                        // driver, shows the no-drivers toast.
                        if (list.isEmpty()) {
                            showMessage("暂无收藏的司机");
                        }
                    } else {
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
