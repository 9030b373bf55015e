/*
 * Connects CurrentOrdActivity's list view, refresh layout and back-button click to views found
 * under a source view, and unbind clears them again. The one-argument constructor uses the
 * window's decor view as the source. The back view is kept so unbind can remove its click
 * listener.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.RefreshLayout;

public class CurrentOrdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private CurrentOrdActivity target;

  private View view2131624136;

  @UiThread
  public CurrentOrdActivity_ViewBinding(CurrentOrdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentOrdActivity_ViewBinding(final CurrentOrdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.currentordListview = Utils.findRequiredViewAsType(source, R.id.currentord_list, "field 'currentordListview'", ListView.class);
    target.currentordRefresh = Utils.findRequiredViewAsType(source, R.id.currentord_refresh, "field 'currentordRefresh'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.currentord_back, "method 'onViewClicked'");
    view2131624136 = view;
    // The debouncing listener passes clicks on to onViewClicked.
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
    CurrentOrdActivity target = this.target;
    // Stops a second unbind from clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentordListview = null;
    target.currentordRefresh = null;

    view2131624136.setOnClickListener(null);
    view2131624136 = null;
  }
}
