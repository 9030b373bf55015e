/*
 * Builds the full endpoint addresses the client requests by joining one of three base server
 * addresses with a relative API path. Each static getter picks a base (DJ_APP_SERVER_URL,
 * PT_APP_SERVER_URL or ZC_APP_SERVER_URL) and appends a path. That path comes either from a
 * private constant or from a literal written in the getter. Three getters also append company and
 * appname as query parameters. The class holds no mutable state, so getters can be called in any
 * order and from any thread. Many relative paths are paired with more than one base, so for those
 * endpoints the host, not the path, tells them apart.
 */
package com.vellalor.client.tools;

public class URLManager {

    /**
     * None of the relative path constants starts with a slash, because each base address ends with
     * one. Concatenation therefore yields a single separator, for example DJ_APP_SERVER_URL +
     * "customersv2/account".
     */
    private static final String account = "customersv2/account";

    private static final String login = "androidcustomers/account_verify/v1";

    private static final String get_customer_invoice = "customersv2/get_customer_invoice";

    private static final String customer_sign_invoice = "customersv2/customer_sign_invoice";

    private static final String customer_invoice = "customersv2/customer_invoice";

    private static final String fresh_customer_info = "customersv2/fresh_customer_info";

    /**
     * freshcustomerinfo() joins this v3 path, not the customersv2 one above, to DJ_APP_SERVER_URL.
     */
    private static final String fresh_customer_info3 = "customersv3/fresh_customer_info";

    /**
     * getCurrentorders() joins this androidcustomers path to DJ_APP_SERVER_URL. The customersv2
     * path on the next line is joined to PT_APP_SERVER_URL by getPtcurrent_orders() instead.
     */
    private static final String getcurrentorders = "androidcustomers/get_current_orders";

    private static final String get_current_orders = "customersv2/get_current_orders_new";

    private static final String getnotifications = "androidcustomers/get_notifications";

    private static final String getnotificationsid = "customersv2/get_notifications_id";

    // 我的优惠券 v1
    private static final String getmyvouchers = "customersv1/get_my_vouchers";

    // 我的优惠券 v1 可用优惠券
    private static final String getTypeVouchers = "customersv1/get_my_vouchers_pay";

    // 我的优惠券 v1
    private static final String getmyvouchersused = "customersv1/get_my_vouchers_used";

    // 邀请来电 v1
    private static final String getinviteinfo = "androidcustomers/get_invite_info";

    // 意见反馈 v1
    private static final String feedback = "androidcustomers/feedback/v1";

    // 订单评论 v1
    private static final String ordercomment = "androidcustomers/comment/v1";

    private static final String get_comments = "androidcustomers/get_comments";

    // 代驾历时订单 v3
    private static final String getorderhistory = "customersv3/get_order_history";

    // 闪送历时订单 v4
    private static final String getptorderhistory = "customersv4/get_order_history_new";

    // 获取代驾 v1
    private static final String get_djprice = "customersv1/get_price_for_app";

    /**
     * getDaijiaprice() returns this path and getDJprice() returns the
     * customersv1/get_price_for_app path. Both are joined to DJ_APP_SERVER_URL, so the two getters
     * differ only in the path.
     */
    private static final String getdjprice = "customersv1/get_price/v1"; // 获取代驾价格

    private static final String get_slides = "customersv1/get_slides";

    // getcharge v1
    private static final String getcharge = "customersv1/charge";
    /**
     * getCharge() and getCharge3() share DJ_APP_SERVER_URL and differ only in the customersv1 or
     * customersv3 segment.
     */
    private static final String getcharge3 = "customersv3/charge";

    private static final String my_carorder = "androidcustomers/my_carorder";

    private static final String get_car_price = "androidcustomers/get_car_price";

    private static final String get_order_now = "androidcustomers/get_order_now";

    private static final String get_order_now1 = "customersv1/get_order_now";

    private static final String order_car = "androidcustomers/order_car";

    private static final String balancepaycityorder = "customersv1/balance_pay_car_order";

    // 支付 v1
    private static final String get_pay_info = "customersv1/get_pay_info";

    private static final String get_order_by_id = "customersv1/get_order_by_id";

    // 订单支付 v2/v3
    private static final String chargefororder = "customersv2/charge_for_order";
    private static final String chargefororder3 = "customersv3/charge_for_order";

