/*
 * Shows the customer a live view of one courier order and keeps it current. initDatas subscribes
 * to the order under "knight_orders", keyed by the order id from the intent. Every change replaces
 * orderInfo and calls reloaduidata, which picks the progress lights, panels and spoken prompts
 * from knight_type and status; the first snapshot also runs upuidata to load the knight's profile.
 * reloaduidata also subscribes to the knight's location, whose updates feed setmess's arrival
 * estimate, and buy orders add a price-difference listener that can open the payment screen. Back
 * navigation, terminal statuses and a successful cancel all leave through finishact, which
 * detaches every listener before finishing.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.vellalor.client.R;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.Goods;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.geomap.GeoMapUtil;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.WilddogController;
import com.vellalor.client.view.CircleImageView;
import com.squareup.picasso.Picasso;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 骑士订单详情
 */
public class KnightOrderActivity extends BaseActivity {
    /**
     * Read from the app's stored values in initDatas and sent as c_id when cancelling.
     */
    private String customer_id = "";
    /**
     * Taken from the "order_id" intent extra; keys the order subscription, the price_difference
     * child, the tracking screen, the payment screens and the cancel request.
     */
    private String order_id = "";
    /**
     * Reference returned when orderListener was attached, kept only so closelistener can detach
     * it.
     */
    private SyncReference statuswilddog = null;
    @BindView(R.id.ddxq_id)
    TextView ddxqId;    //订单号
    @BindView(R.id.ddxq_ddgz)
    TextView ddxqDdgz;  //订单跟踪
    @BindView(R.id.ddxq_cancel)
    TextView ddxqCancel;    //取消订单
    @BindView(R.id.ll_knight_bwb)
    RelativeLayout ll_knight_bwb;   //伴我办订单展示布局
    @BindView(R.id.ddxq_creatat)
    TextView ddxqCreatat;  //发单时间
    @BindView(R.id.ddxq_jd)
    ImageView ddxqJdrb;   //接单灯
    @BindView(R.id.ddxq_jdline1)
    TextView ddxqJdline1;   //接单-配送直线
    @BindView(R.id.ddxq_jdsj)
    TextView ddxqJdsj;    //接单时间
    @BindView(R.id.ddxq_jdname)
    TextView ddxqJdname; //接单人
    @BindView(R.id.ddxq_jdline2)
    TextView ddxqJdline2;  //接单人下线
    @BindView(R.id.ddxq_jdmsg)
    TextView ddxqJdmsg;    //接单提示信息
    @BindView(R.id.ddxq_ps)
    ImageView ddxqPsrb;  //配送灯
    @BindView(R.id.ddxq_psline1)
    TextView ddxqPsline1;  //配送-接单直线
    @BindView(R.id.ddxq_pssj)
    TextView ddxqPssj;    //配送时间
    @BindView(R.id.ddxq_psname)
    TextView ddxqPsname;  //配送人
    @BindView(R.id.ddxq_psline2)
    TextView ddxqPsline2;  //配送人下线
    @BindView(R.id.ddxq_over)
    ImageView ddxqOverrb;  //到达灯
    @BindView(R.id.ddxq_overline1)
    TextView ddxqOverline1;    //到达-配送直线
    @BindView(R.id.ddxq_overline2)
    TextView ddxqOverline2;    //到达人下线
    @BindView(R.id.ddxq_knight_type)
    TextView ddxqKnightType;    //业务类型
    @BindView(R.id.ddxq_oversj)
    TextView ddxqOversj;    // 到达时间
    @BindView(R.id.ddxq_overname)
    TextView ddxqOvername;  //到达人
    @BindView(R.id.ddxq_name)
    TextView ddxqName;  //骑士姓名
    @BindView(R.id.ddxq_head)
    CircleImageView ddxqHead;  //骑士头像
    @BindView(R.id.ddxq_pdmsgll)
    LinearLayout ddxqPdmsgll;   //排队消息提示
    @BindView(R.id.ddxq_pdsc)
    TextView ddxqPdsc;     //排队时间
    @BindView(R.id.ddxq_pdfy)
    TextView ddxqPdfy;    //排队费用
    @BindView(R.id.ddxq_sub)
    TextView ddxqSub;    //底部 小计
    @BindView(R.id.ddxq_discharge)
    TextView ddxqDischarge; //距离收费
    @BindView(R.id.ddxq_endaddress)
    TextView ddxqEndaddress;    //底部：送货地址
    @BindView(R.id.ddxq_startaddress)
    TextView ddxqStartaddress;    //底部：帮我买、帮我送 取货地址
    @BindView(R.id.ddxq_good_moneyll)
    LinearLayout ddxqGoodMoneyll;   //商品价格
    @BindView(R.id.ddxq_good_money)
    TextView ddxqGoodMoney; //底部：商品价格
    @BindView(R.id.ddxq_startprice)
    TextView ddxqStartprice;    //底部：起步价格
    @BindView(R.id.ddxq_weicharge)
    TextView ddxqWeicharge;    //底部：重量收费
    @BindView(R.id.ddxq_wei)
    TextView ddxqWei;   //底部：重量
    @BindView(R.id.ddxq_disll)
    LinearLayout ddxqDisll;    //底部：距离
    @BindView(R.id.ddxq_dis)
    TextView ddxqDis;   //底部：距离
    @BindView(R.id.ddxq_goodname)
    TextView ddxqGoodname;  //底部：商品名称
    @BindView(R.id.ddxq_orderpayfor)
    TextView ddxqOrderpayfor;   //底部：支付方式
    @BindView(R.id.ll_knight_order)
    LinearLayout ll_knight_order;   //配送订单展示布局

