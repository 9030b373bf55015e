package com.vellalor.client.ui.addaddress.presenter;

import android.content.Intent;

/** Saves or returns the address of the form. */
public interface IAddAddressPresenter {
    void doSubmit();

    boolean doSubVerification();

    void doFinish();

    void doIntentResult();

    void doSearchLoaction();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
