/*
 * Loads the route lines from the server and opens the order form for the tapped line. initDatas
 * sets an adapter over the lines list and a click handler, then calls getRouteLines, which refills
 * that list from the reply's lines array. The tapped line goes to the next page as its whole JSON
 * text, so every field the server sent for it travels along, not only the name and addresses shown
 * here.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城货运：线路列表，点一条线路去下单
 */
public class PTCityLineActivity extends BaseActivity {
    @BindView(R.id.carline_list)
    ListView carline_list;
    @BindView(R.id.carline_bar)
    RelativeLayout carlineBar;
    @BindView(R.id.carline_tv)
    TextView carline_tv;

    /**
     * Shared by the adapter and the click handler and refilled in place, so each list position
     * matches an index here.
     */
    private List<JSONObject> lines = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.ptcityline_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        carline_list.setAdapter(new MyBaseAdapter<JSONObject>(this, android.R.layout.simple_list_item_2, lines) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                // text1 holds the line name, text2 the start and end addresses joined by an arrow,
                // such as "A → B".
                JSONObject line = getItem(position);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(line.getString("name"));
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                        line.getString("start_address") + " → " + line.getString("end_address"));
            }
        });
        carline_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is sent as its full JSON text, not as separate fields.
                ActivityJumpControl.getInstance(activity).gotoPTFillinCityOrdActivity(lines.get(position).toJSONString());
            }
        });
        getRouteLines();
    }

    /**
     * Takes no View because only the back button is bound.
     */
    @OnClick(R.id.carline_back)
    public void onViewClicked() {
        finish();
    }

    private void getRouteLines() {
        // With no network nothing is sent and no loader appears; the list stays as it was.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getPTget_route_lines(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = JSON.parseObject(jsonresult);
                    // On pass the list is replaced; otherwise the old lines stay and the server's
                    // message shows. An empty array just leaves the list blank, with no toast.
                    if (obj.getString("result").equals("pass")) {
                        lines.clear();
                        lines.addAll(JSON.parseArray(obj.getString("lines"), JSONObject.class));
                        ((MyBaseAdapter) carline_list.getAdapter()).notifyDataSetChanged();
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
                // Closes the loader opened in onStart.
                dismissloading();
            }
        });
    }
}