    //伴我办Item布局控件
    @BindView(R.id.tv_address)
    TextView tvAddress; //展示位置
    @BindView(R.id.iv_is_bwm)
    ImageView iv_is_bwm;
    @BindView(R.id.tv_content)
    TextView tvContent;  //订单内容
    @BindView(R.id.tv_start_price)
    TextView tv_start_price;  //起步价
    @BindView(R.id.tv_type)
    TextView tvType;    //物品类型
    @BindView(R.id.tv_time)
    TextView tvTime; //开始时间
    @BindView(R.id.tv_sm_price)
    TextView tvSmPrice; //小额费
    @BindView(R.id.tv_subtotal)
    TextView tvSubtotal;  //小计
    /**
     * Stays empty until the knight profile query in upuidata fills it, so the phone button does
     * nothing before then.
     */
    private String phone = "";
    /**
     * Location subscription for the current knight; reloaduidata detaches and replaces it on every
     * non-terminal snapshot.
     */
    private SyncReference knightwilddog = null;
    /**
     * knight_type, status and knight_id are recopied from orderInfo on each reloaduidata call;
     * setmess reads knight_type and status from here rather than from orderInfo.
     */
    private String knight_type = "";
    private String status = "";
    private String knight_id = "";
    /**
     * Last status that was announced. Starting at "-1", which no branch compares against, makes
     * the first status seen always speak once; later snapshots with the same status stay silent.
     */
    private String laststatus = "-1";
    /**
     * Null until the first order snapshot arrives; each later snapshot replaces it with a freshly
     * parsed object.
     */
    private OrderInfo orderInfo;
    /**
     * Fires once with the current order and again on every change. The value is turned into a JSON
     * string with fastjson and parsed back, which maps the generic snapshot value onto OrderInfo
     * fields. upuidata runs only for the first non-null snapshot, and isfirst is cleared even when
     * upuidata throws. reloaduidata then runs for every snapshot, including the first.
     */
    private ValueEventListener orderListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            String ostr = JSON.toJSONString(dataSnapshot.getValue());
            orderInfo = JSON.parseObject(ostr, OrderInfo.class);
            if (isfirst) {
                try {
                    upuidata();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isfirst = false;
            }
            reloaduidata();
        }

        @Override
        public void onCancelled(SyncError wilddogError) {
        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.knightorder_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Key "customer_id" in FutileUtils' stored values; an unset value is sent as is in the
        // cancel request.
        customer_id = FutileUtils.getValue(context, "customer_id");
        order_id = getIntent().getStringExtra("order_id");
        try {
            // If attaching throws, the exception is only logged, statuswilddog stays null and
            // closelistener has nothing to detach for it.
            statuswilddog = WilddogController.getInstance().setOrderlistener("knight_orders", order_id, orderListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone, back, tracking and cancel views all route here.
     */
    @OnClick({R.id.ddxq_phone, R.id.ddxq_back, R.id.ddxq_ddgz, R.id.ddxq_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ddxq_phone:
                // The dial offer appears only after the knight profile has supplied a mobile
                // number.
                if (!phone.equals("")) {//调用拨打找人
                    dialogdefault("温馨提示", "是否拨打：" + phone, "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user, so no call permission is involved.
                            Intent intent = new Intent(Intent.ACTION_DIAL);//用intent启动拨打电话
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }, null);
                }
                break;
            case R.id.ddxq_back:
                finishact();
                break;
            case R.id.ddxq_ddgz:
                // Opens the tracking screen for this order; reloaduidata disables and hides this
                // button in finished states.
                ActivityJumpControl.getInstance(activity).gotoKnightWhereActivity(order_id);
                break;
            case R.id.ddxq_cancel:
                // Cancelling asks for confirmation first; getCancel_order closes the screen only
                // when the server answers "pass".
                dialogdefault("温馨提示", "是否取消本次服务", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCancel_order();
                    }
                }, null);
                break;
        }
    }

    /**
     * The hardware back key goes through finishact too, so the listeners are detached before the
     * activity closes.
     */
    @Override
    public void onBackPressed() {
        finishact();
    }

    private void finishact() {
        closelistener();
        finish();
    }

    /**
     * Detaches each of the three listeners that has a reference, then nulls the references and the
     * listener fields. A second call finds every reference null and only reassigns nulls.
     */
    private void closelistener() {
        if (statuswilddog != null) {
            statuswilddog.removeEventListener(orderListener);
        }
        if (wilddogdifference != null) {
            wilddogdifference.removeEventListener(price_difference);
        }
        if (knightwilddog != null) {
            knightwilddog.removeEventListener(knightlocListener);
        }
        statuswilddog = null;
        knightwilddog = null;
        wilddogdifference = null;
        orderListener = null;
        price_difference = null;
        knightlocListener = null;
    }

