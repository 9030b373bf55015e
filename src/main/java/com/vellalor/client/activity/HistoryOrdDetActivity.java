/*
 * Shows the details of one past order, which arrives as JSON in the launching Intent, and lays the
 * screen out by the "actiontype" extra. initDatas parses the order and calls upuidata. For "zc"
 * and "pt" orders, upuidata fills a few fixed views, hides the driver parts and appends read-only
 * rows to historyorddet_ll. For any other action type it also shows the driver card, asks the
 * server whether the driver is a favourite, and stores the ids and rating state that the review
 * dialog and the requests read later. dialogevaluate lets the customer pick stars through
 * upunrstart, which writes ratestar, and getOrdercomment submits that review. When the review
 * succeeds, the rows are rebuilt and the next dialog opens read-only.
 */
package com.vellalor.client.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.HistoryOrder;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.UtilsforView;
import com.vellalor.client.view.CircleImageView;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single historical order; most fields are set once from historyOrder, and the review
 * and favourite fields change as the user acts.
 */
public class HistoryOrdDetActivity extends BaseActivity {
    @BindView(R.id.orddet_head)
    CircleImageView orddetHead;
    @BindView(R.id.orddet_name)
    TextView orddetName;
    @BindView(R.id.orddet_startsll)
    LinearLayout orddetStartsll;
    @BindView(R.id.orddet_djcs)
    TextView orddetDjcs;
    @BindView(R.id.orddet_sub)
    TextView orddetSub;
    @BindView(R.id.orddet_id)
    TextView orddetId;
    @BindView(R.id.orddet_model)
    TextView orddetModel;
    /**
     * Container for the generated detail rows; upuidata only appends to it, so it must be empty
     * before each call.
     */
    @BindView(R.id.historyorddet_ll)
    LinearLayout historyorddet_ll;

    @BindView(R.id.orddet_mydriver)
    TextView orddetMydriver;

    /**
     * Its selected state means the driver is currently a favourite; get_driver_by_id sets it first
     * and getKeep_driver updates it.
     */
    @BindView(R.id.orddet_collection)
    TextView orddet_collection;
    @BindView(R.id.orddet_headll)
    LinearLayout orddet_headll;

    /**
     * Start and end lines for "pt" orders, both filled with foramat so the label is grey and the
     * value dark.
     */
    @BindView(R.id.historyord_dj_start)
    TextView historyord_dj_start;
    @BindView(R.id.historyord_dj_end)
    TextView historyord_dj_end;

    @BindView(R.id.orddetdf_startstips)
    TextView orddetdfStartstips;
    @BindView(R.id.orddetdf_startstipsline)
    TextView orddetdfStartstipsline;
    /**
     * Submit button of the review dialog; it is reassigned each time dialogevaluate builds a new
     * dialog.
     */
    private TextView orddet_submit;

    @BindView(R.id.ll_pt_grop)
    LinearLayout ll_pt_grop;


    /**
     * The five star images of the current review dialog; they stay null until dialogevaluate binds
     * them, so upunrstart may only run after that.
     */
    private ImageView orddetdfStarts1;
    private ImageView orddetdfStarts2;
    private ImageView orddetdfStarts3;
    private ImageView orddetdfStarts4;
    private ImageView orddetdfStarts5;
    private EditText orddetEvaluate;
    /**
     * Read from stored values in initDatas and sent as c_id with every request.
     */
    private String customer_id = "";
    /**
     * Stays empty unless the default branch of upuidata runs; the submit handler refuses to post
     * while it or driver_id is empty.
     */
    private String order_id = "";
    private String driver_id = "";
    /**
     * "1" marks an order that already has a review, which makes the dialog read-only; star taps
     * only work when it is "0". Only the default branch of upuidata overwrites it.
     */
    private String is_comment = "1";
    private Dialog evaluedialog;
    private String actiontype = "";
    private HistoryOrder historyOrder;
    /**
     * Endpoint for the next favourite request; onViewClicked rewrites it before each call, and
     * getKeep_driver compares it with the keep URL to learn which action succeeded.
     */
    private String keepurl = URLManager.getKeep_driver();
    /**
     * Star count chosen in the dialog, as a string; "0" means no choice, and submit is blocked.
     */
    private String ratestar = "0";
    /**
     * Rating stored on the order; each time the dialog opens, it sets the initial stars and the
     * starting ratestar.
     */
    private String rate_star = "0";
    /**
     * Text shown in read-only mode; it keeps this default unless the order is already reviewed,
     * and it is overwritten by the typed text on submit.
     */
    private String comment = "未评价";
    private TextView orddet_eva;

