package com.vellalor.client.ui.useraddress.view;

import com.vellalor.client.ui.useraddress.model.AddressList;

import java.util.List;

/** The address list as its presenter sees it. */
public interface IUserAadressView {
    void setVisibleEdit(int visible);

    void setListAdapter(List<AddressList> list);

    void doFinish();
}
