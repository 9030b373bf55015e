/*
 * Binds a PTCityLineActivity to its layout. The constructor looks up three required views by
 * resource id and stores them in the activity's fields. It also attaches a debouncing click
 * listener to carline_back that calls the activity's no-argument onViewClicked. unbind may run
 * only once; it nulls those fields and detaches the listener.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class PTCityLineActivity_ViewBinding implements Unbinder {
    private PTCityLineActivity target;

    private View carlineBackView;

    @UiThread
    public PTCityLineActivity_ViewBinding(PTCityLineActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PTCityLineActivity_ViewBinding(final PTCityLineActivity target, View source) {
        this.target = target;

        target.carline_list = Utils.findRequiredViewAsType(source, R.id.carline_list, "field 'carline_list'", ListView.class);
        target.carlineBar = Utils.findRequiredViewAsType(source, R.id.carline_bar, "field 'carlineBar'", RelativeLayout.class);
        target.carline_tv = Utils.findRequiredViewAsType(source, R.id.carline_tv, "field 'carline_tv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.carline_back, "method 'onViewClicked'");
        // carline_back has no activity field, so this reference is the only way unbind can later
        // remove its listener.
        carlineBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PTCityLineActivity target = this.target;
        // A second unbind lands here and throws, because the first call already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carline_list = null;
        target.carlineBar = null;
        target.carline_tv = null;

        carlineBackView.setOnClickListener(null);
        carlineBackView = null;
    }
}
