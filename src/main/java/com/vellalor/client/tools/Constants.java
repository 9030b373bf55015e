/*
 * Holds app-wide values in static fields: fixed names, string keys, request codes, feature
 * switches, and the string codes for driver, order and order-source states. A few fields are not
 * final, so any class can change them at run time, and they act as shared global state. All status
 * codes are decimal strings, so they must be compared with equals. The device description in file
 * is built once, when the class is first initialized.
 */
package com.vellalor.client.tools;

import android.os.Build;

import com.amap.api.location.AMapLocation;

public class Constants {
    public static final String packagename = "com.ywshanpao.client";
    public static final String dirname = "clientaction";
    public static final String dirnamefile = "/clientaction/";
    public static final String notifications = "notifications";
    public static final String account = "account";
    public static final String password = "password";
    public static final String loginjson = "json";
    public static final String provincecompany = "示例省示例市";
    /**
     * Unlike provincecompany, ComPany can be reassigned from anywhere, and all readers share that
     * one value. The same holds for WxAppid, search_name, driver_type, search_radius, wxpayok,
     * location, DJ_kefuphone and file.
     */
    public static String ComPany = "示例市快送";
    public final static String AppName = "快送";
    public static String WxAppid = "";
    public static String search_name = "";	//司机列表搜索
    public final static String knights_name = "配送员";	//配送员
    public final static String data = "data";
    public static String driver_type = "0";		//司机列表的类别
    public static int search_radius=5; // 附近车辆搜索半径
    public static final String defaultkefuphone = "13800000000";

    public  final static String VIP_pt_name = "跑腿";
    public  final static String VIP_dj_name = "代驾";
    public  final static String VIP_car_name = "专车";

    /**
     * These flags are static final booleans set from literals, so they are compile-time constants
     * inlined into the code that reads them. Changing one means recompiling those readers.
     */
    public static final boolean has_pt = true;//是否有跑腿 有为true  没有为false
    public static final boolean has_dj = false;//是否有代驾
    public static final boolean has_video = false;//是否有云视频
    public static final boolean has_cj = false;//是否有产检
    public static final boolean has_zc = false;//是否有专车
    public static final boolean has_yhq = true;//是否有营活券

    public static final boolean action_company = false;

    public static final int ZHUAN_CHE_PRICE=3;
    public static final int PAO_TUI_PRICE=2;
    public static final int DAI_JIA_PRICE=1;


    /**
     * The RE_ and RS_ address codes share the value 1, so they are equal wherever they are
     * compared. The pair below shares the value 2 in the same way.
     */
    public static final int RE_ADDRESS_CODE=1;
    public static final int RS_ADDRESS_CODE=1;

    public static final int RS_PTFILLN_ACTIVITY=2; // 从跑腿活动返回
    public static final int RE_PTFILLN_ACTIVITY=2;

    /**
     * The values 9, 10 and 8 keep these codes apart from the 1 and 2 pairs above.
     */
    public static final int PT_FILN_CODE=9;
    public static final int PT_WEB_PRICE_CODE=10;

    public static final int USER_ADDRESS_CODE=8; // 编辑用户地址详细信息返回

    //发送地址
    public static final String sendaddress="sendaddress";
    //到达的地址
    public static final String receiveaddress="receiveaddress";


    public static final String lastSaveKmTime="lastSaveKmTime";

    public static final String customer_id="customer_id";
    /**代码版本**/
    public final static String VERSION_NAME = "5.5.5";
    /**
     * Both version values are strings, so VERSION_CODE compares as text, not as a number.
     */
    public final static String VERSION_CODE = "106";
    public static boolean wxpayok=false;

    public final static String top_in_turn="1234";



    /** 上次读取过的推送消息的ID **/
    public static final String readmessageId="readmessageId";

    //司机状态
    public final static String DRIVER_STATUS_ONLINE = "0"; // 在线
    /**
     * Driver status codes run from "0" to "5" as strings; per their comments, both "4" and "5"
     * mean off duty, the latter forced by the system.
     */
    public final static String DRIVER_STATUS_GO_CUSTOMER = "1"; // 去乘客
    public final static String DRIVER_STATUS_VALUETION = "2"; // 评估中
    public final static String DRIVER_STATUS_SUBMIT = "3"; // 正在提交、 划款中
    public final static String DRIVER_STATUS_OFFLINE = "4"; // 下班
    public final static String DRIVER_STATUS_OFFLINE_FORCE = "5"; // 系统强制下班


    public final static String DRIVER_COULD_ACCEPT_ORDER = "1"; // 司机可接单
    public final static String DRIVER_CANNOT_ACCEPT_ORDER = "0"; // 司机不可接单
    public final static String DRIVER_DONNOT_HAVE_ORDER = "2"; // 司机无单


    /**
     * Order statuses are the single-digit strings "0" to "9", one per stage, from rejected by all
     * through commented.
     */
    public final static  String ORDER_STATUS_REJECTED_BY_ALL	="0";
    public final static  String ORDER_STATUS_WAITING			="1";
    public final static  String ORDER_STATUS_DRIVER_CONFIRMED	="2";
    public final static  String ORDER_STATUS_DRIVER_CANCEL	="3";
    public final static  String ORDER_STATUS_CUSTOMER_CANCEL 	="4";
    public final static  String ORDER_STATUS_ON_SITE_WAITING 	="5";
    public final static  String ORDER_STATUS_SERVICE_START 	="6";
    public final static  String ORDER_STATUS_SERVICE_DONE 	="7";
    public final static  String ORDER_STATUS_COMPLETED 		="8";
    public final static  String ORDER_STATUS_COMMENTED 		="9";

    /**
     * Source codes are not in declaration order: operator is "0", WeChat is "3" and driver quick
     * start is "4".
     */
    public final static String ORDER_SOURCE_ANDROID = "1"; // android
    public final static String ORDER_SOURCE_IOS = "2"; // ios
    public final static String ORDER_SOURCE_OPERATOR = "0"; // operator
    public final static String ORDER_SOURCE_DRIVER_START = "4"; // 司机快速接单
    public final static String ORDER_SOURCE_WECHAT = "3"; // wechat

    public static final String SP_DOWNLOAD_PATH = "download.path"; // 文件下载父路径

    /**
     * Stays null until some code assigns a location, so readers must check for null.
     */
    public static AMapLocation location = null;
    public static String DJ_kefuphone="";

    /**
     * Computed once when Constants is first initialized, from Build.MODEL, Build.VERSION.SDK and
     * Build.VERSION.RELEASE, as a three-line device description.
     */
    public static String file = "手机型号: " + Build.MODEL + ",\nSDK版本:"
            + Build.VERSION.SDK + ",\n系统版本:"
            + Build.VERSION.RELEASE;
}
