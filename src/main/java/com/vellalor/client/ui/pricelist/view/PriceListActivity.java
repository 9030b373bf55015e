/*
 * Price table screen with one radio tab per service. Checking a tab calls doRefreshTap with that
 * service's Constants price type, and the back image hands its tap to doBackFinish. compl is built
 * with this activity before either listener is set, and doWebView runs last.
 */
package com.vellalor.client.ui.pricelist.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.ui.pricelist.presenter.PriceListCompl;

/**
 * 价格表：每个业务一个标签，页面由 PriceListCompl 载入
 */
public class PriceListActivity extends BaseActivity {
    @BindView(R.id.pricelist_back)
    ImageView pricelistBack;
    @BindView(R.id.rg_list)
    RadioGroup rgList;
    @BindView(R.id.rb_dj)
    RadioButton rbDj;
    @BindView(R.id.rb_pt)
    public RadioButton rbPt;
    @BindView(R.id.rb_zc)
    RadioButton rbZc;
    @BindView(R.id.mWebView)
    public WebView mWebView;

    private PriceListCompl compl;

    @Override
    protected int bindLayout() {
        return R.layout.pricelist_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Created before the listeners, which read compl when they fire.
        compl = new PriceListCompl(this);
        rgList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id with no case here is ignored.
                switch (checkedId) {
                    case R.id.rb_dj:
                        compl.doRefreshTap(Constants.DAI_JIA_PRICE);
                        break;
                    case R.id.rb_pt:
                        compl.doRefreshTap(Constants.PAO_TUI_PRICE);
                        break;
                    case R.id.rb_zc:
                        compl.doRefreshTap(Constants.ZHUAN_CHE_PRICE);
                        break;
                }
            }
        });
        pricelistBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compl.doBackFinish();
            }
        });
        // Called after both listeners are set, so a tab change made during this call is already
        // handled.
        compl.doWebView();
    }
}
