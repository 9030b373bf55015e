/*
 * Binds the views of a PayOrdActivity layout to the activity's fields and sends clicks on seven
 * views to the activity's onViewClicked; unbind later undoes both. The constructor looks up each
 * view by id under the source view and casts it to the field's type. For each clickable view it
 * also keeps the view in a private field, so unbind can later remove that view's listener.
 * Construction must come first, and unbind may run only once: a second call throws because target
 * is already null.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.CircleImageView;

public class PayOrdActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and the null value marks that
     * the bindings were already cleared.
     */
    private PayOrdActivity target;

    /**
     * Views that received a click listener, kept here so unbind can remove it. Five are also
     * stored in activity fields; view2131624460 and view2131624470 are held only here.
     */
    private View view2131624465;
    private View view2131624473;
    private View view2131624477;
    private View view2131624478;
    private View view2131624479;
    private View view2131624460;
    private View view2131624470;

    @UiThread
    public PayOrdActivity_ViewBinding(PayOrdActivity target) {
        // Searches the activity's whole window through its decor view, so the layout must already
        // be set on the window or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayOrdActivity_ViewBinding(final PayOrdActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is not found under source or the view has another
        // type. The quoted text only names the field in that error message.
        target.payordHead = Utils.findRequiredViewAsType(source, R.id.payord_head, "field 'payordHead'", CircleImageView.class);
        target.payordName = Utils.findRequiredViewAsType(source, R.id.payord_name, "field 'payordName'", TextView.class);
        target.payordDriverMess = Utils.findRequiredViewAsType(source, R.id.payord_driver_mess, "field 'payordDriverMess'", TextView.class);
        target.payordStartsll = Utils.findRequiredViewAsType(source, R.id.payord_startsll, "field 'payordStartsll'", LinearLayout.class);
        // For clickable fields the view is fetched untyped first, so one reference can be cast for
        // the field and also kept for removing the listener.
        view = Utils.findRequiredView(source, R.id.payord_driverphone, "field 'payordDriverphone' and method 'onViewClicked'");
        target.payordDriverphone = Utils.castView(view, R.id.payord_driverphone, "field 'payordDriverphone'", ImageView.class);
        view2131624465 = view;
        // The debouncing listener suppresses clicks that follow each other too quickly. All seven
        // listeners call the same onViewClicked, which must tell them apart by the view it is
        // passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.payordOidll = Utils.findRequiredViewAsType(source, R.id.payord_oidll, "field 'payordOidll'", LinearLayout.class);
        target.payordOrderid = Utils.findRequiredViewAsType(source, R.id.payord_orderid, "field 'payordOrderid'", TextView.class);
        target.payordModel = Utils.findRequiredViewAsType(source, R.id.payord_model, "field 'payordModel'", TextView.class);
        target.payordMessll = Utils.findRequiredViewAsType(source, R.id.payord_messll, "field 'payordMessll'", LinearLayout.class);
        target.payordYue = Utils.findRequiredViewAsType(source, R.id.payord_yue, "field 'payordYue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.payord_payofyue, "field 'payordPayofyue' and method 'onViewClicked'");
        target.payordPayofyue = Utils.castView(view, R.id.payord_payofyue, "field 'payordPayofyue'", ImageView.class);
        view2131624473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.payordCouppons = Utils.findRequiredViewAsType(source, R.id.payord_couppons, "field 'payordCouppons'", TextView.class);
        target.payordSubtotal = Utils.findRequiredViewAsType(source, R.id.payord_subtotal, "field 'payordSubtotal'", TextView.class);
        target.payordCopewith = Utils.findRequiredViewAsType(source, R.id.payord_copewith, "field 'payordCopewith'", TextView.class);
        target.payordRest = Utils.findRequiredViewAsType(source, R.id.payord_rest, "field 'payordRest'", TextView.class);
        view = Utils.findRequiredView(source, R.id.payord_wx, "field 'payordWx' and method 'onViewClicked'");
        target.payordWx = Utils.castView(view, R.id.payord_wx, "field 'payordWx'", TextView.class);
        view2131624477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.payord_alipay, "field 'payordAlipay' and method 'onViewClicked'");
        target.payordAlipay = Utils.castView(view, R.id.payord_alipay, "field 'payordAlipay'", TextView.class);
        view2131624478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge_ok, "field 'rechargeOk' and method 'onViewClicked'");
        target.rechargeOk = Utils.castView(view, R.id.recharge_ok, "field 'rechargeOk'", TextView.class);
        view2131624479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // payord_back and payord_coupponsll only get a listener. The activity has no field for
        // them, so each view is kept only in its private field.
        view = Utils.findRequiredView(source, R.id.payord_back, "method 'onViewClicked'");
        view2131624460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.payord_coupponsll, "method 'onViewClicked'");
        view2131624470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared, so the activity's fields can still be
        // reached below.
        PayOrdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once unbinding is done.
        target.payordHead = null;
        target.payordName = null;
        target.payordDriverMess = null;
        target.payordStartsll = null;
        target.payordDriverphone = null;
        target.payordOidll = null;
        target.payordOrderid = null;
        target.payordModel = null;
        target.payordMessll = null;
        target.payordYue = null;
        target.payordPayofyue = null;
        target.payordCouppons = null;
        target.payordSubtotal = null;
        target.payordCopewith = null;
        target.payordRest = null;
        target.payordWx = null;
        target.payordAlipay = null;
        target.rechargeOk = null;

        // Each anonymous listener captures target, so it is removed here; otherwise any view that
        // stays alive would keep the activity reachable.
        view2131624465.setOnClickListener(null);
        view2131624465 = null;
        view2131624473.setOnClickListener(null);
        view2131624473 = null;
        view2131624477.setOnClickListener(null);
        view2131624477 = null;
        view2131624478.setOnClickListener(null);
        view2131624478 = null;
        view2131624479.setOnClickListener(null);
        view2131624479 = null;
        view2131624460.setOnClickListener(null);
        view2131624460 = null;
        view2131624470.setOnClickListener(null);
        view2131624470 = null;
    }
}
