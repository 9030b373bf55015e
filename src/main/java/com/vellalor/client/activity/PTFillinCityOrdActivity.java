/*
 * Places a same-city freight order along one line, which arrives as JSON in the "line" intent
 * extra. On start it posts the line id to fetch that line's car types, and a response with "cars"
 * fills the list that showcars offers in a dialog. The user then picks a car and a send time, may
 * fill either phone from contacts, and enters weight, goods name and fare. xiadan checks these in
 * a fixed order and posts the order through the same post helper. A passing order response opens
 * the waiting-driver screen and closes this one.
 */
package com.vellalor.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.qqtheme.framework.picker.LinkagePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellalor.client.R;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 同城货运下单：一条线路上选车型、发货时间，填收发货人与货物，提交后等待接单
 */
public class PTFillinCityOrdActivity extends BaseActivity {
    /**
     * Request codes passed to the contacts picker. onActivityResult uses them to choose which
     * phone field receives the picked number.
     */
    private static final int PICK_SEND_PHONE = 4;
    private static final int PICK_RECEIVE_PHONE = 5;

    @BindView(R.id.fillincityord_canpindan)
    TextView fillincityordCanpindan;
    @BindView(R.id.fillincityord_weight)
    EditText fillincityordWeight;
    @BindView(R.id.fillincityord_goodname)
    EditText fillincityordGoodname;
    @BindView(R.id.fillincityord_sendname)
    EditText fillincityordSendname;
    @BindView(R.id.fillincityord_sendphone)
    EditText fillincityordSendphone;
    @BindView(R.id.fillincityord_receivename)
    EditText fillincityordReceivename;
    @BindView(R.id.fillincityord_receivephone)
    EditText fillincityordReceivephone;
    @BindView(R.id.fillincityord_bcxx)
    EditText fillincityordBcxx;
    @BindView(R.id.fillincityord_etime)
    TextView fillincityordEtime;
    @BindView(R.id.fillincityord_psf)
    TextView fillincityordPsf;
    @BindView(R.id.et_distance_money)
    EditText et_distance_money;
    @BindView(R.id.fillin_price)
    TextView fillinPrice;
    @BindView(R.id.im_btn_pop)
    ImageView im_btn_pop;
    @BindView(R.id.tv_need_car)
    TextView tv_need_car;
    @BindView(R.id.tv_cat_explain)
    TextView tv_cat_explain;
    @BindView(R.id.fillin_xiadan)
    TextView fillin_xiadan;
    @BindView(R.id.llfillincityord_sendname)
    LinearLayout llfillincityord_sendname;
    @BindView(R.id.llfillincityord_receivename)
    LinearLayout llfillincityord_receivename;
    @BindView(R.id.tv_titel_name)
    TextView tv_titel_name;

    /**
     * Parsed once in initDatas. Its "id" goes into both requests, its "name" becomes the title,
     * and its start and end addresses become the order's sender and receiver addresses.
     */
    private JSONObject line;
    /**
     * Starts empty and is replaced only when a passing response contains "cars". Until then,
     * showcars refuses to open the dialog.
     */
    private List<JSONObject> cars = new ArrayList<>();
    /**
     * Stays null until a car is picked in the dialog, and xiadan will not submit while it is null.
     */
    private JSONObject car;
    /**
     * Read from stored values at start. post adds it as "c_id" to every request.
     */
    private String customer_id = "";
    /**
     * Either "0" or "1", always mirroring the selected state of the share-order toggle. It is sent
     * as is_share_order.
     */
    private String is_share_order = "0";
    /**
     * Stays empty until the time picker returns a value, and xiadan rejects submission while it is
     * empty.
     */
    private String send_time = "";

