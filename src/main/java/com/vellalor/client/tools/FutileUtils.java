/*
 * Static helpers shared by the screens: string values kept in one private SharedPreferences file,
 * half-up decimal rounding, phone and number checks, EditText input filters, the charges beyond a
 * PriceList's basic amounts, order status labels, a star rating row and an MD5 hex digest. Nothing
 * is held between calls except what is written to the preferences file, so the methods can be
 * called in any order.
 */
package com.vellalor.client.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalor.client.entity.PriceList;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stored values, number formats, input checks and the errand price rules. */
public class FutileUtils {
    /**
     * Name of the one preferences file that getValue, saveValue and romveValue all use, so a key
     * saved by one is found or removed by the others.
     */
    private static final String PREFS = "client_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none. */
    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveValue(Context context, String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getValue right after this already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void romveValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** The number rounded half up: mode 0 to a whole number, mode 1 to two decimals. */
    public static String getbignum(String number, int mode) {
        // Mode 0 gives scale 0 and any other mode gives scale 2: "2.345" with mode 1 becomes
        // "2.35", and "2.5" with mode 0 becomes "3". toPlainString keeps large values out of
        // exponent form. A string that is not a decimal number throws NumberFormatException.
        return new BigDecimal(number.trim()).setScale(mode == 0 ? 0 : 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean contentisphone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean contentisNumer(String text) {
        // Accepts an optional minus sign, digits and an optional fraction with at least one digit:
        // "-3.5" and "12" pass, while "1.", ".5" and "1e3" fail.
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    /** Chinese characters and letters only, at most max of them. */
    public static InputFilter getChinaEnglishInput(final int max) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String kept = keep(source, start, end, "[a-zA-Z\\u4e00-\\u9fa5]");
                // room is the length left once the edit replaces dest[dstart, dend). With max 10,
                // 8 characters present and nothing selected, room is 2, so pasting "ab1cd" keeps
                // "abcd" and then "ab".
                int room = max - (dest.length() - (dend - dstart));
                return room <= 0 ? "" : kept.length() > room ? kept.substring(0, room) : kept;
            }
        };
    }

    /** Chinese characters, letters and digits only. */
    public static InputFilter getChinaEnglishNumberInput() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return keep(source, start, end, "[a-zA-Z0-9\\u4e00-\\u9fa5]");
            }
        };
    }

    /** Free text without emoji and other symbols outside the basic plane. */
    public static InputFilter getFeedInput() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Emoji outside the basic plane arrive as surrogate pairs, so dropping every
                    // surrogate removes them, and OTHER_SYMBOL drops symbols inside the plane such
                    // as ★.
                    if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                        sb.append(c);
                    }
                }
                // Returning null tells the framework to accept the source unchanged, which happens
                // only when no character was dropped; otherwise the filtered copy replaces it.
                return sb.length() == end - start ? null : sb.toString();
            }
        };
    }

    private static String keep(CharSequence source, int start, int end, String allowed) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            String c = String.valueOf(source.charAt(i));
            // Each character is tested alone against the pattern, so allowed must match exactly
            // one character.
            if (c.matches(allowed)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The charge for the weight beyond the table's basic weight. */
    public static double getPtweightMoney(String weight, PriceList priceList) {
        return beyondBasic(weight, priceList.getBasic_weight(), priceList.getUnit_weight_out_of_basic(),
                priceList.getUnit_price_weight_out_of_basic());
    }

    /** The charge for the distance (km) beyond the table's basic distance. */
    public static double getPtdistanceMoney(String distance, PriceList priceList) {
        return beyondBasic(distance, priceList.getBasic_distance(), priceList.getUnit_distance_out_of_basic(),
                priceList.getUnit_price_distance_out_of_basic());
    }

    /** The charge for the queueing time beyond the table's basic time. */
    public static double getPtListPrice(String listtime, PriceList priceList) {
        return beyondBasic(listtime, priceList.getBasic_time(), priceList.getUnit_time_out_of_basic(),
                priceList.getUnit_price_time_out_of_basic());
    }

    /** Each started unit beyond the basic amount costs the unit price. */
    private static double beyondBasic(String amount, String basic, String unit, String unitPrice) {
        // All four strings are parsed as doubles, so a non-numeric amount or table value throws
        // NumberFormatException.
        double over = Double.parseDouble(amount) - Double.parseDouble(basic);
        if (over <= 0) {
            return 0;
        }
        // A partial unit counts as whole. Amount 7.5, basic 3, unit 2 and unit price 5 give over
        // 4.5, 3 units and a charge of 15.00; an amount at or under the basic returns 0 above.
        double units = Math.ceil(over / Double.parseDouble(unit));
        // The product is rounded half up to two decimals before it becomes a double again.
        return new BigDecimal(units * Double.parseDouble(unitPrice)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getPtOrderStutus(String status) {
        // Maps the errand order's status code to its display label; an unknown code gives "", and
        // a null status throws NullPointerException from the string switch.
        switch (status) {
            case "1":
                return "等待接单";
            case "2":
                return "已接单";
            case "3":
                return "配送员已取消";
            case "4":
                return "已取消";
            case "5":
                return "后台已取消";
            case "6":
                return "服务中";
            case "7":
                return "待支付";
            case "8":
                return "配送中";
            case "10":
                return "已完成";
            default:
                return "";
        }
    }

    public static String getDjOrderStatus(String status) {
        // Same mapping for driver orders, keyed by the Constants codes, which must be compile-time
        // string constants to serve as case labels.
        switch (status) {
            case Constants.ORDER_STATUS_REJECTED_BY_ALL:
                return "无人接单";
            case Constants.ORDER_STATUS_WAITING:
                return "等待接单";
            case Constants.ORDER_STATUS_DRIVER_CONFIRMED:
                return "司机已接单";
            case Constants.ORDER_STATUS_DRIVER_CANCEL:
                return "司机已取消";
            case Constants.ORDER_STATUS_CUSTOMER_CANCEL:
                return "已取消";
            case Constants.ORDER_STATUS_ON_SITE_WAITING:
                return "司机已就位";
            case Constants.ORDER_STATUS_SERVICE_START:
                return "服务中";
            case Constants.ORDER_STATUS_SERVICE_DONE:
                return "待支付";
            case Constants.ORDER_STATUS_COMPLETED:
                return "已完成";
            case Constants.ORDER_STATUS_COMMENTED:
                return "已评价";
            default:
                return "";
        }
    }

    /** Fills the row with five stars, the first count of them full. */
    public static void getXingji(LinearLayout layout, String count) {
        // A count above 5 fills all five stars, and zero or a negative count fills none; a
        // non-integer string throws NumberFormatException.
        int full = Integer.parseInt(count);
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            stars.append(i < full ? "★" : "☆");
        }
        TextView view = new TextView(layout.getContext());
        view.setText(stars);
        view.setTextColor(0xFFFC7D45);
        // Earlier children are removed, so repeated calls leave a single row of stars.
        layout.removeAllViews();
        layout.addView(view);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255, so %02x writes exactly two lowercase
                // hex digits, and the result has 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this only wraps checked
            // exceptions that are not expected to occur.
            throw new IllegalStateException(e);
        }
    }
}
