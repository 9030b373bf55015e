package com.vellalor.client.entity;

/**
 * The logged-in customer, stored as JSON under the key "json" (fastjson bean).
 */
public class UserInfo {
    private String credit = "";
    private String wechat_pay = "";
    private String alipay = "";
    private String mini_charge = "";
    private String customer_invoice_model = "";

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getWechat_pay() {
        return wechat_pay;
    }

    public void setWechat_pay(String wechat_pay) {
        this.wechat_pay = wechat_pay;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getMini_charge() {
        return mini_charge;
    }

    public void setMini_charge(String mini_charge) {
        this.mini_charge = mini_charge;
    }

    public String getCustomer_invoice_model() {
        return customer_invoice_model;
    }

    public void setCustomer_invoice_model(String customer_invoice_model) {
        this.customer_invoice_model = customer_invoice_model;
    }
}
