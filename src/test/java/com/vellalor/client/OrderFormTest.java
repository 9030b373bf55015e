/*
 * Places each kind of order the home screen offers through PTFillInActivity2. The tests check the
 * form's field checks, its live price totals, and the orders the server stores. form logs in, puts
 * one knight online a few metres from the device, waits for the markers and opens the form for the
 * given button. pickAddress fills an address through the add-address and place-search screens,
 * handing results back in the order those screens were opened. Buy, queue and errand orders pass
 * through PayPTOrderActivity before the waiting screen; send and take orders go straight to
 * waiting.
 */
package com.vellalor.client;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.PayPTOrderActivity;
import com.vellalor.client.activity.SearchLoactionActivity;
import com.vellalor.client.activity.WaitingDriverActivity;
import com.vellalor.client.ui.addaddress.view.AddAddressActivity;
import com.vellalor.client.ui.orderwaiting.view.BwbWatingActivity;
import com.vellalor.client.ui.ptdownorder.view.PTFillInActivity2;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFormTest extends AppTest {

    /** The form of a home button, with one knight waiting nearby. */
    private PTFillInActivity2 form(int button) throws Exception {
        login("1", "13800001111");
        setDeviceLocation(30.2745, 120.1555);
        knightOnline("7", 30.2750, 120.1560, "2", "20", "0");
        MainActivity main = start(MainActivity.class);
        // Waiting for the marker count ensures the knight written above has reached the map before
        // the form opens.
        waitFor(() -> ((MapView) main.findViewById(R.id.pt_mapView)).getMap().getMapScreenMarkers().size() == 2);
        click(main, button);
        return next(main, PTFillInActivity2.class);
    }

    /** Picks an address on the map page through the place search, with a house number typed. */
    private void pickAddress(PTFillInActivity2 form, int button, String keyword, String house) throws Exception {
        click(form, button);
        AddAddressActivity add = next(form, AddAddressActivity.class);
        // The add screen first fills its own address; clicking the field before that would race
        // it.
        waitFor(() -> !text(add, R.id.ed_address).isEmpty());
        click(add, R.id.ed_address);
        SearchLoactionActivity search = next(add, SearchLoactionActivity.class);
        type(search, R.id.search_keyword, keyword);
        click(search, R.id.search_go);
        waitFor(() -> ((ListView) search.findViewById(R.id.search_list)).getCount() > 0);
        clickRow(search, R.id.search_list, 0);
        // The search result goes back to the add screen first, and idle lets it apply; only then
        // is the add screen's result handed to the form.
        returnResult(add, search);
        idle();
        type(add, R.id.et_code, house);
        type(add, R.id.et_name, "王五");
        click(add, R.id.tv_sub);
        returnResult(form, add);
    }

    @Test
    public void sendOrderGoesToTheNearestKnightAndWaits() throws Exception {
        PTFillInActivity2 form = form(R.id.pt_bws);
        pickAddress(form, R.id.fillin_goodto, "大学", "3栋");
        // The distance is computed after the address comes back, so the test waits until it is no
        // longer 0 km.
        waitFor(() -> !text(form, R.id.fillin_distance).equals("0公里"));
        assertEquals("示例大学3栋", text(form, R.id.fillin_goodto));
        // The contact picker hands back a contact; its phone number becomes the receiver's.
        shadowOf(form.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new BaseCursor() {
            // Stores the selection arguments of the query; moveToFirst finds a row only when the
            // looked-up contact id is 42, the id in the returned contact URI.
            private String[] args;

            @Override
            public void setQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                args = selectionArgs;
            }

            @Override
            public boolean moveToFirst() {
                return args[0].equals("42");
            }

            @Override
            public String getString(int column) {
                // The spaced number is stored without spaces, giving 13900005555.
                return "139 0000 5555";
            }

            @Override
            public void close() {
            }
        });
        click(form, R.id.fillin_receivechickphone);
        // The picker is never shown: the intent it started is answered directly with a contact URI
        // ending in 42.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "42")));
        assertEquals("13900005555", text(form, R.id.fillin_receivephone));
        type(form, R.id.fillin_weight, "6");
        click(form, R.id.fillin_xiadan);
        waitFor(form::isFinishing);
        WaitingDriverActivity waiting = next(form, WaitingDriverActivity.class);
        Map<String, String> order = server.orders.get(waiting.getIntent().getStringExtra("order_id"));
        // The order goes to knight 7, the only one online, with sharing on, and its distance is
        // the form's distance without its unit.
        assertEquals("7", order.get("knight_id"));
        assertEquals("1", order.get("is_share_order"));
        assertEquals(text(form, R.id.fillin_distance).replace("公里", ""), order.get("distance"));
        assertEquals("13900005555", order.get("reciever_phone"));
        assertTrue(ShadowToast.showedToast("订单已下发 , 请耐心等待"));
    }

    @Test
    public void takeOrderIsPlacedForTheKnight() throws Exception {
        PTFillInActivity2 form = form(R.id.pt_bwq);
        // For a take order the destination is prefilled with the current place, so only the pickup
        // is chosen; the stored sender address is that place plus the typed house number.
        assertEquals("示例市人民广场", text(form, R.id.fillin_goodto));
        pickAddress(form, R.id.fillin_goodfrom, "火车站", "北口");
        type(form, R.id.fillin_weight, "2");
        click(form, R.id.fillin_xiadan);
        waitFor(form::isFinishing);
        WaitingDriverActivity waiting = next(form, WaitingDriverActivity.class);
        Map<String, String> order = server.orders.get(waiting.getIntent().getStringExtra("order_id"));
        assertEquals("5", order.get("knight_type"));
        assertEquals("示例市火车站北口", order.get("sender_address"));
    }

    @Test
    public void buyOrderIsPaidFromTheBalanceAndClosesTheForm() throws Exception {
        PTFillInActivity2 form = form(R.id.pt_bwm);
        pickAddress(form, R.id.fillin_goodfrom, "医院", "药房");
        type(form, R.id.fillin_jiage, "20");
        type(form, R.id.fillin_weight, "2");
        click(form, R.id.fillin_xiadan);
        PayPTOrderActivity pay = next(form, PayPTOrderActivity.class);
        // Balance is the preselected payment method.
        assertTrue(pay.findViewById(R.id.payord_yue).isSelected());
        click(pay, R.id.payord_gotopay);
        waitFor(pay::isFinishing);
        WaitingDriverActivity waiting = next(pay, WaitingDriverActivity.class);
        Map<String, String> order = server.orders.get(waiting.getIntent().getStringExtra("order_id"));
        assertEquals("20", order.get("front_money"));
        assertEquals("7", order.get("knight_id"));
        double paid = Double.parseDouble(order.get("balance"));
        // Customer 1's credit starts at 100, so after paying it must equal 100 minus the order's
        // balance field.
        assertEquals(100 - paid, Double.parseDouble(server.customers.get(0).get("credit")), 0.001);
        // Paying also finishes the form that opened the pay screen.
        assertTrue(form.isFinishing());
    }

    @Test
    public void queueOrderAsksForContentThenPays() throws Exception {
        PTFillInActivity2 form = form(R.id.pt_dpd);
        click(form, R.id.fillin_xiadan);
        // The queue form checks its content first, then the time, one toast per submit.
        assertEquals("请输入要排队的内容", ShadowToast.getTextOfLatestToast());
        type(form, R.id.fillin_pdcontent, "挂号");
        click(form, R.id.fillin_xiadan);
        assertEquals("请输入排队时间", ShadowToast.getTextOfLatestToast());
        type(form, R.id.fillin_time, "2");
        click(form, R.id.fillin_xiadan);
        PayPTOrderActivity pay = next(form, PayPTOrderActivity.class);
        click(pay, R.id.payord_gotopay);
        waitFor(pay::isFinishing);
        WaitingDriverActivity waiting = next(pay, WaitingDriverActivity.class);
        Map<String, String> order = server.orders.get(waiting.getIntent().getStringExtra("order_id"));
        assertEquals("3", order.get("knight_type"));
        assertEquals("2", order.get("list_time"));
    }

    @Test
    public void errandOrderNeedsATimeThenWaitsOnItsOwnPage() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The time slots of today run out late at night; the test runs in a zone where it is morning.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a GMT offset that makes the local hour 10. With UTC hour 22, (10 − 22 + 36) % 24 −
        // 12 = −12, and 22 − 12 = 10. With UTC hour 3 it gives +7, and 3 + 7 = 10. Offsets stay
        // between −12 and +11.
        int offset = (10 - utcHour + 36) % 24 - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        try {
            PTFillInActivity2 form = form(R.id.pt_bwb);
            type(form, R.id.et_bwb_content, "代取快递");
            click(form, R.id.fillin_xiadan);
            assertEquals("请输入代办时间", ShadowToast.getTextOfLatestToast());
            click(form, R.id.tv_bwb_time);
            answerDialog(true);
            assertTrue(text(form, R.id.tv_bwb_time).startsWith("今天"));
            type(form, R.id.et_bwb_small_money, "3");
            click(form, R.id.fillin_xiadan);
            // The form finishes as soon as the submit passes, before the pay screen is built.
            assertTrue(form.isFinishing());
            PayPTOrderActivity pay = next(form, PayPTOrderActivity.class);
            click(pay, R.id.payord_gotopay);
            waitFor(pay::isFinishing);
            BwbWatingActivity waiting = next(pay, BwbWatingActivity.class);
            assertEquals("代取快递", text(waiting, R.id.tv_content));
            assertEquals("示例市人民广场", text(waiting, R.id.tv_address));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void sendOrderChecksItsFieldsAndTheShareToggleNeedsATable() throws Exception {
        PTFillInActivity2 form = form(R.id.pt_bws);
        click(form, R.id.fillin_xiadan);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        pickAddress(form, R.id.fillin_goodto, "图书馆", "2楼");
        type(form, R.id.fillin_weight, "1.5");
        click(form, R.id.fillin_xiadan);
        // A weight of 1.5 is refused because the weight must be a whole number above zero.
        assertEquals("物品重量必须为大于0的整数", ShadowToast.getTextOfLatestToast());

        // The share toggle starts selected, and a click turns it off.
        assertTrue(form.findViewById(R.id.fillin_canpindan).isSelected());
        click(form, R.id.fillin_canpindan);
        assertEquals(false, form.findViewById(R.id.fillin_canpindan).isSelected());
        type(form, R.id.fillin_weight, "25");
        click(form, R.id.fillin_xiadan);
        // With the toggle off and a weight of 25, above the only knight's allow_weight of 20, no
        // courier is found.
        assertEquals("附近没有配送员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pricesChargeEachStartedUnitBeyondTheBase() throws Exception {
        PTFillInActivity2 form = form(R.id.pt_bws);
        // The share price table arrives as JSON in sharepricestr, and its price is the base that
        // every expected total is built from.
        com.vellalor.client.entity.PriceList table = com.alibaba.fastjson.JSON.parseObject(
                form.getIntent().getStringExtra("sharepricestr"), com.vellalor.client.entity.PriceList.class);
        double base = Double.parseDouble(table.getPrice());
        pickAddress(form, R.id.fillin_goodto, "人民广场", "1号门");
        waitFor(() -> text(form, R.id.fillin_distance).equals("0.06公里"));
        type(form, R.id.fillin_weight, "5");
        assertEquals("总价:￥" + base, text(form, R.id.fillin_zj));
        type(form, R.id.fillin_weight, "8");
        // At 0.06 km a weight of 5 costs the base price and a weight of 8 adds 3, so each unit of
        // weight above 5 adds 1.
        assertEquals("总价:￥" + (base + 3), text(form, R.id.fillin_zj));
        pickAddress(form, R.id.fillin_goodto, "大学", "1号门");
        waitFor(() -> text(form, R.id.fillin_distance).equals("6.90公里"));
        // At 6.90 km four started distance units are added at 1.5 each, on top of the 3 for the
        // weight of 8.
        assertEquals("总价:￥" + (base + 3 + 4 * 1.5), text(form, R.id.fillin_zj));

        // A second form is opened in the same test, which logs in and puts knight 7 online again.
        PTFillInActivity2 queue = form(R.id.pt_dpd);
        double queueBase = Double.parseDouble(com.alibaba.fastjson.JSON.parseObject(
                queue.getIntent().getStringExtra("sharepricestr"), com.vellalor.client.entity.PriceList.class).getPrice());
        type(queue, R.id.fillin_time, "1");
        assertEquals(queueBase + "元", text(queue, R.id.fillin_pdjiage));
        type(queue, R.id.fillin_time, "3");
        // Going from 1 to 3 hours of queueing raises the price by 20.
        assertEquals((queueBase + 20) + "元", text(queue, R.id.fillin_pdjiage));
    }

    @Test
    public void buyAndTakeFormsCheckTheirFields() throws Exception {
        PTFillInActivity2 buy = form(R.id.pt_bwm);
        click(buy, R.id.fillin_xiadan);
        assertEquals("商品价格不能为空", ShadowToast.getTextOfLatestToast());
        click(buy, R.id.fillin_unknowjiage);
        // The unknown-price button fills in 30, so the next check to fail is the missing buy
        // address.
        assertEquals("30", text(buy, R.id.fillin_jiage));
        click(buy, R.id.fillin_xiadan);
        assertEquals("请选择帮买地址", ShadowToast.getTextOfLatestToast());

        PTFillInActivity2 take = form(R.id.pt_bwq);
        click(take, R.id.fillin_xiadan);
        // A take form with no pickup chosen is refused with the pickup-address toast.
        assertEquals("请选择取货地址", ShadowToast.getTextOfLatestToast());
    }
}
