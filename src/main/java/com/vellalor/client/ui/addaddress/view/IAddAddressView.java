package com.vellalor.client.ui.addaddress.view;

/** The address form as its presenter sees it. */
public interface IAddAddressView {
    void setAddress(String address, String code);

    String getPhoneCode();

    String getName();
}
