/*
 * Connects the views of a HistoryOrdDetActivity layout to that activity's fields and click
 * handler, then undoes the connection. The constructor looks up each required id under a root
 * view, casts it and stores it in the activity. For four clickable views it also installs a
 * listener that forwards to target.onViewClicked, and it keeps those views here so unbind can
 * detach them. unbind may run only once; afterwards the activity's view fields are null.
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
import com.vellalor.client.view.CircleImageView;

public class HistoryOrdDetActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  private HistoryOrdDetActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it; the same holds for the
   * three view fields below.
   */
  private View orddetMydriverView;

  private View orddetdfStartstipsView;

  private View orddetCollectionView;

  private View orddetBackView;

  @UiThread
  public HistoryOrdDetActivity_ViewBinding(HistoryOrdDetActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; the layout must already be in the window or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrdDetActivity_ViewBinding(final HistoryOrdDetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view is not of the given class, so a layout change fails here rather than as a
    // later null.
    target.orddet_headll = Utils.findRequiredViewAsType(source, R.id.orddet_headll, "field 'orddet_headll'", LinearLayout.class);
    View view;
    // For clickable views the plain lookup is kept in view so it can be both cast into the
    // activity field and stored for unbind; the quoted text only feeds the error message.
    view = Utils.findRequiredView(source, R.id.orddet_mydriver, "field 'orddetMydriver' and method 'onViewClicked'");
    target.orddetMydriver = Utils.castView(view, R.id.orddet_mydriver, "field 'orddetMydriver'", TextView.class);
    orddetMydriverView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, and the anonymous class captures the final target, so this view keeps the activity
    // reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orddetHead = Utils.findRequiredViewAsType(source, R.id.orddet_head, "field 'orddetHead'", CircleImageView.class);
    target.orddetName = Utils.findRequiredViewAsType(source, R.id.orddet_name, "field 'orddetName'", TextView.class);
    target.orddetStartsll = Utils.findRequiredViewAsType(source, R.id.orddet_startsll, "field 'orddetStartsll'", LinearLayout.class);
    target.orddetDjcs = Utils.findRequiredViewAsType(source, R.id.orddet_djcs, "field 'orddetDjcs'", TextView.class);
    target.orddetId = Utils.findRequiredViewAsType(source, R.id.orddet_id, "field 'orddetId'", TextView.class);
    target.orddetModel = Utils.findRequiredViewAsType(source, R.id.orddet_model, "field 'orddetModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orddetdf_startstips, "field 'orddetdfStartstips' and method 'onViewClicked'");
    target.orddetdfStartstips = Utils.castView(view, R.id.orddetdf_startstips, "field 'orddetdfStartstips'", TextView.class);
    orddetdfStartstipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orddetdfStartstipsline = Utils.findRequiredViewAsType(source, R.id.orddetdf_startstipsline, "field 'orddetdfStartstipsline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orddet_collection, "field 'orddet_collection' and method 'onViewClicked'");
    target.orddet_collection = Utils.castView(view, R.id.orddet_collection, "field 'orddet_collection'", TextView.class);
    orddetCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyorddet_ll = Utils.findRequiredViewAsType(source, R.id.historyorddet_ll, "field 'historyorddet_ll'", LinearLayout.class);
    target.ll_pt_grop = Utils.findRequiredViewAsType(source, R.id.ll_pt_grop, "field 'll_pt_grop'", LinearLayout.class);
    target.historyord_dj_start = Utils.findRequiredViewAsType(source, R.id.historyord_dj_start, "field 'historyord_dj_start'", TextView.class);
    target.historyord_dj_end = Utils.findRequiredViewAsType(source, R.id.historyord_dj_end, "field 'historyord_dj_end'", TextView.class);
    target.orddetSub = Utils.findRequiredViewAsType(source, R.id.orddet_sub, "field 'orddetSub'", TextView.class);
    // The back view has no activity field; it is looked up only to attach the shared click
    // handler, yet it is still required in the layout.
    view = Utils.findRequiredView(source, R.id.orddet_back, "method 'onViewClicked'");
    orddetBackView = view;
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
    HistoryOrdDetActivity target = this.target;
    // A second unbind fails fast instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity no longer references views of the
    // old layout.
    target.orddet_headll = null;
    target.orddetMydriver = null;
    target.orddetHead = null;
    target.orddetName = null;
    target.orddetStartsll = null;
    target.orddetDjcs = null;
    target.orddetId = null;
    target.orddetModel = null;
    target.orddetdfStartstips = null;
    target.orddetdfStartstipsline = null;
    target.orddet_collection = null;
    target.historyorddet_ll = null;
    target.ll_pt_grop = null;
    target.historyord_dj_start = null;
    target.historyord_dj_end = null;
    target.orddetSub = null;

    // Listeners are removed before the view references are dropped; otherwise the views would keep
    // the listeners, and through them the activity.
    orddetMydriverView.setOnClickListener(null);
    orddetMydriverView = null;
    orddetdfStartstipsView.setOnClickListener(null);
    orddetdfStartstipsView = null;
    orddetCollectionView.setOnClickListener(null);
    orddetCollectionView = null;
    orddetBackView.setOnClickListener(null);
    orddetBackView = null;
  }
}