    // 跨城支付
    private static final String charge_for_car_order1 = "customersv2/charge_for_order";
    /**
     * getZCcharge_for_order() pairs this customersv1 path with ZC_APP_SERVER_URL.
     * getZCchargeforcarorder() does not read it; it uses chargefororder, the customersv2 path.
     */
    private static final String zccharge_for_order = "customersv1/charge_for_car_order";

    // 跨城支付 v2
    private static final String zccharge_for_order3 = "customersv2/charge_for_order";


    private static final String cancel_keep_driver = "customersv2/cancel_keep_driver";

    private static final String get_keep_driver = "customersv2/get_keep_driver";

    private static final String keep_driver = "customersv2/keep_driver";

    private static final String check_order_status = "customersv2/check_order_status";

    /**
     * Holds the same text as check_order_status. getCheck_order_status() and
     * getPTCheck_order_status() both read this constant, so their results differ only in the base.
     */
    private static final String checkorderstatus = "customersv2/check_order_status";

    private static final String get_driver_by_id = "customersv2/get_driver_by_id";

    private static final String get_branchs_phone = "androidcustomers/get_branchs_phone";

    private static final String customer_check_update = "customersv2/customer_check_update";

    private static final String get_agreement = "customersv2/get_agreement";

    private static final String balance_pay_create_order = "customersv2/balance_pay_create_order";

    /**
     * getPtbalance_pay_create_order() reads this v4 path; the customersv2 constant above is not
     * what it returns.
     */
    private static final String balance_pay_create_order4 = "customersv4/balance_pay_create_order";

    private static final String charge_for_create_order = "customersv2/charge_for_create_order_pop";

    private static final String charge_for_create_order3 = "customersv3/charge_for_create_order_pop";

    private static final String charge_for_create_list3 = "customersv3/charge_for_create_list_pop";

    /**
     * The balance-pay list path is under customersv4, while the two charge-for-list paths around
     * it are under customersv2 and customersv3.
     */
    private static final String balance_pay_create_list = "customersv4/balance_pay_create_list";

    private static final String charge_for_create_list = "customersv2/charge_for_create_list_pop";

    //    闪送取消订单
    private static final String ptcancel_order = "customersv5/customer_cancel_order";

    // 代驾订单选择 v2
    private static final String order_oneclick = "customersv2/order_oneclick/v3";

    // cancel_order使用

    private static final String djcancel_order = "orders/customer_cancel_order";

    // 获取城市间路线列表 v2
    private static final String route_lines = "customersv2/get_route_lines";

    // 订单余额支付
    private static final String balancepayorder = "customersv1/balance_pay_order";

    // 闪送订单余额支付
    private static final String ptbalancepayorder3 = "customersv5/balance_pay_order";

    // 闪送爬坡单差价第三方支付
    private static final String charge_for_difference = "customersv2/charge_for_difference";

    private static final String charge_for_difference3 = "customersv3/charge_for_difference";

    // 闪送爬坡单差价余额支付
    private static final String balance_pay_difference = "androidcustomers/balance_pay_difference";

    // 按订单获取价格
    private static final String getpricebyorderid = "androidcustomers/get_price_by_order_id";

    // 获取闪送价格
    private static final String getprice = "customersv2/get_price_new";

    // 闪送订单支付
    private static final String ptchargefororder = "customersv2/charge_for_order";
    private static final String ptchargefororder3 = "customersv3/charge_for_order";

    // 判断雇主钱包余额，支付金额
    private static final String balance_pay_car_order = "androidcustomers/balance_pay_car_order";

    // 跨城下单
    private static final String ordercitycar = "customersv1/order_car";

    // 创建闪送订单
    private static final String ptxdorders = "customersv2/order_new";
    /**
     * getPtXiadanorder() uses this v4 order path rather than the customersv2 one above.
     */
    private static final String ptxdorders4 = "customersv4/order_new";

    // 跨城取消接口 v1 使用
    private static final String customer_cancel_order = "customersv1/customer_cancel_order";

    // 跨城取消接口
    private static final String zccancelorder = "car_orders/customer_cancel_order";


    // 跨城路线列表 v1
    private static final String get_route_lines = "customersv1/get_route_lines";

    // v2 跨城城市列表
    private static final String city_order = "customersv2/city_order";