    /**
     * Set to false after the first non-null order snapshot, so upuidata runs once per activity
     * instance.
     */
    private boolean isfirst = true;

    /**
     * The knight query is asynchronous; its callback fills in the name, phone and portrait and
     * redraws. The synchronous part below sets the order number, the creation time and the labels
     * of the three progress steps by order type. Any exception here, such as one from a null
     * knight_type, propagates to orderListener, which only logs it.
     */
    private void upuidata() throws Exception {
        WilddogController.getInstance().queryDriver("knights", orderInfo.getKnight_id(), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                    return;
                }
                String knstr = JSON.toJSONString(dataSnapshot.getValue());
                DriversInfo knightsInfo = JSON.parseObject(knstr, DriversInfo.class);
                ddxqName.setText(knightsInfo.getName());
                // The name is written into whichever OrderInfo is current. A later order snapshot
                // replaces that object, so the name lasts only until the next change unless the
                // server data carries it as well.
                if (orderInfo != null) {
                    orderInfo.setKnight_name(knightsInfo.getName());
                    // Redrawing here refreshes the messages that embed the knight's name, which
                    // were first built before the profile arrived.
                    reloaduidata();
                }
                phone = knightsInfo.getMobile();
                String headurl = knightsInfo.getKnight_portrait_url();
                // A null or empty portrait URL leaves the layout's default image in the header
                // view.
                if (headurl != null && !headurl.equals("")) {
                    Picasso.with(context).load(headurl).into(ddxqHead);
                }
            }

