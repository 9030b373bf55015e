/*
 * Checks the order form held by a PTFillInActivity2 and turns it into one of two orders.
 * doBWQDownOrder validates addresses, phones and weight, asks MainActivity for a matching courier,
 * then posts the form to the order endpoint and on success opens the waiting screen.
 * doBWBDownOrder validates the errand fields and hands a parameter map to the payment screen
 * without posting anything itself. Both methods read and write the activity's public fields
 * directly, so the activity must fill them before either is called; getSpecifiedDayAfter turns the
 * picked day and time text into the two time formats the errand map needs.
 */
package com.vellalor.client.ui.ptdownorder.presenler;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.ui.ptdownorder.view.PTFillInActivity2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PTFilnActivityCompl implements IPTFilnActivityPresenter {
    private PTFillInActivity2 activity;

    /**
     * Read once at construction from stored values and sent as c_id with every order post.
     */
    String customer_id;

    public PTFilnActivityCompl(PTFillInActivity2 activity) {
        this.activity = activity;

        customer_id = FutileUtils.getValue(activity, "customer_id");

    }

    @Override
    public void doBWQDownOrder() {


        String good_name = activity.fillinGoodname.getText().toString().trim();
        String good_weight = activity.fillinWeight.getText().toString().trim();


        // Resetting house_number here means the post always sends an empty house number.
        activity.house_number = "";

        // The checks run in order and only the first failing one is shown, so the user fixes one
        // problem per attempt.
        if (activity.sendadd.equals("")) {
            activity.showMessage("请选择取货地址");
        } else if (activity.receiveradd.equals("")) {
            activity.showMessage("请选择收货地址");
        } else if (!FutileUtils.contentisphone( activity.send_phone)) {
            activity.showMessage("寄件取货地址电话有误");
        } else if (!FutileUtils.contentisphone(activity.receiver_phone)) {
            activity.showMessage("收件收货地址电话有误");
        }

        else if (good_weight.equals("")|| good_weight.equals("0")||good_weight.contains(".")) {
            // Weight text is rejected when empty, exactly "0", or containing a decimal point, so
            // "2.5" fails while "3" passes.
            activity.showMessage("物品重量必须为大于0的整数");
        } else {
            DriversInfo driver = null;
            // The courier lookup needs a live MainActivity; if there is none, driver stays null
            // and the no-courier branch runs.
            if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                MainActivity mainActivity = ActivityJumpControl.getActivity(MainActivity.class);
                driver = mainActivity.paotuigetdriver(good_weight,activity. is_share_order,"");
            }
            if (driver == null) {
                activity.showMessage("附近没有配送员");
                // An empty hotline constant is overwritten in place, so the fallback number stays
                // set for later calls as well.
                if (Constants.DJ_kefuphone.equals("")){
                    Constants.DJ_kefuphone="12300000000";
                }
                // The confirm button opens the dialer prefilled with the hotline; the cancel
                // button gets no listener.
                activity.dialogdefault("温馨提示","对不起，您的附近没有符合要求的配送员。\n如需服务请拨打"+Constants.DJ_kefuphone,"拨打","取消",
                        new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                //用intent启动拨打电话
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" +Constants.DJ_kefuphone);
                                intent.setData(data);
                                activity.startActivity(intent);
                            }
                        },null);
            } else {
                String knight_id = driver.getId();
                // The courier's real_weight is sent alongside the weight the user typed.
                String real_weight = driver.getReal_weight();

                //发送请求
                if (!NetworkUtil.isNetAvailable(activity)) {
                    activity.showMessage(activity.getResources().getString(R.string.httperr));
                } else {
                    RequestParams params = new RequestParams(activity);
                    //-----附加必要参数
                    params.addFormDataPart("c_id", customer_id);
                    params.addFormDataPart("knight_id", knight_id);
                    // This flow sends knight_type "5", while doBWBDownOrder uses "6".
                    params.addFormDataPart("knight_type", "5");
                    params.addFormDataPart("sender_phone", activity.send_phone);
                    params.addFormDataPart("reciever_phone", activity.receiver_phone);
                    params.addFormDataPart("sender_address", activity.sendadd);
                    params.addFormDataPart("sender_latitude", activity.sendlatitude);
                    params.addFormDataPart("sender_longitude", activity.sendlongitude);
                    params.addFormDataPart("reciever_address", activity.receiveradd);
                    // Receiver coordinates go through string concatenation, so they need not
                    // already be strings, unlike the sender coordinates.
                    params.addFormDataPart("reciever_latitude", "" + activity.receiverlatitude);
                    params.addFormDataPart("reciever_longitude", "" + activity.receiverlongitude);
                    params.addFormDataPart("good_weight",  good_weight);
                    params.addFormDataPart("distance_charge", activity.distanceMoney);
                    params.addFormDataPart("weight_charge", activity.weightMoney);
                    // Both knight_charge and subtotal are given the same activity.subtotal value.
                    params.addFormDataPart("knight_charge", activity.subtotal);
                    params.addFormDataPart("subtotal", activity.subtotal);
                    params.addFormDataPart("distance", activity.distance);
                    params.addFormDataPart("order_source", "1");
                    params.addFormDataPart("remark", activity.fillinBcxx.getText().toString().trim());
                    params.addFormDataPart("sender_name", activity.sendname);
                    params.addFormDataPart("reciever_name", activity.receivername);
                    params.addFormDataPart("real_weight", real_weight);
                    params.addFormDataPart("house_number", activity.house_number);
                    params.addFormDataPart("is_share_order", activity.is_share_order);
                    params.addFormDataPart("appname", "闪跑");
                    params.addFormDataPart("company", Constants.ComPany);
                    params.addFormDataPart("knight_good_type_id", activity.knight_good_type_id);

                    HttpRequest.post(URLManager.order_take(), params, new BaseHttpRequestCallback<String>() {
                        @Override
                        public void onStart() {
                            activity.showloading();
                        }

                        @Override
                        protected void onSuccess(String jsonresult)  {
                            try {
                                //返回结果
                                JSONObject obj = new JSONObject(jsonresult);


                                // Only code "200" counts as success, and any other code shows the
                                // server's message field; a missing field throws JSONException and
                                // shows the JSON error text.
                                if (obj.getString("code").equals("200")) {
                                    activity.showMessage("订单已下发 , 请耐心等待");
                                    String orders =  obj.getString("data");
                                    // The data field is parsed with fastjson into OrderInfo, and
                                    // its order_id opens the waiting screen with type "knight"
                                    // before this form closes.
                                    OrderInfo orderInfo = JSON.parseObject(orders, OrderInfo.class);
                                    String order_id =orderInfo.getOrder_id();
                                    ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight",  order_id);
                                    activity.finish();
                                } else {
                                    String message=obj.getString("message");
                                    activity.showMessage(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                activity.showMessage(activity.getResources().getString(R.string.jsonerr));
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            activity.showMessage(activity.getResources().getString(R.string.httperr));
                        }

                        @Override
                        public void onFinish() {
                            activity.dismissloading();
                            // onFinish runs after success and after failure, hiding the loading
                            // view and setting canxd to true; nothing in this class sets it back
                            // to false.
                            activity.canxd = true;
                        }
                    });
                }
            }
        }
    }


    /**
     * 帮我买下单
     */
    @Override
    public void doBWBDownOrder() {
        String bwb_contet = activity.et_bwb_content.getText().toString().trim();

        // The first failing check is the only one shown; time text still equal to the prompt means
        // no time was picked.
        if (bwb_contet.equals("")) {
            activity.showMessage("请输入代办内容");
        } else if (activity.receiveradd.equals("")) {
            activity.showMessage("请输入代办地址");
        } else if (! FutileUtils.contentisphone(activity.receiver_phone)) {
            activity.showMessage("联系人电话有误");
        } else if (activity.tv_bwb_time.getText().toString().equals("选择代办时间")) {
            activity.showMessage("请输入代办时间");
        }

        else {
            String  small_money=   activity.et_bwb_small_money.getText().toString();
            BigDecimal paotui=  new BigDecimal(activity.knight_charge);
            // An empty tip counts as zero so the BigDecimal parse below does not throw.
            if (small_money.equals("")){
                small_money="0";
            }

            // Example: charge "12.8" plus tip "5" gives a subtotal of 17.8.
            BigDecimal small_money2= paotui.add(new BigDecimal(small_money));

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("knight_type","6");
            paramsMap.put("handel_phone", activity.receiver_phone);
            paramsMap.put("handel_address", activity.receiveradd);
            paramsMap.put("handel_lat", activity.receiverlatitude + "");
            paramsMap.put("handel_lng", activity.receiverlongitude + "");
            paramsMap.put("subtotal", small_money2 + "");
            paramsMap.put("knight_charge", activity.knight_charge + "");
            // small_charge sends the raw tip text, so it can be empty even though subtotal counted
            // it as 0.
            paramsMap.put("small_charge", activity.et_bwb_small_money.getText().toString());
            paramsMap.put("remark", bwb_contet);
            paramsMap.put("is_share_order", activity.is_share_order);
            paramsMap.put("knight_good_type_id", activity.knight_good_type_id);
            // start_time gets readable text and real_time gets epoch seconds, both built from the
            // same picked day and time.
            paramsMap.put("start_time",getSpecifiedDayAfter(activity.Hour,activity.MINUTE,false));
            paramsMap.put("handel_name", activity.receivername);
            paramsMap.put("order_source", "1");
            paramsMap.put("real_time",getSpecifiedDayAfter(activity.Hour,activity.MINUTE,true));
            // No request is sent here; the form closes and the map goes to the payment screen
            // tagged "bwb".
            activity.finish();
            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bwb",paramsMap);

        }
    }


    /**
     * Hour is a day label where only "明天" moves the result to the next day, and MINUTE is time
     * text in hour-点 minute-分 form; istime chooses epoch seconds over readable text.
     */
    public String getSpecifiedDayAfter(String Hour,String MINUTE,boolean istime){
        String  time = "";
        // For "14点30分" the two replacements give "14:30", which splits into "14" and "30"; text
        // without 点 yields one part, and reading times[1] then throws.
        time = MINUTE.replace("点", ":");
        time = time.replace("分", "");
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        String[] times = time.split(":");
        // Only hours and minutes change, so the year, month and day stay today's.
        date.setHours(Integer.parseInt(times[0]));
        date.setMinutes(Integer.parseInt(times[1]));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Formatting to whole minutes and parsing back clears the seconds.
            date = simpleDateFormat.parse(simpleDateFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day=c.get(Calendar.DATE);
        if (Hour.equals("明天")){

            // Setting DATE to day+1 relies on the calendar being lenient, so on a month's last day
            // it rolls into the first day of the next month.
            c.set(Calendar.DATE,day+1);
        }else{

            c.set(Calendar.DATE,day);
        }
        if (istime){
            // getTime gives milliseconds, and the first ten digits of a 13-digit value are whole
            // seconds, for example 1700000000000 becomes "1700000000".
            return  String.valueOf(c.getTime().getTime()).substring(0,10);
        }else{

            // Otherwise the result is readable text with year, month, day, hour and minute, each
            // followed by its Chinese unit character.
            String dayAfter=new SimpleDateFormat("yyyy年MM月dd日 HH点mm分").format(c.getTime());
            return   dayAfter;
        }

    }
}
