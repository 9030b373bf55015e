package com.vellalor.client.ui.ptdownorder.presenler;

/** Places the 帮我取 and 帮我办 orders of the form. */
public interface IPTFilnActivityPresenter {
    void doBWQDownOrder();

    void doBWBDownOrder();
}
