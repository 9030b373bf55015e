/*
 * Binds HistoryOrdActivity's list, refresh layout and title view from a root view, and sends
 * clicks on the back button to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the bound fields and
 * removes the click listener; calling it a second time throws IllegalStateException.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.RefreshLayout;

public class HistoryOrdActivity_ViewBinding implements Unbinder {
  private HistoryOrdActivity target;

  /**
   * Keeps the back button so that unbind can remove its listener.
   */
  private View view2131624273;

  @UiThread
  public HistoryOrdActivity_ViewBinding(HistoryOrdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrdActivity_ViewBinding(final HistoryOrdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has a different type, naming
    // the field in the message.
    target.historyordList = Utils.findRequiredViewAsType(source, R.id.historyord_list, "field 'historyordList'", ListView.class);
    target.historyordRefresh = Utils.findRequiredViewAsType(source, R.id.historyord_refresh, "field 'historyordRefresh'", RefreshLayout.class);
    target.tv_titel = Utils.findRequiredViewAsType(source, R.id.tv_titel, "field 'tv_titel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.historyord_back, "method 'onViewClicked'");
    view2131624273 = view;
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
    HistoryOrdActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyordList = null;
    target.historyordRefresh = null;
    target.tv_titel = null;

    view2131624273.setOnClickListener(null);
    view2131624273 = null;
  }
}
