package com.vellalor.client.ui.useraddress.presenter;

import com.vellalor.client.ui.useraddress.model.AddressList;

import java.util.List;

/** Loads, adds and deletes the customer's addresses. */
public interface IUserAddressPresenter {
    void doFinish();

    void doAddAddress();

    void getAddress();

    void doDelete(List<AddressList> list);
}