            @Override
            public void onCancelled(SyncError wilddogError) {
            }
        });
        ddxqId.setText("订单号:" + orderInfo.getOrder_id());
        ddxqCreatat.setText("发单时间:" + TimeUtils.datetoDate(orderInfo.getCreated_at(), "yyyy-MM-dd HH:mm"));
        knight_type = orderInfo.getKnight_type();
        // Step labels by type: "3" gets queueing wording, "6" service wording, and every other
        // type gets delivery wording that includes the knight name from the order snapshot.
        if (knight_type.equals("3")) {//代排队
            ddxqJdname.setText("前往目的地");
            ddxqPsname.setText("排队中");
            ddxqOvername.setText("排队完成");
        } else if (knight_type.equals("6")) {//伴我办
            ddxqJdname.setText("已接单");
            ddxqPsname.setText("正在服务");
            ddxqOvername.setText("办理完成");
        } else {
            ddxqJdname.setText(orderInfo.getKnight_name() + "接单");
            ddxqPsname.setText("配送中");
            ddxqOvername.setText("货已到达");
        }

    }

    /**
     * Runs on every order snapshot and again when the knight profile loads, so every branch must
     * tolerate being repeated with the same data. The first switch handles cancelled or closed
     * orders and refreshes the location subscription. The second switch chooses panels by
     * knight_type, then by status.
     */
    private void reloaduidata() {
        // The tracking button is re-enabled on every pass; the finished-order branches below
        // disable it again.
        ddxqDdgz.setEnabled(true);
        ddxqDdgz.setClickable(true);
        knight_type = orderInfo.getKnight_type();
        knight_id = orderInfo.getKnight_id();
        status = orderInfo.getStatus();
        LogUtil.showDLog(TAG, "status>>>"+status);

        // Status "3" and "5" show a confirm-only dialog that closes the screen, with wording
        // naming the courier or an administrator as the canceller. Status "4" closes at once. Any
        // other status refreshes the location subscription.
        switch (status){
            case "3":
                showtts("对不起，您的订单已经被配送员取消");
                dialogdefault("温馨提示", "对不起，您的订单已经被配送员取消", "确定", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishact();
                    }
                },null);
                break;
            case "4":
                finishact();
                break;
            case "5":
                showtts("对不起，您的订单已经被管理员取消");
                dialogdefault("温馨提示", "对不起，您的订单已经被管理员取消", "确定", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishact();
                    }
                },null);
                break;
            // Detaching before re-subscribing keeps a single location listener at a time,
            // following the knight_id of the latest snapshot. This also happens when the status is
            // a finished one such as "10".
            default:
                if (knightwilddog != null) {
                    knightwilddog.removeEventListener(knightlocListener);
                    knightwilddog = null;
                }
                try {
                    knightwilddog = WilddogController.getInstance().setBusyDriverloc("knights_online_ywshanpao", knight_id, knightlocListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        String goods;
        int time;
        // Types "1", "4" and "5" share one flow, with labels set at the type check further down.
        // "2" is buy, "3" is queue and "6" is the accompany service.
        switch (knight_type) {
            case "4":
            case "1":
            case "5":
                switch (status) {
                    // Status "10" closes the order: the tracking button is disabled and hidden,
                    // all three lights are on and the summary panel is shown. Pay style "1" reads
                    // as online payment; any other value reads as cash.
                    case "10":
                        ddxqDdgz.setEnabled(false);
                        ddxqDdgz.setClickable(false);
                        //代发生---跑腿订单结束
                        String pstyle;
                        if (orderInfo.getPay_style().equals("1")) {
                            pstyle = "在线支付";
                        } else {
                            pstyle = "现金支付";
                        }
                        // Because the guard is laststatus, opening an order that is already
                        // finished still speaks and shows the closing message once.
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts("验货完毕，欢迎下次使用");
                            showMessage("验货完毕，欢迎下次使用");
                        }
                        ddxqDdgz.setVisibility(View.GONE);
                        ddxqCancel.setVisibility(View.GONE);
                        ddxqJdmsg.setVisibility(View.GONE);
                        ddxqPdmsgll.setVisibility(View.GONE);

                        ll_knight_order.setVisibility(View.VISIBLE);
                        upstatueline(true, true, true);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.VISIBLE);
                        // The arrival time comes from TimeUtils.getdata at render time rather than
                        // from a field of the order.
                        ddxqOversj.setText(TimeUtils.getdata("HH:mm:ss"));
                        String type = "";
                        if (knight_type.equals("5")) {
                            type = "帮我取";
                        } else if (knight_type.equals("1")) {
                            type = "帮我送";
                        } else if (knight_type.equals("4")) {
                            type = "同城货运";
                        }
                        ddxqKnightType.setText(type);
                        ddxqStartaddress.setText(orderInfo.getSender_address());
                        ddxqEndaddress.setText(orderInfo.getReciever_address());
                        ddxqDis.setText("距离:" + FutileUtils.getbignum(orderInfo.getDistance(), 1) + "公里");
                        ddxqDischarge.setText("距离计费:" + orderInfo.getDistance_charge() + "元");
                        ddxqWei.setText("重量:" + orderInfo.getGood_weight() + "公斤");
                        ddxqWeicharge.setText("重量计费:" + orderInfo.getWeight_charge() + "元");
                        // The goods catalogue is a JSON array stored under "goods". For type "5"
                        // its entries are matched by id against knight_good_type_id, and when
                        // nothing matches the goods-name line keeps its previous text.
                        goods = FutileUtils.getValue(KnightOrderActivity.this, "goods");
                        List<Goods> goodses = JSON.parseArray(goods, Goods.class);
                        if (knight_type.equals("5")) {
                            ddxqGoodMoney.setText("起步价格:" + orderInfo.getKnight_charge() + "元");
                            for (int i = 0; i < goodses.size(); i++) {
                                if (goodses.get(i).getId().equals(orderInfo.getKnight_good_type_id())) {
                                    ddxqGoodname.setText("物品名称:" + goodses.get(i).getName());
                                }
                            }
                        } else {

                            ddxqGoodMoney.setText("起步价格:" + orderInfo.getKnight_charge() + "元");
                            ddxqGoodname.setText("物品名称:" + orderInfo.getGood_name());
                        }
                        // This line is cleared because the start price is already shown in the
                        // goods-money line above.
                        ddxqStartprice.setText("");
                        ddxqSub.setText(orderInfo.getSubtotal() + "元");
                        iv_is_bwm.setVisibility(View.VISIBLE);
                        ddxqOrderpayfor.setText("支付方式:" + pstyle);
                        break;
                    // Status "2": only the first light is on, the accept time is formatted from
                    // created_at, and the accepted message is spoken once per change.
                    case "2":
                        upstatueline(true, false, false);
                        ddxqJdsj.setVisibility(View.VISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);

                        ll_knight_order.setVisibility(View.GONE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ddxqJdsj.setText(TimeUtils.datetoDate(orderInfo.getCreated_at(), "HH:mm:ss"));
                        String jdmsg = orderInfo.getKnight_name() + "已接单,等待上门取件";
                        ddxqJdmsg.setText(jdmsg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(jdmsg);
                        }
                        // setmess replaces the message only when it can compute an estimate, so
                        // the accepted text stays until the knight's location has arrived.
                        setmess();
                        break;
                    // Status "8": the first two lights are on, cancelling is hidden and the
                    // in-transit message replaces the accepted one.
                    case "8":
                        upstatueline(true, true, false);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.VISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ddxqCancel.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.GONE);
                        ddxqPssj.setText(TimeUtils.getdata("HH:mm:ss"));
                        jdmsg = orderInfo.getKnight_name() + "已完成取件,正在配送中";
                        ddxqJdmsg.setText(jdmsg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(jdmsg);
                        }
                        setmess();
                        break;
                    // Statuses "6" and "7" open the payment screen with mode "bws". Each snapshot
                    // comes through here again, so the existence check keeps the payment screen
                    // from being opened twice.
                    case "6":
                    case "7":
                        if (!ActivityJumpControl.isActivityExist(PayPTOrderActivity.class)) {
                            if (!laststatus.equals(status)) {
                                laststatus = status;
                                showtts("配送员已抵达,请选择支付方式");
                            }
                            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bws", order_id, knight_id);
                        }
                        break;
                }
                break;
            // The marker is hidden for every type-"6" status and shown again only in the finished
            // "10" branch below.
            case "6":
                iv_is_bwm.setVisibility(View.GONE);
                switch (status) {
                    // Finished service order: the delivery summary is swapped for the service
                    // panel, which shows address, remark, start price, start time, small charge
                    // and subtotal. The goods type name is resolved through the stored "goods"
                    // catalogue, as for type "5".
                    case "10":
                        ddxqCancel.setVisibility(View.GONE);
                        upstatueline(true, true, true);
                        ddxqDdgz.setVisibility(View.GONE);
                        goods = FutileUtils.getValue(KnightOrderActivity.this, "goods");
                        List<Goods> goodses = JSON.parseArray(goods, Goods.class);
                        for (int i = 0; i < goodses.size(); i++) {
                            if (goodses.get(i).getId().equals(orderInfo.getKnight_good_type_id())) {
                                tvType.setText(goodses.get(i).getName());
                            }
                        }
                        iv_is_bwm.setVisibility(View.VISIBLE);
                        ddxqJdmsg.setText(orderInfo.getKnight_name() + "已完成办理");
                        ddxqJdmsg.setVisibility(View.VISIBLE);
                        ll_knight_bwb.setVisibility(View.VISIBLE);
                        ll_knight_order.setVisibility(View.GONE);
                        tvAddress.setText(orderInfo.getReciever_address());
                        tvContent.setText(orderInfo.getRemark());
                        tv_start_price.setText(orderInfo.getKnight_charge() + " 元");
                        tvTime.setText(orderInfo.getStart_time());
                        tvSmPrice.setText(orderInfo.getSmall_charge() + " 元");
                        tvSubtotal.setText(orderInfo.getSubtotal());
                        break;
                    // Statuses "2", "6" and "8" of the service flow change only the lights, the
                    // time labels and the cancel and tracking buttons; the message text is left as
                    // it is.
                    case "2":
                        ddxqJdsj.setVisibility(View.VISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        upstatueline(true, false, false);
                        ddxqCancel.setVisibility(View.VISIBLE);
                        break;
                    case "6":
                        ddxqCancel.setVisibility(View.GONE);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.VISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        upstatueline(true, true, false);
                        break;
                    case "8":
                        ddxqCancel.setVisibility(View.GONE);
                        ddxqDdgz.setVisibility(View.GONE);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.VISIBLE);
                        upstatueline(true, true, true);
                        break;
                }

                break;
            // Buy order: status "8" means the knight has arrived and the goods await checking,
            // "10" means checked. Both show the full summary with all lights on.
            case "2":
                switch (status) {
                    case "8":
                    case "10":
                        ddxqDdgz.setEnabled(false);
                        ddxqDdgz.setClickable(false);
                        //代买---跑腿订单结束
                        if (status.equals("8")) {
                            if (!laststatus.equals(status)) {
                                laststatus = status;
                                showtts("配送员已到达,请查验货品");
                            }
                            showMessage("配送员已到达,请查验货品！");
                        } else {

                            if (!laststatus.equals(status)) {
                                laststatus = status;
                                showtts("查验完毕，欢迎下次使用");
                                showMessage("查验完毕，欢迎下次使用");
                            }
                        }
                        ddxqCancel.setVisibility(View.GONE);

                        ddxqPdmsgll.setVisibility(View.GONE);
                        ddxqJdmsg.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.VISIBLE);
                        upstatueline(true, true, true);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.VISIBLE);

                        ddxqOversj.setText(TimeUtils.getdata("HH:mm:ss"));
                        ddxqSub.setVisibility(View.VISIBLE);

                        ddxqKnightType.setText("帮我买");

                        ddxqStartaddress.setText(orderInfo.getBuy_address());
                        ddxqEndaddress.setText(orderInfo.getReciever_address());
                        ddxqDis.setText("距离:" + FutileUtils.getbignum(orderInfo.getDistance(), 1) + "公里");
                        ddxqDischarge.setText("距离计费:" + orderInfo.getDistance_charge() + "元");
                        ddxqWei.setText("重量:" + orderInfo.getGood_weight() + "公斤");
                        ddxqWeicharge.setText("重量计费:" + orderInfo.getWeight_charge() + "元");
                        ddxqGoodMoney.setText("物品价格:" + orderInfo.getKnight_charge() + "元");
                        ddxqStartprice.setText("起步价格:" + orderInfo.getKnight_charge() + "元");
                        ddxqSub.setText(Html.fromHtml(orderInfo.getSubtotal() + "元</font></big></big>"));
                        ddxqGoodname.setText("商品名称:" + orderInfo.getGood_name());
                        // The payment line reads as pending while status is "8"; pay_style is read
                        // only at "10".
                        String pstyle = "待支付";
                        if (!status.equals("8")) {
                            if (orderInfo.getPay_style().equals("1")) {
                                pstyle = "在线支付";
                            } else {
                                pstyle = "现金支付";
                            }
                        }
                        iv_is_bwm.setVisibility(View.VISIBLE);
                        ddxqOrderpayfor.setText("支付方式:" + pstyle);
                        ddxqDdgz.setVisibility(View.GONE);
                        break;
                    // Statuses "2" and "6" of a buy order: the knight is heading to the shop, so
                    // the price-difference listener is attached here.
                    case "2":
                    case "6":
                        upstatueline(true, false, false);
                        ddxqJdsj.setVisibility(View.VISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.GONE);
                        ddxqJdsj.setText(TimeUtils.datetoDate(orderInfo.getCreated_at(), "HH:mm:ss"));
                        String jdmsg = orderInfo.getKnight_name() + "正在前往目的地,等待购买";
                        ddxqJdmsg.setText(jdmsg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(jdmsg);
                        }
                        // addpricestatus returns early once attached, so repeated snapshots do not
                        // stack listeners.
                        addpricestatus();
                        setmess();
                        break;
                    // Status "7": the purchase is done and being delivered; setmess targets the
                    // receiver point for this status.
                    case "7":
                        upstatueline(true, true, false);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.VISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ddxqCancel.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.GONE);
                        ddxqPssj.setText(TimeUtils.getdata("HH:mm:ss"));
                        jdmsg = orderInfo.getKnight_name() + "已完成购买,正在配送中";
                        ddxqJdmsg.setText(jdmsg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(jdmsg);
                        }
                        setmess();
                        break;

                }
                break;

            // Queue order: status "7" means queueing is finished and awaiting checking, "8" means
            // checked. Both show the summary with the delivery labels reused for queue data.
            case "3":
                switch (status) {
                    case "7":
                    case "8":
                        ddxqDdgz.setEnabled(false);
                        ddxqDdgz.setClickable(false);
                        //代排队---跑腿订单结束
                        if (status.equals("7")) {
                            // sum is the larger of knight_charge (frmoney) and front_money (subt):
                            // the else branch reduces to frmoney. Example: front 10 and charge 15
                            // give sum 15, which exceeds 10, so the extra-payment screen opens.
                            // Front 10 and charge 8 give sum 10, which does not exceed 10, so the
                            // screen stays.
                            String sub = orderInfo.getFront_money();
                            String jicharge = orderInfo.getKnight_charge();
                            orderInfo.getSubtotal();

                            subt = Double.parseDouble(sub);
                            frmoney = Double.parseDouble(jicharge);

                            if ((frmoney - subt) < 0) {
                                sum = subt;
                            } else {
                                sum = frmoney - subt + subt;
                            }
                            LogUtil.showELog(TAG, "subt>>>>" + subt);
                            LogUtil.showELog(TAG, "frmoney>>>>" + frmoney);
                            // isIsfirst makes the difference payment open at most once per
                            // activity instance, even though each snapshot at status "7" comes
                            // back here.
                            if (sum > subt && isIsfirst) {
                                ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("dpddif", order_id, knight_id);
                                isIsfirst = false;
                                // After this call the rest of the branch still runs and fills the
                                // summary on the closing activity.
                                finishact();
                            }
                        }
                        String pstyle;
                        if (orderInfo.getPay_style().equals("1")) {
                            pstyle = "在线支付";
                        } else {
                            pstyle = "现金支付";
                        }
                        if (status.equals("7")) {
                            if (!laststatus.equals(status)) {
                                laststatus = status;
                                showtts("配送员已完成排队事项,请查验！");
                                showMessage("配送员已完成排队事项,请查验！");
                            }
                        } else {

                            // Checking both "8" and "10" speaks the closing prompt once on
                            // entering "8", then sets laststatus to "8" so later snapshots stay
                            // silent.
                            if (!laststatus.equals("8") && !laststatus.equals("10")) {
                                laststatus = status;
                                showtts("查验完毕，欢迎下次使用");
                                showMessage("查验完毕，欢迎下次使用！");
                            }

                        }
                        ddxqCancel.setVisibility(View.GONE);

                        ddxqPdmsgll.setVisibility(View.GONE);
                        ddxqJdmsg.setVisibility(View.GONE);

                        ll_knight_order.setVisibility(View.VISIBLE);
                        upstatueline(true, true, true);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.VISIBLE);
                        ddxqGoodMoneyll.setVisibility(View.GONE);

                        ddxqOversj.setText(TimeUtils.getdata("HH:mm:ss"));

                        ddxqKnightType.setText("代排队");

                        ddxqStartaddress.setText(orderInfo.getList_address());
                        ddxqEndaddress.setVisibility(View.GONE);
                        ddxqDisll.setVisibility(View.VISIBLE);
                        // list_time must parse as an int. The distance, distance-charge and weight
                        // lines are reused here for queue duration, queue charge and front money.
                        ddxqDis.setText("排队时长: " + TimeUtils.FormatTime(Integer.parseInt(orderInfo.getList_time())));
                        ddxqDischarge.setText("排队计费: " + orderInfo.getKnight_charge() + "元");
                        ddxqWei.setText("起步价格: " + orderInfo.getFront_money());
                        ddxqWeicharge.setText("");

                        ddxqSub.setText(Html.fromHtml(sum + "元</font></big></big>"));

                        ddxqGoodname.setText("排队内容:" + orderInfo.getList_content());

                        ddxqOrderpayfor.setText("支付方式:" + pstyle);
                        iv_is_bwm.setVisibility(View.VISIBLE);
                        ddxqDdgz.setVisibility(View.GONE);
                        break;
                    case "2":
                        upstatueline(true, false, false);
                        ddxqJdsj.setVisibility(View.VISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);

                        ll_knight_order.setVisibility(View.GONE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ddxqJdsj.setText(TimeUtils.datetoDate(orderInfo.getCreated_at(), "HH:mm:ss"));
                        // Status "2": the knight is heading to the queue location; setmess may
                        // replace this text with an estimate based on the list point.
                        String jdmsg = orderInfo.getKnight_name() + "正在前往目的地,等待排队";
                        ddxqJdmsg.setText(jdmsg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(jdmsg);
                        }
                        setmess();
                        break;
                    // Status "6": queueing is in progress. The queue box shows real_time, which
                    // must parse as an int, formatted by FormatTime2, along with the running
                    // subtotal, both in orange.
                    case "6":
                        upstatueline(true, true, false);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.VISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ddxqPdmsgll.setVisibility(View.VISIBLE);
                        ddxqCancel.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.GONE);
                        ddxqPssj.setText(TimeUtils.getdata("HH:mm:ss"));
                        jdmsg = orderInfo.getKnight_name() + "已到达排队位置,正在排队";
                        ddxqJdmsg.setText(jdmsg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(jdmsg);
                        }
                        time = Integer.parseInt(orderInfo.getReal_time());
                        ddxqPdsc.setText(Html.fromHtml("排队时长:<font color='#fc7d45'>" + TimeUtils.FormatTime2(time) + "</font>"));
                        ddxqPdfy.setText(Html.fromHtml("排队费用:<font color='#fc7d45'>" + orderInfo.getSubtotal() + "元</font>"));
                        break;
                }
                break;
        }
    }

    /**
     * Queue-order amounts kept as fields so that sum persists across snapshots: subt is
     * front_money, frmoney is knight_charge, and sum is the amount shown as the subtotal.
     */
    double subt = 0;
    double frmoney = 0;
    double sum = 0;
    /**
     * Guards the single jump to the "dpddif" payment screen.
     */
    private boolean isIsfirst = true;

    /**
     * Drives the three progress lights and their connecting lines. Each light takes its selected
     * state from its flag. A true flag paints the lines up to that step teal and the next ones
     * grey, and later blocks overwrite earlier ones. With (true,true,false), Jdline2 and Psline1
     * become teal and Psline2 and Overline1 grey. Lines that no active block touches keep their
     * earlier colour.
     */
    private void upstatueline(boolean statue1, boolean statue2, boolean statue3) {

        ddxqJdrb.setSelected(statue1);
        ddxqPsrb.setSelected(statue2);
        ddxqOverrb.setSelected(statue3);
        if (statue1) {
            ddxqJdline1.setBackgroundColor(Color.parseColor("#36b3a2"));
            ddxqJdline2.setBackgroundColor(Color.parseColor("#e2e2e2"));
            ddxqPsline1.setBackgroundColor(Color.parseColor("#e2e2e2"));
        }
        if (statue2) {
            ddxqJdline2.setBackgroundColor(Color.parseColor("#36b3a2"));

            ddxqPsline1.setBackgroundColor(Color.parseColor("#36b3a2"));
            ddxqPsline2.setBackgroundColor(Color.parseColor("#e2e2e2"));

            ddxqOverline1.setBackgroundColor(Color.parseColor("#e2e2e2"));
        }
        if (statue3) {
            ddxqPsline2.setBackgroundColor(Color.parseColor("#36b3a2"));

            ddxqOverline1.setBackgroundColor(Color.parseColor("#36b3a2"));
            ddxqOverline2.setBackgroundColor(Color.parseColor("#36b3a2"));
        }
    }

    /**
     * Reference for the price-difference subscription; non-null means it is already attached.
     */
    private SyncReference wilddogdifference;
    /**
     * Attaches the price_difference listener once; later calls keep it. closelistener detaches it.
     */
    private void addpricestatus() {
        if (wilddogdifference != null) {
            return;
        }
        try {
            // Listens only to the "price_difference" child of this order, not to the whole order.
            wilddogdifference = WilddogController.getInstance().setOrdervaluelistener("knight_orders", order_id, "price_difference", price_difference);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String lastprice_dif = "0";
    /**
     * Reads the value as a String. It acts only when the value is numeric, greater than zero, and
     * the latest order's price_difference_status is not "1". Example: "12.5" with status "0"
     * speaks once and opens the "bwmdif" payment screen; "0" or "-3" is ignored. Every later
     * positive value opens the screen again until the status becomes "1".
     */
    private ValueEventListener price_difference = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            String price_dif = dataSnapshot.getValue(String.class);

            if (FutileUtils.contentisNumer(price_dif) && !orderInfo.getPrice_difference_status().equals("1")) {
                if (Double.parseDouble(price_dif) > 0) {
                    lastprice_dif = price_dif;
                    showtts("物品价格已更改");
                    ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bwmdif", order_id, knight_id, "00");
                }
            }
        }

        @Override
        public void onCancelled(SyncError wilddogError) {
        }
    };

    /**
     * Latest known knight coordinates. 0 means none has arrived yet, and setmess skips the
     * estimate while either one is 0.
     */
    private double knight_latitude = 0;
    private double knight_longitude = 0;
    /**
     * The location value is expected as an array of [latitude, longitude]. It is re-serialized by
     * fastjson and read with org.json; a malformed value is logged and the previous coordinates
     * stay.
     */
    private ValueEventListener knightlocListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            String locstr = JSON.toJSONString(dataSnapshot.getValue());
            try {
                JSONArray locobj = new JSONArray(locstr);
                knight_latitude = locobj.getDouble(0);
                knight_longitude = locobj.getDouble(1);
                setmess();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCancelled(SyncError wilddogError) {
        }
    };

    /**
     * Picks a target point from the order by type and status, measures it against the knight's
     * position and shows an estimate. The distance is divided by 1000 and truncated to a whole
     * number, and the minutes are 1 + that number × 2. Example: a distance of 3700 gives 3, shown
     * as 7 minutes. Other type and status pairs, such as type "5" or "6", produce no message.
     */
    private void setmess() {
        LatLonPoint mStartPoint;
        float dis = 0;
        CharSequence mess = null;
        // Types "1" and "4" target the sender point at status "2" and the receiver point at status
        // "8".
        if (knight_type.equals("1") || knight_type.equals("4")) {//帮我送订单、同城货运
            if (status.equals("2")) {//去起点
                mStartPoint = orderInfo.getSenderPoint();
                if (mStartPoint != null) {
                    if (knight_latitude != 0 && knight_longitude != 0) {
                        dis = (int) (GeoMapUtil.getDaistance(mStartPoint.getLatitude(), mStartPoint.getLongitude(), knight_latitude, knight_longitude) / 1000.0F);
                        mess = Html.fromHtml("预计<font color='#ff9900'>" + (1 + (int) dis * 2) + "</font>分钟后到达<br/><br/>取件时请确认" + orderInfo.getKnight_name() + "工号是否一致<br/>");
                    }
                }
            } else if (status.equals("8")) {//去终点
                mStartPoint = orderInfo.getRecieverPoint();
                if (mStartPoint != null) {
                    if (knight_latitude != 0 && knight_longitude != 0) {
                        dis = (int) (GeoMapUtil.getDaistance(mStartPoint.getLatitude(), mStartPoint.getLongitude(), knight_latitude, knight_longitude) / 1000.0F);
                        mess = Html.fromHtml("预计<font color='#ff9900'>" + (1 + (int) dis * 2) + "</font>分钟内到达<br/>");
                    }
                }
            }
        } else if (knight_type.equals("2")) {//帮我买
            if (status.equals("7")) {//去终点
                mStartPoint = orderInfo.getRecieverPoint();
                if (mStartPoint != null) {
                    if (knight_latitude != 0 && knight_longitude != 0) {
                        dis = (int) (GeoMapUtil.getDaistance(mStartPoint.getLatitude(), mStartPoint.getLongitude(), knight_latitude, knight_longitude) / 1000.0F);
                        mess = Html.fromHtml("预计<font color='#ff9900'>" + (1 + (int) dis * 2) + "</font>分钟内到达收货地点<br/>");
                    }
                }
            } else if (status.equals("2")) {//去帮我买的起点
                mStartPoint = orderInfo.getBuyPoint();
                if (mStartPoint != null) {
                    if (knight_latitude != 0 && knight_longitude != 0) {
                        dis = (int) (GeoMapUtil.getDaistance(mStartPoint.getLatitude(), mStartPoint.getLongitude(), knight_latitude, knight_longitude) / 1000.0F);
                        mess = Html.fromHtml("预计<font color='#ff9900'>" + (1 + (int) dis * 2) + "</font>分钟后到达指定购买地点<br/>");
                    }
                }
            }
        } else if (knight_type.equals("3")) {//代排队
            if (status.equals("2")) {//去帮我排队的起点
                mStartPoint = orderInfo.getListPoint();
                if (mStartPoint != null) {
                    if (knight_latitude != 0 && knight_longitude != 0) {
                        dis = (int) (GeoMapUtil.getDaistance(mStartPoint.getLatitude(), mStartPoint.getLongitude(), knight_latitude, knight_longitude) / 1000.0F);
                        mess = Html.fromHtml("预计<font color='#ff9900'>" + (1 + (int) dis * 2) + "</font>分钟后到达指定排队位置<br/>");
                    }
                }
            }
        }
        // Writing only a computed message leaves the status text in place whenever no target,
        // point or position is available.
        if (mess != null) {
            ddxqJdmsg.setText(mess);
        }
    }

    /**
     * Posts the cancel request for this order. The loading indicator is shown in onStart and
     * hidden in onFinish, and the screen closes only on a "pass" result.
     */
    private void getCancel_order() {

        // Without a network the request is not sent and only the network error message is shown.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr
            ));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("order_id", order_id);
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getPTcancel_order(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "取消订单>>" + obj.toString());
                    // A missing "result" key makes getString throw, which is handled below as a
                    // parse error; any value other than "pass" counts as a failed cancel.
                    if (obj.getString("result").equals("pass")) {
                        finishact();
                    } else {
                        showMessage("取消订单失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error the JSON error text is shown with a request to contact
                    // customer service, and the screen stays open.
                    showMessage(getResources()
                            .getString(R.string.jsonerr
                            ) + "请联系客服");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Transport failures show the network error text; the error code and message are
                // not shown.
                showMessage(getResources()
                        .getString(R.string.httperr
                        ));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }
}
