/*
 * Lists the customer's coupons and, when the page was opened for a result, returns the tapped
 * coupon's fields to the caller. initDatas builds an adapter over the list field, sets the click
 * handler, then calls getVouchers, which posts the customer id and the "type" extra and refills
 * the list from the reply's vouchers array. The adapter and the click handler read the same list,
 * so it is only refilled in place. Opened without asking for a result, the page only displays and
 * taps are ignored.
 */
package com.vellalor.client.activity;

import android.content.Intent;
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
 * 优惠券列表；为支付选择时，点一张券即带回它的内容
 */
public class CouponsActivity extends BaseActivity {
    @BindView(R.id.coupons_list)
    ListView couponsList;

    /**
     * Refilled in place by getVouchers; the adapter was built over this same instance and the
     * click handler indexes into it.
     */
    private List<JSONObject> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.coupons_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        couponsList.setAdapter(new MyBaseAdapter<JSONObject>(this, android.R.layout.simple_list_item_2, list) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                JSONObject voucher = getItem(position);
                // voucher_type "1" is a fixed amount shown as ￥ plus voucher_money; any other type
                // is a discount: voucher_discount 85 gives 85 / 10.0 = 8.5, shown as "8.5折 最高￥20"
                // when voucher_max_amount is 20. Dividing by 10.0 keeps the decimal, so 80 shows
                // as "8.0折".
                String money = voucher.getString("voucher_type").equals("1") ? "￥" + voucher.getString("voucher_money")
                        : voucher.getIntValue("voucher_discount") / 10.0 + "折 最高￥" + voucher.getString("voucher_max_amount");
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(voucher.getString("name") + "  " + money);
                ((TextView) convertView.findViewById(android.R.id.text2)).setText("有效期至" + voucher.getString("end_time")
                        + (voucher.getString("is_used").equals("1") ? "  已使用" : ""));
            }
        });
        couponsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a payment page that asked for a coupon gets one back.
                if (getCallingActivity() == null) {
                    return;
                }
                // Every value goes back as the string the server sent, and is_used travels with
                // the amounts, so the receiving page can see whether the coupon was already used.
                JSONObject voucher = list.get(position);
                Intent data = new Intent();
                data.putExtra("is_used", voucher.getString("is_used"));
                data.putExtra("voucher_id", voucher.getString("id"));
                data.putExtra("voucher_type", voucher.getString("voucher_type"));
                data.putExtra("voucher_money", voucher.getString("voucher_money"));
                data.putExtra("voucher_max_amount", voucher.getString("voucher_max_amount"));
                data.putExtra("voucher_discount", voucher.getString("voucher_discount"));
                // RESULT_OK with these extras reaches the caller's onActivityResult; finishing
                // right away returns the user there.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Runs after the adapter is set, so the reply always has an adapter to notify.
        getVouchers();
    }

    @OnClick(R.id.coupons_back)
    public void onViewClicked(View view) {
        finish();
    }

    private void getVouchers() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        // Read under the literal key "customer_id", which has to match the key
        // Constants.customer_id that LoginActivity saves under.
        params.addFormDataPart("c_id", FutileUtils.getValue(context, "customer_id"));
        // The filter comes from the launching Intent's "type" extra.
        params.addFormDataPart("type", getIntent().getStringExtra("type"));
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getMyvoucherspt(), params, new BaseHttpRequestCallback<String>() {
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
                        // parseArray turns the array's JSON text into JSONObject rows, which
                        // replace the cleared contents.
                        list.addAll(JSON.parseArray(obj.getString("vouchers"), JSONObject.class));
                        ((MyBaseAdapter) couponsList.getAdapter()).notifyDataSetChanged();
                        // An empty array is still a success: the list is cleared and the toast
                        // says there are no coupons.
                        if (list.isEmpty()) {
                            showMessage("暂无优惠券");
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
