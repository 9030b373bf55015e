/*
 * Lists the signed-in customer's current orders and, when a row is tapped, opens a payment or
 * waiting screen for that order. When order_type is "0", each resume posts an HTTP request after a
 * delay, to an endpoint chosen from action_type, and the parsed reply replaces the adapter's list.
 * Any other order_type attaches a Wilddog listener once, on the customer's current_order_ids
 * value, and looks up each listed id under "orders". The adapter draws one of two row blocks,
 * depending on whether action_type is "knight". A tapped row is fetched from Wilddog, and its type
 * and status fields choose the next screen, while viewcanclick blocks further taps until the fetch
 * answers.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.WilddogController;
import com.vellalor.client.view.RefreshLayout;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前进行中的单子
 */

public class CurrentOrdActivity extends BaseActivity {
    /**
     * Assigned from currentord_list by CurrentOrdActivity_ViewBinding; creatAdapter attaches the
     * adapter to it.
     */
    @BindView(R.id.currentord_list)
    ListView currentordListview;
    /**
     * Pull-to-refresh reloads only when order_type is "0"; the load-more callback only clears the
     * loading flag.
     */
    @BindView(R.id.currentord_refresh)
    RefreshLayout currentordRefresh;

    /**
     * Read from FutileUtils.getValue in initDatas; it is sent as c_id in the HTTP request and used
     * as the user key for the Wilddog listener.
     */
    private String customer_id = "";
    /**
     * Comes from the intent as "driver", "knight" or "car", and selects the HTTP endpoint, the row
     * block drawn and the Wilddog path looked up on tap.
     */
    private String action_type = "";
    /**
     * Comes from the intent; "0" selects HTTP loading, and any other value selects the Wilddog
     * listener.
     */
    private String order_type = "";
    /**
     * Stays "" when action_type matches none of the three cases in initDatas.
     */
    private String currentordurl = "";
    /**
     * Carries the delayed reload posted in onResume; onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by a new list on every reload rather than edited in place, so each reload also
     * hands the new list to the adapter with setList.
     */
    private List<OrderInfo> list = new ArrayList<>();
    private MyBaseAdapter<OrderInfo> adapter;
    /**
     * Set to false the first time the queue-difference payment screen opens; after that, such
     * orders open the waiting screen for the rest of this activity's life.
     */
    boolean isPay = true;
    /**
     * False from a row tap until the Wilddog lookup answers, is cancelled or throws; taps in that
     * time only show a wait message.
     */
    private boolean viewcanclick = true;
    /**
     * Holds the reference returned when the listener is attached. A non-null value means it is
     * already attached, so later resumes add no second listener, and onDestroy detaches through
     * it.
     */
    private SyncReference uservaluelisvalue = null;
    /**
     * Watches the customer's current_order_ids value, a comma-separated id string; for example,
     * "a1,b2" starts two lookups under "orders".
     */
    private ValueEventListener uservaluelistene = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // A null snapshot or value skips the update, so the rows already shown stay.
            if (dataSnapshot != null && dataSnapshot.getValue() != null ) {
                try {
                    // Rows are reset before refilling. The adapter is pointed at a new list, which
                    // the per-id lookups below append to, so ids dropped from the node stop
                    // showing and answers to an earlier change go to the old list.
                    adapter.removeAll();
                    // The local final copy ties each lookup callback to the list of its own
                    // change, even after the field is replaced again.
                    final List<OrderInfo> rows = list = new ArrayList<>();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    // 订单id以逗号分隔
                    String str = dataSnapshot.getValue().toString();
                    String[] strords = str.split(",");
                    for (String orderid : strords) {
                        // Each id is looked up on its own, and rows are appended as answers
                        // arrive, so the row order follows arrival, not the order of the ids.
                        WilddogController.getInstance().queryOrderlistener("orders",orderid, new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // An order whose value is missing or empty gets no row.
                                if (dataSnapshot != null && dataSnapshot.getValue() != null && !"".equals(dataSnapshot.getValue().toString())) {
                                    // The snapshot value is written out as JSON, then parsed into
                                    // OrderInfo by fastjson, which matches keys to fields by name.
                                    String ordstr = JSON.toJSONString(dataSnapshot.getValue());//OrderInfo
                                    OrderInfo orderinfo = JSON.parseObject(ordstr, OrderInfo.class);
                                    rows.add(orderinfo);
                                    adapter.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onCancelled(SyncError syncError) {

                            }
                        });
                    }
                } catch (Exception exception) {
                    // Any exception is only printed; by then the adapter may already have been
                    // emptied.
                    exception.printStackTrace();
                }

            }
        }

        @Override
        public void onCancelled(SyncError wilddogError) {

        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.currentord_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Read before anything else so both the HTTP and Wilddog paths have the customer key.
        customer_id = FutileUtils.getValue(context, "customer_id");
        Intent intent=getIntent();
        action_type = intent.getStringExtra("action_type");
        // An action_type outside these three leaves currentordurl as "".
        switch (action_type){
            case "driver":
                currentordurl=URLManager.getCurrentorders();
                break;
            case "knight":
                currentordurl=URLManager.get_current_orders5();
                break;
            case "car":
                currentordurl=URLManager.getZCorder_now();
                break;
        }
        order_type=intent.getStringExtra("order_type");
        // The pull distance that triggers a refresh is set to 100.
        currentordRefresh.setDistanceToTriggerSync(100);
        currentordRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In Wilddog mode there is no pull reload, and the spinner is stopped at once.
                if (order_type.equals("0")) {
                    getCurrentorders();
                } else {
                    currentordRefresh.setRefreshing(false);
                }
            }
        });


        currentordRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // There is no paging; a load-more only resets the loading state.
                currentordRefresh.setLoading(false);
            }
        });

        // Built after action_type is read, because every row bind checks it.
        creatAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.showELog(TAG,"order_type>>"+order_type);
        // In HTTP mode the list reloads 1000 ms after every resume, including returns from the
        // payment and waiting screens this activity opens.
        if(order_type.equals("0")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentorders();
                }
            }, 1000);

        }else{
            // Attaches only on the first resume, or after an earlier attach threw; once attached,
            // later resumes do nothing here.
            getCurrentordersFromWilddog();
        }
    }

    @OnClick(R.id.currentord_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.currentord_back:
                finish();
                break;
        }
    }

    private void creatAdapter() {
        adapter = new MyBaseAdapter<OrderInfo>(this, R.layout.currentord_activity_item, list) {
            @Override
            protected void initialData(final int position, View convertView, ViewGroup viewgroup) {
                // Reads the adapter's current list through getList(), which setList replaces on
                // each reload, not the list passed to the constructor.
                final OrderInfo orderInfo= getList().get(position);

                // Both blocks have their visibility set on every bind, so a row always shows only
                // the block for the current action_type.
                if(action_type.equals("knight")){
                    LinearLayout currentord_dj= (LinearLayout) convertView.findViewById(R.id.currentord_dj);
                    LinearLayout currentord_pt = (LinearLayout) convertView.findViewById(R.id.currentord_pt);
                    currentord_dj.setVisibility(View.GONE);
                    currentord_pt.setVisibility(View.VISIBLE);


                    TextView pt_item_type= (TextView) convertView.findViewById(R.id.pt_item_type);
                    TextView pt_time= (TextView) convertView.findViewById(R.id.pt_item_time);

                    TextView pt_item_from= (TextView) convertView.findViewById(R.id.pt_item_from);
                    TextView pt_item_to= (TextView) convertView.findViewById(R.id.pt_item_to);
                    TextView pt_item_det=(TextView) convertView.findViewById(R.id.pt_item_det);
                    TextView pt_stat=(TextView)convertView.findViewById(R.id.pt_stat);
                    String type=orderInfo.getKnight_type();
                    final String order_id=orderInfo.getId();
                    String status;
                    // Status "1" reads as waiting to be accepted; every other value reads as
                    // accepted.
                    if(orderInfo.getStatus().equals("1")){
                        status="等待接单";
                    }else{
                        status="已接单";
                    }
                    pt_stat.setText(status);
                    String item_type;
                    String item_from;
                    String item_det;
                    // knight_type picks the label, origin line and detail line; for example, type
                    // "2" with subtotal 12, distance 3 and weight 1 shows "12元/3公里/1公斤".
                    switch (type){
                        case "2":
                            item_type = "帮我买";
                            item_from = orderInfo.getBuy_address();
                            item_det = orderInfo.getSubtotal() + "元"+ "/"+orderInfo.getDistance()+"公里" +"/"+ orderInfo.getGood_weight()+"公斤";
                            pt_item_to.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            item_type = "代排队";
                            item_from = "排队位置:"+orderInfo.getList_address()+orderInfo.getList_content();
                            // list_time must be an integer string; it is formatted by
                            // TimeUtils.FormatTime2.
                            int lt = Integer.parseInt(orderInfo.getList_time());
                            String listtime = TimeUtils.FormatTime2(lt);
                            item_det = orderInfo.getSubtotal() + "元" + "/"+listtime;
                            pt_item_to.setVisibility(View.GONE);
                            break;
                        case "6":
                            item_type="帮我办";
                            item_from="办:"+orderInfo.getHandel_address();
                            item_det = "备:"+ orderInfo.getRemark();
                            pt_item_to.setVisibility(View.GONE);
                            break;
                        default:
                            // 4 同城货运，5 帮我取，其余为帮我送
                            item_type="帮我送";
                            if(type.equals("4")){
                                item_type="同城货运";
                            }else if (type.equals("5")){
                                item_type="帮我取";
                            }
                            item_from = orderInfo.getSender_address();
                            item_det = orderInfo.getSubtotal() + "元"+ "/"+orderInfo.getDistance()+"公里" +"/"+ orderInfo.getGood_weight()+"公斤";
                            pt_item_to.setVisibility(View.VISIBLE);
                            break;
                    }
                    pt_item_type.setText(item_type);
                    pt_item_from.setText(item_from);
                    pt_item_to.setText(orderInfo.getReciever_address());
                    pt_time.setText(orderInfo.getCreated_at());
                    pt_item_det.setText(item_det);


                    // A tap looks the order up under knight_orders, unless an earlier lookup is
                    // still pending.
                    currentord_pt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtil.showELog(TAG,"点击了>>"+order_id);
                            if(viewcanclick)
                            queryorderbywilddog("knight_orders",order_id);
                            else{
                                showMessage("正在获取订单详细数据,请稍后");
                            }
                        }
                    });
                }else{

                    LinearLayout  currentord_dj= (LinearLayout) convertView.findViewById(R.id.currentord_dj);
                    LinearLayout currentord_pt = (LinearLayout) convertView.findViewById(R.id.currentord_pt);
                    currentord_dj.setVisibility(View.VISIBLE);
                    currentord_pt.setVisibility(View.GONE);

                    TextView dj_id = (TextView) convertView.findViewById(R.id.dj_item_id);
                    TextView dj_start = (TextView) convertView.findViewById(R.id.dj_item_start);
                    TextView dj_time= (TextView) convertView.findViewById(R.id.dj_item_time);

                    TextView dj_status = (TextView) convertView.findViewById(R.id.dj_item_status);
                    final String order_id = orderInfo.getId();
                    // This local order_type hides the field of the same name; it is the row's own
                    // type, and in car mode type "2" opens the waiting screen with no lookup.
                    final String order_type = orderInfo.getOrder_type();

                    String time = orderInfo.getCreated_at();
                    // created_at is preferred; an empty value falls back to the order's time
                    // field.
                    if (time.equals("")) {
                        time = orderInfo.getTime();
                    }
                    LogUtil.showELog(TAG,"order>>"+JSON.toJSONString(orderInfo));
                    final String address_label = orderInfo.getAddress_label();
                    String status = orderInfo.getStatus();
                    final String pay_style=orderInfo.getPay_style();
                    final String online_pay_status=orderInfo.getOnline_pay_status();
                    // FutileUtils.getDjOrderStatus maps the status code to text, and the text is
                    // then replaced with the paid label when online_pay_status and pay_style are
                    // both "1".
                    String orderstatus = FutileUtils.getDjOrderStatus(status);

                     if(online_pay_status.equals("1")&&pay_style.equals("1")){
                         orderstatus="已支付";
                     }

                    LogUtil.showELog(TAG,"online_pay_status>>"+online_pay_status);
                    LogUtil.showELog(TAG,"pay_style>>"+pay_style);

                    dj_id.setText("订单号：" + order_id);
                    dj_start.setText(address_label);
                    dj_time.setText(time);
                    dj_status.setText(orderstatus);
                    currentord_dj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(viewcanclick){
                                // Car orders look up car_orders; every other action_type looks up
                                // orders.
                                if(action_type.equals("car")){
                                    if(order_type.equals("2")){

                                        //跳转等待司机抢单界面
                                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("carline", order_id);
                                    }else{
                                        queryorderbywilddog("car_orders",order_id);
                                    }

                                }else{
                                    // 已在线支付的订单点击无效
                                    if(!(online_pay_status.equals("1")&&pay_style.equals("1"))){
                                        queryorderbywilddog("orders", order_id);
                                    }

                                }
                            }else{
                                showMessage("正在获取订单详细数据,请稍后");
                            }

                        }
                    });
                }
            }
        };

        // Attaching here makes the first notifyDataSetChanged from a reload draw into the list
        // view.
        currentordListview.setAdapter(adapter);

    }

    /**
     * Fetches one order from the given Wilddog path and opens the screen its fields call for. Taps
     * are blocked and the loading view is shown first; every outcome (data, cancel, thrown
     * exception) turns both back. A cancel, a throw or an empty value opens the waiting screen.
     */
    private void queryorderbywilddog(String wilddogurl, final String orderid) {

        viewcanclick=false;
        showloading();
               try {
            WilddogController.getInstance().queryOrderlistener(wilddogurl, orderid, new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    viewcanclick=true;
                    dismissloading();
                    if (dataSnapshot != null && dataSnapshot.getValue() != null && !"".equals(dataSnapshot.getValue().toString())) {
                        String ordstr = JSON.toJSONString(dataSnapshot.getValue());
                        StringBuilder sb = new StringBuilder(ordstr);
                        // Puts an order_id key just after the opening brace, so the parsed order
                        // carries the snapshot key; for example, {"status":"1"} under key k9
                        // becomes {"order_id":"k9","status":"1"}. This relies on the value
                        // serialising to a JSON object.
                        sb.insert(1,"\"order_id\":\"" + dataSnapshot.getKey() + "\",");
                        String allOrdstr=sb.toString();
                        LogUtil.showELog(TAG,"ordstr>>>"+allOrdstr);
                        OrderInfo orderinfo = JSON.parseObject(allOrdstr, OrderInfo.class);
                        String status = orderinfo.getStatus();

                        if (action_type.equals("knight")) {

                            String knight_type = orderinfo.getKnight_type();
                            final String knight_id = orderinfo.getKnight_id();

                            // Types "1", "5" and "4" go to payment at status 6 or 7; "2" checks
                            // the price difference; "3" checks the queue difference; and "6" hands
                            // the whole JSON to its own screen. Any other knight_type opens
                            // nothing, though the loading view is already gone.
                            switch (knight_type) {
                                case "1":
                                case "5":
                                case "4":
                                    if (status.equals("6")||status.equals("7")) {
                                        //跳转支付界面
                                        if(!ActivityJumpControl.isActivityExist(PayPTOrderActivity.class)) {
                                            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bws",orderid,knight_id);
                                        }
                                    } else {
                                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, orderid);
                                    }

                                    break;
                                case "2":

                                    String price_dif=orderinfo.getPrice_difference();
                                    // A non-numeric price_difference, or a price_difference_status
                                    // of "1", opens the waiting screen. Otherwise a value above
                                    // zero, such as "5.5", opens the "bwmdif" payment, and zero or
                                    // less opens the waiting screen.
                                    if(!FutileUtils.contentisNumer(price_dif)){
                                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, orderid);
                                    }else if(orderinfo.getPrice_difference_status().equals("1")){
                                        //已支付过差价
                                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, orderid);
                                    }else{
                                        if(Double.parseDouble(price_dif)>0){
                                            //跳转支付界面
                                            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bwmdif", orderid,knight_id);
                                        }else{
                                            //跳转等待接单界面
                                            ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, orderid);
                                        }

                                    }

                                    break;
                                case "3":

                                    // Status "7" compares subtotal with front_money, and both
                                    // must be numeric or parseDouble throws. A subtotal above the
                                    // deposit opens the difference payment, once per screen; else
                                    // the order opens as any other.
                                    if (status.equals("7")) {
                                        String subtotal = orderinfo.getSubtotal();
                                        String front_money = orderinfo.getFront_money();

                                        double subt = Double.parseDouble(subtotal);
                                        double frmoney = Double.parseDouble(front_money);

                                        LogUtil.showELog(TAG, "subt>>>>" + subt);
                                        LogUtil.showELog(TAG, "frmoney>>>>" + frmoney);
                                        if (subt > frmoney && isPay) {
                                            isPay = false;
                                            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("dpddif", orderid, knight_id);
                                        } else {
                                            ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, orderid);
                                        }
                                    } else {
                                        //跳转等待接单司机接单页面
                                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, orderid);
                                    }


                                    break;
                                case "6":

                                    // Gets the JSON that includes the inserted order_id.
                                    ActivityJumpControl.getInstance(activity).gotoWaitingBWBDriverActivity(allOrdstr) ;
                                    break;
                            }
                        } else {


                            // For driver and car orders, status 7 or 8 opens payment with the JSON
                            // that has no order_id. Nothing opens when a PayOrdActivity already
                            // exists, or when the order was paid online, meaning online_pay_status
                            // and pay_style are both "1".
                            if (status.equals("7") ||status.equals("8")) {

                                    String pay_style=orderinfo.getPay_style();
                                    String online_pay_status=orderinfo.getOnline_pay_status();
                                    //跳转支付页面
                                    if(!ActivityJumpControl.isActivityExist(PayOrdActivity.class)) {
                                        if(!(online_pay_status.equals("1")&&pay_style.equals("1"))) {
                                            ActivityJumpControl.getInstance(activity).gotoPayOrdActivity(action_type, orderid,ordstr);
                                        }
                                    }

                            } else {
                                //跳转到等待司机接单界面
                                ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, orderid);
                            }
                        }

                    } else {
                        //跳转到等待司机接单界面
                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, orderid);
                    }
                }


                @Override
                public void onCancelled(SyncError syncError) {
                    dismissloading();
                    viewcanclick=true;
                    //跳转到等待司机接单界面
                    ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, orderid);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            dismissloading();
            viewcanclick=true;
            //跳转到等待司机接单界面
            ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, orderid);
        }




    }
    /**
     * Detaching the listener and dropping the delayed reload keeps either one from acting on this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uservaluelisvalue != null) {
            uservaluelisvalue.removeEventListener(uservaluelistene);
        }
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Adds the current_order_ids listener for customer_id unless a reference is already held.
     */
    private void getCurrentordersFromWilddog() {

            if (uservaluelisvalue==null) {
                try {
                    // If this throws, the exception is printed and the reference stays null, so
                    // the next resume tries again.
                    uservaluelisvalue = WilddogController.getInstance().addUserValuelisvalue(customer_id, "current_order_ids", uservaluelistene);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }




    }
    private void getCurrentorders() {

        // With no network, only a message is shown and the spinner stops; no request is sent.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            currentordRefresh.setRefreshing(false);
        } else {
            RequestParams params = new RequestParams(this);
            // The request sends the customer id, an app name and the company constant as form
            // fields.
            params.addFormDataPart("c_id", customer_id);
            params.addFormDataPart("appname", "闪跑");
            params.addFormDataPart("company", Constants.ComPany);

            HttpRequest.post(currentordurl, params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);

                        LogUtil.showELog(TAG, "获取当前订单>>" + obj.toString());

                        String result = obj.getString("result");

                        // A result of "pass" reads the "order" array, and "1" reads "carorders";
                        // any other result closes the activity.
                        if (result.equals("pass")) {
                            adapter.removeAll();
                            String order = obj.getString("order");

                            // The parsed array replaces the field and is handed to the adapter, so
                            // later taps bind against it.
                            list = JSON.parseArray(order, OrderInfo.class);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();

                        } else if(result.equals("1")){
                            adapter.removeAll();
                            String order = obj.getString("carorders");
                            list = JSON.parseArray(order, OrderInfo.class);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }else{
                            finish();
                        }
                    } catch (JSONException e) {
                        // A JSON error after removeAll, such as a missing "order" key, leaves the
                        // list empty and shows a parse-error message.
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
                    // Runs after both success and failure, so the spinner always stops after a
                    // request.
                    currentordRefresh.setRefreshing(false);
                }

            });

        }
    }
}