    /**
     * Editing one of these bases changes every getter that reads it. welcomevideo at the end of
     * the class is written out in full and does not follow ZC_APP_SERVER_URL. get_knight_goods is
     * a constant expression built from PT_APP_SERVER_URL, so Java copies its value into classes
     * that read it at compile time, and those classes must be recompiled after a base change.
     */
    private static final String DJ_APP_SERVER_URL = "https://adminv3.service.example/";//代驾

    private static final String PT_APP_SERVER_URL = "https://shansong.service.example/";//闪送

    private static final String ZC_APP_SERVER_URL = "https://zhuanche.service.example/";//跨城

    public static String getCustomer_invoice() {

        return DJ_APP_SERVER_URL + customer_invoice;
    }

    public static String getCustomer_invoice_hist() {

        return DJ_APP_SERVER_URL + get_customer_invoice;
    }

    public static String getCustomer_sign_invoice() {

        return DJ_APP_SERVER_URL + customer_sign_invoice;
    }

    public static String getKeep_driver() {

        return DJ_APP_SERVER_URL + keep_driver;
    }

    public static String getCancel_keep_driver() {

        return DJ_APP_SERVER_URL + cancel_keep_driver;
    }

    public static String get_keep_driver() {

        return DJ_APP_SERVER_URL + get_keep_driver;
    }

    public static String get_driver_by_id() {

        return DJ_APP_SERVER_URL + get_driver_by_id;
    }

    public static String customer_check_update() {

        return DJ_APP_SERVER_URL + customer_check_update;
    }

    public static String get_agreement() {

        return DJ_APP_SERVER_URL + get_agreement;
    }

    public static String getAccount() {

        return DJ_APP_SERVER_URL + account;
    }

    public static String getLogin() {

        return DJ_APP_SERVER_URL + login;
    }

    public static String getNotificationsid() {

        return DJ_APP_SERVER_URL + getnotificationsid;
    }

    public static String getbranchs_phone() {

        return DJ_APP_SERVER_URL + get_branchs_phone;
    }

    public static String freshcustomerinfo() {

        return DJ_APP_SERVER_URL + fresh_customer_info3;
    }

    public static String getNotifications() {

        return DJ_APP_SERVER_URL + getnotifications;
    }

    public static String getDJprice() {

        return DJ_APP_SERVER_URL + get_djprice;
    }

    public static String getDaijiaprice() {

        return DJ_APP_SERVER_URL + getdjprice;
    }

    public static String getCharge() {

        return DJ_APP_SERVER_URL + getcharge;
    }

    public static String getCharge3() {

        return DJ_APP_SERVER_URL + getcharge3;
    }

    /**
     * getMyvouchers() and getMyvouchersused() use DJ_APP_SERVER_URL, but this getter joins its
     * customersv1 path to PT_APP_SERVER_URL.
     */
    public static String getTypeVouchers() {

        return PT_APP_SERVER_URL + getTypeVouchers;
    }

    public static String getMyvouchers() {

        return DJ_APP_SERVER_URL + getmyvouchers;
    }


    /**
     * The path is written inline and sits under customersv2, unlike the customersv1 voucher
     * constants.
     */
    public static String getMyvoucherspt() {

        return PT_APP_SERVER_URL + "customersv2/get_my_vouchers";
    }

    public static String getMyvouchersused() {

        return DJ_APP_SERVER_URL + getmyvouchersused;
    }

    public static String getOrderhistory() {

        return DJ_APP_SERVER_URL + getorderhistory;
    }

    public static String getOrdercomment() {

        return DJ_APP_SERVER_URL + ordercomment;
    }

    public static String getFeedback() {

        return DJ_APP_SERVER_URL + feedback;
    }

    public static String getInviteinfo() {

        return DJ_APP_SERVER_URL + getinviteinfo;
    }

    public static String getDrivercomments() {

        return DJ_APP_SERVER_URL + get_comments;
    }

    public static String getCurrentorders() {

        return DJ_APP_SERVER_URL + getcurrentorders;
    }

    public static String getBalancepayorder() {

        return DJ_APP_SERVER_URL + balancepayorder;
    }

    /**
     * The same customersv2/charge_for_order text is used by getPTCharge_for_order(),
     * getZCcharge_for_order3() and getZCchargeforcarorder(). Those four results differ only in
     * which base is prepended.
     */
    public static String getCharge_for_order() {

        return DJ_APP_SERVER_URL + chargefororder;
    }

    public static String getCharge_for_order3() {

        return DJ_APP_SERVER_URL + chargefororder3;
    }

