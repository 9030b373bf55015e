/*
 * Lists a customer's past orders for one of three order kinds, chosen by the "sub" intent extra:
 * "dj", "pt", or any other value, which is handled as zc. initDatas picks the endpoint and title
 * from that extra, wires pull-to-refresh to getmyorder and load-more to getmore, and then calls
 * creatAdapter, which binds the list and starts the first fetch. getmyorder resets paging and
 * replaces the whole list, while getmore asks for page page_num + 1 and appends it. The
 * onrefreshing flag keeps load-more disabled until a first page with orders has arrived. Each row
 * is filled differently for each kind, and tapping a row opens the detail screen with that order
 * serialised to JSON together with ordersub.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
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
import com.vellalor.client.entity.HistoryOrder;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史订单页面
 */
public class HistoryOrdActivity extends BaseActivity {
    @BindView(R.id.historyord_list) ListView historyordList;
    @BindView(R.id.historyord_refresh) RefreshLayout historyordRefresh;
    @BindView(R.id.tv_titel) TextView tv_titel;

    private String customer_id = "";
    /**
     * Taken from the "sub" extra and used in three places: choosing the endpoint, filling rows,
     * and picking which response field holds the orders. It must not be null, because switching on
     * a null String throws NullPointerException.
     */
    private String ordersub = "";//订单类型（代驾/跑腿/专车 三选一）
    private String historyurl = "";//历史订单地址（代驾：dj，跑腿：pt，专车：zc）
    /**
     * Shared with the adapter. getmyorder replaces it with a freshly parsed list, and getmore
     * appends to it.
     */
    private List<HistoryOrder> list = new ArrayList<>();
    private MyBaseAdapter<HistoryOrder> adapter;
    /**
     * Index of the last page loaded. It is reset to 0 by each refresh and raised by one after each
     * load-more response that carries orders.
     */
    private int page_num = 0;
    /**
     * Starts true so that load-more is ignored before the first successful fetch. It is set true
     * again at the start of each refresh and cleared only when a first page with at least one
     * order arrives.
     */
    private boolean onrefreshing = true;//true:正在刷新（上拉或者下拉）

