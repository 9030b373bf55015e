/*
 * Binds a PTFillinCityOrdActivity to its layout. The constructor resolves 19 required views into
 * the activity's fields. It attaches a debouncing click listener to 7 views, and each listener
 * passes the clicked view to the activity's onViewClicked(View). Three of those click views are
 * also fields; four are reached only through references held here. unbind may run once: it nulls
 * the 19 fields, then removes all 7 listeners.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class PTFillinCityOrdActivity_ViewBinding implements Unbinder {
    /**
     * target is both the bound activity and the flag unbind checks; the View fields keep each
     * click source so its listener can be removed later.
     */
    private PTFillinCityOrdActivity target;
    private View fillincityordCanpindanView;
    private View fillincityordBackView;
    private View fillinXiadanView;
    private View fillincityordTimellView;
    private View imBtnPopView;
    private View fillinSendchickphoneView;
    private View fillinReceivechickphoneView;

    @UiThread
    public PTFillinCityOrdActivity_ViewBinding(PTFillinCityOrdActivity target) {
        // Searches from the window's decor view, so the content view must be set first; otherwise
        // the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PTFillinCityOrdActivity_ViewBinding(final PTFillinCityOrdActivity target, View source) {
        this.target = target;

        View view;
        // A combined binding: the view becomes both an activity field and a click source, and the
        // same instance is stored in the holder for unbind.
        view = Utils.findRequiredView(source, R.id.fillincityord_canpindan, "field 'fillincityordCanpindan' and method 'onViewClicked'");
        target.fillincityordCanpindan = Utils.castView(view, R.id.fillincityord_canpindan, "field 'fillincityordCanpindan'", TextView.class);
        fillincityordCanpindanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each findRequiredViewAsType throws if the id is missing or the widget type differs. A
        // failure stops the constructor with the earlier bindings already in place.
        target.fillincityordWeight = Utils.findRequiredViewAsType(source, R.id.fillincityord_weight, "field 'fillincityordWeight'", EditText.class);
        target.fillincityordGoodname = Utils.findRequiredViewAsType(source, R.id.fillincityord_goodname, "field 'fillincityordGoodname'", EditText.class);
        target.fillincityordSendname = Utils.findRequiredViewAsType(source, R.id.fillincityord_sendname, "field 'fillincityordSendname'", EditText.class);
        target.fillincityordSendphone = Utils.findRequiredViewAsType(source, R.id.fillincityord_sendphone, "field 'fillincityordSendphone'", EditText.class);
        target.fillincityordReceivename = Utils.findRequiredViewAsType(source, R.id.fillincityord_receivename, "field 'fillincityordReceivename'", EditText.class);
        target.fillincityordReceivephone = Utils.findRequiredViewAsType(source, R.id.fillincityord_receivephone, "field 'fillincityordReceivephone'", EditText.class);
        target.fillincityordBcxx = Utils.findRequiredViewAsType(source, R.id.fillincityord_bcxx, "field 'fillincityordBcxx'", EditText.class);
        target.fillincityordEtime = Utils.findRequiredViewAsType(source, R.id.fillincityord_etime, "field 'fillincityordEtime'", TextView.class);
        target.fillincityordPsf = Utils.findRequiredViewAsType(source, R.id.fillincityord_psf, "field 'fillincityordPsf'", TextView.class);
        // et_distance_money is an EditText while its neighbours fillincityordPsf and fillinPrice
        // are TextViews; each class argument must match the layout's widget.
        target.et_distance_money = Utils.findRequiredViewAsType(source, R.id.et_distance_money, "field 'et_distance_money'", EditText.class);
        target.fillinPrice = Utils.findRequiredViewAsType(source, R.id.fillin_price, "field 'fillinPrice'", TextView.class);
        // im_btn_pop is cast to ImageView and also forwards its clicks, so it needs both the
        // activity field and the imBtnPopView holder.
        view = Utils.findRequiredView(source, R.id.im_btn_pop, "field 'im_btn_pop' and method 'onViewClicked'");
        target.im_btn_pop = Utils.castView(view, R.id.im_btn_pop, "field 'im_btn_pop'", ImageView.class);
        imBtnPopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_need_car = Utils.findRequiredViewAsType(source, R.id.tv_need_car, "field 'tv_need_car'", TextView.class);
        target.tv_cat_explain = Utils.findRequiredViewAsType(source, R.id.tv_cat_explain, "field 'tv_cat_explain'", TextView.class);
        // The activity field here is named fillin_xiadan while its holder is fillinXiadanView;
        // ids, field names and holder names are independent of each other.
        view = Utils.findRequiredView(source, R.id.fillin_xiadan, "field 'fillin_xiadan' and method 'onViewClicked'");
        target.fillin_xiadan = Utils.castView(view, R.id.fillin_xiadan, "field 'fillin_xiadan'", TextView.class);
        fillinXiadanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llfillincityord_sendname = Utils.findRequiredViewAsType(source, R.id.llfillincityord_sendname, "field 'llfillincityord_sendname'", LinearLayout.class);
        target.llfillincityord_receivename = Utils.findRequiredViewAsType(source, R.id.llfillincityord_receivename, "field 'llfillincityord_receivename'", LinearLayout.class);
        target.tv_titel_name = Utils.findRequiredViewAsType(source, R.id.tv_titel_name, "field 'tv_titel_name'", TextView.class);
        // The remaining four views are click-only. Nothing is stored in the activity, so these
        // holders are the only references unbind can use to detach them.
        view = Utils.findRequiredView(source, R.id.fillincityord_back, "method 'onViewClicked'");
        fillincityordBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fillincityord_timell, "method 'onViewClicked'");
        fillincityordTimellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fillin_sendchickphone, "method 'onViewClicked'");
        fillinSendchickphoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fillin_receivechickphone, "method 'onViewClicked'");
        fillinReceivechickphoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PTFillinCityOrdActivity target = this.target;
        // A second unbind throws here because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all 19 activity fields; activity code that reads them after unbind gets null.
        target.fillincityordCanpindan = null;
        target.fillincityordWeight = null;
        target.fillincityordGoodname = null;
        target.fillincityordSendname = null;
        target.fillincityordSendphone = null;
        target.fillincityordReceivename = null;
        target.fillincityordReceivephone = null;
        target.fillincityordBcxx = null;
        target.fillincityordEtime = null;
        target.fillincityordPsf = null;
        target.et_distance_money = null;
        target.fillinPrice = null;
        target.im_btn_pop = null;
        target.tv_need_car = null;
        target.tv_cat_explain = null;
        target.fillin_xiadan = null;
        target.llfillincityord_sendname = null;
        target.llfillincityord_receivename = null;
        target.tv_titel_name = null;

        // Removes the 7 listeners that captured the activity, then drops each held view; any click
        // view added to the constructor needs a matching pair of lines here.
        fillincityordCanpindanView.setOnClickListener(null);
        fillincityordCanpindanView = null;
        imBtnPopView.setOnClickListener(null);
        imBtnPopView = null;
        fillinXiadanView.setOnClickListener(null);
        fillinXiadanView = null;
        fillincityordBackView.setOnClickListener(null);
        fillincityordBackView = null;
        fillincityordTimellView.setOnClickListener(null);
        fillincityordTimellView = null;
        fillinSendchickphoneView.setOnClickListener(null);
        fillinSendchickphoneView = null;
        fillinReceivechickphoneView.setOnClickListener(null);
        fillinReceivechickphoneView = null;
    }
}
