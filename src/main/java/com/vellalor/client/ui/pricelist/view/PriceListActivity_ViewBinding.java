/*
 * Binds six views of the price list screen into the activity's fields when constructed and clears
 * them again in unbind, so the activity must keep this object and call unbind once, since a second
 * call throws.
 */
package com.vellalor.client.ui.pricelist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class PriceListActivity_ViewBinding implements Unbinder {
  private PriceListActivity target;

  @UiThread
  public PriceListActivity_ViewBinding(PriceListActivity target) {
    // With no view given, every lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceListActivity_ViewBinding(PriceListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout must contain all six ids.
    target.pricelistBack = Utils.findRequiredViewAsType(source, R.id.pricelist_back, "field 'pricelistBack'", ImageView.class);
    target.rgList = Utils.findRequiredViewAsType(source, R.id.rg_list, "field 'rgList'", RadioGroup.class);
    target.rbDj = Utils.findRequiredViewAsType(source, R.id.rb_dj, "field 'rbDj'", RadioButton.class);
    target.rbPt = Utils.findRequiredViewAsType(source, R.id.rb_pt, "field 'rbPt'", RadioButton.class);
    target.rbZc = Utils.findRequiredViewAsType(source, R.id.rb_zc, "field 'rbZc'", RadioButton.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.pricelistBack = null;
    target.rgList = null;
    target.rbDj = null;
    target.rbPt = null;
    target.rbZc = null;
    target.mWebView = null;
  }
}
