/*
 * Shows a list of price-table rows, hides two of its three rows when set up, and opens a price
 * list screen for the row that is clicked. Each row passes its own short code ("dj", "pt" or "zc")
 * to ActivityJumpControl.gotoPriceListActivity. The fields marked BindView are filled by
 * PriceListSubActivity_ViewBinding.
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

public class PriceListSubActivity extends BaseActivity {

    @BindView(R.id.wdprice_ptjgbline)
    TextView wdpricePtjgbline;
    @BindView(R.id.wdprice_ptjgb)
    TextView wdpricePtjgb;
    @BindView(R.id.wdprice_ptjgbll)
    LinearLayout wdpricePtjgbll;
    @BindView(R.id.wdprice_djjgb)
    TextView wdpriceDjjgb;
    @BindView(R.id.wdprice_djjgbll)
    LinearLayout wdpriceDjjgbll;
    @BindView(R.id.wdprice_zcjgbline)
    TextView wdpriceZcjgbline;
    @BindView(R.id.wdprice_zcjgb)
    TextView wdpriceZcjgb;
    @BindView(R.id.wdprice_zcjgbll)
    LinearLayout wdpriceZcjgbll;

    @Override
    protected int bindLayout() {
        return R.layout.pricelistsub_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Only the wdpricePtjgbll row stays visible. The Djjgb and Zcjgb rows are hidden, but
        // their cases in onViewClicked remain.
        wdpriceDjjgbll.setVisibility(View.GONE);
        // Gives the visible row a fixed label and shows its line view.
        wdpricePtjgb.setText("跑腿价格表");
        wdpricePtjgbline.setVisibility(View.VISIBLE);
        wdpricePtjgbline.setVisibility(View.VISIBLE);
        wdpriceZcjgbll.setVisibility(View.GONE);
        wdpriceZcjgbline.setVisibility(View.GONE);
    }

    @OnClick({R.id.wdprice_back, R.id.wdprice_djjgbll, R.id.wdprice_ptjgbll, R.id.wdprice_zcjgbll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wdprice_back:
                finish();
                break;
            case R.id.wdprice_djjgbll:
                ActivityJumpControl.getInstance(activity).gotoPriceListActivity("dj");
                break;
            case R.id.wdprice_ptjgbll:
                ActivityJumpControl.getInstance(activity).gotoPriceListActivity("pt");
                break;
            case R.id.wdprice_zcjgbll:
                ActivityJumpControl.getInstance(activity).gotoPriceListActivity("zc");
                break;
        }
    }

}
