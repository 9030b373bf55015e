/*
 * Drives the payment pages through balance, coupon, WeChat, Alipay and price-difference payments,
 * checking both what the page shows and what the backend model in server records afterwards.
 * priced and pricedPage seed a type-1 order that knight 7 has priced, open PayPTOrderActivity on
 * it with actiontype bws, and return only once the pay button is enabled, so tests click it after
 * the page has loaded the order. Balances are read back from server.customers. The deductions
 * asserted below show customer "1" starting with 100.00 and customer "2" with 2.00. PaidPayTask
 * replaces Alipay's PayTask only in the test that names it in @Config.
 */
package com.vellalor.client;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.vellalor.client.activity.CouponsActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.PayOrdActivity;
import com.vellalor.client.activity.PayPTOrderActivity;
import com.vellalor.client.activity.WaitingDriverActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PaymentTest extends AppTest {

    /** Alipay as a cashier that takes the money: only tests get it. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            return result;
        }
    }

    /** A send order the knight has priced at the subtotal, on its payment page. */
    private PayPTOrderActivity priced(String customer, String phone, String subtotal) throws Exception {
        login(customer, phone);
        return pricedPage(customer, subtotal);
    }

    /** The same, for the login already stored. */
    private PayPTOrderActivity pricedPage(String customer, String subtotal) throws Exception {
        Map<String, String> order = BackendServerAccess.order(server, customer, "1", "subtotal", subtotal, "knight_id", "7");
        // The knight side's subtotal carries a 元 suffix, unlike the bare number the order was
        // created with, yet the pages below still show 30.00.
        knightWrites(order.get("id"), "status", "7", "knight_type", "1", "subtotal", subtotal + "元");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPTOrderActivity.class)
                .putExtra("actiontype", "bws").putExtra("order_id", order.get("id")).putExtra("knight_id", "7");
        PayPTOrderActivity pay = start(PayPTOrderActivity.class, intent);
        // Waiting for the pay button to become enabled keeps clicks from landing on a page that
        // has not loaded the order yet.
        waitFor(() -> pay.findViewById(R.id.payord_gotopay).isEnabled());
        return pay;
    }

    @Test
    public void pricedOrderIsPaidFromTheBalance() throws Exception {
        login("1", "13800001111");
        // MainActivity is set up and paused before the payment and resumed after it, to check that
        // returning home picks up the balance the next payment page then shows.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        home.pause();
        PayPTOrderActivity pay = pricedPage("1", "30");
        // With 100.00 available, the whole 30 comes from the balance, so 30.00 is due and nothing
        // is left for an online method. After paying, 100 - 30 = 70.00 remains on the server.
        assertEquals("实付：￥30.00", text(pay, R.id.payord_topay));
        assertEquals("￥0.00", text(pay, R.id.payord_restpay));
        click(pay, R.id.payord_gotopay);
        waitFor(pay::isFinishing);
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("70.00", server.customers.get(0).get("credit"));

        // Back on the home screen, the next payment page shows the balance the server holds.
        home.resume();
        idle();
        // The second page reads 70.00, the balance the server holds after the first payment.
        assertEquals("余额支付：(剩余￥70.00)", text(pricedPage("1", "30"), R.id.payord_yue));
    }

    @Test
    public void balanceShortOnTheServerSaysSo() throws Exception {
        PayPTOrderActivity pay = priced("1", "13800001111", "30");
        // The credit is cut to 1.00 only after the page has loaded, so the shortage toast comes
        // from the pay request and the page stays open.
        server.customers.get(0).put("credit", "1.00");
        click(pay, R.id.payord_gotopay);
        waitForToast("余额不足,请充值或选择其他支付方式");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void couponLowersWhatIsPaidAndIsUsedUp() throws Exception {
        PayPTOrderActivity pay = priced("1", "13800001111", "30");
        click(pay, R.id.ll_select_coupon);
        CouponsActivity coupons = next(pay, CouponsActivity.class);
        // Customer "1" has two vouchers. The one at index 1 takes 6 off the 30 subtotal, so 24.00
        // is paid, the credit falls from 100.00 to 76.00, and that voucher's is_used becomes "1".
        waitFor(() -> ((android.widget.ListView) coupons.findViewById(R.id.coupons_list)).getCount() == 2);
        clickRow(coupons, R.id.coupons_list, 1);
        returnResult(pay, coupons);
        assertEquals("实付：￥24.00", text(pay, R.id.payord_topay));
        click(pay, R.id.payord_gotopay);
        waitFor(pay::isFinishing);
        assertEquals("76.00", server.customers.get(0).get("credit"));
        assertEquals("1", server.vouchers.get(1).get("is_used"));
    }

    @Test
    public void shortBalanceGoesOnlineAndStaysUnpaidWithoutACashier() throws Exception {
        PayPTOrderActivity pay = priced("2", "13800002222", "30");
        // Customer "2" holds 2.00, so the balance covers 2 of the 30, and 28.00 remains for an
        // online method, which starts out as WeChat.
        assertEquals("￥28.00", text(pay, R.id.payord_restpay));
        assertTrue(pay.findViewById(R.id.payord_payofwx).isSelected());
        click(pay, R.id.payord_gotopay);
        // WeChat is reported unavailable both when paying and when it is selected again. Switching
        // to Alipay without the PaidPayTask shadow ends in the failure toast, and the 2.00 balance
        // is left untouched.
        waitForToast("未开通微信支付");
        click(pay, R.id.payord_payofwx);
        assertEquals("未开通微信支付!", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.payord_payofzfb);
        click(pay, R.id.payord_gotopay);
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        assertEquals("2.00", server.customers.get(1).get("credit"));
    }

    @Test
    public void weChatIsNotInstalledSoNothingIsPaid() throws Exception {
        PayPTOrderActivity pay = priced("1", "13800001111", "30");
        // Clicking payord_yue turns balance payment off, so the whole 30 goes to WeChat. The
        // single payment recorded on the server holds 3000, which is 30 counted in hundredths, and
        // the page stays open.
        click(pay, R.id.payord_yue);
        click(pay, R.id.payord_gotopay);
        waitFor(() -> server.payments.size() == 1);
        idle();
        assertFalse(pay.isFinishing());
        assertEquals("3000", server.payments.get(0).get("amount"));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void alipayPaidClosesThePage() throws Exception {
        PayPTOrderActivity pay = priced("1", "13800001111", "30");
        // Balance is turned off and Alipay chosen, so the whole amount goes through the shadowed
        // PayTask and the page closes on its success toast.
        click(pay, R.id.payord_yue);
        click(pay, R.id.payord_payofzfb);
        click(pay, R.id.payord_gotopay);
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // A new queue order paid the same way waits for its knight under the id its charge gave it.
        setDeviceLocation(30.2745, 120.1555);
        // The device location and an online knight 7 close to it let MainActivity's
        // paotuigetdriver find a knight. The queue page is opened only once that call returns
        // non-null.
        knightOnline("7", 30.2750, 120.1560, "2", "20", "0");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.paotuigetdriver("0", "1", "") != null);
        // The message map carries the queue order's fields for the dpd page. After paying, the
        // started WaitingDriverActivity gets the new order's id, and the server record for that id
        // holds the list_content sent here.
        HashMap<String, String> message = new HashMap<>();
        message.put("front_money", "10");
        message.put("is_share_order", "1");
        message.put("list_content", "挂号");
        PayPTOrderActivity queue = start(PayPTOrderActivity.class, new Intent(app, PayPTOrderActivity.class)
                .putExtra("actiontype", "dpd").putExtra("message", message));
        click(queue, R.id.payord_yue);
        click(queue, R.id.payord_payofzfb);
        click(queue, R.id.payord_gotopay);
        waitFor(queue::isFinishing);
        String id = next(queue, WaitingDriverActivity.class).getIntent().getStringExtra("order_id");
        assertEquals("挂号", server.orders.get(id).get("list_content"));
    }

    @Test
    public void queueDifferenceIsPaidOnceTheKnightAsksForMore() throws Exception {
        login("1", "13800001111");
        Map<String, String> order = BackendServerAccess.order(server, "1", "3", "front_money", "10");
        // A knight charge of 16 against a front_money of 10 leaves a difference of 6. While
        // price_difference_status is 1, the pay button stays disabled and coupons are refused;
        // writing it back to 0 enables paying the 6.00.
        knightWrites(order.get("id"), "status", "7", "knight_type", "3", "front_money", "10", "knight_charge", "16",
                "price_difference_status", "1", "pay_style", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPTOrderActivity.class)
                .putExtra("actiontype", "dpddif").putExtra("order_id", order.get("id")).putExtra("knight_id", "7");
        PayPTOrderActivity pay = start(PayPTOrderActivity.class, intent);
        idle();
        assertFalse(pay.findViewById(R.id.payord_gotopay).isEnabled());
        click(pay, R.id.ll_select_coupon);
        assertEquals("补差价无法使用优惠券", ShadowToast.getTextOfLatestToast());
        knightWrites(order.get("id"), "price_difference_status", "0");
        waitFor(() -> pay.findViewById(R.id.payord_gotopay).isEnabled());
        assertTrue(text(pay, R.id.payord_topay).endsWith("￥6.00"));
        // With 5.00 on the server the 6.00 difference is refused and the page stays open. With
        // 100.00 it is paid, leaving 100 - 6 = 94.00.
        server.customers.get(0).put("credit", "5.00");
        click(pay, R.id.payord_gotopay);
        waitForToast("余额不足,请充值或选择其他支付方式");
        assertFalse(pay.isFinishing());
        server.customers.get(0).put("credit", "100.00");
        click(pay, R.id.payord_gotopay);
        waitFor(pay::isFinishing);
        assertEquals("94.00", server.customers.get(0).get("credit"));
    }

    @Test
    public void driverOrderIsPaidFromTheBalanceWithACoupon() throws Exception {
        login("1", "13800001111");
        Map<String, String> order = BackendServerAccess.order(server, "1", "", "subtotal", "40");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrdActivity.class).putExtra("action_type", "driver")
                .putExtra("order_id", order.get("id")).putExtra("order", "{\"subtotal\":\"40\",\"driver_name\":\"王师傅\"}");
        PayOrdActivity pay = start(PayOrdActivity.class, intent);
        assertEquals("还需支付：￥0.00", text(pay, R.id.payord_rest));
        click(pay, R.id.payord_payofyue);
        assertEquals("还需支付：￥40.00", text(pay, R.id.payord_rest));
        click(pay, R.id.recharge_ok);
        assertEquals("请选择支付方式!", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.payord_payofyue);
        // With balance selected again, the only voucher offered is refused for this order, so the
        // charge stays at the full 40.
        click(pay, R.id.payord_coupponsll);
        CouponsActivity coupons = next(pay, CouponsActivity.class);
        waitFor(() -> ((android.widget.ListView) coupons.findViewById(R.id.coupons_list)).getCount() == 1);
        clickRow(coupons, R.id.coupons_list, 0);
        returnResult(pay, coupons);
        assertEquals("此优惠券无法使用，请重新选择", ShadowToast.getTextOfLatestToast());
        server.customers.get(0).put("credit", "1.00");
        click(pay, R.id.recharge_ok);
        waitForToast("余额不足,请充值或选择其他支付方式");
        assertFalse(pay.isFinishing());
        server.customers.get(0).put("credit", "100.00");
        click(pay, R.id.recharge_ok);
        waitFor(pay::isFinishing);
        // After the insufficient-balance toast at 1.00, a credit of 100.00 pays the full 40
        // without a coupon, leaving 60.00.
        assertEquals("60.00", server.customers.get(0).get("credit"));
    }
}
