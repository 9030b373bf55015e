/*
 * Tests the pages that follow a placed order as the knight side changes it: the waiting pages,
 * KnightOrderActivity and KnightWhereActivity. Each test seeds orders in server, opens a page,
 * writes new field values with knightWrites and idles the main looper. It then asserts which
 * activity was started next, what the page shows, or the status stored after a cancel. sendOrder
 * and SEND provide the common type-1 order, and intent builds start intents from name and value
 * pairs. Several tests also check that a page which has closed or handed off starts nothing
 * further while the order keeps changing.
 */
package com.vellalor.client;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.vellalor.client.activity.KnightOrderActivity;
import com.vellalor.client.activity.KnightWhereActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.PayPTOrderActivity;
import com.vellalor.client.activity.WaitingDriverActivity;
import com.vellalor.client.ui.orderwaiting.view.BwbWatingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackingTest extends AppTest {
    /**
     * Field name and value pairs for a type-1 order priced by knight 7. They are used both to
     * create the order and to write it on the knight side, so both sides hold the same fields; the
     * distance 6.9 is the value later shown as 6.90.
     */
    private static final String[] SEND = {"knight_type", "1", "knight_id", "7", "sender_address", "示例市人民广场",
            "sender_latitude", "30.2741", "sender_longitude", "120.1551", "reciever_address", "示例大学",
            "reciever_latitude", "30.3", "reciever_longitude", "120.09", "distance", "6.9", "distance_charge", "6",
            "good_weight", "6", "weight_charge", "1", "knight_charge", "18", "subtotal", "18", "good_name", "文件",
            "created_at", "2026-12-17 09:30:00", "pay_style", "1"};

    /**
     * Logs customer "1" in, puts knight 7 online, creates a new SEND order, and writes it to the
     * knight side at status 1 before writing the full field set. A test that calls this twice gets
     * two separate ids.
     */
    private Map<String, String> sendOrder() {
        login("1", "13800001111");
        knightOnline("7", 30.2900, 120.1800, "2", "20", "0");
        Map<String, String> order = BackendServerAccess.order(server, "1", "1", SEND);
        knightWrites(order.get("id"), "order_id", order.get("id"), "status", "1");
        knightWrites(order.get("id"), SEND);
        return order;
    }

    private static Intent intent(Class<?> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras are read in name and value pairs. The i + 1 < length bound drops a trailing name
        // that has no value instead of reading past the end.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void waitingPageHandsOverToTheOrderWhenAKnightAccepts() throws Exception {
        String id = sendOrder().get("id");
        WaitingDriverActivity waiting = start(WaitingDriverActivity.class, intent(WaitingDriverActivity.class,
                "action_type", "knight", "order_id", id));
        idle();
        // At status 1 the waiting page starts nothing; only the status-2 write below makes it
        // finish and open KnightOrderActivity.
        assertNull(shadowOf(waiting).getNextStartedActivity());
        knightWrites(id, "status", "2");
        idle();
        assertTrue(waiting.isFinishing());
        KnightOrderActivity order = next(waiting, KnightOrderActivity.class);
        waitFor(() -> text(order, R.id.ddxq_name).equals("骑士7"));
        assertEquals("订单号:" + id, text(order, R.id.ddxq_id));
        // The arrival message contains a computed minute count, so it is matched by pattern rather
        // than by exact text.
        assertTrue(text(order, R.id.ddxq_jdmsg).matches("预计\\d+分钟后到达\\s*取件时请确认骑士7工号是否一致\\s*"));
        assertTrue(order.findViewById(R.id.ddxq_jd).isSelected());

        // Status 8 and then status 10 move the selection to ddxq_ps and then show the knight order
        // block with the distance and payment style. pay_style 1 is shown as online payment.
        knightWrites(id, "status", "8");
        idle();
        assertTrue(order.findViewById(R.id.ddxq_ps).isSelected());
        knightWrites(id, "status", "10");
        idle();
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_knight_order).getVisibility());
        assertEquals("距离:6.90公里", text(order, R.id.ddxq_dis));
        assertEquals("支付方式:在线支付", text(order, R.id.ddxq_orderpayfor));
    }

    @Test
    public void knightAskingForPaymentOpensThePaymentPage() throws Exception {
        String id = sendOrder().get("id");
        knightWrites(id, "status", "2");
        KnightOrderActivity order = start(KnightOrderActivity.class, intent(KnightOrderActivity.class, "order_id", id));
        idle();
        // Status 7 on an accepted send order opens the payment page with actiontype bws.
        knightWrites(id, "status", "7");
        idle();
        PayPTOrderActivity pay = next(order, PayPTOrderActivity.class);
        assertEquals("bws", pay.getIntent().getStringExtra("actiontype"));

        String queue = BackendServerAccess.order(server, "1", "3").get("id");
        // A type-3 order at status 7 opens payment with dpddif instead, and its list_time of 3600
        // seconds is drawn as 01:00:00.
        knightWrites(queue, "status", "7", "knight_type", "3", "knight_id", "7", "front_money", "10", "knight_charge", "16",
                "list_time", "3600", "created_at", "2026-12-17 09:30:00");
        KnightOrderActivity queued = start(KnightOrderActivity.class, intent(KnightOrderActivity.class, "order_id", queue));
        idle();
        assertEquals("dpddif", next(queued, PayPTOrderActivity.class).getIntent().getStringExtra("actiontype"));
        assertEquals("排队时长: 01:00:00", text(queued, R.id.ddxq_dis));
        // The closed page no longer follows the order.
        knightWrites(queue, "status", "8");
        idle();
        assertNotEquals("查验完毕，欢迎下次使用！", ShadowToast.getTextOfLatestToast());

        // A buy order whose price changes asks for the difference once, however many snapshots came before.
        String buy = BackendServerAccess.order(server, "1", "2").get("id");
        knightWrites(buy, "status", "2", "knight_type", "2", "knight_id", "7", "knight_name", "骑士7", "price_difference", "0",
                "price_difference_status", "0", "created_at", "2026-12-17 09:30:00", "buy_address", "示例市医院", "subtotal", "30");
        KnightOrderActivity bought = start(KnightOrderActivity.class, intent(KnightOrderActivity.class, "order_id", buy));
        // Two remark writes come before the price_difference change, so the page receives several
        // snapshots. Exactly one PayPTOrderActivity with bwmdif is started, and the check after it
        // finds no second one.
        knightWrites(buy, "remark", "药");
        knightWrites(buy, "remark", "药店");
        knightWrites(buy, "price_difference", "5");
        idle();
        assertEquals("bwmdif", next(bought, PayPTOrderActivity.class).getIntent().getStringExtra("actiontype"));
        assertNull(shadowOf(bought).getNextStartedActivity());
    }

    @Test
    public void cancellingFromTheOrderAndFromTheWaitingPage() throws Exception {
        String id = sendOrder().get("id");
        WaitingDriverActivity waiting = start(WaitingDriverActivity.class, intent(WaitingDriverActivity.class,
                "action_type", "knight", "order_id", id));
        // Confirming the cancel dialog on the waiting page closes the page and leaves the server
        // order at status 4.
        click(waiting, R.id.waiting_cancel);
        answerDialog(true);
        waitFor(waiting::isFinishing);
        assertEquals("4", server.orders.get(id).get("status"));

        // A second order, accepted by the knight, is cancelled the same way from
        // KnightOrderActivity.
        String second = sendOrder().get("id");
        knightWrites(second, "status", "2");
        KnightOrderActivity order = start(KnightOrderActivity.class, intent(KnightOrderActivity.class, "order_id", second));
        idle();
        click(order, R.id.ddxq_cancel);
        answerDialog(true);
        waitFor(order::isFinishing);
        assertEquals("4", server.orders.get(second).get("status"));
        // Once that page has closed, a status-7 write starts no payment page, and cancelling the
        // already cancelled order again ends in the failure toast.
        knightWrites(second, "status", "7");
        idle();
        assertNull(shadowOf(order).getNextStartedActivity());
        click(order, R.id.ddxq_cancel);
        answerDialog(true);
        waitForToast("取消订单失败");
    }

    @Test
    public void errandWaitingPageHandsOverOnceAndCancels() throws Exception {
        login("1", "13800001111");
        Map<String, String> errand = BackendServerAccess.order(server, "1", "6", "reciever_address", "示例市图书馆",
                "remark", "代取快递", "knight_charge", "14", "small_charge", "3", "subtotal", "17", "start_time", "今天10点00分");
        knightWrites(errand.get("id"), "status", "1", "knight_type", "6");
        BwbWatingActivity waiting = start(BwbWatingActivity.class, intent(BwbWatingActivity.class, "order", JSON.toJSONString(errand)));
        idle();
        // The start price shows knight_charge 14, not subtotal 17.
        assertEquals("14 元", text(waiting, R.id.tv_start_price));
        knightWrites(errand.get("id"), "status", "2", "knight_id", "7");
        idle();
        // Status 2 with knight 7 hands over to KnightOrderActivity once, and the later status-6
        // write starts nothing more.
        next(waiting, KnightOrderActivity.class);
        knightWrites(errand.get("id"), "status", "6");
        idle();
        assertNull(shadowOf(waiting).getNextStartedActivity());

        Map<String, String> other = BackendServerAccess.order(server, "1", "6");
        // An order created with no extra fields is cancelled straight from tv_cancel_order, with
        // no dialog answered, and reaches status 4.
        BwbWatingActivity second = start(BwbWatingActivity.class, intent(BwbWatingActivity.class, "order", JSON.toJSONString(other)));
        click(second, R.id.tv_cancel_order);
        waitFor(second::isFinishing);
        assertEquals("4", server.orders.get(other.get("id")).get("status"));
    }

    @Test
    public void knightWhereDrawsTheRouteToTheKnightOnce() throws Exception {
        String id = sendOrder().get("id");
        knightWrites(id, "status", "2");
        // The device location is set before MainActivity starts, then moved slightly after
        // KnightWhereActivity has run for three seconds. The wait then needs a titled marker, and
        // the last marker carries the distance label with a KM snippet.
        setDeviceLocation(30.2745, 120.1555);
        MainActivity main = start(MainActivity.class);
        idle();
        KnightWhereActivity where = start(KnightWhereActivity.class, intent(KnightWhereActivity.class, "order_id", id));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        setDeviceLocation(30.2746, 120.1556);
        waitFor(() -> !((MapView) where.findViewById(R.id.kwmapView)).getMap().getMapScreenMarkers().isEmpty()
                && lastMarker(where).getTitle() != null);
        assertEquals("距您:", lastMarker(where).getTitle());
        assertTrue(lastMarker(where).getSnippet().endsWith("KM"));

        // The dialog count is taken first so the test can show that the status-3 write opens
        // exactly one new dialog; confirming it closes the page.
        int dialogs = ShadowDialog.getShownDialogs().size();
        knightWrites(id, "status", "3");
        idle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        answerDialog(true);
        assertTrue(where.isFinishing());
        assertTrue(main != null);
        // The knight moving on no longer moves the closed page's map.
        com.amap.api.maps.model.CameraPosition camera = ((MapView) where.findViewById(R.id.kwmapView)).getMap().getCameraPosition();
        knightOnline("7", 30.3100, 120.2100, "2", "20", "0");
        idle();
        assertSame(camera, ((MapView) where.findViewById(R.id.kwmapView)).getMap().getCameraPosition());
    }

    private static Marker lastMarker(KnightWhereActivity where) {
        // The newest marker is taken as the last entry in the map's screen markers. An empty list
        // would throw, which the test's waitFor rules out by checking isEmpty before calling this.
        java.util.List<Marker> markers = ((MapView) where.findViewById(R.id.kwmapView)).getMap().getMapScreenMarkers();
        return markers.get(markers.size() - 1);
    }
}
