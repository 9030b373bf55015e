package com.vellalor.client.ui.orderwaiting.presenter;

/** Waits for a knight to take a 帮我办 order, or cancels it. */
public interface IBwbWatingPresenter {
    void doFinish();

    void doCancel_order();

    void getOorderStatus();
}