    /**
     * The path here is orders/customer_cancel_order, outside the customersvN prefixes.
     * customer_cancel_order() further down builds a customersv5 path on PT_APP_SERVER_URL instead.
     */
    public static String getCancel_order() {

        return DJ_APP_SERVER_URL + djcancel_order;
    }

    public static String getCheck_order_status() {

        return DJ_APP_SERVER_URL + checkorderstatus;
    }

    public static String getSlides() {

        return DJ_APP_SERVER_URL + get_slides;
    }

    public static String getOrder_by_id() {

        return DJ_APP_SERVER_URL + get_order_by_id;
    }

    public static String getOrder_oneclick() {

        return DJ_APP_SERVER_URL + order_oneclick;
    }

    public static String getPtOrderhistory() {

        return PT_APP_SERVER_URL + getptorderhistory;
    }

    public static String getPtprice() {

        return PT_APP_SERVER_URL + getprice;
    }

    public static String getPtcurrent_orders() {

        return PT_APP_SERVER_URL + get_current_orders;
    }

    public static String getPtXiadanorder() {

        return PT_APP_SERVER_URL + ptxdorders4;
    }

    public static String getPtbalance_pay_create_order() {

        return PT_APP_SERVER_URL + balance_pay_create_order4;
    }

    public static String getPtcharge_for_create_order() {

        return PT_APP_SERVER_URL + charge_for_create_order;
    }

    public static String getPtcharge_for_create_order3() {

        return PT_APP_SERVER_URL + charge_for_create_order3;
    }

    public static String getPtcharge_for_create_list3() {

        return PT_APP_SERVER_URL + charge_for_create_list3;
    }

    public static String getPtcharge_for_create_list() {

        return PT_APP_SERVER_URL + charge_for_create_list;
    }

    public static String getPtbalance_pay_create_list() {

        return PT_APP_SERVER_URL + balance_pay_create_list;
    }

    public static String getPTCheck_order_status() {

        return PT_APP_SERVER_URL + checkorderstatus;
    }

    /**
     * Points at the same customersv5 cancel path on PT_APP_SERVER_URL that customer_cancel_order()
     * writes inline.
     */
    public static String getPTcancel_order() {

        return PT_APP_SERVER_URL + ptcancel_order;
    }

    public static String getPTBalancepayorder() {

        return PT_APP_SERVER_URL + ptbalancepayorder3;
    }

    public static String getPTbalance_pay_difference() {

        return PT_APP_SERVER_URL + balance_pay_difference;
    }

    public static String getPTCharge_for_order() {

        return PT_APP_SERVER_URL + ptchargefororder;
    }

    public static String getPTCharge_for_order3() {

        return PT_APP_SERVER_URL + ptchargefororder3;
    }

    public static String getPTcharge_for_difference() {

        return PT_APP_SERVER_URL + charge_for_difference;
    }

    public static String getPTcharge_for_difference3() {

        return PT_APP_SERVER_URL + charge_for_difference3;
    }

    public static String getPTpricebyorderid() {

        return PT_APP_SERVER_URL + getpricebyorderid;
    }

    public static String getZCorder_car() {

        return ZC_APP_SERVER_URL + order_car;
    }

    /**
     * Two cross-city cancel getters exist. This one uses car_orders/customer_cancel_order, while
     * getZCcustomercancelorder() uses customersv1/customer_cancel_order on the same base.
     */
    public static String getZCcancel_order() {
        return ZC_APP_SERVER_URL + zccancelorder;
    }

    public static String getZCcharge_for_order3() {
        return ZC_APP_SERVER_URL + zccharge_for_order3;
    }

    public static String getZCcharge_for_order() {
        return ZC_APP_SERVER_URL + zccharge_for_order;
    }

    /**
     * Uses the androidcustomers balance path. getZCbalance_paycity() uses the customersv1 path of
     * the same name on the same base.
     */
    public static String getZCbalance_pay() {
        return ZC_APP_SERVER_URL + balance_pay_car_order;
    }

    public static String getZCcar_price() {
        return ZC_APP_SERVER_URL + get_car_price;
    }

    public static String getZCorder_now() {
        return ZC_APP_SERVER_URL + get_order_now;
    }

    public static String getZCcarorder() {
        return ZC_APP_SERVER_URL + my_carorder;
    }

