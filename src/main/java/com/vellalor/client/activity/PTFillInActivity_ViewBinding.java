/*
 * Binds a PTFillInActivity to its form layout in a single constructor pass. The constructor
 * resolves 43 required views by resource id into the activity's fields. It attaches a debouncing
 * click listener to 11 views, and each listener forwards the clicked view to the activity's single
 * onViewClicked(View). Seven of those click views also fill an activity field; the other four are
 * reached only through references held here. unbind may be called once: it nulls all 43 activity
 * fields, then removes every listener and drops the held view references.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

/**
 * Holds the bound activity plus one View for each click listener it installed; target also serves
 * as the flag that unbind checks to tell bound from already cleared.
 */
public class PTFillInActivity_ViewBinding implements Unbinder {
    private PTFillInActivity target;
    /**
     * From here through fillinXiadanView are the seven click views that also have an activity
     * field; fillinBackView onward are the four click-only views. Each must be kept so unbind can
     * call setOnClickListener(null) on the exact instance.
     */
    private View fillinCanpindanView;
    private View fillinGoodfromView;
    private View fillinGoodfromchooseView;
    private View fillinGoodtoView;
    private View fillinGoodtochooseView;
    private View fillinUnknowjiageView;
    private View fillinXiadanView;
    private View fillinBackView;
    private View fillinLlView;
    private View fillinSendchickphoneView;
    private View fillinReceivechickphoneView;