    @Override
    protected int bindLayout() {
        return R.layout.historyorddet_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // actiontype and historyOrder must both be set before upuidata runs, because it switches
        // on the first and reads every value from the second.
        customer_id = FutileUtils.getValue(context, "customer_id");
        Intent intent = getIntent();
        String orders = intent.getStringExtra("orders");
        actiontype = intent.getStringExtra("actiontype");
        historyOrder = JSON.parseObject(orders, HistoryOrder.class);
        upuidata();
    }

    /**
     * Every handled click hides the soft keyboard first, so the dialog and other screens open
     * without it.
     */
    @OnClick({R.id.orddet_mydriver, R.id.orddetdf_startstips, R.id.orddet_collection, R.id.orddet_back})
    public void onViewClicked(View view) {
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.orddet_back:
                finish();
                break;
            case R.id.orddet_mydriver:
                ActivityJumpControl.getInstance(activity).gotoMyDriCollActivity();
                break;
            case R.id.orddet_collection:

                // A selected button means the driver is already a favourite, so the cancel
                // endpoint is chosen; otherwise the keep endpoint is chosen. The button is only
                // flipped when the response comes back.
                if (orddet_collection.isSelected()) {
                    keepurl = URLManager.getCancel_keep_driver();

                } else {
                    keepurl = URLManager.getKeep_driver();
                }
                getKeep_driver();
                break;
            case R.id.orddetdf_startstips:
                dialogevaluate();
                break;
        }
    }

    private void upuidata() {
        String order_type;
        String remark;
        switch (actiontype) {
            // Branch for "zc" orders: it hides the driver header, the review entry and the driver
            // list link, so these orders cannot be reviewed or added to favourites from here.
            case "zc":

                orddet_headll.setVisibility(View.GONE);
                orddetdfStartstips.setVisibility(View.GONE);
                orddetdfStartstipsline.setVisibility(View.GONE);
                orddetMydriver.setVisibility(View.GONE);

                String Zorder_id = historyOrder.getOrder_id();
                String subtotalz = historyOrder.getSubtotal();
                String driver_chargez = historyOrder.getDriving_charge() + "元";
                String bookTimez = historyOrder.getCreated_at();
                String waiting_timez = historyOrder.getWaiting_time();
                String waiting_chargez = historyOrder.getWaiting_charge() + "元";
                String distancez = historyOrder.getDistance();
                order_type = historyOrder.getOrder_type();
                String end_address = historyOrder.getEnd_address();
                String start_address = historyOrder.getStart_address();

                orddetId.setText(Zorder_id);
                // Order type "2" picks the first label; every other value picks the second.
                orddetModel.setText(order_type.equals("2") ? "城际订单" : "普通订单");

                View booktimeviewz = UtilsforView.getInstance(context).upitemtvforhtml_onetv("创建订单:", bookTimez);
                historyorddet_ll.addView(booktimeviewz);
                View startaddressview = UtilsforView.getInstance(context).upitemtvforhtml_onetv("出发位置:", start_address);
                historyorddet_ll.addView(startaddressview);
                View endaddressview = UtilsforView.getInstance(context).upitemtvforhtml_onetv("到达位置:", end_address);
                historyorddet_ll.addView(endaddressview);

                addlineview();

                // The waiting time must be an integer string for Integer.parseInt;
                // TimeUtils.FormatTime2 then turns it into display text, and the fee gets the unit
                // suffix added above.
                View waitingtimeviewz = UtilsforView.getInstance(context).upitemtvforhtml_twotv("等待时间:", TimeUtils.FormatTime2(Integer.parseInt(waiting_timez)), "等待费用:", waiting_chargez);
                historyorddet_ll.addView(waitingtimeviewz);

                View distanceviewz = UtilsforView.getInstance(context).upitemtvforhtml_twotv("行驶里程:", distancez + "公里", "行驶费用:", driver_chargez);
                historyorddet_ll.addView(distanceviewz);
                orddetSub.setText(subtotalz);
                break;
            // Branch for "pt" orders: it shows the ll_pt_grop group and hides the driver parts,
            // like "zc", then lays out rows by knight type.
            case "pt":
                ll_pt_grop.setVisibility(View.VISIBLE);
                orddet_headll.setVisibility(View.GONE);
                orddetdfStartstips.setVisibility(View.GONE);
                orddetdfStartstipsline.setVisibility(View.GONE);
                orddetMydriver.setVisibility(View.GONE);

                String order_ids = historyOrder.getId();
                String type = historyOrder.getKnight_type();
                String status = historyOrder.getStatus();
                String subtotal = historyOrder.getSubtotal();
                FutileUtils.getPtOrderStutus(status);

                // Codes "1", "2", "3", "5" and "6" each set their own label, address lines and
                // rows; any other code, "4" included, uses the default layout. Each branch first
                // adds the phone row from up_phone.
                switch (type) {
                    case "1":

                        order_type = "帮我送";
                        historyord_dj_start.setText(foramat("发货位置:", historyOrder.getSender_address()));
                        historyord_dj_end.setText(foramat("收货地址:", historyOrder.getReciever_address()));

                        remark = "物品类型";
                        String remark1 = historyOrder.getKnight_good_name();
                        historyorddet_ll.addView(UtilsforView.getInstance(context).up_phone(historyOrder.getKnight_mobile(),this));

                        View nametyper = UtilsforView.getInstance(context).upitemtvforhtml_onetv3(remark, remark1);
                        historyorddet_ll.addView(nametyper);

                        View subtotalr = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("起步价格:", subtotal + "元");
                        historyorddet_ll.addView(subtotalr);


                        View distanceviewr = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("配送里程:", FutileUtils.getbignum(historyOrder.getDistance(), 1) + "公里");
                        historyorddet_ll.addView(distanceviewr);

                        View goodweightview = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("物品重量:", historyOrder.getGood_weight() + "公斤");
                        historyorddet_ll.addView(goodweightview);

                        break;
                    case "2":
                        order_type = "帮我买";
                        historyord_dj_start.setText(foramat("购买地址:", historyOrder.getBuy_address()));
                        historyord_dj_end.setText(foramat("收货地址:", historyOrder.getReciever_address()));

                        historyorddet_ll.addView(UtilsforView.getInstance(context).up_phone(historyOrder.getKnight_mobile(),this));
                        View nametyperr = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("物品类型:", historyOrder.getKnight_good_name());
                        historyorddet_ll.addView(nametyperr);

                        View fprice = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("起步价格:", historyOrder.getFront_money());
                        historyorddet_ll.addView(fprice);
                        View fdistanceview = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("配送里程:", FutileUtils.getbignum(historyOrder.getDistance(), 1) + "公里");
                        historyorddet_ll.addView(fdistanceview);

                        View fgoodweightview = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("物品重量:", historyOrder.getGood_weight() + "公斤");
                        historyorddet_ll.addView(fgoodweightview);
                        break;
                    case "3":
                        order_type = "代排队";
                        historyord_dj_start.setText(foramat("排队位置:", historyOrder.getList_address()));
                        historyord_dj_end.setText(foramat("排队时间:", historyOrder.getCreated_at()));

                        historyorddet_ll.addView(UtilsforView.getInstance(context).up_phone(historyOrder.getKnight_mobile(),this));
                        View listcontentview = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("排队内容:", historyOrder.getList_content());
                        historyorddet_ll.addView(listcontentview);

                        // For queue orders, the deposit row shows the order subtotal.
                        View dingj = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("定金:", historyOrder.getSubtotal());
                        historyorddet_ll.addView(dingj);


                        // List_time goes through Integer.parseInt and TimeUtils.FormatTime2, like
                        // the waiting time in the other branches.
                        String listtime = TimeUtils.FormatTime2(Integer.parseInt(historyOrder.getList_time()));
                        View listime = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("排队时间:", listtime);
                        historyorddet_ll.addView(listime);
                        break;
                    case "5":
                        order_type = "帮我取";
                        historyord_dj_start.setText(foramat("发货位置:", historyOrder.getSender_address()));
                        historyord_dj_end.setText(foramat("收货地址:", historyOrder.getReciever_address()));

                        historyorddet_ll.addView(UtilsforView.getInstance(context).up_phone(historyOrder.getKnight_mobile(),this));
                        View knight_good_name = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("物品类型", historyOrder.getKnight_good_name());
                        historyorddet_ll.addView(knight_good_name);

                        View knight_charge = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("起步价格:", historyOrder.getSubtotal() + "元");
                        historyorddet_ll.addView(knight_charge);

                        View distanceviewq = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("配送里程:", FutileUtils.getbignum(historyOrder.getDistance(), 1) + "公里");
                        historyorddet_ll.addView(distanceviewq);

                        View goodweightviewq = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("物品重量:", historyOrder.getGood_weight() + "公斤");
                        historyorddet_ll.addView(goodweightviewq);
                        break;
                    case "6":
                        order_type = "帮我办";
                        historyord_dj_start.setText(foramat("办事地点:", historyOrder.getHandel_address()));
                        historyord_dj_end.setText(foramat("办事时间:", historyOrder.getCreated_at()));

                        historyorddet_ll.addView(UtilsforView.getInstance(context).up_phone(historyOrder.getKnight_mobile(),this));
                        View ll_remark = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("办事内容:", historyOrder.getRemark());
                        historyorddet_ll.addView(ll_remark);

                        View ll_knight_charge = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("起步价格:", historyOrder.getKnight_charge() + "元");
                        historyorddet_ll.addView(ll_knight_charge);

                        View ll_small_charge = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("服务费用:", historyOrder.getSmall_charge() + "元");
                        historyorddet_ll.addView(ll_small_charge);

                        break;
                    default:
                        order_type = "同城货运";
                        historyord_dj_start.setText(foramat("发货位置:", historyOrder.getSender_address()));
                        historyord_dj_end.setText(foramat("收货地址:", historyOrder.getReciever_address()));
                        remark = "物品名称";
                        // remark1 was declared under case "1", but the whole switch body is one
                        // scope, so it can be assigned here. It has to be assigned, because
                        // reaching default skips case "1"'s initializer.
                        remark1 = historyOrder.getGood_name();
                        historyorddet_ll.addView(UtilsforView.getInstance(context).up_phone(historyOrder.getKnight_mobile(),this));

                        View goodnametv = UtilsforView.getInstance(context).upitemtvforhtml_onetv3(remark, remark1);
                        historyorddet_ll.addView(goodnametv);
                        View knightchargetv = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("起步价格:", historyOrder.getSubtotal() + "元");
                        historyorddet_ll.addView(knightchargetv);
                        View distanceviewd = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("配送里程:", FutileUtils.getbignum(historyOrder.getDistance(), 1) + "公里");
                        historyorddet_ll.addView(distanceviewd);
                        View goodweightviewd = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("物品重量:", historyOrder.getGood_weight() + "公斤");
                        historyorddet_ll.addView(goodweightviewd);
                        break;
                }
                // The id shown for "pt" orders comes from getId, not getOrder_id, and the total
                // gets the unit suffix here.
                orddetId.setText(order_ids);
                orddetModel.setText(order_type);
                orddetSub.setText(subtotal + "元");
                break;
            default:
                // Only this branch fills driver_id, order_id, rate_star and is_comment, which
                // get_driver_by_id, dialogevaluate and getOrdercomment read later.
                driver_id = historyOrder.getDriver_id();
                order_id = historyOrder.getOrder_id();
                String avatar = historyOrder.getAvatarUrl();
                String stars = historyOrder.getStars();
                String jobCount = historyOrder.getJobCount();
                String driver_name = historyOrder.getDriver_name();
                subtotal = historyOrder.getSubtotal();
                String bookTime = historyOrder.getBookTime();
                rate_star = historyOrder.getRateStar();
                is_comment = historyOrder.getIs_comment();
                String waiting_time = historyOrder.getWaiting_time();
                String waiting_charge = historyOrder.getWaiting_charge();
                String distance = historyOrder.getDistance();
                String is_time_order = historyOrder.getIs_time_order();//是否是时间模式
                String driver_time = historyOrder.getDriver_time();//行驶时间
                String driving_charge = historyOrder.getDriving_charge();
                String parking_charge = historyOrder.getParking_charge();//停车费
                String road_toll_charge = historyOrder.getRoad_toll_charge();//过路费
                String remote_charge = historyOrder.getRemote_charge();//远程费

                // The stored review text replaces the default only for an order that is already
                // reviewed.
                if (is_comment.equals("1")) {
                    comment = historyOrder.getComment();
                }


                // The subtotal is shown as a parsed double, so "35" shows as 35.0 and "35.50" as
                // 35.5 inside the coloured, enlarged span.
                double sub = Double.parseDouble(subtotal);
                // An empty avatar URL skips the Picasso load, and the head view keeps whatever it
                // already shows.
                if (!avatar.equals("")) {
                    Picasso.with(context).load(avatar).into(orddetHead);
                }
                orddetName.setText(driver_name);
                orddetDjcs.setText("代驾" + jobCount + "次");
                orddetSub.setText(Html.fromHtml("总计:&nbsp;" + "<font color='#36b3a2'><big><big>" + sub
                        + "</big></big></font>元"));

                orddetId.setText(order_id);
                // In time mode ("1"), the model label changes, and the second fee row shows the
                // formatted driver_time instead of the distance in km.
                orddetModel.setText(is_time_order.equals("1") ? "时间模式" : "普通模式");

                View booktimeview = UtilsforView.getInstance(context).upitemtvforhtml_onetv("创建订单:", bookTime);
                historyorddet_ll.addView(booktimeview);
                addlineview();
                View waitingtimeview = UtilsforView.getInstance(context).upitemtvforhtml_twotv("等待时间:", TimeUtils.FormatTime2(Integer.parseInt(waiting_time)), "等待费用:", waiting_charge);
                historyorddet_ll.addView(waitingtimeview);
                View distanceview = UtilsforView.getInstance(context).upitemtvforhtml_twotv(
                        is_time_order.equals("1") ? "行驶时长" : "行驶里程",
                        is_time_order.equals("1") ? TimeUtils.FormatTime2(Integer.parseInt(driver_time)) : distance + "km",
                        "行驶费用:", driving_charge);
                historyorddet_ll.addView(distanceview);

                addlineview();
                // Extra fee rows only shown for specific app builds
                if ("示例应用".equals("示例客户一")) {
                    View tingchefeiview = UtilsforView.getInstance(context).upitemtvforhtml_twotv("停车费用:", parking_charge + "元", "过路费用:", road_toll_charge + "元");
                    historyorddet_ll.addView(tingchefeiview);
                    View yuanchengfeiview = UtilsforView.getInstance(context).upitemtvforhtml_onetv("远程费用:", remote_charge + "元");
                    historyorddet_ll.addView(yuanchengfeiview);
                }
                if ("示例应用".equals("示例客户二")) {
                    View tingchefeiview = UtilsforView.getInstance(context).upitemtvforhtml_twotv("停车费用:", parking_charge + "元", "过路费用:", road_toll_charge + "元");
                    historyorddet_ll.addView(tingchefeiview);
                    View yuanchengfeiview = UtilsforView.getInstance(context).upitemtvforhtml_onetv("远程费用:", remote_charge + "元");
                    historyorddet_ll.addView(yuanchengfeiview);
                }

                // A missing or non-numeric star value is caught, and the driver shows zero stars.
                int start = 0;
                try {
                    start = Integer.parseInt(stars);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The favourite lookup runs asynchronously; the collection button's state is only
                // set when its response comes back.
                get_driver_by_id();
                updriverstart(start);
                break;

        }
    }


    /**
     * Appends one separator view, inflated from item_view_linetv, between groups of detail rows.
     */
    private void addlineview() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_linetv, null);
        historyorddet_ll.addView(view);
    }

    /**
     * Builds a new review dialog on every call, closing any earlier one, then rebinds the star and
     * text fields to it and sets it up as read-only or editable from is_comment.
     */
    protected void dialogevaluate() {
        if (evaluedialog != null) {
            evaluedialog.dismiss();
        }

        evaluedialog = new Dialog(context, R.style.myDialog_style);
        evaluedialog.setContentView(R.layout.dialog_orderevaluate);
        // Back and outside taps do not close the dialog; only the close icon or the submit button
        // does.
        evaluedialog.setCancelable(false);
        evaluedialog.show();

        orddetdfStarts1 = (ImageView) evaluedialog.findViewById(R.id.orddetdf_starts1);
        orddetdfStarts2 = (ImageView) evaluedialog.findViewById(R.id.orddetdf_starts2);
        orddetdfStarts3 = (ImageView) evaluedialog.findViewById(R.id.orddetdf_starts3);
        orddetdfStarts4 = (ImageView) evaluedialog.findViewById(R.id.orddetdf_starts4);
        orddetdfStarts5 = (ImageView) evaluedialog.findViewById(R.id.orddetdf_starts5);
        orddetEvaluate = (EditText) evaluedialog.findViewById(R.id.orddet_evaluate);
        orddet_eva = (TextView) evaluedialog.findViewById(R.id.orddet_eva);


        orddet_submit = (TextView) evaluedialog.findViewById(R.id.orddet_submit);
        ImageView orddetdf_cloose = (ImageView) evaluedialog.findViewById(R.id.orddetdf_cloose);
        orddetdf_cloose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(false);
                evaluedialog.dismiss();
            }
        });

        // A non-numeric rate_star is caught and falls back to 0, so all stars are cleared and
        // ratestar becomes "0".
        int rstart = 0;
        try {
            rstart = Integer.parseInt(rate_star);
        } catch (Exception e) {
            e.printStackTrace();
        }

        evaluedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showKeyboard(false);
            }
        });

        orddetEvaluate.setFilters(new InputFilter[]{FutileUtils.getFeedInput()});
        // upunrstart also writes ratestar, so the preset becomes the value to submit; for example,
        // a rate_star of "4" lights four stars and sets ratestar to "4".
        upunrstart(rstart);

        // For an order already reviewed, the saved text replaces the input box and submit is
        // disabled.
        if (is_comment.equals("1")) {
            orddetEvaluate.setVisibility(View.GONE);
            orddet_eva.setVisibility(View.VISIBLE);
            orddet_submit.setEnabled(false);
            orddet_eva.setText(comment);

        } else {
            orddetEvaluate.setVisibility(View.VISIBLE);
            orddet_eva.setVisibility(View.GONE);
            orddet_submit.setEnabled(true);
        }
        // The dialog closes before checking, and the checks run in order: ids present, a star
        // chosen, then text that is neither empty nor the hint sentence. Only then is the review
        // posted. Reopening after a failed check builds a new dialog whose stars reset from
        // rate_star.
        orddet_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluedialog.dismiss();
                comment = orddetEvaluate.getText().toString().trim();
                if (driver_id.equals("") || order_id.equals("")) {
                    showMessage(getResources().getString(R.string.jsonerr) + "请退出界面稍后再试");
                } else if (ratestar.equals("0")) {
                    showMessage("您还没有打分呦 ! ");
                } else if (comment.equals("") || comment.equals("再说说您的感受")) {
                    showMessage("您还没填写评价内容 ! ");
                } else {
                    getOrdercomment();
                }
            }
        });

        // Star taps only act while is_comment is "0"; any other value leaves the preset stars
        // unchanged.
        orddetdfStarts1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_comment.equals("0")) {
                    upunrstart(1);
                }
            }
        });
        orddetdfStarts2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_comment.equals("0")) {
                    upunrstart(2);
                }
            }
        });
        orddetdfStarts3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_comment.equals("0")) {
                    upunrstart(3);
                }
            }
        });
        orddetdfStarts4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_comment.equals("0")) {
                    upunrstart(4);
                }
            }
        });
        orddetdfStarts5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_comment.equals("0")) {
                    upunrstart(5);
                }
            }
        });

        // Anchors the dialog to the bottom of the screen; the layout params are read and written
        // back without changes.
        Window dialogWindow = evaluedialog.getWindow();
        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Asks the server whether this customer has the driver as a favourite. A result of "pass"
     * selects the collection button and any other result deselects it. A JSON error is only
     * logged, and no loading indicator is shown.
     */
    private void get_driver_by_id() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
        } else {
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("driver_id", driver_id);
            params.addFormDataPart("c_id", customer_id);
            params.addFormDataPart("appname", "示例应用");
            params.addFormDataPart("company", Constants.ComPany);

            HttpRequest.post(URLManager.get_driver_by_id(), params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        LogUtil.showELog(TAG, "jsonresult>>" + jsonresult);
                        JSONObject obj = new JSONObject(jsonresult);

                        LogUtil.showELog(TAG, "是否收藏司机>>" + obj.toString());
                        String result = obj.getString("result");

                        orddet_collection.setSelected(result.equals("pass"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    LogUtil.showELog(TAG, "errorCode>>" + errorCode);
                    showMessage(getResources().getString(R.string.httperr));
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * Posts the favourite change to keepurl, with a loading indicator from onStart to onFinish.
     */
    private void getKeep_driver() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
        } else {
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("driver_id", driver_id);
            params.addFormDataPart("c_id", customer_id);
            params.addFormDataPart("appname", "示例应用");
            params.addFormDataPart("company", Constants.ComPany);

            HttpRequest.post(keepurl, params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                    showloading();
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "收藏司机>>" + obj.toString());
                        String result = obj.getString("result");
                        if (result.equals("pass")) {
                            // On success, the new state follows the endpoint that was used: the
                            // keep URL selects the button and the cancel URL deselects it. For
                            // example, tapping an unselected button sends a keep request, and a
                            // "pass" result selects it.
                            orddet_collection.setSelected(keepurl.equals(URLManager.getKeep_driver()));
                        }
                        // The server message is shown whatever the result; if "message" is
                        // missing, the catch shows the generic JSON error instead.
                        String message = obj.getString("message");
                        showMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showMessage(getResources().getString(R.string.jsonerr));
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    LogUtil.showELog(TAG, "errorCode>>" + errorCode);
                    showMessage(getResources().getString(R.string.httperr));
                }

                @Override
                public void onFinish() {
                    dismissloading();
                }
            });
        }
    }

    /**
     * Posts the chosen star count and text as the review for this order, showing a loading
     * indicator for the duration.
     */
    private void getOrdercomment() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
        } else {
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("driver_id", driver_id);
            params.addFormDataPart("order_id", order_id);
            params.addFormDataPart("c_id", customer_id);
            params.addFormDataPart("ratestar", ratestar);
            params.addFormDataPart("comment", comment);
            params.addFormDataPart("appname", "示例应用");
            params.addFormDataPart("company", Constants.ComPany);

            HttpRequest.post(URLManager.getOrdercomment(), params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                    showloading();
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "评价订单>>" + obj.toString());
                        String result = obj.getString("result");
                        if (result.equals("pass")) {
                            // Copies the submitted review into historyOrder, so the rerun of
                            // upuidata reads is_comment "1" and the new values.
                            historyOrder.setRateStar(ratestar);
                            historyOrder.setComment(comment);
                            historyOrder.setIs_comment("1");


                            // The list screen is updated only if ActivityJumpControl still holds a
                            // HistoryOrdActivity instance.
                            if (ActivityJumpControl.isActivityExist(HistoryOrdActivity.class)) {
                                HistoryOrdActivity historyOrdActivity = ActivityJumpControl.getActivity(HistoryOrdActivity.class);
                                historyOrdActivity.updatelist(historyOrder);
                            }
                            showMessage("评论成功");

                            // upuidata runs again after a successful review, so is_comment,
                            // rate_star and comment are reloaded from the updated historyOrder,
                            // and the next dialog opens read-only. The rows it adds replace the
                            // ones shown.
                            historyorddet_ll.removeAllViews();
                            upuidata();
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

    /**
     * Lights the first n stars and records n in ratestar. Values outside 1 to 5 clear every star
     * but are still recorded; for example, 7 leaves all five stars off with ratestar set to "7".
     */
    private void upunrstart(int rstart) {
        ratestar = "" + rstart;
        switch (rstart) {
            case 1:
                orddetdfStarts1.setSelected(true);
                orddetdfStarts2.setSelected(false);
                orddetdfStarts3.setSelected(false);
                orddetdfStarts4.setSelected(false);
                orddetdfStarts5.setSelected(false);

                break;
            case 2:
                orddetdfStarts1.setSelected(true);
                orddetdfStarts2.setSelected(true);
                orddetdfStarts3.setSelected(false);
                orddetdfStarts4.setSelected(false);
                orddetdfStarts5.setSelected(false);
                break;
            case 3:
                orddetdfStarts1.setSelected(true);
                orddetdfStarts2.setSelected(true);
                orddetdfStarts3.setSelected(true);
                orddetdfStarts4.setSelected(false);
                orddetdfStarts5.setSelected(false);
                break;
            case 4:
                orddetdfStarts1.setSelected(true);
                orddetdfStarts2.setSelected(true);
                orddetdfStarts3.setSelected(true);
                orddetdfStarts4.setSelected(true);
                orddetdfStarts5.setSelected(false);
                break;
            case 5:
                orddetdfStarts1.setSelected(true);
                orddetdfStarts2.setSelected(true);
                orddetdfStarts3.setSelected(true);
                orddetdfStarts4.setSelected(true);
                orddetdfStarts5.setSelected(true);
                break;
            default:
                orddetdfStarts1.setSelected(false);
                orddetdfStarts2.setSelected(false);
                orddetdfStarts3.setSelected(false);
                orddetdfStarts4.setSelected(false);
                orddetdfStarts5.setSelected(false);
                break;
        }
    }

    /**
     * Passes the star count as a string to FutileUtils.getXingji, which fills orddetStartsll for
     * the driver card.
     */
    private void updriverstart(int start) {
        FutileUtils.getXingji(orddetStartsll, "" + start);
    }


    /**
     * Builds the label-and-value text: the label in grey, a non-breaking space, then the value in
     * dark grey. Both strings are inserted into the HTML as they are.
     */
    private Spanned foramat(String tv1, String tv2) {
        Spanned spanned = Html.fromHtml("<font color='#b2b2b2'>" + tv1 + "</font>&nbsp;" +
                "<font color='#4a4a4a'>" + tv2 + "</font>");

        return spanned;
    }

}
