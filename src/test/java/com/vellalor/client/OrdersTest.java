/*
 * Checks the customer's order pages against the backend model held in server. Orders are created
 * with BackendServerAccess.order and moved on with knightWrites, and then the pages are opened,
 * tapped and checked for the activity they start next. The first test covers routing from the
 * current list by order state, the second covers history row rendering, paging and the detail
 * page, and the third covers leaving a review on a driver order. Each test logs in as customer "1"
 * first, because every order here is created for that customer.
 */
package com.vellalor.client;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalor.client.activity.CurrentOrdActivity;
import com.vellalor.client.activity.HistoryOrdActivity;
import com.vellalor.client.activity.HistoryOrdDetActivity;
import com.vellalor.client.activity.HistoryOrdSubActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.PayPTOrderActivity;
import com.vellalor.client.activity.WaitingDriverActivity;
import com.vellalor.client.ui.orderwaiting.view.BwbWatingActivity;
import com.vellalor.client.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class OrdersTest extends AppTest {

    /**
     * Builds the row at position afresh from the adapter rather than taking one of the list's
     * laid-out children, so any position can be tapped. Idling afterwards lets next read the
     * activity the click started.
     */
    private static void tapRow(CurrentOrdActivity list, int position) throws Exception {
        ListView view = list.findViewById(R.id.currentord_list);
        view.getAdapter().getView(position, null, view).findViewById(R.id.currentord_pt).performClick();
        idle();
    }

    @Test
    public void currentOrdersOpenThePageTheirStateNeeds() throws Exception {
        login("1", "13800001111");
        // Arguments after the customer and type come as field name and value pairs, and the
        // returned map carries the new order's id.
        String waiting = BackendServerAccess.order(server, "1", "1", "sender_address", "示例市人民广场").get("id");
        String priced = BackendServerAccess.order(server, "1", "1", "subtotal", "18").get("id");
        String errand = BackendServerAccess.order(server, "1", "6", "handel_address", "示例市图书馆", "remark", "代取快递").get("id");
        knightWrites(waiting, "status", "1", "knight_type", "1");
        knightWrites(priced, "status", "7", "knight_type", "1", "knight_id", "7", "subtotal", "18");
        knightWrites(errand, "status", "2", "knight_type", "6", "remark", "代取快递");
        String queue = BackendServerAccess.order(server, "1", "3", "list_time", "2").get("id");
        knightWrites(queue, "status", "7", "knight_type", "3", "knight_id", "7", "subtotal", "26", "knight_charge", "26", "front_money", "10");
        CurrentOrdActivity list = start(CurrentOrdActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CurrentOrdActivity.class).putExtra("action_type", "knight").putExtra("order_type", "0"));
        // Four orders were set up, so a count of 4 means every row has loaded; tapping earlier
        // could index past the end of the adapter.
        waitFor(() -> ((ListView) list.findViewById(R.id.currentord_list)).getCount() == 4);

        // Rows follow creation order: the status-1 order opens the waiting page with its id, the
        // status-7 order opens payment with knight 7, the type-6 errand opens its waiting page
        // showing the remark, and the status-7 queue order opens payment with actiontype dpddif.
        tapRow(list, 0);
        assertEquals(waiting, next(list, WaitingDriverActivity.class).getIntent().getStringExtra("order_id"));
        tapRow(list, 1);
        assertEquals("7", next(list, PayPTOrderActivity.class).getIntent().getStringExtra("knight_id"));
        tapRow(list, 2);
        assertEquals("代取快递", text(next(list, BwbWatingActivity.class), R.id.tv_content));
        tapRow(list, 3);
        assertEquals("dpddif", next(list, PayPTOrderActivity.class).getIntent().getStringExtra("actiontype"));
    }

    @Test
    public void historyPagesOnAndShowsAnOrder() throws Exception {
        login("1", "13800001111");
        BackendServerAccess.order(server, "1", "6", "status", "10", "handel_address", "示例市图书馆", "remark", "代取快递");
        BackendServerAccess.order(server, "1", "3", "status", "10", "list_address", "示例市中心医院", "list_time", "2", "subtotal", "20");
        BackendServerAccess.order(server, "1", "1", "status", "4", "sender_address", "示例市人民广场", "subtotal", "12",
                "distance", "3", "good_weight", "2");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_orders);
        HistoryOrdSubActivity sub = next(main, HistoryOrdSubActivity.class);
        click(sub, R.id.wddd_ptddll);
        HistoryOrdActivity history = next(sub, HistoryOrdActivity.class);
        ListView view = history.findViewById(R.id.historyord_list);
        // The list first holds 10 rows and grows to 15 once the end is reached, so the two counts
        // show that paging added rows.
        waitFor(() -> view.getCount() == 10);
        assertEquals("跑腿订单", text(history, R.id.tv_titel));

        // A cancelled send row, drawn into the reused views of a queue row and an errand row.
        ListAdapter rows = view.getAdapter();
        // Passing another row's view as convertView checks that the adapter resets the status text
        // and visibility instead of keeping what the queue or errand row set on it.
        View send = rows.getView(0, rows.getView(1, null, view), view);
        assertEquals("已取消", ((TextView) send.findViewById(R.id.historyord_dj_status)).getText().toString());
        assertEquals(View.VISIBLE, send.findViewById(R.id.historyord_dj_end).getVisibility());
        send = rows.getView(0, rows.getView(2, null, view), view);
        assertEquals(View.VISIBLE, send.findViewById(R.id.historyord_dj_pingjia).getVisibility());
        // The price line is built from this order's subtotal 12, distance 3 and weight 2, created
        // above.
        assertEquals("12元/3公里/2公斤", ((TextView) send.findViewById(R.id.historyord_dj_pingjia)).getText().toString());

        // Selecting the last of the 10 rows and sending an idle scroll state by hand lets
        // RefreshLayout see the list resting at its end and load the next page.
        view.setSelection(9);
        idle();
        ((RefreshLayout) history.findViewById(R.id.historyord_refresh)).onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> view.getCount() == 15);

        // Row 14 is the last one after paging. Its detail shows a subtotal of 15 and a start
        // address, which is compared with all spaces and non-breaking spaces removed.
        view.getAdapter().getView(14, null, view).findViewById(R.id.historyord_dj).performClick();
        HistoryOrdDetActivity detail = next(history, HistoryOrdDetActivity.class);
        assertEquals("15元", text(detail, R.id.orddet_sub));
        assertEquals("发货位置:示例市人民广场", text(detail, R.id.historyord_dj_start).replace(" ", "").replace("\u00a0", ""));
    }

    @Test
    public void driverOrderIsReviewedAndKeepsItsRows() throws Exception {
        login("1", "13800001111");
        // An empty type creates the driver order. The detail page receives the whole order as JSON
        // in the orders extra, with actiontype dj.
        java.util.Map<String, String> order = BackendServerAccess.order(server, "1", "", "driver_id", "3", "driver_name", "张师傅",
                "stars", "5", "jobCount", "12", "subtotal", "58", "bookTime", "2026-12-17 09:30", "rateStar", "0", "is_comment", "0",
                "waiting_time", "300", "waiting_charge", "5", "distance", "12", "is_time_order", "0", "driving_charge", "53");
        HistoryOrdDetActivity detail = start(HistoryOrdDetActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HistoryOrdDetActivity.class).putExtra("actiontype", "dj").putExtra("orders", com.alibaba.fastjson.JSON.toJSONString(order)));
        android.widget.LinearLayout rows = detail.findViewById(R.id.historyorddet_ll);
        // The child count is taken before reviewing so the last assertion can show that submitting
        // a review leaves the detail rows as they were.
        int shown = rows.getChildCount();
        click(detail, R.id.orddetdf_startstips);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picks the starts4 star, writes the comment and submits. The comment then stored on the
        // server order shows the request carried the text.
        dialog.findViewById(R.id.orddetdf_starts4).performClick();
        ((TextView) dialog.findViewById(R.id.orddet_evaluate)).setText("准时到达");
        dialog.findViewById(R.id.orddet_submit).performClick();
        waitForToast("评论成功");
        assertEquals("准时到达", server.orders.get(order.get("id")).get("comment"));
        assertEquals(shown, rows.getChildCount());
    }
}
