/*
 * Binds the views of a KnightOrderActivity layout into that activity's fields and routes four
 * clickable views to its onViewClicked method, then tears both down in unbind. The two
 * constructors differ only in the root they search; all lookups and listener setup happen in the
 * second one. Three of the clickable views also fill activity fields, while the back and phone
 * views are used only for clicks. All four are held here so unbind can detach their listeners.
 * After unbind the target is null and a further call throws.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.CircleImageView;

public class KnightOrderActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null and uses that to reject a repeat call.
   */
  private KnightOrderActivity target;

  /**
   * References kept only for unbind, which clears the listener on each and then drops it.
   */
  private View ddxqDdgzView;

  private View ddxqCancelView;

  private View ddxqBackView;

  private View ddxqPhoneView;

  @UiThread
  public KnightOrderActivity_ViewBinding(KnightOrderActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity window are found; the
    // content layout has to be set before this runs, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnightOrderActivity_ViewBinding(final KnightOrderActivity target, View source) {
    // target is set first because unbind relies on it being non-null; a lookup that throws partway
    // leaves some activity fields assigned and others not.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description if ddxq_ddgz is
    // missing; castView then checks that it is a TextView before it is stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.ddxq_ddgz, "field 'ddxqDdgz' and method 'onViewClicked'");
    target.ddxqDdgz = Utils.castView(view, R.id.ddxq_ddgz, "field 'ddxqDdgz'", TextView.class);
    ddxqDdgzView = view;
    // The listener captures the final target, so each click reaches the activity's single
    // onViewClicked with the clicked view, which is how the activity tells the sources apart;
    // DebouncingOnClickListener ignores a click that comes while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The head view must be a CircleImageView; a different view class under this id makes the
    // typed lookup throw.
    target.ddxqHead = Utils.findRequiredViewAsType(source, R.id.ddxq_head, "field 'ddxqHead'", CircleImageView.class);
    target.ddxqName = Utils.findRequiredViewAsType(source, R.id.ddxq_name, "field 'ddxqName'", TextView.class);
    target.ddxqId = Utils.findRequiredViewAsType(source, R.id.ddxq_id, "field 'ddxqId'", TextView.class);
    target.ddxqCreatat = Utils.findRequiredViewAsType(source, R.id.ddxq_creatat, "field 'ddxqCreatat'", TextView.class);
    target.ddxqJdname = Utils.findRequiredViewAsType(source, R.id.ddxq_jdname, "field 'ddxqJdname'", TextView.class);
    target.ddxqJdline1 = Utils.findRequiredViewAsType(source, R.id.ddxq_jdline1, "field 'ddxqJdline1'", TextView.class);
    // Field and id names differ here: ddxqJdrb is read from ddxq_jd, and likewise ddxqPsrb from
    // ddxq_ps and ddxqOverrb from ddxq_over. Renaming either the field or the id means updating
    // this binding as well.
    target.ddxqJdrb = Utils.findRequiredViewAsType(source, R.id.ddxq_jd, "field 'ddxqJdrb'", ImageView.class);
    target.ddxqJdline2 = Utils.findRequiredViewAsType(source, R.id.ddxq_jdline2, "field 'ddxqJdline2'", TextView.class);
    target.ddxqJdsj = Utils.findRequiredViewAsType(source, R.id.ddxq_jdsj, "field 'ddxqJdsj'", TextView.class);
    target.ddxqPsname = Utils.findRequiredViewAsType(source, R.id.ddxq_psname, "field 'ddxqPsname'", TextView.class);
    target.ddxqPsline1 = Utils.findRequiredViewAsType(source, R.id.ddxq_psline1, "field 'ddxqPsline1'", TextView.class);
    target.ddxqPsrb = Utils.findRequiredViewAsType(source, R.id.ddxq_ps, "field 'ddxqPsrb'", ImageView.class);
    target.ddxqPsline2 = Utils.findRequiredViewAsType(source, R.id.ddxq_psline2, "field 'ddxqPsline2'", TextView.class);
    target.ddxqPssj = Utils.findRequiredViewAsType(source, R.id.ddxq_pssj, "field 'ddxqPssj'", TextView.class);
    target.ddxqOvername = Utils.findRequiredViewAsType(source, R.id.ddxq_overname, "field 'ddxqOvername'", TextView.class);
    target.ddxqOverline1 = Utils.findRequiredViewAsType(source, R.id.ddxq_overline1, "field 'ddxqOverline1'", TextView.class);
    target.ddxqOverrb = Utils.findRequiredViewAsType(source, R.id.ddxq_over, "field 'ddxqOverrb'", ImageView.class);
    target.ddxqOverline2 = Utils.findRequiredViewAsType(source, R.id.ddxq_overline2, "field 'ddxqOverline2'", TextView.class);
    target.ddxqOversj = Utils.findRequiredViewAsType(source, R.id.ddxq_oversj, "field 'ddxqOversj'", TextView.class);
    target.ddxqJdmsg = Utils.findRequiredViewAsType(source, R.id.ddxq_jdmsg, "field 'ddxqJdmsg'", TextView.class);
    target.ddxqPdmsgll = Utils.findRequiredViewAsType(source, R.id.ddxq_pdmsgll, "field 'ddxqPdmsgll'", LinearLayout.class);
    target.ddxqPdsc = Utils.findRequiredViewAsType(source, R.id.ddxq_pdsc, "field 'ddxqPdsc'", TextView.class);
    target.ddxqPdfy = Utils.findRequiredViewAsType(source, R.id.ddxq_pdfy, "field 'ddxqPdfy'", TextView.class);
    // Underscore-style names such as ll_knight_order are the activity's own field names and must
    // match it exactly, because these are plain field assignments.
    target.ll_knight_order = Utils.findRequiredViewAsType(source, R.id.ll_knight_order, "field 'll_knight_order'", LinearLayout.class);
    target.ddxqKnightType = Utils.findRequiredViewAsType(source, R.id.ddxq_knight_type, "field 'ddxqKnightType'", TextView.class);
    target.ddxqStartaddress = Utils.findRequiredViewAsType(source, R.id.ddxq_startaddress, "field 'ddxqStartaddress'", TextView.class);
    target.ddxqEndaddress = Utils.findRequiredViewAsType(source, R.id.ddxq_endaddress, "field 'ddxqEndaddress'", TextView.class);
    target.ddxqDisll = Utils.findRequiredViewAsType(source, R.id.ddxq_disll, "field 'ddxqDisll'", LinearLayout.class);
    target.ddxqDis = Utils.findRequiredViewAsType(source, R.id.ddxq_dis, "field 'ddxqDis'", TextView.class);
    target.ddxqDischarge = Utils.findRequiredViewAsType(source, R.id.ddxq_discharge, "field 'ddxqDischarge'", TextView.class);
    target.ddxqWei = Utils.findRequiredViewAsType(source, R.id.ddxq_wei, "field 'ddxqWei'", TextView.class);
    target.ddxqWeicharge = Utils.findRequiredViewAsType(source, R.id.ddxq_weicharge, "field 'ddxqWeicharge'", TextView.class);
    target.ddxqGoodMoney = Utils.findRequiredViewAsType(source, R.id.ddxq_good_money, "field 'ddxqGoodMoney'", TextView.class);
    target.ddxqStartprice = Utils.findRequiredViewAsType(source, R.id.ddxq_startprice, "field 'ddxqStartprice'", TextView.class);
    target.ddxqGoodname = Utils.findRequiredViewAsType(source, R.id.ddxq_goodname, "field 'ddxqGoodname'", TextView.class);
    target.ddxqOrderpayfor = Utils.findRequiredViewAsType(source, R.id.ddxq_orderpayfor, "field 'ddxqOrderpayfor'", TextView.class);
    target.ddxqSub = Utils.findRequiredViewAsType(source, R.id.ddxq_sub, "field 'ddxqSub'", TextView.class);
    target.ddxqGoodMoneyll = Utils.findRequiredViewAsType(source, R.id.ddxq_good_moneyll, "field 'ddxqGoodMoneyll'", LinearLayout.class);
    // ddxqCancel is both a field and a click source, so it follows the same find, cast, store and
    // listen steps as ddxqDdgz.
    view = Utils.findRequiredView(source, R.id.ddxq_cancel, "field 'ddxqCancel' and method 'onViewClicked'");
    target.ddxqCancel = Utils.castView(view, R.id.ddxq_cancel, "field 'ddxqCancel'", TextView.class);
    ddxqCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_knight_bwb is typed as RelativeLayout, unlike the LinearLayout containers above; the
    // layout must use that class for this id.
    target.ll_knight_bwb = Utils.findRequiredViewAsType(source, R.id.ll_knight_bwb, "field 'll_knight_bwb'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tv_start_price = Utils.findRequiredViewAsType(source, R.id.tv_start_price, "field 'tv_start_price'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSmPrice = Utils.findRequiredViewAsType(source, R.id.tv_sm_price, "field 'tvSmPrice'", TextView.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'tvSubtotal'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.iv_is_bwm = Utils.findRequiredViewAsType(source, R.id.iv_is_bwm, "field 'iv_is_bwm'", ImageView.class);
    // The back and phone views get no activity field; findRequiredView still makes them mandatory
    // in the layout, and they are kept only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ddxq_back, "method 'onViewClicked'");
    ddxqBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ddxq_phone, "method 'onViewClicked'");
    ddxqPhoneView = view;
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
    KnightOrderActivity target = this.target;
    // Fails on a second call; this.target is cleared before any field work, so the binding is
    // marked as spent first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field the constructor assigned is set back to null, so the activity holds no
    // references to the old view tree after unbind.
    target.ddxqDdgz = null;
    target.ddxqHead = null;
    target.ddxqName = null;
    target.ddxqId = null;
    target.ddxqCreatat = null;
    target.ddxqJdname = null;
    target.ddxqJdline1 = null;
    target.ddxqJdrb = null;
    target.ddxqJdline2 = null;
    target.ddxqJdsj = null;
    target.ddxqPsname = null;
    target.ddxqPsline1 = null;
    target.ddxqPsrb = null;
    target.ddxqPsline2 = null;
    target.ddxqPssj = null;
    target.ddxqOvername = null;
    target.ddxqOverline1 = null;
    target.ddxqOverrb = null;
    target.ddxqOverline2 = null;
    target.ddxqOversj = null;
    target.ddxqJdmsg = null;
    target.ddxqPdmsgll = null;
    target.ddxqPdsc = null;
    target.ddxqPdfy = null;
    target.ll_knight_order = null;
    target.ddxqKnightType = null;
    target.ddxqStartaddress = null;
    target.ddxqEndaddress = null;
    target.ddxqDisll = null;
    target.ddxqDis = null;
    target.ddxqDischarge = null;
    target.ddxqWei = null;
    target.ddxqWeicharge = null;
    target.ddxqGoodMoney = null;
    target.ddxqStartprice = null;
    target.ddxqGoodname = null;
    target.ddxqOrderpayfor = null;
    target.ddxqSub = null;
    target.ddxqGoodMoneyll = null;
    target.ddxqCancel = null;
    target.ll_knight_bwb = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.tv_start_price = null;
    target.tvTime = null;
    target.tvSmPrice = null;
    target.tvSubtotal = null;
    target.tvType = null;
    target.iv_is_bwm = null;

    // Listeners are detached before the references are dropped, because each listener holds the
    // activity through the captured target and the view would otherwise keep it reachable.
    ddxqDdgzView.setOnClickListener(null);
    ddxqDdgzView = null;
    ddxqCancelView.setOnClickListener(null);
    ddxqCancelView = null;
    ddxqBackView.setOnClickListener(null);
    ddxqBackView = null;
    ddxqPhoneView.setOnClickListener(null);
    ddxqPhoneView = null;
  }
}
