/*
 * Form screen for entering or editing an address. It reads a type code and an optional parcelled
 * AddressList from the launching intent, then fills the fields either from that address or, for a
 * new one, puts the stored "account" value into the phone field. Every action goes to an
 * AddAddressCompl presenter, which calls back through setAddress, getPhoneCode and getName and can
 * reach the public fields directly. Activity results are forwarded to the same presenter.
 */
package com.vellalor.client.ui.addaddress.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.ui.addaddress.presenter.AddAddressCompl;
import com.vellalor.client.ui.useraddress.model.AddressList;

public class AddAddressActivity extends BaseActivity implements IAddAddressView {


    @BindView(R.id.pricelist_back)
    ImageView pricelistBack;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.mapView)
    public MapView mapView;
    @BindView(R.id.et_name)
    EditText etName; //联系人
    @BindView(R.id.et_phone)
    EditText etPhone; //联系电话
    @BindView(R.id.et_code)
    public EditText etCode; //门牌数字

    @BindView(R.id.ed_address)
    public TextView edAddress; //位置

    AddAddressCompl addAddressCompl;
    /**
     * Launch mode from the "type" extra, 0 when absent; only Constants.USER_ADDRESS_CODE and
     * Constants.PT_FILN_CODE give the submit button an action, and any other value makes it do
     * nothing.
     */
    int type;

    /**
     * Address being edited; null means a new address, and that choice decides how initDatas fills
     * the form.
     */
    public AddressList address = null;

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        address = getIntent().getParcelableExtra("address");
        // The contact name field gets the input filter that FutileUtils.getChinaEnglishInput
        // builds for the argument 6.
        etName.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishInput(6)});
        if (address == null) {
            etPhone.setText(FutileUtils.getValue(context, "account"));
        } else {
            etPhone.setText(address.getMobile());
            etName.setText(address.getName());
            etCode.setText(address.getHouse_number());
            edAddress.setText(address.getAddress());
        }
        // The presenter is created only after the form is filled, and it also receives
        // savedInstanceState.
        addAddressCompl = new AddAddressCompl(this, savedInstanceState);
    }


    @Override
    public void setAddress(String address, String code) {
        edAddress.setText(address);
        etCode.setText(code);
    }

    @Override
    public String getPhoneCode() {
        return etPhone.getText().toString();
    }

    @Override
    public String getName() {
        return etName.getText().toString();
    }


    @OnClick({R.id.pricelist_back, R.id.tv_sub, R.id.ed_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pricelist_back:
                addAddressCompl.doFinish();
                break;
            case R.id.tv_sub:
                // From the address list: submit the address; from the order form: return it as the choice
                if (type == Constants.USER_ADDRESS_CODE) {
                    addAddressCompl.doSubmit();
                } else if (type == Constants.PT_FILN_CODE) {
                    addAddressCompl.doIntentResult();
                }
                break;
            case R.id.ed_address:
                // Tapping the address text starts a location search through the presenter instead
                // of editing the text in place.
                addAddressCompl.doSearchLoaction();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the presenter unfiltered; request and result codes are not checked
        // here.
        addAddressCompl.onActivityResult(requestCode, resultCode, data);
    }
}
