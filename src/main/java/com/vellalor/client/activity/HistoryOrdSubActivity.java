/*
 * Screen that lists order-history categories and opens the history list for the chosen one,
 * passing a short code string. The layout comes from bindLayout, and initDatas adjusts row
 * visibility so the dj and zc rows are hidden.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;

public class HistoryOrdSubActivity extends BaseActivity {

    @BindView(R.id.wddd_djddll)
    LinearLayout wdddDjddll;
    @BindView(R.id.wddd_ptddline)
    TextView wdddPtddline;
    @BindView(R.id.wddd_ptddll)
    LinearLayout wdddPtddll;
    @BindView(R.id.wddd_zcddline)
    TextView wdddZcddline;
    @BindView(R.id.wddd_zcddll)
    LinearLayout wdddZcddll;

    @Override
    protected int bindLayout() {
        return R.layout.historyordsub_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Hides the dj row, the zc row and the zc line, and makes the pt line visible; the pt row
        // itself keeps whatever visibility the layout gives it.
        wdddDjddll.setVisibility(View.GONE);
        wdddPtddline.setVisibility(View.VISIBLE);
        wdddPtddline.setVisibility(View.VISIBLE);
        wdddZcddll.setVisibility(View.GONE);
        wdddZcddline.setVisibility(View.GONE);
    }

    /**
     * One handler covers all four ids: back closes this screen, and each row passes its own code
     * to gotoHistoryOrdActivity through the inherited activity field.
     */
    @OnClick({R.id.wddd_back, R.id.wddd_djddll, R.id.wddd_ptddll, R.id.wddd_zcddll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wddd_back:
                finish();
                break;
            case R.id.wddd_djddll:
                ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("dj");
                break;
            case R.id.wddd_ptddll:
                ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("pt");
                break;
            case R.id.wddd_zcddll:
                ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("zc");
                break;
            default:
                break;
        }
    }
}