    @Override
    protected int bindLayout() {
        return R.layout.historyord_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        ordersub = getIntent().getStringExtra("sub");
        // Only "dj" and "pt" are matched explicitly; every other value falls to the default
        // endpoint and title.
        switch (ordersub) {
            case "dj":
                historyurl = URLManager.getOrderhistory();
                tv_titel.setText("代驾订单");
                break;
            case "pt":
                historyurl = URLManager.get_order_history_new();
                tv_titel.setText("跑腿订单");
                break;
            default:
                historyurl = URLManager.getZCcarorder();
                tv_titel.setText("专车订单");
                break;
        }
        historyordRefresh.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        //设置刷新监听
        historyordRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always reloads from page 0 and replaces the list.
                getmyorder();
            }
        });
        historyordRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // While a refresh is pending, or before any orders have loaded, the load indicator
                // is stopped at once and no request is sent.
                if (!onrefreshing) {
                    getmore();//获取更多的内容
                } else {
                    historyordRefresh.setLoading(false);
                }
            }
        });
        // This must come last: creatAdapter starts the first fetch, which needs historyurl and the
        // listeners already set.
        creatAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the existing rows when the screen returns; nothing is done while the list is
        // empty.
        if (null != list && list.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    //替换列表中订单号相同的订单
    public void updatelist(HistoryOrder historyOrder) {
        // Matches by order id. Every entry with the same id is replaced at its own index, so list
        // order is kept. The adapter is not notified here; the change appears once
        // notifyDataSetChanged runs, as it does in onResume.
        String histupid = historyOrder.getOrder_id();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HistoryOrder hist = list.get(i);
                String histid = hist.getOrder_id();
                if (histupid.equals(histid)) {
                    // Removing and then adding at i puts the new order exactly where the old one
                    // was, without shifting the loop index.
                    list.remove(i);
                    list.add(i, historyOrder);
                }
            }
        }
    }


    @OnClick(R.id.historyord_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.historyord_back:
                finish();
                break;
        }
    }

    //创建adapter
    private void creatAdapter() {
        // All three kinds share one row layout; initialData fills the row at position from the
        // order at the same position.
        adapter = new MyBaseAdapter<HistoryOrder>(this, R.layout.historyord_activity_item, list) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup viewgroup) {
                LinearLayout historyord_dj = (LinearLayout) convertView.findViewById(R.id.historyord_dj);
                TextView historyord_dj_ordmodel = (TextView) convertView.findViewById(R.id.historyord_dj_ordmodel);
                TextView historyord_dj_ordertime = (TextView) convertView.findViewById(R.id.historyord_dj_ordertime);
                TextView historyord_dj_start = (TextView) convertView.findViewById(R.id.historyord_dj_start);
                TextView historyord_dj_end = (TextView) convertView.findViewById(R.id.historyord_dj_end);
                TextView historyord_dj_pingjia = (TextView) convertView.findViewById(R.id.historyord_dj_pingjia);
                TextView historyord_dj_status = (TextView) convertView.findViewById(R.id.historyord_dj_status);
                HistoryOrder historyOrder = getItem(position);
                switch (ordersub) {
                    case "dj":
                        String istimeord = "普通模式";
                        // is_time_order "1" selects the time-mode label; any other value gives the
                        // normal-mode label.
                        if (historyOrder.getIs_time_order().equals("1")) {
                            istimeord = "时间模式";
                        }
                        historyord_dj_ordmodel.setText(istimeord);
                        historyord_dj_ordertime.setText(historyOrder.getBookTime());
                        historyord_dj_start.setText(historyOrder.getStart_address_label());
                        historyord_dj_end.setText(historyOrder.getEnd_address());
                        String is_comment = historyOrder.getIs_comment();
                        String comment = "未评价";
                        // The stored comment text is shown only when is_comment is "1"; otherwise
                        // the row shows the not-rated label.
                        if (is_comment.equals("1")) {
                            comment = historyOrder.getComment();
                        }
                        historyord_dj_pingjia.setText(comment);
                        break;
                    case "pt":
                        String type = historyOrder.getKnight_type();
                        historyOrder.getId();
                        historyord_dj_status.setText(FutileUtils.getPtOrderStutus(historyOrder.getStatus()));
                        String s = "";
                        String item_from = "";
                        String item_to = "";
                        String item_det = null;
                        // Both views are made visible before the type switch, and cases 3 and 6
                        // then hide one of them. Without this reset, a view hidden for one order
                        // could stay hidden when the same row view shows another.
                        historyord_dj_end.setVisibility(View.VISIBLE);
                        historyord_dj_pingjia.setVisibility(View.VISIBLE);
                        // Codes 2 to 6 each have their own label and fields; any other knight_type
                        // code uses the default label with sender and receiver addresses.
                        switch (type) {
                            case "2":
                                s = "帮我买";
                                item_from = "购买地址：" + historyOrder.getBuy_address();
                                item_to = "收货地址：" + historyOrder.getReciever_address();
                                // Price, distance and weight are joined with units; for example,
                                // subtotal 25, distance 3.2 and weight 1 give "25元/3.2公里/1公斤".
                                item_det = historyOrder.getSubtotal() + "元/" + historyOrder.getDistance() + "公里/" + historyOrder.getGood_weight() + "公斤";
                                break;
                            case "3":
                                s = "代排队";
                                item_from = "排队位置:" + historyOrder.getList_address();
                                item_to = "排队内容:" + historyOrder.getList_content();
                                // list_time must be a whole-number string; any other value makes
                                // Integer.parseInt throw NumberFormatException.
                                int lt = Integer.parseInt(historyOrder.getList_time());
                                String listtime = TimeUtils.FormatTime2(lt);
                                item_det = historyOrder.getSubtotal() + "元/" + listtime;
                                historyord_dj_end.setVisibility(View.GONE);
                                break;
                            case "4":
                                s = "同城货运";
                                item_from = "发货位置：" + historyOrder.getSender_address();
                                item_to = "收货地址：" + historyOrder.getReciever_address();
                                item_det = historyOrder.getSubtotal() + "元/" + historyOrder.getDistance() + "公里/" + historyOrder.getGood_weight() + "公斤";
                                break;
                            case "5":
                                s = "帮我取";
                                item_from = "发货位置：" + historyOrder.getSender_address();
                                item_to = "收货地址：" + historyOrder.getReciever_address();
                                item_det = historyOrder.getSubtotal() + "元/" + historyOrder.getDistance() + "公里/" + historyOrder.getGood_weight() + "公斤";
                                break;
                            case "6":
                                s = "帮我办";
                                item_from = "办:" + historyOrder.getHandel_address();
                                item_to = "备:" + historyOrder.getRemark();
                                // For type 6, item_det stays null and its view is hidden, so the
                                // row shows only the two address lines.
                                historyord_dj_pingjia.setVisibility(View.GONE);
                                historyord_dj_end.setVisibility(View.VISIBLE);
                                break;
                            default:
                                s = "帮我送";
                                item_from = "发货位置：" + historyOrder.getSender_address();
                                item_to = "收货地址：" + historyOrder.getReciever_address();
                                item_det = historyOrder.getSubtotal() + "元/" + historyOrder.getDistance() + "公里/" + historyOrder.getGood_weight() + "公斤";
                                break;
                        }
                        historyord_dj_ordmodel.setText(s + "");
                        historyord_dj_ordertime.setText(historyOrder.getCreated_at());
                        historyord_dj_start.setText("" + item_from + "");
                        historyord_dj_end.setText("" + item_to + "");
                        historyord_dj_pingjia.setText(item_det);
                        break;
                    default:
                        historyord_dj_pingjia.setVisibility(View.GONE);
                        // order_type "2" gets the intercity label and anything else the normal
                        // label, while the status text is always the completed label.
                        String order_type = historyOrder.getOrder_type();//订单类型：2：城际，其他：普通
                        historyord_dj_ordmodel.setText(order_type.equals("2") ? "城际订单" : "普通订单");
                        historyord_dj_ordertime.setText(historyOrder.getCreated_at());
                        historyord_dj_start.setText(historyOrder.getStart_address());
                        historyord_dj_end.setText(historyOrder.getEnd_address());
                        historyord_dj_status.setText("已完成");
                        break;
                }
                // The order is serialised with fastjson when the row is bound. The listener
                // captures that string, so the detail screen receives the order as it was at bind
                // time, together with ordersub.
                String ordermess = JSON.toJSONString(historyOrder);
                historyord_dj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityJumpControl.getInstance(activity).gotoHistoryOrdDetActivity(ordermess, ordersub);
                    }
                });
            }
        };
        // The adapter is attached before getmyorder so that the response has an adapter to update.
        historyordList.setAdapter(adapter);
        getmyorder();
    }


    //获取历史订单
    private void getmyorder() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            historyordRefresh.setRefreshing(false);
        } else {
            // Setting onrefreshing blocks load-more while this request runs, and resetting
            // page_num makes the next load-more ask for page 1.
            onrefreshing = true;
            page_num = 0;
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("c_id", customer_id);
            // The first page is always requested as "0", whatever page_num held before.
            params.addFormDataPart("page_number", "0");
            params.addFormDataPart("appname", "闪跑");
            params.addFormDataPart("company", Constants.ComPany);
            HttpRequest.post(historyurl, params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        LogUtil.showELog(TAG, "历史订单>>>" + historyurl);
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "历史订单>>>" + obj.toString());
                        String result = obj.getString("result");
                        // A result of "1" is treated the same as "pass".
                        if (result.equals("1")) {
                            result = "pass";//兼容
                        }
                        if (result.equals("pass")) {
                            String orders;
                            //专车订单和其他订单不是同一个字段
                            if (ordersub.equals("zc")) {
                                orders = obj.getString("carorders");
                            } else {
                                orders = obj.getString("orders");
                            }
                            // "[]" has length 2, so an empty JSON array, or anything shorter,
                            // counts as no orders and shows the nomyorder message.
                            if (orders.length() > 2) {
                                // The list field is replaced by the newly parsed list and handed
                                // to the adapter; onrefreshing is cleared only here, which enables
                                // load-more.
                                list = JSON.parseArray(orders, HistoryOrder.class);
                                if (null != list && list.size() > 0) {
                                    adapter.setList(list);
                                    adapter.notifyDataSetChanged();
                                    onrefreshing = false;
                                } else {
                                    showMessage(getResources().getString(R.string.nomyorder));
                                }
                            } else {
                                showMessage(getResources().getString(R.string.nomyorder));
                            }
                        } else {
                            if (obj.has("message")) {
                                showMessage(obj.getString("message"));
                            } else {
                                showMessage(getResources().getString(R.string.nomyorder));
                            }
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
                    // Runs after success and after failure alike, so the pull-down spinner always
                    // stops.
                    historyordRefresh.setRefreshing(false);
                }
            });
        }
    }

    //获取更多
    private void getmore() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            historyordRefresh.setLoading(false);
        } else {
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("c_id", customer_id);
            // Requests the page after the last one loaded; for example, right after a refresh
            // page_num is 0, so "1" is sent.
            params.addFormDataPart("page_number", (page_num + 1) + "");
            HttpRequest.post(historyurl, params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        LogUtil.showELog(TAG, "获取更多订单>>>" + historyurl);
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "获取更多订单" + obj.toString());
                        String result = obj.getString("result");
                        if (result.equals("1")) {
                            result = "pass";//兼容
                        }
                        if (result.equals("pass")) {
                            String orders;
                            //专车订单和其他订单不是同一个字段
                            if (ordersub.equals("zc")) {
                                orders = obj.getString("carorders");
                            } else {
                                orders = obj.getString("orders");
                            }
                            if (orders.length() > 2) {
                                List<HistoryOrder> newList = JSON.parseArray(orders, HistoryOrder.class);
                                // New orders are appended only when the current list already has
                                // entries.
                                if (null != list && list.size() > 0) {
                                    list.addAll(newList);
                                    adapter.setList(list);
                                    adapter.notifyDataSetChanged();
                                }
                                // page_num advances whenever the response carried more than "[]",
                                // even if nothing was appended.
                                page_num = page_num + 1;
                            } else {
                                // When there are no more orders, the server's message is shown. If
                                // the message key is missing, the JSONException is only printed
                                // and nothing appears on screen.
                                String message = obj.getString("message");
                                showMessage(message);
                            }
                        } else {
                            String message = obj.getString("message");
                            showMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    showMessage(getResources().getString(R.string.httperr));
                }

                @Override
                public void onFinish() {
                    // Stops the load indicator after success or failure.
                    historyordRefresh.setLoading(false);
                }
            });
        }
    }
}
