package com.vellalor.client.ui.pricelist.presenter;

/** Shows the price table pages. */
public interface IPriceListPresenter {
    void doRefreshTap(int type);

    void doBackFinish();

    void doWebView();
}