    @UiThread
    public PTFillInActivity_ViewBinding(PTFillInActivity target) {
        // Searches from the window's decor view, so setContentView must already have run;
        // otherwise every required lookup below throws at construction time.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PTFillInActivity_ViewBinding(final PTFillInActivity target, View source) {
        this.target = target;

        target.fillinToptip = Utils.findRequiredViewAsType(source, R.id.fillin_toptip, "field 'fillinToptip'", TextView.class);
        // view is reused for each click binding in four steps: find the view once, cast it into
        // the activity field, remember it here, then attach the listener. This keeps the field and
        // the listener on the same instance.
        View view;
        // The quoted description only labels the IllegalStateException that ButterKnife throws
        // when the id is absent from source. A layout without fillin_canpindan fails here, at
        // binding time, rather than at first use.
        view = Utils.findRequiredView(source, R.id.fillin_canpindan, "field 'fillinCanpindan' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView; the lookup above has already
        // guaranteed that it is non-null.
        target.fillinCanpindan = Utils.castView(view, R.id.fillin_canpindan, "field 'fillinCanpindan'", TextView.class);
        fillinCanpindanView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap reaches doClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same method, so the argument is what sets this source
                // apart from the other ten. For example, a tap on fillin_canpindan calls
                // onViewClicked with that very TextView.
                target.onViewClicked(p0);
            }
        });
        // Plain fields use findRequiredViewAsType, which performs the lookup and the cast in one
        // call. If any id is missing, the constructor stops at that line; the fields and listeners
        // assigned before it stay in place.
        target.fillinnameLl = Utils.findRequiredViewAsType(source, R.id.fillinname_ll, "field 'fillinnameLl'", LinearLayout.class);
        target.fillinGoodname = Utils.findRequiredViewAsType(source, R.id.fillin_goodname, "field 'fillinGoodname'", EditText.class);
        target.fillinSendnametip = Utils.findRequiredViewAsType(source, R.id.fillin_sendnametip, "field 'fillinSendnametip'", TextView.class);
        target.fillinSendname = Utils.findRequiredViewAsType(source, R.id.fillin_sendname, "field 'fillinSendname'", EditText.class);
        target.fillinSendll = Utils.findRequiredViewAsType(source, R.id.fillin_sendll, "field 'fillinSendll'", LinearLayout.class);
        target.fillinGoodfromll = Utils.findRequiredViewAsType(source, R.id.fillin_goodfromll, "field 'fillinGoodfromll'", LinearLayout.class);
        target.fillinSendphone = Utils.findRequiredViewAsType(source, R.id.fillin_sendphone, "field 'fillinSendphone'", EditText.class);
        // Same four-step pattern as fillin_canpindan; the fillin_goodfrom and
        // fillin_goodfromchoose views both end up at the same onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.fillin_goodfrom, "field 'fillinGoodfrom' and method 'onViewClicked'");
        target.fillinGoodfrom = Utils.castView(view, R.id.fillin_goodfrom, "field 'fillinGoodfrom'", TextView.class);
        fillinGoodfromView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fillinGoodfromtip = Utils.findRequiredViewAsType(source, R.id.fillin_goodfromtip, "field 'fillinGoodfromtip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fillin_goodfromchoose, "field 'fillinGoodfromchoose' and method 'onViewClicked'");
        target.fillinGoodfromchoose = Utils.castView(view, R.id.fillin_goodfromchoose, "field 'fillinGoodfromchoose'", TextView.class);
        fillinGoodfromchooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fillinPdcontentll = Utils.findRequiredViewAsType(source, R.id.fillin_pdcontentll, "field 'fillinPdcontentll'", LinearLayout.class);
        target.fillinPdcontent = Utils.findRequiredViewAsType(source, R.id.fillin_pdcontent, "field 'fillinPdcontent'", EditText.class);
        target.fillinReceivell = Utils.findRequiredViewAsType(source, R.id.fillin_receivell, "field 'fillinReceivell'", LinearLayout.class);
        target.fillinReceivename = Utils.findRequiredViewAsType(source, R.id.fillin_receivename, "field 'fillinReceivename'", EditText.class);
        target.fillinReceivephone = Utils.findRequiredViewAsType(source, R.id.fillin_receivephone, "field 'fillinReceivephone'", EditText.class);
        target.fillinGoodtotip = Utils.findRequiredViewAsType(source, R.id.fillin_goodtotip, "field 'fillinGoodtotip'", TextView.class);
        // fillin_goodto and fillin_goodtochoose repeat the pattern, each with its own holder field
        // for unbind.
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
        target.fillinMphll = Utils.findRequiredViewAsType(source, R.id.fillin_mphll, "field 'fillinMphll'", LinearLayout.class);
        target.fillinMph = Utils.findRequiredViewAsType(source, R.id.fillin_mph, "field 'fillinMph'", EditText.class);
        target.fillinDpdll = Utils.findRequiredViewAsType(source, R.id.fillin_dpdll, "field 'fillinDpdll'", LinearLayout.class);
        target.fillinTime = Utils.findRequiredViewAsType(source, R.id.fillin_time, "field 'fillinTime'", EditText.class);
        // fillinPdjiage is bound as a TextView while fillinJiage below is an EditText. The class
        // argument must match the widget declared in the layout, or castView throws.
        target.fillinPdjiage = Utils.findRequiredViewAsType(source, R.id.fillin_pdjiage, "field 'fillinPdjiage'", TextView.class);
        target.fillinPricemessll = Utils.findRequiredViewAsType(source, R.id.fillin_pricemessll, "field 'fillinPricemessll'", LinearLayout.class);
        target.fillinDistance = Utils.findRequiredViewAsType(source, R.id.fillin_distance, "field 'fillinDistance'", TextView.class);
        target.fillinWeight = Utils.findRequiredViewAsType(source, R.id.fillin_weight, "field 'fillinWeight'", EditText.class);
        target.fillinJiagell = Utils.findRequiredViewAsType(source, R.id.fillin_jiagell, "field 'fillinJiagell'", LinearLayout.class);
        target.fillinJiage = Utils.findRequiredViewAsType(source, R.id.fillin_jiage, "field 'fillinJiage'", EditText.class);
        // fillinUnknowjiage is a TextView that is both a field and a click source, so it gets a
        // holder field as well as an activity field.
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
        target.fillinPrice = Utils.findRequiredViewAsType(source, R.id.fillin_price, "field 'fillinPrice'", TextView.class);
        target.fillinDj = Utils.findRequiredViewAsType(source, R.id.fillin_dj, "field 'fillinDj'", TextView.class);
        target.fillinPsf = Utils.findRequiredViewAsType(source, R.id.fillin_psf, "field 'fillinPsf'", TextView.class);
        target.fillinZj = Utils.findRequiredViewAsType(source, R.id.fillin_zj, "field 'fillinZj'", TextView.class);
        // fillinXiadan is the last of the seven views that are both an activity field and a click
        // source.
        view = Utils.findRequiredView(source, R.id.fillin_xiadan, "field 'fillinXiadan' and method 'onViewClicked'");
        target.fillinXiadan = Utils.castView(view, R.id.fillin_xiadan, "field 'fillinXiadan'", TextView.class);
        fillinXiadanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The snake_case fields from here on are bound the same way. The quoted names only label
        // errors; the assignment on the left is what actually binds the field.
        target.tv_phone_fa = Utils.findRequiredViewAsType(source, R.id.tv_phone_fa, "field 'tv_phone_fa'", TextView.class);
        target.ll_fillin_receivename = Utils.findRequiredViewAsType(source, R.id.ll_fillin_receivename, "field 'll_fillin_receivename'", LinearLayout.class);
        target.llfillin_sendnametip = Utils.findRequiredViewAsType(source, R.id.llfillin_sendnametip, "field 'llfillin_sendnametip'", LinearLayout.class);
        target.gv_type = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'gv_type'", GridView.class);
        target.tv_fillin_goodname = Utils.findRequiredViewAsType(source, R.id.tv_fillin_goodname, "field 'tv_fillin_goodname'", TextView.class);
        target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
        // The next four views are bound for clicks only. findRequiredView still throws on a
        // missing id, but nothing is stored in the activity, so fillinBackView is the sole
        // reference unbind can use.
        view = Utils.findRequiredView(source, R.id.fillin_back, "method 'onViewClicked'");
        fillinBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // fillin_ll is looked up with no type cast, so any View subclass in the layout satisfies
        // it.
        view = Utils.findRequiredView(source, R.id.fillin_ll, "method 'onViewClicked'");
        fillinLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two phone-related click views follow the same click-only pattern: lookup, holder
        // field, listener.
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
        PTFillInActivity target = this.target;
        // A second unbind throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else marks the binding as spent, so the check above
        // still holds even if a later step throws.
        this.target = null;

        // Drops the activity's references to all 43 views. Any activity code that reads these
        // fields after unbind sees null.
        target.fillinToptip = null;
        target.fillinCanpindan = null;
        target.fillinnameLl = null;
        target.fillinGoodname = null;
        target.fillinSendnametip = null;
        target.fillinSendname = null;
        target.fillinSendll = null;
        target.fillinGoodfromll = null;
        target.fillinSendphone = null;
        target.fillinGoodfrom = null;
        target.fillinGoodfromtip = null;
        target.fillinGoodfromchoose = null;
        target.fillinPdcontentll = null;
        target.fillinPdcontent = null;
        target.fillinReceivell = null;
        target.fillinReceivename = null;
        target.fillinReceivephone = null;
        target.fillinGoodtotip = null;
        target.fillinGoodto = null;
        target.fillinGoodtochoose = null;
        target.fillinMphll = null;
        target.fillinMph = null;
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
        target.fillinPrice = null;
        target.fillinDj = null;
        target.fillinPsf = null;
        target.fillinZj = null;
        target.fillinXiadan = null;
        target.tv_phone_fa = null;
        target.ll_fillin_receivename = null;
        target.llfillin_sendnametip = null;
        target.gv_type = null;
        target.tv_fillin_goodname = null;
        target.tv_remarks = null;

        // Each listener captured the activity, so removing it breaks the view-to-activity link.
        // The order across the 11 views does not matter, but every holder must be listed here, or
        // its listener stays attached.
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
        fillinBackView.setOnClickListener(null);
        fillinBackView = null;
        fillinLlView.setOnClickListener(null);
        fillinLlView = null;
        fillinSendchickphoneView.setOnClickListener(null);
        fillinSendchickphoneView = null;
        fillinReceivechickphoneView.setOnClickListener(null);
        fillinReceivechickphoneView = null;
    }
}
