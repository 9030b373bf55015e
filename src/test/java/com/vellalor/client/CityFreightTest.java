/*
 * Walks the city-freight flow from the home screen: choose a line, fill in the freight form,
 * answering each refusal as it comes up, place the order, then read the order the server stored.
 * The wait for the car-type request matters because the car picker needs that list before it can
 * be opened.
 */
package com.vellalor.client;

import android.widget.ListView;

import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.PTCityLineActivity;
import com.vellalor.client.activity.PTFillinCityOrdActivity;
import com.vellalor.client.activity.WaitingDriverActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class CityFreightTest extends AppTest {

    @Test
    public void lineCarTimeAndGoodsMakeAFreightOrder() throws Exception {
        login("1", "13800001111");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.pt_freight);
        PTCityLineActivity lines = next(main, PTCityLineActivity.class);
        // Two lines load asynchronously; the first row's name becomes the form title.
        waitFor(() -> ((ListView) lines.findViewById(R.id.carline_list)).getCount() == 2);
        clickRow(lines, R.id.carline_list, 0);
        PTFillinCityOrdActivity form = next(lines, PTFillinCityOrdActivity.class);
        assertEquals("城东—城西", text(form, R.id.tv_titel_name));

        click(form, R.id.fillin_xiadan);
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.requests.contains("/customersv2/get_knight_car"));
        idle();
        click(form, R.id.im_btn_pop);
        // Row 1 of the picker dialog is the second car type; choosing it sets both the car name
        // and the reference price.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("中型货车", text(form, R.id.tv_need_car));
        assertEquals("参考价:￥128", text(form, R.id.fillin_price));

        type(form, R.id.fillincityord_receivephone, "13800003333");
        click(form, R.id.fillin_xiadan);
        assertEquals("请选择发货时间", ShadowToast.getTextOfLatestToast());
        click(form, R.id.fillincityord_timell);
        // Accepts whatever time the dialog offers, which is enough to pass the time check.
        answerDialog(true);
        type(form, R.id.fillincityord_weight, "800");
        type(form, R.id.fillincityord_goodname, "家具");
        type(form, R.id.et_distance_money, "120");
        // The delivery fee follows the typed distance money, so 120 typed shows as 120.
        assertEquals("配送费:￥120", text(form, R.id.fillincityord_psf));
        click(form, R.id.fillin_xiadan);
        waitFor(form::isFinishing);
        WaitingDriverActivity waiting = next(form, WaitingDriverActivity.class);
        // The waiting screen carries the new order's id. The stored order has knight_type 4 and
        // car_id 52, and its sender is the line's start place and the logged-in phone.
        Map<String, String> order = server.orders.get(waiting.getIntent().getStringExtra("order_id"));
        assertEquals("4", order.get("knight_type"));
        assertEquals("52", order.get("car_id"));
        assertEquals("示例市火车站", order.get("sender_address"));
        assertEquals("13800001111", order.get("sender_phone"));
    }
}
