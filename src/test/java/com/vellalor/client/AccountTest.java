/*
 * Drives the account, service-centre and settings screens that the home screen's menu entries
 * open, plus the kept-drivers list. Each test logs in a seeded customer. It then checks what the
 * screens show, the toasts and dialogs they raise, and what ends up in the server's state. The
 * page helper does the shared setup: it logs in, sets the device location, opens the home screen,
 * waits for the branch-phone request and its answer, then clicks one menu entry and returns the
 * screen that opened. Because most checks read the latest toast or dialog, each click is followed
 * by whatever waiting or idling its assertion needs.
 */
package com.vellalor.client;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.vellalor.client.activity.AbuotUsActivity;
import com.vellalor.client.activity.AgreementActivity;
import com.vellalor.client.activity.CouponsActivity;
import com.vellalor.client.activity.FeedBackActivity;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.activity.MyCompreActivity;
import com.vellalor.client.activity.MyDriCollActivity;
import com.vellalor.client.activity.MyInvoiceActivity;
import com.vellalor.client.activity.PriceListSubActivity;
import com.vellalor.client.activity.RechargeActivity;
import com.vellalor.client.service.DownloadService;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.ui.addaddress.view.AddAddressActivity;
import com.vellalor.client.ui.pricelist.view.PriceListActivity;
import com.vellalor.client.ui.useraddress.model.AddressList;
import com.vellalor.client.ui.useraddress.view.UserAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Returns the MyCompreActivity opened by the given home-screen menu id; the tests use the same
     * class for the account, service-centre and settings menus. The wait for the branch-phone
     * request, followed by idle, lets that answer land before the menu click.
     */
    private MyCompreActivity page(String customer, String phone, int menu) throws Exception {
        login(customer, phone);
        setDeviceLocation(30.2745, 120.1555);
        MainActivity main = start(MainActivity.class);
        waitFor(() -> server.requests.contains("/androidcustomers/get_branchs_phone"));
        idle();
        click(main, menu);
        return next(main, MyCompreActivity.class);
    }

    @Test
    public void accountHasCouponsRechargeAndInvoices() throws Exception {
        MyCompreActivity account = page("1", "13800001111", R.id.main_myacc);
        assertEquals("账户", text(account, R.id.mycompre_toptip));
        click(account, R.id.myown_coupon);
        CouponsActivity coupons = next(account, CouponsActivity.class);
        // The coupon list fills asynchronously, so the test polls until the adapter holds three
        // rows rather than asserting right after the screen opens.
        waitFor(() -> ((ListView) coupons.findViewById(R.id.coupons_list)).getCount() == 3);

        // The recharge screen is opened from the account page, not from the coupons screen,
        // because next only looks at what the given activity started.
        click(account, R.id.mycompre_balance);
        RechargeActivity recharge = next(account, RechargeActivity.class);
        type(recharge, R.id.recharge_amount, "5");
        click(recharge, R.id.recharge_submit);
        // An amount under 10 is refused with a toast that can be read right after the click's
        // looper idle, with no wait.
        assertEquals("充值金额不能少于10元", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.recharge_amount, "20");
        click(recharge, R.id.recharge_wx);
        click(recharge, R.id.recharge_submit);
        // Neither payment route completes here: WeChat ends in a not-installed toast and Alipay in
        // a failure toast.
        waitForToast("您还没有安装微信");
        click(recharge, R.id.recharge_alipay);
        click(recharge, R.id.recharge_submit);
        waitForToast("充值失败");
        // The seeded credit is still 100.00, so neither failed attempt changed the balance.
        assertEquals("100.00", server.customers.get(0).get("credit"));

        click(account, R.id.mycompre_invoice);
        MyInvoiceActivity invoice = next(account, MyInvoiceActivity.class);
        type(invoice, R.id.invoice_title, "示例公司");
        type(invoice, R.id.invoice_amount, "50");
        type(invoice, R.id.invoice_address, "示例市中山路1号");
        click(invoice, R.id.invoice_submit);
        // A valid invoice of 50 adds one row to the list; a second request for 5000 is then
        // refused because the amount left to invoice is too low.
        waitFor(() -> ((ListView) invoice.findViewById(R.id.invoice_list)).getCount() == 1);
        type(invoice, R.id.invoice_amount, "5000");
        click(invoice, R.id.invoice_submit);
        waitForToast("可开票金额不足");
    }

    /**
     * Customer 2 is seeded so that the invoice entry raises a not-enabled toast instead of opening
     * the invoice screen.
     */
    @Test
    public void invoiceNeedsTheFeatureOpened() throws Exception {
        MyCompreActivity account = page("2", "13800002222", R.id.main_myacc);
        click(account, R.id.mycompre_invoice);
        assertEquals("未开通此功能!请联系管理员!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceCentreDialsTheHotlineAndTakesFeedback() throws Exception {
        MyCompreActivity service = page("1", "13800001111", R.id.main_callcenter);
        assertEquals("4000000000", text(service, R.id.mycompre_callcenter));
        // Dialling asks for confirmation first; accepting it starts an activity whose data is the
        // tel: URI of the hotline shown on the page.
        click(service, R.id.mycompre_callcenterll);
        answerDialog(true);
        assertEquals("tel:4000000000", shadowOf(service).getNextStartedActivity().getData().toString());

        click(service, R.id.mycompre_feedback);
        FeedBackActivity feedback = next(service, FeedBackActivity.class);
        click(feedback, R.id.feedback_yes);
        // Empty feedback is reported in an alert dialog, not a toast. That dialog is answered
        // before typing, so the later answerDialog call reaches the success dialog.
        assertEquals("内容不能为空!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answerDialog(true);
        type(feedback, R.id.edit_feedback, "配送很快");
        // The counter shows typed characters against a limit of 120, so the four characters typed
        // give 4/120.
        assertEquals("4/120", text(feedback, R.id.feedback_textnum));
        click(feedback, R.id.feedback_yes);
        // idle lets the feedback request finish so that its dialog exists; accepting that dialog
        // closes the screen.
        idle();
        answerDialog(true);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void addressesAreAddedPickedAndDeleted() throws Exception {
        MyCompreActivity settings = page("1", "13800001111", R.id.main_set);
        click(settings, R.id.mycompre_dizhi);
        UserAddressActivity addresses = next(settings, UserAddressActivity.class);
        waitFor(() -> server.requests.contains("/customersv5/get_my_address"));
        idle();
        click(addresses, R.id.btn_add_address);
        AddAddressActivity add = next(addresses, AddAddressActivity.class);
        // The add screen fills in the address and the house number asynchronously, so the test
        // waits for the expected place text before overwriting the house number.
        waitFor(() -> text(add, R.id.ed_address).equals("示例市人民广场"));
        assertEquals("88号", text(add, R.id.et_code));
        type(add, R.id.et_code, "3单元");
        type(add, R.id.et_phone, "1380000");
        click(add, R.id.tv_sub);
        // A seven-digit phone number is refused with a toast; only the second, eleven-digit number
        // lets the address be saved.
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone, "13800004444");
        click(add, R.id.tv_sub);
        waitFor(add::isFinishing);
        assertEquals("3单元", server.addresses.get(0).get("house_number"));
        // Robolectric does not pass results between activities the test builds itself, so the add
        // screen's result is handed back by hand; only then does the list show one row.
        returnResult(addresses, add);
        ListView list = addresses.findViewById(R.id.lv_address);
        assertEquals(1, list.getCount());

        // Opened with type sendaddress, the same screen works as a picker: tapping a row sets a
        // result intent carrying the chosen AddressList.
        UserAddressActivity pick = start(UserAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserAddressActivity.class).putExtra("type", "sendaddress"));
        waitFor(() -> ((ListView) pick.findViewById(R.id.lv_address)).getCount() == 1);
        clickRow(pick, R.id.lv_address, 0);
        AddressList picked = shadowOf(pick).getResultIntent().getParcelableExtra("address");
        assertEquals("13800004444", picked.getMobile());

        // In edit mode the add button deletes. With no row selected it toasts; after a row is
        // selected it removes the address from the list and from the server state.
        click(addresses, R.id.btn_edit);
        click(addresses, R.id.btn_add_address);
        assertEquals("请选择要删除的地址!", ShadowToast.getTextOfLatestToast());
        clickRow(addresses, R.id.lv_address, 0);
        click(addresses, R.id.btn_add_address);
        // list is the ListView found earlier on the same screen, so the wait sees the deletion.
        waitFor(() -> list.getCount() == 0);
        assertTrue(server.addresses.isEmpty());
    }

    @Test
    public void settingsShowPricesAgreementAboutAndShare() throws Exception {
        MyCompreActivity settings = page("1", "13800001111", R.id.main_set);
        click(settings, R.id.mycompre_jgb);
        PriceListActivity prices = next(settings, PriceListActivity.class);
        // The price page is a WebView; the test only checks that its last loaded URL asks for the
        // knight price with a company parameter.
        assertTrue(shadowOf((WebView) prices.findViewById(R.id.mWebView)).getLastLoadedUrl().contains("/customersv5/get_knight_price?company="));

        // The test holds no reference to the home screen that page started, so
        // ActivityJumpControl.getActivity is used to find it and open the price tables from there.
        click((MainActivity) ActivityJumpControl.getActivity(MainActivity.class), R.id.main_price);
        PriceListSubActivity tables = next(ActivityJumpControl.getActivity(MainActivity.class), PriceListSubActivity.class);
        click(tables, R.id.wdprice_ptjgbll);
        next(tables, PriceListActivity.class);

        click(settings, R.id.mycompre_xieyi);
        AgreementActivity agreement = next(settings, AgreementActivity.class);
        // The agreement text arrives asynchronously, hence the wait for its title.
        waitFor(() -> text(agreement, R.id.agreement_text).startsWith("《闪跑用户协议》"));

        click(settings, R.id.mycompre_guanyuwomen);
        AbuotUsActivity about = next(settings, AbuotUsActivity.class);
        assertEquals("版本 5.5.5", text(about, R.id.aboutus_version));
        assertEquals("客服电话：4000000000", text(about, R.id.aboutus_phone));

        // Sharing ends in the same not-installed toast as the WeChat recharge route.
        click(settings, R.id.ll_share);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsDownloaded() throws Exception {
        MyCompreActivity settings = page("1", "13800001111", R.id.main_set);
        // Android hands the bound service's binder to the page.
        Intent bind = new Intent(settings, DownloadService.class);
        // The service and its binder are registered for the bind intent before the click, so the
        // page receives this binder when it binds. The extras passed to onBind carry the download
        // URL and the file name.
        DownloadService service = Robolectric.buildService(DownloadService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(settings, DownloadService.class), service.onBind(new Intent(bind)
                        .putExtra("download_url", "http://adminv3.service.example/download/client_ywshanpao_v107.apk")
                        .putExtra("app_name", "client_ywshanpao_v107")));
        // The version dialog appears only after the check answers; accepting it starts the
        // download, which ends with the download-complete toast.
        click(settings, R.id.mycompre_versionll);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        answerDialog(true);
        waitForToast("下载完成");
        // The file at the path stored under download.path holds the body served for the requested
        // URL.
        File apk = new File(FutileUtils.getValue(settings, "download.path"));
        assertEquals("update package client_ywshanpao_v107.apk", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));

        // A download that fails closes the progress dialog as well.
        DownloadService broken = Robolectric.buildService(DownloadService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(settings, DownloadService.class), broken.onBind(new Intent(bind)
                        .putExtra("download_url", "http://adminv3.service.example/missing.apk").putExtra("app_name", "missing")));
        // The earlier dialog is remembered so that the wait ends only when a new dialog appears,
        // not on the old one.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        click(settings, R.id.mycompre_versionll);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != asked);
        answerDialog(true);
        waitForToast("下载失败");
        // After the failure toast, the latest dialog (the progress dialog) is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void keptDriversCanBeLetGo() throws Exception {
        login("1", "13800001111");
        // The kept-drivers screen is started directly, without the home screen, so only login is
        // needed.
        MyDriCollActivity kept = start(MyDriCollActivity.class);
        waitFor(() -> ((ListView) kept.findViewById(R.id.mydricoll_list)).getCount() == 1);
        clickRow(kept, R.id.mydricoll_list, 0);
        // Tapping the only kept driver asks for confirmation; accepting it empties the list,
        // raises the no-kept-drivers toast and clears customer 1's entry on the server.
        answerDialog(true);
        waitForToast("暂无收藏的司机");
        assertTrue(server.keptDrivers.get("1").isEmpty());
    }
}
