/*
 * Binds the views of a PTFillInActivity2 layout to the activity's fields and sends clicks on
 * twelve of them to the activity, then undoes all of it in unbind. The two-argument constructor
 * looks up each view by id under a source view, checks its type and stores it in the matching
 * target field. For each clickable view it also keeps its own reference and sets a
 * DebouncingOnClickListener that calls target.onViewClicked. unbind may run only once per binding:
 * it nulls the target's fields, then removes each listener through the kept references.
 */
package com.vellalor.client.ui.ptdownorder.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

/**
 * Holds the activity and the clickable views between construction and unbind; one instance serves
 * one activity.
 */
public class PTFillInActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null so that a second unbind call
   * can detect this and fail.
   */
  private PTFillInActivity2 target;

  /**
   * The View fields below exist only so unbind can remove the click listeners; they hold the same
   * objects as the target's fields, or, for the last three, views the target never receives.
   */
  private View fillinCanpindanView;

  private View fillinGoodfromView;

  private View fillinGoodfromchooseView;

  private View fillinGoodtoView;

  private View fillinGoodtochooseView;

  private View fillinUnknowjiageView;

  private View fillinXiadanView;

  private View tvBwbTimeView;

  private View tvJgbView;

  private View fillinBackView;

  private View fillinLlView;

  private View fillinReceivechickphoneView;

  @UiThread
  public PTFillInActivity2_ViewBinding(PTFillInActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTFillInActivity2_ViewBinding(final PTFillInActivity2 target, View source) {
    this.target = target;

    // Reused scratch variable for each clickable view between its lookup, its cast and its
    // listener setup.
    View view;
    target.fillinToptip = Utils.findRequiredViewAsType(source, R.id.fillin_toptip, "field 'fillinToptip'", TextView.class);
    // Found untyped first because the same view is both cast into a target field and given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.fillin_canpindan, "field 'fillinCanpindan' and method 'onViewClicked'");
    target.fillinCanpindan = Utils.castView(view, R.id.fillin_canpindan, "field 'fillinCanpindan'", TextView.class);
    // Kept here so unbind can clear this listener even though the target field is set to null
    // first.
    fillinCanpindanView = view;
    // Every clickable view shares one handler, target.onViewClicked, so that method must tell the
    // views apart by the view it is passed. The debouncing base class suppresses rapid repeated
    // clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are fetched and cast in a single call.
    target.fillinnameLl = Utils.findRequiredViewAsType(source, R.id.fillinname_ll, "field 'fillinnameLl'", LinearLayout.class);
    target.fillinGoodname = Utils.findRequiredViewAsType(source, R.id.fillin_goodname, "field 'fillinGoodname'", EditText.class);
    target.fillinGoodfromll = Utils.findRequiredViewAsType(source, R.id.fillin_goodfromll, "field 'fillinGoodfromll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fillin_goodfrom, "field 'fillinGoodfrom' and method 'onViewClicked'");
    target.fillinGoodfrom = Utils.castView(view, R.id.fillin_goodfrom, "field 'fillinGoodfrom'", TextView.class);
    fillinGoodfromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fillin_goodfromchoose, "field 'fillinGoodfromchoose' and method 'onViewClicked'");
    target.fillinGoodfromchoose = Utils.castView(view, R.id.fillin_goodfromchoose, "field 'fillinGoodfromchoose'", TextView.class);
    fillinGoodfromchooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This block is a plain field binding, unlike the clickable goodfrom views above and the
    // goodto views after it.
    target.fillinPdcontentll = Utils.findRequiredViewAsType(source, R.id.fillin_pdcontentll, "field 'fillinPdcontentll'", LinearLayout.class);
    target.fillinPdcontent = Utils.findRequiredViewAsType(source, R.id.fillin_pdcontent, "field 'fillinPdcontent'", EditText.class);
    target.fillinReceivephone = Utils.findRequiredViewAsType(source, R.id.fillin_receivephone, "field 'fillinReceivephone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fillin_goodto, "field 'fillinGoodto' and method 'onViewClicked'");
    target.fillinGoodto = Utils.castView(view, R.id.fillin_goodto, "field 'fillinGoodto'", TextView.class);
    fillinGoodtoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fillin_goodtochoose, "field 'fillinGoodtochoose' and method 'onViewClicked'");
    target.fillinGoodtochoose = Utils.castView(view, R.id.fillin_goodtochoose, "field 'fillinGoodtochoose'", TextView.class);
    fillinGoodtochooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fillinDpdll = Utils.findRequiredViewAsType(source, R.id.fillin_dpdll, "field 'fillinDpdll'", LinearLayout.class);
    target.fillinTime = Utils.findRequiredViewAsType(source, R.id.fillin_time, "field 'fillinTime'", EditText.class);
    target.fillinPdjiage = Utils.findRequiredViewAsType(source, R.id.fillin_pdjiage, "field 'fillinPdjiage'", TextView.class);
    target.fillinPricemessll = Utils.findRequiredViewAsType(source, R.id.fillin_pricemessll, "field 'fillinPricemessll'", LinearLayout.class);
    target.fillinDistance = Utils.findRequiredViewAsType(source, R.id.fillin_distance, "field 'fillinDistance'", TextView.class);
    target.fillinWeight = Utils.findRequiredViewAsType(source, R.id.fillin_weight, "field 'fillinWeight'", EditText.class);
    target.fillinJiagell = Utils.findRequiredViewAsType(source, R.id.fillin_jiagell, "field 'fillinJiagell'", LinearLayout.class);
    target.fillinJiage = Utils.findRequiredViewAsType(source, R.id.fillin_jiage, "field 'fillinJiage'", EditText.class);
    // The last plain bindings before this one are EditText and TextView fields; this view is
    // clickable, so it is found untyped first like the others.
    view = Utils.findRequiredView(source, R.id.fillin_unknowjiage, "field 'fillinUnknowjiage' and method 'onViewClicked'");
    target.fillinUnknowjiage = Utils.castView(view, R.id.fillin_unknowjiage, "field 'fillinUnknowjiage'", TextView.class);
    fillinUnknowjiageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fillinBcxx = Utils.findRequiredViewAsType(source, R.id.fillin_bcxx, "field 'fillinBcxx'", EditText.class);
    target.fillinDj = Utils.findRequiredViewAsType(source, R.id.fillin_dj, "field 'fillinDj'", TextView.class);
    target.fillinPsf = Utils.findRequiredViewAsType(source, R.id.fillin_psf, "field 'fillinPsf'", TextView.class);
    target.fillinZj = Utils.findRequiredViewAsType(source, R.id.fillin_zj, "field 'fillinZj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fillin_xiadan, "field 'fillinXiadan' and method 'onViewClicked'");
    target.fillinXiadan = Utils.castView(view, R.id.fillin_xiadan, "field 'fillinXiadan'", TextView.class);
    fillinXiadanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the target fields use underscore names; they are bound exactly like the camel-case
    // fields above.
    target.iv_type_one = Utils.findRequiredViewAsType(source, R.id.iv_type_one, "field 'iv_type_one'", ImageView.class);
    target.iv_type_two = Utils.findRequiredViewAsType(source, R.id.iv_type_two, "field 'iv_type_two'", ImageView.class);
    target.ll_send_adress = Utils.findRequiredViewAsType(source, R.id.ll_send_adress, "field 'll_send_adress'", RelativeLayout.class);
    target.ll_bwb = Utils.findRequiredViewAsType(source, R.id.ll_bwb, "field 'll_bwb'", LinearLayout.class);
    // Bound as a GridView; the layout's view with this id must be a GridView or a subclass, or the
    // type check fails.
    target.gv_type = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'gv_type'", GridView.class);
    target.tv_fillin_goodname = Utils.findRequiredViewAsType(source, R.id.tv_fillin_goodname, "field 'tv_fillin_goodname'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.ll_bwb_time = Utils.findRequiredViewAsType(source, R.id.ll_bwb_time, "field 'll_bwb_time'", LinearLayout.class);
    // Another clickable view, handled like the earlier ones: cast into a target field, kept for
    // unbind, and given the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_bwb_time, "field 'tv_bwb_time' and method 'onViewClicked'");
    target.tv_bwb_time = Utils.castView(view, R.id.tv_bwb_time, "field 'tv_bwb_time'", TextView.class);
    tvBwbTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_bwb_content = Utils.findRequiredViewAsType(source, R.id.et_bwb_content, "field 'et_bwb_content'", EditText.class);
    target.et_bwb_small_money = Utils.findRequiredViewAsType(source, R.id.et_bwb_small_money, "field 'et_bwb_small_money'", EditText.class);
    target.bwb_content_num = Utils.findRequiredViewAsType(source, R.id.bwb_content_num, "field 'bwb_content_num'", TextView.class);
    target.fillin_end_phone = Utils.findRequiredViewAsType(source, R.id.fillin_end_phone, "field 'fillin_end_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jgb, "field 'tv_jgb' and method 'onViewClicked'");
    target.tv_jgb = Utils.castView(view, R.id.tv_jgb, "field 'tv_jgb'", TextView.class);
    tvJgbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fillin_back, fillin_ll and fillin_receivechickphone only receive a listener; the description
    // names just the method because no target field is set.
    view = Utils.findRequiredView(source, R.id.fillin_back, "method 'onViewClicked'");
    fillinBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fillin_ll, "method 'onViewClicked'");
    fillinLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; if any earlier lookup threw, none of the bindings after it were made.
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
    PTFillInActivity2 target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so the binding no longer points at the activity once the call
    // returns.
    this.target = null;

    // After this the activity's bound fields read as null, so code that runs after unbind must not
    // use them.
    target.fillinToptip = null;
    target.fillinCanpindan = null;
    target.fillinnameLl = null;
    target.fillinGoodname = null;
    target.fillinGoodfromll = null;
    target.fillinGoodfrom = null;
    target.fillinGoodfromchoose = null;
    target.fillinPdcontentll = null;
    target.fillinPdcontent = null;
    target.fillinReceivephone = null;
    target.fillinGoodto = null;
    target.fillinGoodtochoose = null;
    target.fillinDpdll = null;
    target.fillinTime = null;
    target.fillinPdjiage = null;
    target.fillinPricemessll = null;
    target.fillinDistance = null;
    target.fillinWeight = null;
    target.fillinJiagell = null;
    target.fillinJiage = null;
    target.fillinUnknowjiage = null;
    target.fillinBcxx = null;
    target.fillinDj = null;
    target.fillinPsf = null;
    target.fillinZj = null;
    target.fillinXiadan = null;
    target.iv_type_one = null;
    target.iv_type_two = null;
    target.ll_send_adress = null;
    target.ll_bwb = null;
    target.gv_type = null;
    target.tv_fillin_goodname = null;
    target.tv_remarks = null;
    target.ll_bwb_time = null;
    target.tv_bwb_time = null;
    target.et_bwb_content = null;
    target.et_bwb_small_money = null;
    target.bwb_content_num = null;
    target.fillin_end_phone = null;
    target.tv_jgb = null;

    // Each anonymous listener captures the final target parameter, so removing it stops the view
    // from keeping the activity reachable.
    fillinCanpindanView.setOnClickListener(null);
    fillinCanpindanView = null;
    fillinGoodfromView.setOnClickListener(null);
    fillinGoodfromView = null;
    fillinGoodfromchooseView.setOnClickListener(null);
    fillinGoodfromchooseView = null;
    fillinGoodtoView.setOnClickListener(null);
    fillinGoodtoView = null;
    fillinGoodtochooseView.setOnClickListener(null);
    fillinGoodtochooseView = null;
    fillinUnknowjiageView.setOnClickListener(null);
    fillinUnknowjiageView = null;
    fillinXiadanView.setOnClickListener(null);
    fillinXiadanView = null;
    tvBwbTimeView.setOnClickListener(null);
    tvBwbTimeView = null;
    tvJgbView.setOnClickListener(null);
    tvJgbView = null;
    // These three views are reachable only through the binding's own fields, so this is the only
    // place their listeners are removed.
    fillinBackView.setOnClickListener(null);
    fillinBackView = null;
    fillinLlView.setOnClickListener(null);
    fillinLlView = null;
    // If any earlier step threw, this reference would be left set; in normal use every kept view
    // is non-null here because each was required in the constructor.
    fillinReceivechickphoneView.setOnClickListener(null);
    fillinReceivechickphoneView = null;
  }
}
