/*
 * Fills the eight BindView fields of PriceListSubActivity from a view tree and connects four views
 * to its onViewClicked; unbind later undoes both. Three clickable rows are kept both in activity
 * fields and in private view fields. The back view has no activity field and is kept only in
 * view2131624517. unbind clears target first, so calling it a second time throws.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class PriceListSubActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and the null value is what detects a repeated
     * unbind.
     */
    private PriceListSubActivity target;

    /**
     * Views that received a click listener, kept so unbind can detach each listener.
     */
    private View view2131624518;
    private View view2131624521;
    private View view2131624524;
    private View view2131624517;

    @UiThread
    public PriceListSubActivity_ViewBinding(PriceListSubActivity target) {
        // Binds against the activity's decor view, so the whole window is searched; the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PriceListSubActivity_ViewBinding(final PriceListSubActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under source or the view is of another
        // type. The quoted text is used only in that error.
        target.wdpriceDjjgb = Utils.findRequiredViewAsType(source, R.id.wdprice_djjgb, "field 'wdpriceDjjgb'", TextView.class);
        // Clickable rows are fetched untyped, then cast, so the same reference goes to the field
        // and to the private view field.
        view = Utils.findRequiredView(source, R.id.wdprice_djjgbll, "field 'wdpriceDjjgbll' and method 'onViewClicked'");
        target.wdpriceDjjgbll = Utils.castView(view, R.id.wdprice_djjgbll, "field 'wdpriceDjjgbll'", LinearLayout.class);
        view2131624518 = view;
        // Every listener calls the shared onViewClicked, which switches on the clicked view's id.
        // Debouncing suppresses rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.wdpricePtjgbline = Utils.findRequiredViewAsType(source, R.id.wdprice_ptjgbline, "field 'wdpricePtjgbline'", TextView.class);
        target.wdpricePtjgb = Utils.findRequiredViewAsType(source, R.id.wdprice_ptjgb, "field 'wdpricePtjgb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wdprice_ptjgbll, "field 'wdpricePtjgbll' and method 'onViewClicked'");
        target.wdpricePtjgbll = Utils.castView(view, R.id.wdprice_ptjgbll, "field 'wdpricePtjgbll'", LinearLayout.class);
        view2131624521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.wdpriceZcjgbline = Utils.findRequiredViewAsType(source, R.id.wdprice_zcjgbline, "field 'wdpriceZcjgbline'", TextView.class);
        target.wdpriceZcjgb = Utils.findRequiredViewAsType(source, R.id.wdprice_zcjgb, "field 'wdpriceZcjgb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wdprice_zcjgbll, "field 'wdpriceZcjgbll' and method 'onViewClicked'");
        target.wdpriceZcjgbll = Utils.castView(view, R.id.wdprice_zcjgbll, "field 'wdpriceZcjgbll'", LinearLayout.class);
        view2131624524 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back view only gets a listener; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.wdprice_back, "method 'onViewClicked'");
        view2131624517 = view;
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
        // Local copy so the activity's fields can still be nulled after this.target is cleared.
        PriceListSubActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views.
        target.wdpriceDjjgb = null;
        target.wdpriceDjjgbll = null;
        target.wdpricePtjgbline = null;
        target.wdpricePtjgb = null;
        target.wdpricePtjgbll = null;
        target.wdpriceZcjgbline = null;
        target.wdpriceZcjgb = null;
        target.wdpriceZcjgbll = null;

        // The anonymous listeners capture target, so they are removed to stop a surviving view
        // from keeping the activity reachable.
        view2131624518.setOnClickListener(null);
        view2131624518 = null;
        view2131624521.setOnClickListener(null);
        view2131624521 = null;
        view2131624524.setOnClickListener(null);
        view2131624524 = null;
        view2131624517.setOnClickListener(null);
        view2131624517 = null;
    }
}