    @Override
    protected int bindLayout() {
        return R.layout.ptfillincityord_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        line = JSON.parseObject(getIntent().getStringExtra("line"));
        tv_titel_name.setText(line.getString("name"));
        fillincityordSendphone.setText(FutileUtils.getValue(context, "account"));
        // Keeps the fee label in step with the fare field. Typing "35" shows 配送费:￥35, and clearing
        // the field shows 0 instead of a bare currency sign.
        et_distance_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fillincityordPsf.setText("配送费:￥" + (s.length() == 0 ? "0" : s));
            }
        });
        // The watcher only fires on edits, so the label needs this starting value.
        fillincityordPsf.setText("配送费:￥0");
        // Fetches the car types for this line as soon as the screen opens. The response is
        // recognised in post by its "cars" key.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("line_id", line.getString("id"));
        post(URLManager.getPTcity_car(), params);
    }

    @OnClick({R.id.fillincityord_canpindan, R.id.im_btn_pop, R.id.fillin_xiadan, R.id.fillincityord_back,
            R.id.fillincityord_timell, R.id.fillin_sendchickphone, R.id.fillin_receivechickphone})
    public void onViewClicked(View view) {
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.fillincityord_back:
                finish();
                break;
            case R.id.fillincityord_canpindan:
                // The toggle flips first, and the flag is then derived from the new state, so the
                // two cannot drift apart.
                fillincityordCanpindan.setSelected(!fillincityordCanpindan.isSelected());
                is_share_order = fillincityordCanpindan.isSelected() ? "1" : "0";
                break;
            case R.id.im_btn_pop:
                showcars();
                break;
            case R.id.fillincityord_timell:
                showtimepick();
                break;
            case R.id.fillin_sendchickphone:
            case R.id.fillin_receivechickphone:
                // Both contact buttons use the same phone-number pick. Only the request code
                // records which field the result belongs to.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, view.getId() == R.id.fillin_sendchickphone ? PICK_SEND_PHONE : PICK_RECEIVE_PHONE);
                break;
            case R.id.fillin_xiadan:
                xiadan();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a data URI, leaves both phone fields unchanged.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is read. Every non-digit character is stripped, so "(010)
                // 1234-5678" becomes "01012345678" before it is written to the field chosen by the
                // request code.
                String phone = cursor.getString(0).replaceAll("[^0-9]", "");
                (requestCode == PICK_SEND_PHONE ? fillincityordSendphone : fillincityordReceivephone).setText(phone);
            }
            // The cursor is closed even when it has no rows.
            cursor.close();
        }
    }

    private void showcars() {
        if (cars.isEmpty()) {
            showMessage("该线路暂无车型");
            return;
        }
        // The names array is built in the same order as cars, so the dialog's "which" index maps
        // straight back to the chosen JSON object.
        String[] names = new String[cars.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cars.get(i).getString("name");
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing a car also shows its explanation and reference price. The price is only
                // displayed; the fare actually sent is the one the user types.
                car = cars.get(which);
                tv_need_car.setText(car.getString("name"));
                tv_cat_explain.setText(car.getString("explain"));
                fillinPrice.setText("参考价:￥" + car.getString("price"));
            }
        }).show();
    }

    private void showtimepick() {
        // A two-level picker: the first column is today or tomorrow, and the second column holds
        // the times for that day. Because isOnlyTwo returns true, provideThirdData is never needed
        // and returns null.
        LinkagePicker picker = new LinkagePicker(this, new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @Override
            public List<String> provideFirstData() {
                return Arrays.asList("今天", "明天");
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                // Index 0 (today) gets the list from getFitTime, and tomorrow gets the list from
                // getAllFitTime. The two days can therefore offer different time slots.
                return firstIndex == 0 ? TimeUtils.getFitTime() : TimeUtils.getAllFitTime();
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        });
        // Scrolling does not wrap around, and the picker opens on the first day and first time.
        picker.setCycleDisable(true);
        picker.setSelectedIndex(0, 0);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // The day label and the time text are joined without a separator. The result is
                // sent unchanged as send_time.
                send_time = first + second;
                fillincityordEtime.setText(send_time);
            }
        });
        picker.show();
    }

    /**
     * Checks run in a fixed order: car, sender phone, receiver phone, time, weight, goods name,
     * fare. Only the first failure is shown, and a request is built only when all of them pass.
     * The sender name, receiver name and remark are not checked and may be sent empty.
     */
    private void xiadan() {
        String sendphone = fillincityordSendphone.getText().toString().trim();
        String receivephone = fillincityordReceivephone.getText().toString().trim();
        String weight = fillincityordWeight.getText().toString().trim();
        String goodname = fillincityordGoodname.getText().toString().trim();
        String money = et_distance_money.getText().toString().trim();
        if (car == null) {
            showMessage("请选择车型");
        } else if (!FutileUtils.contentisphone(sendphone)) {
            showMessage("发货人电话有误");
        } else if (!FutileUtils.contentisphone(receivephone)) {
            showMessage("收货人电话有误");
        } else if (send_time.equals("")) {
            showMessage("请选择发货时间");
        } else if (!weight.matches("[1-9]\\d*")) {
            showMessage("货物重量必须为大于0的整数");
        } else if (goodname.equals("")) {
            showMessage("请输入货物名称");
        } else if (!FutileUtils.contentisNumer(money) || Double.parseDouble(money) <= 0) {
            showMessage("请输入运费");
        } else {
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("line_id", line.getString("id"));
            params.addFormDataPart("car_id", car.getString("id"));
            params.addFormDataPart("sender_name", fillincityordSendname.getText().toString().trim());
            params.addFormDataPart("sender_phone", sendphone);
            // Both addresses come from the line itself, not from anything the user typed.
            params.addFormDataPart("sender_address", line.getString("start_address"));
            params.addFormDataPart("reciever_name", fillincityordReceivename.getText().toString().trim());
            params.addFormDataPart("reciever_phone", receivephone);
            params.addFormDataPart("reciever_address", line.getString("end_address"));
            params.addFormDataPart("send_time", send_time);
            params.addFormDataPart("good_weight", weight);
            params.addFormDataPart("good_name", goodname);
            params.addFormDataPart("subtotal", money);
            params.addFormDataPart("is_share_order", is_share_order);
            params.addFormDataPart("remark", fillincityordBcxx.getText().toString().trim());
            params.addFormDataPart("knight_type", "4");
            params.addFormDataPart("order_source", "1");
            post(URLManager.getPTcity_order(), params);
        }
    }

    /** The car types of the line come back as "cars", a placed order as "orders". */
    private void post(String url, RequestParams params) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        // The customer id, app name and company are appended here, so callers pass only their own
        // fields.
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
                    // A non-"pass" result shows the server's message, whichever of the two
                    // requests it answers. A response with no "result" key throws inside the try
                    // block and ends in the jsonerr message.
                    if (!obj.getString("result").equals("pass")) {
                        showMessage(obj.getString("message"));
                    } else if (obj.containsKey("cars")) {
                        cars = JSON.parseArray(obj.getString("cars"), JSONObject.class);
                    } else {
                        showMessage("订单已下发 , 请耐心等待");
                        // The new order's id is handed to the waiting-driver screen. finish then
                        // closes this screen, so going back does not return to a submitted form.
                        OrderInfo orderInfo = JSON.parseObject(obj.getString("orders"), OrderInfo.class);
                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight", orderInfo.getOrder_id());
                        finish();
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
                // Hides the loading view shown in onStart. This runs whether the request succeeded
                // or failed.
                dismissloading();
            }
        });
    }
}