    public static String getZCroutelines() {
        return ZC_APP_SERVER_URL + get_route_lines;
    }

    public static String getZCordercitycar() {
        return ZC_APP_SERVER_URL + ordercitycar;
    }

    public static String getZCcustomercancelorder() {
        return ZC_APP_SERVER_URL + customer_cancel_order;
    }

    /**
     * Same endpoint name as getZCorder_now() but under customersv1 instead of androidcustomers.
     */
    public static String getZCorder_now1() {
        return ZC_APP_SERVER_URL + get_order_now1;
    }

    public static String getZCpayinfo() {
        return ZC_APP_SERVER_URL + get_pay_info;
    }

    public static String getZCchargeforcarorder() {
        return ZC_APP_SERVER_URL + chargefororder;
    }

    public static String getZCbalance_paycity() {
        return ZC_APP_SERVER_URL + balancepaycityorder;
    }

    public static String getPTget_route_lines() {
        return PT_APP_SERVER_URL + route_lines;
    }

    public static String getPTcity_order() {
        return PT_APP_SERVER_URL + city_order;
    }

    public static String getPTcity_car() {
        return PT_APP_SERVER_URL + "customersv2/get_knight_car";
    }


    /**
     * company and appname are appended as given, with no encoding, so any '&' or '=' in them
     * becomes part of the query structure. For example, company "a" and appname "b" end the
     * address with get_daijia_price?company=a&appname=b. Null arguments are concatenated as the
     * text "null".
     */
    public static String get_daijia_price(String company, String appname) {
        return DJ_APP_SERVER_URL + "/customersv3/get_daijia_price?company=" + company + "&appname=" + appname;
    }

    public static String get_knight_price(String company, String appname) {
        return PT_APP_SERVER_URL + "/customersv5/get_knight_price?company=" + company + "&appname=" + appname;
    }

    /**
     * This method shares its name with the private field get_car_price, which Java keeps apart
     * from methods. getZCcar_price() reads that field; this overload instead builds a customersv2
     * query on ZC_APP_SERVER_URL.
     */
    public static String get_car_price(String company, String appname) {
        return ZC_APP_SERVER_URL + "/customersv2/get_car_price?company=" + company + "&appname=" + appname;
    }

    public static String get_my_address() {
        return PT_APP_SERVER_URL + "/customersv5/get_my_address";
    }

    public static String add_my_address() {
        return PT_APP_SERVER_URL + "/customersv5/add_my_address";
    }

    public static String del_my_address() {
        return PT_APP_SERVER_URL + "/customersv5/del_my_address";
    }

    public static String getNewPtprice() {
        return PT_APP_SERVER_URL + "customersv5/get_price_new";
    }

    public static String order_take() {
        return PT_APP_SERVER_URL + "/customersv5/order_take";
    }

    public static String balance_pay_create_handel() {
        return PT_APP_SERVER_URL + "/customersv5/balance_pay_create_handel";
    }

    public static String customer_cancel_order() {
        return PT_APP_SERVER_URL + "/customersv5/customer_cancel_order";
    }

    public static String get_order_history_new() {
        return PT_APP_SERVER_URL + "/customersv5/get_order_history_new";
    }

    /**
     * final on a static method only stops a subclass from hiding it; the returned address is built
     * the same way as in the non-final getters.
     */
    public static final String get_current_orders5() {
        return PT_APP_SERVER_URL + "customersv5/get_current_orders_new";
    }

    public static final String get_order_status() {
        return PT_APP_SERVER_URL + "/customersv5/get_order_status";
    }

    public static final String charge_for_create_handel() {
        return PT_APP_SERVER_URL + "/customersv5/charge_for_create_handel";
    }

    /**
     * This method shares its name with the field charge_for_car_order1 but does not read it. It
     * returns an inline customersv1/charge_for_car_order path, while the field holds
     * customersv2/charge_for_order.
     */
    public static final String charge_for_car_order1() {
        return ZC_APP_SERVER_URL + "/customersv1/charge_for_car_order";
    }

    //跨城支付 2
    public static final String charge_for_car_order2() {
        return ZC_APP_SERVER_URL + "/customersv2/charge_for_car_order";
    }

    // 闪送物品
    public static final String get_knight_goods = PT_APP_SERVER_URL + "customersv4/get_knight_goods";

    //欢迎页视频
    public static final String welcomevideo = "http://zhuanche.service.example/welcome/video";

}
