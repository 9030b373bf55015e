/*
 * Shows the amount due for an errand order and takes payment from the account balance, WeChat Pay
 * or Alipay, with the flow chosen by the intent extra "actiontype" (bws, bwm, dpd, bwb, bwmdif or
 * dpddif). initDatas reads the balance and the enabled payment channels from the stored login
 * JSON. creatactiontype then either takes the amount from the intent's "message" map or attaches
 * Wilddog listeners on the "knight_orders" node, which keep subtotal, difference and the pay
 * button's state current. Clicks, coupon results and listener updates call upordpaydata, which
 * applies the coupon and balance to produce payable and needpay. The pay button then sends a
 * balance-only request or an online charge, and the server's reply launches the WeChat or Alipay
 * SDK; success comes back through onResume or mHandler.
 */
package com.vellalor.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.vellalor.client.R;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.entity.UserInfo;
import com.vellalor.client.presenter.AuthResult;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.PayResult;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.WilddogController;
import com.vellalor.client.ui.ptdownorder.view.PTFillInActivity2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑腿-支付订单确认的页面
 */
public class PayPTOrderActivity extends BaseActivity {
    /**
     * Message codes that mHandler switches on; requestAlipay's worker thread posts SDK_PAY_FLAG
     * with the Alipay result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * References returned when creatactiontype attaches listeners: orderStatus for bws and bwmdif,
     * orderStatus2 for dpddif, and wilddogsubtotal and wilddogdifference for bwmdif. onDestroy
     * detaches a listener only through its stored non-null reference, so every attach must keep
     * its reference here.
     */
    private SyncReference orderStatus,orderStatus2,wilddogdifference,wilddogsubtotal;
    /**
     * Views bound by ButterKnife. The selected state of payordYue, payordPayofwx and
     * payordPayofzfb records which payment sources the user picked, and both upordpaydata and the
     * pay click read it back.
     */
    @BindView(R.id.payord_subtotal)
    TextView payordSubtotal;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.payord_yue)
    TextView payordYue;
    @BindView(R.id.payord_payofwx)
    TextView payordPayofwx;
    @BindView(R.id.payord_payofzfb)
    TextView payordPayofzfb;
    @BindView(R.id.payord_restpay)
    TextView payordRestpay;
    @BindView(R.id.payord_topay)
    TextView payordTopay;
    @BindView(R.id.payord_gotopay)
    TextView payordGotopay;
    /**
     * customer_id comes from stored preferences. usercredit is the balance text after
     * FutileUtils.getbignum, and initDatas compares it with "0.00" to decide whether the balance
     * starts selected.
     */
    private String customer_id = "", usercredit = "";
    /**
     * subtotal and difference are kept as text because they arrive as intent extras and Wilddog
     * values. upordpaydata parses them with Double.parseDouble, which throws on text that is not a
     * number.
     */
    private String subtotal = "0", difference = "0";
    /**
     * payable is the amount after the coupon, floored at zero. needpay is the part left after the
     * balance when the balance is selected, also floored at zero. Only upordpaydata assigns either
     * value.
     */
    private double payable = 0, needpay = 0;
    /**
     * Passed to MainActivity.paotuigetdriver when a courier is picked for the bwm and dpd flows.
     * dpd and bwb force good_weight to "0".
     */
    private String is_share_order = "1", good_weight = "0";
    private String order_id = "";//订单id
    private String knight_id = "";//骑士id  配送员id
    private String actiontype = "";//动作：回程拼车 和 即刻跑腿 支付
    private double coupon = 0;//优惠券金额
    private String coupon_id = "0";//优惠券id
    /**
     * Set per actiontype just before the request is posted, so each value only holds the endpoint
     * of the last request.
     */
    private String url_charge_for_order = "", url_balancepayorder = "";
    /**
     * In the bwm, dpd and bwb flows this holds the intent's "message" map, and every entry is
     * copied into the form of the balance or online request. The other flows leave it as the empty
     * map.
     */
    private Map<String, String> message = new HashMap<>();//在线支付订单的请求参数
    private String real_weight = "";//配送员的实际重量
    /**
     * A value of "0" means the channel is not opened; onViewClicked then refuses to select it.
     */
    private String alipay = "0", wechat_pay = "0";
    /**
     * Filled from the message map only in the bwm flow; the other flows send whatever this field
     * holds as "remark".
     */
    String remark;
    /**
     * Preference key for the saved price difference. The bwmdif flow appends order_id, so each
     * order's difference is stored separately, while dpddif saves under the plain key.
     */
    String difkey = "difference";
    /**
     * Holds "wx", "alipay" or empty. getCharge_for_order maps "wx" to pay_style "1" and every
     * other value to "2".
     */
    private String zffs = "";
    /**
     * Overwritten with the saved difference whenever the amount falls below 5. Any value other
     * than "0" makes the headline use the difference wording.
     */
    String subto = "0";
    //拿订单状态
    private ValueEventListener orderStatusListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // A missing order node or an empty value leaves the screen unchanged.
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            // Round-trips the raw snapshot value through fastjson text to obtain a typed
            // OrderInfo.
            String ordstr = JSON.toJSONString(dataSnapshot.getValue());
            OrderInfo order = JSON.parseObject(ordstr, OrderInfo.class);
            LogUtil.showDLog(TAG,"Status>>>"+order.getStatus());
            //知道骑单是 大件还是电动车之后，再显示 不能支付按钮，例如因为大件 需要配送员确认来更改订单金额 则显示此按钮「等待配送员确认金额」默认
            switch (order.getStatus()) {
                // In status 6, knight_type "2" may pay at once. Any other type keeps the button
                // disabled until the courier confirms the amount.
                case "6":
                    if (order.getKnight_type().equals("2")){//说明是电动车的
                        showMessage("可以支付金额");
                        payordGotopay.setEnabled(true);
                    }else {
                        showMessage("等待配送员确认金额");
                        payordGotopay.setEnabled(false);
                    }

                    break;
                case "7":
                    //"7"：等待用户支付
                    showMessage("可以支付金额");
                    payordGotopay.setEnabled(true);
                    break;
                // Status 8 (already paid) closes the page, except in the bwmdif flow, which also
                // attaches this listener and keeps the page open.
                case "8":
                    //已经支付 马上就会开始 倒计时 不用管
                    if(!actiontype.equals("bwmdif")){
                        finish();
                    }
                    break;
                // Statuses 3 to 5 announce the cancellation, finish the activity and fall into
                // default. The subtotal update below still runs while the page finishes.
                case "3":
                case "4":
                case "5":
                    showMessage("配送员取消订单");
                    finish();
                default:
                    break;
            }
            // The server subtotal may carry the 元 suffix. Stripping it keeps Double.parseDouble in
            // upordpaydata working; for example, "12.5元" becomes "12.5".
            subtotal = order.getSubtotal();//订单总额 等待用户支付订单
            if(subtotal.contains("元")){
                subtotal = subtotal.replaceAll("元","");
            }
            upordpaydata();
        }

        @Override
        public void onCancelled(SyncError wilddogError) {
            showMessage("请进入当前订单进行支付");
        }
    };
    //拿订单状态
    private ValueEventListener orderStatusListener2 = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            String ordstr = JSON.toJSONString(dataSnapshot.getValue());
            OrderInfo order = JSON.parseObject(ordstr, OrderInfo.class);
            LogUtil.showDLog(TAG,"Status>>>"+order.getStatus());
            // Used only by dpddif. The amount owed is knight_charge minus front_money; for
            // example, a charge of 30 and front money of 25 give "5.0". That value becomes both
            // difference and subtotal and is saved under difkey. When the charge does not exceed
            // the front money, nothing is owed and the page closes.
            String goodchare=order.getKnight_charge();
            String front_money=order.getFront_money();
            double subt=Double.parseDouble(goodchare);
            double frmoney=Double.parseDouble(front_money);
            if(subt>frmoney){
                difference=""+(subt-frmoney);
                subtotal=difference;
                FutileUtils.saveValue(PayPTOrderActivity.this,difkey,difference);
                upordpaydata();
            }else {
                finish();
            }
            // A price_difference_status of "0" re-enables the button that creatactiontype grayed
            // out for dpddif. A passed balance payment later writes "1" to this status.
            if(order.getPrice_difference_status().equals("0")){
                payordGotopay.setEnabled(true);
                payordGotopay.setBackgroundResource(R.color.color);
            }
            // A pay_style of "0" is treated as already paid in cash, so the page says so aloud and
            // closes.
            if(order.getPay_style().equals("0")){
               showtts("您已经现金支付");
                finish();
            }
        }
        @Override
        public void onCancelled(SyncError wilddogError) {
            showMessage("请进入当前订单进行支付");
        }
    };
    //订单总额监听
    private ValueEventListener subtotaListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            // Attached only when actionpaytype is "00". In that case upordpaydata takes the amount
            // due from difference, so this value feeds only the total line.
            subtotal = dataSnapshot.getValue().toString();
            upordpaydata();
        }

        @Override
        public void onCancelled(SyncError wilddogError) {
        }
    };
    //回程价格差
    private ValueEventListener price_difference = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            // Also saved under difkey so that a later recalculation whose amount drops below 5 can
            // read it back.
            difference = dataSnapshot.getValue().toString();
            //差价保存
            FutileUtils.saveValue(PayPTOrderActivity.this,difkey,difference);
            upordpaydata();
        }

        @Override
        public void onCancelled(SyncError wilddogError) {
        }
    };
    /**
     * Cleared just before a payment request is posted and set again in that request's onFinish.
     * Taps in between only show a "paying" message.
     */
    private boolean cangotopay = true;//防止快速点击

    @Override
    protected int bindLayout() {
        return R.layout.payptorder_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // The payment channel flags and the balance come from the login JSON stored in
        // preferences, not from a request.
        customer_id = FutileUtils.getValue(context, "customer_id");
        String loginjson = FutileUtils.getValue(context, "json");
        UserInfo userInfo = JSON.parseObject(loginjson, UserInfo.class);
        wechat_pay = userInfo.getWechat_pay();//1 开通
        alipay = userInfo.getAlipay();
        usercredit = userInfo.getCredit();
        usercredit = FutileUtils.getbignum(usercredit, 1);
        payordYue.setText(upCharSequencefromHtml("余额支付：<font color='#3b3b3b'>(剩余￥" + usercredit + ")</font>"));
        // The balance starts selected unless it formats as "0.00", so a user who has credit pays
        // from it by default.
        if (!usercredit.equals("0.00")) {
            payordYue.setSelected(true);
        } else {
            payordYue.setSelected(false);
        }
        //开始专属于定制跑腿的操作
        creatactiontype();

    }

    private CharSequence upCharSequencefromHtml(String string) {
        return Html.fromHtml(string);
    }

    private void creatactiontype() {
        // A switch on a null String throws NullPointerException, so every caller must pass the
        // "actiontype" extra.
        Intent intent = getIntent();
        actiontype = intent.getStringExtra("actiontype");
        switch (actiontype) {
            //bws 试算支付订单
            case "bws":
                // bws: the pay button starts disabled, and orderStatusListener enables it once the
                // order reaches a payable status.
                knight_id = intent.getStringExtra("knight_id");
                order_id = intent.getStringExtra("order_id");
                payordGotopay.setEnabled(false);//变成不能支付 状态
                try {
                    orderStatus = WilddogController.getInstance().setOrderlistener("knight_orders", order_id, orderStatusListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //bwm 正常的支付订单
            case "bwm":
                // bwm reads the order form map passed by the previous page. Subtotal, weight,
                // sharing flag and remark come from it, and the amount is shown at once.
                message = (Map<String, String>) intent.getSerializableExtra("message");
                subtotal = message.get("subtotal");//订单总额 等待用户支付订单
                good_weight = message.get("good_weight");
                is_share_order = message.get("is_share_order");
                remark = message.get("remark");
                upordpaydata();
                break;
            //dpd 在线支付订单
            case "dpd":
                message = (Map<String, String>) intent.getSerializableExtra("message");
                // dpd charges the "front_money" entry instead of a subtotal, and the weight is
                // fixed at "0".
                subtotal = message.get("front_money");//订单总额 等待用户支付订单
                good_weight = "0";
                is_share_order = message.get("is_share_order");
                upordpaydata();
                break;
            //bwmdif 补差价
            case "bwmdif":
                knight_id = intent.getStringExtra("knight_id");
                order_id = intent.getStringExtra("order_id");
                // Makes the preference key specific to this order, e.g. "difference" plus the
                // order id.
                difkey=difkey+order_id;
                try {
                    // With actionpaytype "00" the page follows subtotal, price_difference and
                    // order status. Otherwise it follows only price_difference. The same "00" test
                    // in upordpaydata makes difference the amount due.
                    if(getIntent().getStringExtra("actionpaytype")!=null&&getIntent().getStringExtra("actionpaytype").equals("00")){
                        wilddogsubtotal = WilddogController.getInstance().setOrdervaluelistener("knight_orders", order_id,  "subtotal", subtotaListener);
                        wilddogdifference = WilddogController.getInstance().setOrdervaluelistener("knight_orders", order_id, "price_difference", price_difference);
                        orderStatus = WilddogController.getInstance().setOrderlistener("knight_orders", order_id, orderStatusListener);
                    }else {
                        wilddogdifference = WilddogController.getInstance().setOrdervaluelistener("knight_orders", order_id, "price_difference", price_difference);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //dpddif 补差价
            case "dpddif":
                knight_id = intent.getStringExtra("knight_id");
                order_id = intent.getStringExtra("order_id");
                // dpddif grays out the button until orderStatusListener2 sees
                // price_difference_status "0".
                payordGotopay.setEnabled(false);
                payordGotopay.setBackgroundResource(R.color.gray_lldark);
                try {
                    orderStatus2 = WilddogController.getInstance().setOrderlistener("knight_orders", order_id, orderStatusListener2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //bwb 班网班
            case "bwb":
                message = (Map<String, String>) intent.getSerializableExtra("message");
                // bwb takes subtotal from the message map like bwm, but with weight "0" and no
                // remark.
                subtotal = message.get("subtotal");//订单总额 等待用户支付订单
                good_weight = "0";
                is_share_order = message.get("is_share_order");
                upordpaydata();
                break;

        }
    }

    @OnClick({R.id.payorder_back, R.id.payord_yue, R.id.ll_select_coupon, R.id.payord_payofwx, R.id.payord_payofzfb, R.id.payord_gotopay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggling the balance changes needpay, so the amounts are recalculated straight away.
            case R.id.payord_yue:
                if (payordYue.isSelected()) {
                    payordYue.setSelected(false);
                } else {
                    payordYue.setSelected(true);
                }
                upordpaydata();
                break;
            case R.id.payorder_back:
                finish();
                break;
            case R.id.ll_select_coupon:
                // Coupons are refused in the two difference flows. The other flows open the coupon
                // picker, whose result comes back under request code 1 in onActivityResult.
                if(actiontype.equals("bwmdif")||actiontype.equals("dpddif")){
                    showMessage("补差价无法使用优惠券");
                }else {
                    ActivityJumpControl.getInstance(activity).gotoCouponsActivity("knight", 1);
                }
                break;
            case R.id.payord_payofwx:
                // Selecting one online channel deselects the other, so a tap leaves at most one of
                // WeChat and Alipay selected.
                if (wechat_pay.equals("0")) {//0 未开通  1 正常使用
                    showMessage("未开通微信支付!");
                    break;
                } else {
                    zffs = "wx";
                    payordPayofwx.setSelected(true);
                    payordPayofzfb.setSelected(false);
                    break;
                }
            case R.id.payord_payofzfb:
                if (alipay.equals("0")) {
                    showMessage("未开通支付宝支付!");
                    break;
                } else {
                    zffs = "alipay";
                    payordPayofzfb.setSelected(true);
                    payordPayofwx.setSelected(false);
                    break;
                }
            case R.id.payord_gotopay://去支付
                // Without the balance, the whole needpay goes online with balance "0". With the
                // balance, any remaining needpay is charged online with usercredit as the balance
                // part; if nothing remains, payable goes to the balance endpoint. Example: payable
                // 20 and credit 15 give a mixed payment of 5; credit 25 gives a balance-only
                // payment of 20.
                if (!cangotopay) {
                    showMessage("正在支付!请稍后...");
                    break;
                }
                if (!payordYue.isSelected() && !payordPayofwx.isSelected() && !payordPayofzfb.isSelected()) {
                    dialogdefault("温馨提示","请选择支付方式!","确定","",null,null);
                    showMessage("请选择支付方式!");
                    break;
                }
                if (!payordYue.isSelected()) {//判断第二种方式 选了哪一种呢
                    getCharge_for_order(needpay, "0");
                    break;
                } else {
                    //需要支付
                    if (needpay > 0) {
                        if (payordPayofwx.isSelected() && payordPayofzfb.isSelected()) {
                            showMessage("余额不足!请选择支付方式或添加优惠券");
                            dialogdefault("温馨提示","余额不足,请选择支付方式或添加优惠券!","确定","",null,null);
                            break;
                        }
                        getCharge_for_order(needpay, usercredit);
                    } else {
                        getBalancepayorder("" + payable);
                    }
                    break;

                }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == RESULT_OK)) {
            switch (requestCode) {
                //优惠券操作页面
                case 1:
                    // is_used defaults to "1", so a result without that key is rejected as
                    // unusable.
                    Bundle bundle = data.getExtras();
                    if (bundle.getString("is_used", "1").equals("1")) {
                        showMessage("此优惠券无法使用，请重新选择");
                    } else {
                        coupon_id = bundle.getString("voucher_id", "0");
                        // voucher_type "1" is a fixed money amount and is taken as given.
                        if (bundle.getString("voucher_type", "0").equals("1")) {//优惠券使用 1是金额 其他是 折扣
                            coupon = Double.parseDouble(bundle.getString("voucher_money", "0"));
                        } else {//为折扣 计算当前最多金额
                            // A discount voucher takes (100 − voucher_discount)% of subtotal,
                            // capped at voucher_max_amount. Example: subtotal 40, discount 80 and
                            // max 5 give 8, which the cap reduces to 5.
                            String voucher_max_amount = bundle.getString("voucher_max_amount", "0");//优惠券最多拿
                            String voucher_discount = bundle.getString("voucher_discount", "0");//优惠券折扣多少
                            double maxam = Double.parseDouble(voucher_max_amount);
                            double discou = Double.parseDouble(subtotal) * (100.0 - Double.parseDouble(voucher_discount)) / 100.0;
                            if (discou > maxam) {
                                coupon = maxam;
                            } else {
                                coupon = discou;
                            }
                        }
                        // Shows the coupon as a raw double, e.g. "￥5.0", and recalculates the
                        // amounts with it.
                        tvCouponMoney.setText("￥" + coupon);
                        tvCouponMoney.setTextColor(Color.parseColor("#fc7d45"));
                        upordpaydata();
                    }
                    break;
            }
        }
    }

    //微信支付完成后返回
    @Override
    protected void onResume() {
        super.onResume();
        // This class only reads and clears Constants.wxpayok. A true value on return to this page
        // is treated as a completed WeChat payment.
        if (Constants.wxpayok) {
            FutileUtils.romveValue(PayPTOrderActivity.this,difkey);
            // Only the new-order flows open the waiting page for order_id, which the charge reply
            // set, and close the order form page.
            if (actiontype.equals("bwm") || actiontype.equals("dpd")) {
                LogUtil.showELog(TAG, "order_id>>>>" + order_id);
                ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight", order_id);
                PTFillInActivity2 ptFillInActivity = ActivityJumpControl.getActivity(PTFillInActivity2.class);
                if (ptFillInActivity != null) {
                    ptFillInActivity.finish();
                }
            }
            // Reset so that a later payment does not see a stale success.
            Constants.wxpayok = false;//为了下一次的支付准备
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches each listener attached in creatactiontype, so Wilddog no longer calls back into
        // the destroyed activity and touches its views.
        if (orderStatus != null) {
            orderStatus.removeEventListener(orderStatusListener);
            orderStatus = null;
            orderStatusListener = null;
        }
        if (wilddogdifference != null) {
            wilddogdifference.removeEventListener(price_difference);
            wilddogdifference = null;
            price_difference= null;
        }
        if (wilddogsubtotal != null) {
            wilddogsubtotal.removeEventListener(subtotaListener);
            wilddogsubtotal = null;
        }
        if (orderStatus2 != null) {
            orderStatus2.removeEventListener(orderStatusListener2);
            orderStatus2 = null;
            orderStatusListener2= null;
        }
    }

    //客服电话拨打
    private void shoudialog() {
        // Falls back to a default number when none is configured, then offers to open the dialer
        // with it through ACTION_DIAL, which only prefills the number and needs no call
        // permission.
        if (Constants.DJ_kefuphone.equals("")) {
            Constants.DJ_kefuphone = "10000000000";
        }
        dialogdefault("温馨提示", "对不起，您的附近没有符合要求的配送员。\n如需服务请拨打" +Constants.DJ_kefuphone,
                "拨打", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + Constants.DJ_kefuphone);
                intent.setData(data);
                startActivity(intent);
            }
        }, null);
    }

    /**
     * 一个方法搞定优惠折扣 包括 笔数的操作
     */
    private void upordpaydata() {
        // The total line always shows subtotal, even in flows where the amount due comes from
        // difference.
        payordSubtotal.setText(upCharSequencefromHtml("总价：<font color='#3b3b3b'>" + FutileUtils.getbignum("" + subtotal, 1) + "元</font>"));
        //支付优惠券优惠后价格
        double sub;
        // With actionpaytype "00" the amount due is the price difference; otherwise it is the
        // subtotal.
        if(getIntent().getStringExtra("actionpaytype")!=null&&getIntent().getStringExtra("actionpaytype").equals("00")){
            sub = Double.parseDouble(difference);
        }else {
            sub = Double.parseDouble(subtotal);
        }
        // Amounts below 5 are replaced by the difference saved under difkey. If reading or parsing
        // fails, the exception is swallowed and sub keeps its earlier value.
        if(sub<5){
            try {
                subto=FutileUtils.getValue(this,difkey);
                sub=Double.parseDouble(subto);
            }catch (Exception e){
                e.fillInStackTrace();
            }
        }
        payable = sub;
        // Coupons apply only to the new-order flows bws, bwm, dpd and bwb; the difference flows
        // pay sub in full. payable is then floored at zero, e.g. sub 3 with a coupon of 5 gives 0.
        switch (actiontype){
            case "bws":
            case "bwm":
            case "dpd":
            case "bwb":
                payable = sub - coupon;
                break;
            default:
                break;
        }
        if(payable<0){
            payable=0;
        }
        //判断余额状态
        if (payordYue.isSelected()) {
            payordYue.setSelected(true);
            double cre = Double.parseDouble(usercredit);
            needpay = payable - cre;
        } else {
            needpay = payable;
        }
        // When an online part remains, WeChat is selected by default, replacing an earlier Alipay
        // choice. Otherwise needpay becomes zero and both channels are cleared.
        if (needpay > 0) {
            zffs="wx";
            payordPayofwx.setSelected(true);//优先选择微信
            payordPayofzfb.setSelected(false);
        } else {
            needpay = 0;
            zffs="";
            payordPayofwx.setSelected(false);
            payordPayofzfb.setSelected(false);
        }
        // The difference wording is used for actionpaytype "00" or when a saved difference was
        // loaded into subto; all other cases show the plain amount due.
        if((getIntent().getStringExtra("actionpaytype")!=null&&getIntent().getStringExtra("actionpaytype").equals("00"))||!subto.equals("0")){
            payordTopay.setText(upCharSequencefromHtml("差价：￥<font color='#36b3a2'><big><big>" + FutileUtils.getbignum("" + payable, 1)+ "</big></big></font>"));
        }else {
            payordTopay.setText(upCharSequencefromHtml("实付：￥<font color='#36b3a2'><big><big>" + FutileUtils.getbignum("" + payable, 1)+ "</big></big></font>"));
        }
        // Shows the part left for online payment after the balance.
        payordRestpay.setText(upCharSequencefromHtml("￥<font color='#36b3a2'><big><big>"+ FutileUtils.getbignum("" + needpay, 1) + "</big></big></font>"));
    }

    /**
     * 余额支付订单
     */
    private void getBalancepayorder(String balance) {
        // Stops before any state changes when the network is down, so cangotopay stays true.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        } else {
            // bwm and dpd create the order in this request, so a courier must be picked first
            // through MainActivity.paotuigetdriver. If MainActivity is gone or no courier is
            // found, the request is dropped and the support call dialog is offered.
            if (actiontype.equals("bwm") || actiontype.equals("dpd")) {
                DriversInfo k_id = null;
                if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                    MainActivity mainActivity = (MainActivity) ActivityJumpControl.getActivity(MainActivity.class);
                    k_id = mainActivity.paotuigetdriver(good_weight, is_share_order, "");
                }
                if (k_id == null) {
                    showMessage("附近没有配送员");
                    shoudialog();
                    return;
                }
                knight_id = k_id.getId();
                real_weight = k_id.getReal_weight();
            }
            // Fields shared by every flow: customer, the balance amount to deduct, app name and
            // company.
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("c_id", customer_id);//客户的id
            params.addFormDataPart("balance", balance);//余额支付的金额  余额相减的结果
            params.addFormDataPart("appname", "闪跑");//系统名
            params.addFormDataPart("company", Constants.ComPany);//城市
            switch (actiontype) {
                case "bws":
                    url_balancepayorder = URLManager.getPTBalancepayorder();
                    params.addFormDataPart("knight_id", knight_id);
                    params.addFormDataPart("remark", remark);//附加
                    params.addFormDataPart("order_id", order_id);//附加
                    params.addFormDataPart("coupon", "");
                    params.addFormDataPart("voucher_id", coupon_id);//优惠券的id
                    params.addFormDataPart("voucher_credit", coupon);//优惠券的金额
                    break;
                case "bwmdif":
                case "dpddif":
                    url_balancepayorder = URLManager.getPTbalance_pay_difference();
                    params.addFormDataPart("knight_id", knight_id);
                    params.addFormDataPart("remark", remark);//附加
                    params.addFormDataPart("order_id", order_id);//附加
                    break;
                case "bwb":
                    for (String key : message.keySet()) {
                        params.addFormDataPart("" + key, message.get(key));
                    }
                    params.addFormDataPart("voucher_id", coupon_id);//优惠券的id
                    params.addFormDataPart("voucher_credit", coupon);//优惠券的金额
                    url_balancepayorder = URLManager.balance_pay_create_handel();
                    break;
                default:
                    // bwm and dpd copy the whole order form and then add the chosen courier,
                    // remark and voucher. Only bwm also sends real_weight.
                    for (String key : message.keySet()) {
                        params.addFormDataPart("" + key, message.get(key));
                    }
                    params.addFormDataPart("knight_id", knight_id);
                    params.addFormDataPart("remark", remark);//附加
                    params.addFormDataPart("voucher_id", coupon_id);//优惠券的id
                    params.addFormDataPart("voucher_credit", coupon);//优惠券的金额
                    switch (actiontype) {
                        case "bwm":
                            params.addFormDataPart("real_weight", real_weight);//附加重量
                            url_balancepayorder = URLManager.getPtbalance_pay_create_order();
                            break;
                        case "dpd":
                            url_balancepayorder = URLManager.getPtbalance_pay_create_list();
                            break;
                    }
                    break;
            }
            // Blocks repeat taps until onFinish runs.
            cangotopay = false;
            LogUtil.showELog(TAG, "余额支付>>url:" + url_balancepayorder);
            LogUtil.showELog(TAG, "params:" + params.toString());
            HttpRequest.post(url_balancepayorder, params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                    showloading();
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        LogUtil.showELog(TAG, "余额支付订单>>" + jsonresult);
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "余额支付订单>>" + obj.toString());
                        // Success keys differ by flow: bwb checks "code" equal to "200", and the
                        // other flows check "result" equal to "pass".
                        switch (actiontype) {
                            case "bwm":
                            case "dpd":
                                if (obj.getString("result").equals("pass")) {
                                    showMessage("订单已下发 , 请耐心等待");
                                    // The reply carries the new order under "orders". Its id opens
                                    // the waiting page, and the order form page is closed.
                                    String orders = obj.getString("orders");
                                    OrderInfo orderInfo = JSON.parseObject(orders, OrderInfo.class);
                                    order_id = orderInfo.getOrder_id();
                                    LogUtil.showELog(TAG, "order_id>>" + order_id);
                                    ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight", order_id);
                                    PTFillInActivity2 ptFillInActivity = ActivityJumpControl.getActivity(PTFillInActivity2.class);
                                    if (ptFillInActivity != null) {
                                        ptFillInActivity.finish();
                                    }
                                    finish();
                                } else {
                                    String message = obj.getString("message");
                                    showMessage(message);
                                }
                                break;
                            case "bwb":
                                if (obj.getString("code").equals("200")) {
                                    showMessage("订单已下发 , 请耐心等待");
                                    String orders = obj.getString("data");
                                    ActivityJumpControl.getInstance(activity).gotoWaitingBWBDriverActivity(orders);
                                    PTFillInActivity2 ptFillInActivity = ActivityJumpControl.getActivity(PTFillInActivity2.class);
                                    if (ptFillInActivity != null) {
                                        ptFillInActivity.finish();
                                    }
                                    finish();
                                } else {
                                    String message = obj.getString("message");
                                    showMessage(message);
                                }
                                break;
                            case "dpddif":
                                // After a passed dpddif payment, price_difference_status "1" is
                                // written to the order node and the saved difference is cleared
                                // before closing.
                                if (!obj.getString("result").equals("pass")) {
                                    showMessage("" + obj.getString("msg"));
                                    break;
                                }
                                HashMap<String,Object> map= new HashMap<>();
                                map.put("price_difference_status","1");
                                try {
                                    WilddogController.getInstance().updatafreshOrder("knight_orders",order_id, map);
                                    showtts("在线支付完成!");
                                    FutileUtils.romveValue(PayPTOrderActivity.this,difkey);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                // bws and bwmdif close the page and clear this order's saved
                                // difference on "pass".
                                if (obj.getString("result").equals("pass")) {
                                    showMessage("支付成功!");
                                    finish();
                                    FutileUtils.romveValue(PayPTOrderActivity.this,difkey);
                                } else {
                                    String msg = obj.getString("msg");
                                    showMessage("" + msg);
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        // A reply that is not the expected JSON shape ends here with a
                        // payment-failed message.
                        e.printStackTrace();
                        showMessage("支付失败...请联系客服" );
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    showMessage(getResources().getString(R.string.httperr));
                    LogUtil.showELog(TAG, "errorCode>>" + errorCode);
                }

                @Override
                public void onFinish() {
                    // Runs after success or failure alike, so the button always becomes usable
                    // again.
                    dismissloading();
                    cangotopay = true;
                }
            });
        }
    }

    /**
     * 在线支付订单
     */
    private void getCharge_for_order(double amount, String balance) {//混合支付 ：amount 表示支付总额 或者需要支付的金额，balance表示余额值 可能为0
        // Stops before any state changes when the network is down.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        } else {
            String pay_style;
            if (zffs.equals("wx")) {//微信支付1    支付宝支付 2
                pay_style = "1";
            } else {
                pay_style = "2";
            }
            // WeChat takes the amount in fen: 100 × amount passed through getbignum with 0 as the
            // second argument, e.g. 12.5 becomes the text for 1250. Alipay sends the yuan amount
            // as double text, e.g. "12.5".
            String total_fee = ""+amount;//支付总额
            //微信支付金额乘以100以分为单位
            if (pay_style.equals("1")) {
                total_fee= FutileUtils.getbignum(""+(100.0*amount), 0);
            }
            // A build whose app_name is the test-build name sends a fixed amount instead: "10" fen
            // for WeChat or "0.1" for Alipay.
            if (getResources().getString(R.string.app_name).equals("麒麟出行(测试版)")) {//测试版
                total_fee = "0.1";
                if (pay_style.equals("1")) {
                    total_fee = "10";
                }
            }
            String nowtime;
            // As in the balance request, bwm and dpd need a courier from MainActivity before the
            // order can be created.
            if (actiontype.equals("bwm") || actiontype.equals("dpd")) {
                DriversInfo k_id = null;
                if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                    MainActivity mainActivity = (MainActivity) ActivityJumpControl.getActivity(MainActivity.class);
                    k_id = mainActivity.paotuigetdriver(good_weight, is_share_order, "");
                }
                if (k_id == null) {
                    showMessage("附近没有配送员");
                    shoudialog();
                    return;
                }
                knight_id = k_id.getId();
                real_weight = k_id.getReal_weight();
            }
            RequestParams params = new RequestParams(this);
            // The token is FutileUtils.md5 of the same time string sent as "time", so both must
            // come from this single nowtime value.
            nowtime = TimeUtils.getnowtimedata();
            params.addFormDataPart("time", nowtime);//当前时间
            params.addFormDataPart("token", FutileUtils.md5(nowtime));//使用md5加密
            params.addFormDataPart("pay_style", pay_style);//1 微信支付  2支付宝支付
            params.addFormDataPart("knight_id", knight_id);//骑士的id
            params.addFormDataPart("c_id", customer_id);//客户的id
            params.addFormDataPart("amount", total_fee);//支付金额
            params.addFormDataPart("balance", balance);//余额支付的金额
            params.addFormDataPart("pay_for", "3");//支付用途
            params.addFormDataPart("appname", "闪跑");//系统名
            params.addFormDataPart("company", Constants.ComPany);//城市
            // Each flow adds its own fields and endpoint. bwm and dpd copy the full order form,
            // like the balance request.
            switch (actiontype) {
                case "bws":
                    params.addFormDataPart("remark", remark);//附加
                    url_charge_for_order = URLManager.getPTCharge_for_order3();
                    params.addFormDataPart("order_id", order_id);//附加
                    params.addFormDataPart("coupon", coupon);//附加
                    params.addFormDataPart("voucher_id", coupon_id);//附加
                    break;
                case "bwb":
                    for (String key : message.keySet()) {
                        params.addFormDataPart("" + key, message.get(key));
                    }
                    params.addFormDataPart("voucher_id", coupon_id);//优惠券的id
                    params.addFormDataPart("voucher_credit", coupon);//优惠券的金额
                    url_charge_for_order = URLManager.charge_for_create_handel();
                    break;
                case "bwmdif":
                case "dpddif":
                    params.addFormDataPart("remark", remark);//附加
                    url_charge_for_order = URLManager.getPTcharge_for_difference3();
                    params.addFormDataPart("order_id", order_id);//附加
                    break;
                default:
                    params.addFormDataPart("remark", remark);//附加
                    for(String key: message.keySet()){
                        params.addFormDataPart(""+key,message.get(key));
                    }
                    params.addFormDataPart("voucher_id", coupon_id);//优惠券的id
                    params.addFormDataPart("voucher_credit", coupon);//优惠券的金额
                    switch (actiontype) {
                        case "bwm":
                            params.addFormDataPart("real_weight", real_weight);//附加重量
                            url_charge_for_order = URLManager.getPtcharge_for_create_order3();
                            break;
                        case "dpd":
                            url_charge_for_order = URLManager.getPtcharge_for_create_list3();
                            break;
                    }
                    break;
            }
            cangotopay = false;
            LogUtil.showELog(TAG, "在线支付>>url:" + url_charge_for_order);
            LogUtil.showELog(TAG, "params:" + url_charge_for_order);
            String payStyleValue = pay_style;
            HttpRequest.post(url_charge_for_order, params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                    showloading();
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "在线支付订单>>" + obj.toString());
                        String result;
                        // bwb answers with "code" and the other flows with "result". Either "pass"
                        // or "200" counts as success.
                        if(actiontype.equals("bwb")){
                            result = obj.getString("code");
                        }else {
                            result = obj.getString("result");
                        }
                        if (result.equals("pass")||result.equals("200")) {
                            // A new order is created with its charge; the waiting page opens for it.
                            if (actiontype.equals("bwm") || actiontype.equals("dpd")) {
                                // The new order's id is kept because onResume and mHandler open
                                // the waiting page for it after the SDK returns.
                                order_id = JSON.parseObject(obj.getString("orders"), OrderInfo.class).getOrder_id();
                            }
                            if (payStyleValue.equals("1")) {//微信支付
                                JSONObject jsonObject;
                                // bwb nests the WeChat prepay data inside "data"; the other flows
                                // return it at the top level.
                                if(actiontype.equals("bwb")){
                                    jsonObject=obj.getJSONObject("data").getJSONObject("wxpay");
                                }else {
                                    jsonObject = obj.getJSONObject("wxpay");
                                }
                                // The server's prepay fields are copied into a WeChat PayReq, with
                                // mch_id becoming partnerId. Constants.WxAppid is set to the
                                // returned app id before registering.
                                String appid = jsonObject.getString("appid");
                                String prepay_id = jsonObject.getString("prepay_id");
                                String partnerid = jsonObject.getString("mch_id");
                                String sign = jsonObject.getString("sign");
                                String nonce_str = jsonObject.getString("nonce_str");
                                String wxpackage = jsonObject.getString("package");
                                String timestamp = jsonObject.getString("timestamp");
                                Constants.WxAppid = appid;
                                IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, null);
                                wxapi.registerApp(appid);//服务器返回
                                PayReq req = new PayReq();
                                req.appId = appid;//appId
                                req.partnerId = partnerid;//商家id
                                req.prepayId = prepay_id;//服务器返回统一预支付单
                                req.packageValue = wxpackage;//服务器返回
                                req.nonceStr = nonce_str;//服务器返回
                                req.timeStamp = timestamp;//时间戳
                                req.sign = sign;//签名
                                // sendReq only hands off to WeChat. Completion is seen here only
                                // through Constants.wxpayok in onResume.
                                wxapi.sendReq(req);//唤起支付界面
                            } else {//支付宝支付
                                String alipayInfo = "";
                                // The Alipay order string is also nested in "data" for bwb and
                                // passed unchanged to requestAlipay.
                                if(actiontype.equals("bwb")){
                                    alipayInfo = JSON.parseObject(obj.getString("data")).getString("alipay");
                                }else {
                                    alipayInfo = obj.getString("alipay");
                                }
                                requestAlipay(alipayInfo);
                            }
                        } else {
                            // On failure the server's "message" is shown, and the button is freed
                            // again in onFinish.
                            String msg = obj.getString("message");
                            showMessage(msg);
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
                    cangotopay = true;
                }
            });
        }
    }

    //调用支付宝接口
    private void requestAlipay(final String payInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
        // the result map to mHandler with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * update views and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus "9000" counts as success: the saved difference is cleared, bwm
                    // and dpd move to the waiting page, and the activity closes. Any other status
                    // keeps the page open for another try.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessage("支付成功");
                        FutileUtils.romveValue(PayPTOrderActivity.this,difkey);
                        if (actiontype.equals("bwm") || actiontype.equals("dpd")) {//等待配送员界面
                            LogUtil.showELog(TAG, "order_id>>>>" + order_id);
                            ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight", order_id);
                            PTFillInActivity2 ptFillInActivity = ActivityJumpControl.getActivity(PTFillInActivity2.class);
                            if (ptFillInActivity != null) {
                                ptFillInActivity.finish();
                            }
                        }
                        finish();
                    } else {
                        showMessage("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessage("授权成功" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        showMessage("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
