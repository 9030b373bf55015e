package com.vellalor.client.tools;

import android.app.Activity;
import android.content.Intent;

import com.vellalor.client.activity.AbuotUsActivity;
import com.vellalor.client.activity.AgreementActivity;
import com.vellalor.client.activity.CouponsActivity;
import com.vellalor.client.activity.CurrentOrdActivity;
import com.vellalor.client.activity.FeedBackActivity;
import com.vellalor.client.activity.HistoryOrdActivity;
import com.vellalor.client.activity.HistoryOrdDetActivity;
import com.vellalor.client.activity.HistoryOrdSubActivity;
import com.vellalor.client.activity.KnightOrderActivity;
import com.vellalor.client.activity.KnightWhereActivity;
import com.vellalor.client.activity.LoginActivity;
import com.vellalor.client.activity.MyCompreActivity;
import com.vellalor.client.activity.MyDriCollActivity;
import com.vellalor.client.activity.MyInvoiceActivity;
import com.vellalor.client.activity.PTCityLineActivity;
import com.vellalor.client.activity.PTFillinCityOrdActivity;
import com.vellalor.client.activity.PayOrdActivity;
import com.vellalor.client.activity.PayPTOrderActivity;
import com.vellalor.client.activity.PriceListSubActivity;
import com.vellalor.client.activity.RechargeActivity;
import com.vellalor.client.activity.SearchLoactionActivity;
import com.vellalor.client.activity.WaitingDriverActivity;
import com.vellalor.client.presenter.MyApplication;
import com.vellalor.client.ui.addaddress.view.AddAddressActivity;
import com.vellalor.client.ui.orderwaiting.view.BwbWatingActivity;
import com.vellalor.client.ui.pricelist.view.PriceListActivity;
import com.vellalor.client.ui.ptdownorder.view.PTFillInActivity2;
import com.vellalor.client.ui.useraddress.model.AddressList;
import com.vellalor.client.ui.useraddress.view.UserAddressActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens every screen with the extras it reads, from the activity given to getInstance, and tells
 * which screens are alive (the ones MyApplication has seen created and not yet finishing).
 */
public class ActivityJumpControl {
    private static ActivityJumpControl instance;
    private Activity activity;

    public static ActivityJumpControl getInstance(Activity activity) {
        if (instance == null) {
            instance = new ActivityJumpControl();
        }
        instance.activity = activity;
        return instance;
    }

    public static boolean isActivityExist(Class<?> cls) {
        return live(cls) != null;
    }

    /** The newest live screen of that class, or null. */
    public static <T extends Activity> T getActivity(Class<T> cls) {
        return cls.cast(live(cls));
    }

    private static Activity live(Class<?> cls) {
        List<Activity> activities = MyApplication.getInstance().getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (a.getClass() == cls && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    private void start(Class<?> cls, String... extras) {
        activity.startActivity(intent(cls, extras));
    }

    private Intent intent(Class<?> cls, String... extras) {
        Intent intent = new Intent(activity, cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    public void gotoLoginActivity() {
        start(LoginActivity.class);
    }

    public void gotoMyCompreActivity(String actiontype) {
        start(MyCompreActivity.class, "actiontype", actiontype);
    }

    public void gotoHistoryOrdSubActivity() {
        start(HistoryOrdSubActivity.class);
    }

    public void gotoPriceListSubActivity() {
        start(PriceListSubActivity.class);
    }

    public void gotoCurrentOrdActivity(String action_type, String order_type) {
        start(CurrentOrdActivity.class, "action_type", action_type, "order_type", order_type);
    }

    public void gotoPTFillInActivity(String action_type, String pricestr, String sharepricestr) {
        start(PTFillInActivity2.class, "action_type", action_type, "pricestr", pricestr, "sharepricestr", sharepricestr);
    }

    public void gotoPTCityLineActivity() {
        start(PTCityLineActivity.class);
    }

    public void gotoPTFillinCityOrdActivity(String line) {
        start(PTFillinCityOrdActivity.class, "line", line);
    }

    public void gotoSearchLoactionActivity(double latitude, double longitude, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SearchLoactionActivity.class), requestCode);
    }

    public void gotoAddAddressActivity(int requestCode, int type, AddressList address) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, requestCode);
    }

    public void gotoUserAddressActivity() {
        start(UserAddressActivity.class);
    }

    public void gotoUserAddressActivity(int requestCode, String type) {
        activity.startActivityForResult(intent(UserAddressActivity.class, "type", type), requestCode);
    }

    public void gotoKnightOrderActivity(String order_id) {
        start(KnightOrderActivity.class, "order_id", order_id);
    }

    public void gotoKnightWhereActivity(String order_id) {
        start(KnightWhereActivity.class, "order_id", order_id);
    }

    public void gotoWaitingDriverActivity(String action_type, String order_id) {
        start(WaitingDriverActivity.class, "action_type", action_type, "order_id", order_id);
    }

    public void gotoWaitingBWBDriverActivity(String order) {
        start(BwbWatingActivity.class, "order", order);
    }

    public void gotoPayPTOrderActivity(String actiontype, String order_id, String knight_id) {
        start(PayPTOrderActivity.class, "actiontype", actiontype, "order_id", order_id, "knight_id", knight_id);
    }

    public void gotoPayPTOrderActivity(String actiontype, String order_id, String knight_id, String actionpaytype) {
        start(PayPTOrderActivity.class, "actiontype", actiontype, "order_id", order_id, "knight_id", knight_id,
                "actionpaytype", actionpaytype);
    }

    public void gotoPayPTOrderActivity(String actiontype, Map<String, String> message) {
        Intent intent = intent(PayPTOrderActivity.class, "actiontype", actiontype);
        intent.putExtra("message", (Serializable) new HashMap<>(message));
        activity.startActivity(intent);
    }

    public void gotoPayOrdActivity(String action_type, String order_id, String order) {
        start(PayOrdActivity.class, "action_type", action_type, "order_id", order_id, "order", order);
    }

    public void gotoCouponsActivity(String type, int requestCode) {
        activity.startActivityForResult(intent(CouponsActivity.class, "type", type), requestCode);
    }

    public void gotoRechargeActivity(String wechat_pay, String alipay, String type, String mini_charge) {
        start(RechargeActivity.class, "wechat_pay", wechat_pay, "alipay", alipay, "mini_charge", mini_charge);
    }

    public void gotoMyInvoiceActivity() {
        start(MyInvoiceActivity.class);
    }

    public void gotoFeedBackActivity() {
        start(FeedBackActivity.class);
    }

    public void gotoMyDriCollActivity() {
        start(MyDriCollActivity.class);
    }

    public void gotoPriceListActivityNew(int type) {
        start(PriceListActivity.class);
    }

    public void gotoPriceListActivity(String type) {
        start(PriceListActivity.class);
    }

    public void AgreementActivity() {
        start(AgreementActivity.class);
    }

    public void gotoAbuotUsActivity() {
        start(AbuotUsActivity.class);
    }

    public void gotoHistoryOrdActivity(String sub) {
        start(HistoryOrdActivity.class, "sub", sub);
    }

    public void gotoHistoryOrdDetActivity(String orders, String actiontype) {
        start(HistoryOrdDetActivity.class, "orders", orders, "actiontype", actiontype);
    }
}
