/*
 * Holds an errand form layout whose only working control is the back button, which closes the
 * screen after hiding the keyboard. A separate static click listener can open the phone dialer
 * with the service number for any instance of this activity.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.Constants;

/**
 * The earlier errand form; PTFillInActivity2 took its place and nothing opens this one. Its
 * checked-in binding fills the fields below.
 */
public class PTFillInActivity extends BaseActivity {
    TextView fillinToptip;
    LinearLayout fillinnameLl;
    EditText fillinGoodname;
    TextView fillinSendnametip;
    EditText fillinSendname;
    LinearLayout fillinSendll;
    LinearLayout fillinGoodfromll;
    EditText fillinSendphone;
    TextView fillinGoodfromtip;
    LinearLayout fillinPdcontentll;
    EditText fillinPdcontent;
    LinearLayout fillinReceivell;
    EditText fillinReceivename;
    EditText fillinReceivephone;
    TextView fillinGoodtotip;
    LinearLayout fillinMphll;
    EditText fillinMph;
    LinearLayout fillinDpdll;
    EditText fillinTime;
    TextView fillinPdjiage;
    LinearLayout fillinPricemessll;
    TextView fillinDistance;
    EditText fillinWeight;
    LinearLayout fillinJiagell;
    EditText fillinJiage;
    EditText fillinBcxx;
    TextView fillinPrice;
    TextView fillinDj;
    TextView fillinPsf;
    TextView fillinZj;
    TextView tv_phone_fa;
    LinearLayout ll_fillin_receivename;
    LinearLayout llfillin_sendnametip;
    GridView gv_type;
    TextView tv_fillin_goodname;
    TextView tv_remarks;
    TextView fillinCanpindan;
    TextView fillinGoodfrom;
    TextView fillinGoodfromchoose;
    TextView fillinGoodto;
    TextView fillinGoodtochoose;
    TextView fillinUnknowjiage;
    TextView fillinXiadan;

    @Override
    protected int bindLayout() {
        return R.layout.ptfillin_activity;
    }

    /**
     * Nothing is loaded here. The screen shows only the layout returned by bindLayout, with no
     * data or request behind it.
     */
    @Override
    protected void initDatas(Bundle savedInstanceState) {
    }

    /**
     * Every click routed here hides the keyboard first, whatever its id. Only the fillin_back id
     * then does anything further, by finishing the activity.
     */
    public void onViewClicked(View view) {
        showKeyboard(false);
        if (view.getId() == R.id.fillin_back) {
            finish();
        }
    }

    /**
     * Being a static nested class, it holds no hidden reference to an outer instance. The activity
     * passed to the constructor is the one used to start the dial intent, so it must be the live
     * screen.
     */
    static class DialServiceListener implements View.OnClickListener {
        final PTFillInActivity activity;

        DialServiceListener(PTFillInActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // press call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The "tel:" scheme turns the configured service number into a URI that ACTION_DIAL
            // understands.
            Uri data = Uri.parse("tel:" + Constants.DJ_kefuphone);
            intent.setData(data);
            this.activity.startActivity(intent);
        }
    }
}
