/*
 * Screen shown while an order waits for a rider. It parses the "order" extra as JSON into
 * OrderInfo, fills the labels from it and from the stored knight_good_type value, then starts the
 * presenter's live status watch. The back and cancel buttons go to BwBWatingCompl, which reads the
 * public orderInfo field.
 */
package com.vellalor.client.ui.orderwaiting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.ui.orderwaiting.presenter.BwBWatingCompl;
import com.vellalor.client.view.GifView;

/**
 * 约骑士，派单等待页面
 */
public class BwbWatingActivity extends BaseActivity {

    @BindView(R.id.pricelist_back)
    ImageView pricelistBack;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_start_price)
    TextView tv_start_price;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sm_price)
    TextView tvSmPrice;
    @BindView(R.id.zcjgb_toptv)
    TextView zcjgbToptv;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.tv_subtotal)
    TextView tvSubtotal;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    BwBWatingCompl watingCompl;
    /**
     * Set in initDatas before the presenter is created; the presenter reads it for both the cancel
     * request and the status listener.
     */
    public OrderInfo orderInfo;

    @Override
    protected int bindLayout() {
        return R.layout.activity_bwb_wating;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        String data = getIntent().getStringExtra("order");
        String knight_good_type = FutileUtils.getValue(this, "knight_good_type");
        orderInfo = JSON.parseObject(data, OrderInfo.class);
        tvAddress.setText(orderInfo.getReciever_address());
        tvType.setText(knight_good_type);
        tvContent.setText(orderInfo.getRemark());
        // Rider and small charges get a " 元" suffix, while the subtotal is shown exactly as
        // returned.
        tv_start_price.setText(orderInfo.getKnight_charge() + " 元");
        tvTime.setText(orderInfo.getStart_time());
        tvSmPrice.setText(orderInfo.getSmall_charge() + " 元");
        tvSubtotal.setText(orderInfo.getSubtotal());
        watingCompl = new BwBWatingCompl(this);
        // Watching starts as soon as the screen is filled, so it can jump onward as soon as the
        // order leaves status "1".
        watingCompl.getOorderStatus();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the GIF animation after the screen is destroyed.
        gifView.setPaused(true);
    }

    @OnClick({R.id.pricelist_back, R.id.tv_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pricelist_back:
                watingCompl.doFinish();
                break;
            case R.id.tv_cancel_order:
                watingCompl.doCancel_order();
                break;
        }
    }
}
