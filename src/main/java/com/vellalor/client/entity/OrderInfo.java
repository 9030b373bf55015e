/*
 * Holds one errand order as parsed by fastjson, one String property per key, and adds four derived
 * coordinate points. Each point getter reads a latitude/longitude field pair and passes it to
 * point(), which parses both and returns a new LatLonPoint, or null when either fails.
 * WaitingDriverActivity builds one from a Wilddog snapshot and reads only its status. Fields start
 * as "", so keys missing from the snapshot read back as "" rather than null.
 */
package com.vellalor.client.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.services.core.LatLonPoint;

/**
 * An errand order as the server and the knight_orders node hold it (fastjson bean; every value is a String).
 */
public class OrderInfo {
    /**
     * id and order_id are distinct keys, and both are kept as sent.
     */
    private String id = "";
    private String order_id = "";
    /**
     * status starts as "", and WaitingDriverActivity treats "" the same as "1". The order still
     * counts as waiting until a snapshot brings another value.
     */
    private String status = "";
    private String knight_type = "";
    private String knight_id = "";
    private String knight_name = "";
    /**
     * subtotal, knight_charge, front_money and the other money fields are text. Arithmetic on them
     * needs parsing, and "" cannot be parsed as a number.
     */
    private String subtotal = "";
    private String knight_charge = "";
    private String front_money = "";
    /**
     * price_difference and price_difference_status are separate keys, and this class computes
     * neither from the other.
     */
    private String price_difference = "";
    private String price_difference_status = "";
    /**
     * pay_style and online_pay_status are independent strings, with no checks tying them together.
     */
    private String pay_style = "";
    private String online_pay_status = "";
    private String created_at = "";
    private String time = "";
    private String order_type = "";
    private String address_label = "";
    private String sender_address = "";
    /**
     * Coordinates are stored as text and become numbers only in the point getters. A blank or
     * non-numeric value makes the matching getter return null.
     */
    private String sender_latitude = "";
    private String sender_longitude = "";
    /**
     * The reciever_ fields are read under exactly this spelling, and getRecieverPoint uses
     * reciever_latitude and reciever_longitude.
     */
    private String reciever_address = "";
    private String reciever_latitude = "";
    private String reciever_longitude = "";
    private String buy_address = "";
    private String buy_latitude = "";
    private String buy_longitude = "";
    private String list_address = "";
    /**
     * The list address pair is named list_address_lat and list_address_lng, unlike the _latitude
     * and _longitude pairs. getListPoint reads these two.
     */
    private String list_address_lat = "";
    private String list_address_lng = "";
    private String list_time = "";
    private String list_content = "";
    /**
     * time, real_time, list_time and start_time are four separate keys kept as raw text. Nothing
     * here orders or compares them.
     */
    private String real_time = "";
    private String handel_address = "";
    private String remark = "";
    private String distance = "";
    /**
     * distance_charge and weight_charge sit beside distance and good_weight as given by the
     * source. No charge is derived here.
     */
    private String distance_charge = "";
    private String good_weight = "";
    private String weight_charge = "";
    /**
     * knight_good_type_id is a plain string key. This class does not link it to a Goods object.
     */
    private String knight_good_type_id = "";
    private String good_name = "";
    private String start_time = "";
    private String small_charge = "";

    public String getId() {
        return id;
    }

    /**
     * Setters store what they are given. A null argument replaces the "" default, and a null
     * coordinate later makes the matching point getter return null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * setStatus accepts any text. The waiting screen reacts to every value other than "" and "1".
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getKnight_type() {
        return knight_type;
    }

    public void setKnight_type(String knight_type) {
        this.knight_type = knight_type;
    }

    public String getKnight_id() {
        return knight_id;
    }

    public void setKnight_id(String knight_id) {
        this.knight_id = knight_id;
    }

    public String getKnight_name() {
        return knight_name;
    }

    public void setKnight_name(String knight_name) {
        this.knight_name = knight_name;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getKnight_charge() {
        return knight_charge;
    }

    public void setKnight_charge(String knight_charge) {
        this.knight_charge = knight_charge;
    }

    public String getFront_money() {
        return front_money;
    }

    public void setFront_money(String front_money) {
        this.front_money = front_money;
    }

    public String getPrice_difference() {
        return price_difference;
    }

    public void setPrice_difference(String price_difference) {
        this.price_difference = price_difference;
    }

    public String getPrice_difference_status() {
        return price_difference_status;
    }

    public void setPrice_difference_status(String price_difference_status) {
        this.price_difference_status = price_difference_status;
    }

    public String getPay_style() {
        return pay_style;
    }

    public void setPay_style(String pay_style) {
        this.pay_style = pay_style;
    }

    public String getOnline_pay_status() {
        return online_pay_status;
    }

    public void setOnline_pay_status(String online_pay_status) {
        this.online_pay_status = online_pay_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getAddress_label() {
        return address_label;
    }

    public void setAddress_label(String address_label) {
        this.address_label = address_label;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public String getSender_latitude() {
        return sender_latitude;
    }

    public void setSender_latitude(String sender_latitude) {
        this.sender_latitude = sender_latitude;
    }

    public String getSender_longitude() {
        return sender_longitude;
    }

    public void setSender_longitude(String sender_longitude) {
        this.sender_longitude = sender_longitude;
    }

    public String getReciever_address() {
        return reciever_address;
    }

    public void setReciever_address(String reciever_address) {
        this.reciever_address = reciever_address;
    }

    public String getReciever_latitude() {
        return reciever_latitude;
    }

    public void setReciever_latitude(String reciever_latitude) {
        this.reciever_latitude = reciever_latitude;
    }

    public String getReciever_longitude() {
        return reciever_longitude;
    }

    public void setReciever_longitude(String reciever_longitude) {
        this.reciever_longitude = reciever_longitude;
    }

    public String getBuy_address() {
        return buy_address;
    }

    public void setBuy_address(String buy_address) {
        this.buy_address = buy_address;
    }

    public String getBuy_latitude() {
        return buy_latitude;
    }

    public void setBuy_latitude(String buy_latitude) {
        this.buy_latitude = buy_latitude;
    }

    public String getBuy_longitude() {
        return buy_longitude;
    }

    public void setBuy_longitude(String buy_longitude) {
        this.buy_longitude = buy_longitude;
    }

    public String getList_address() {
        return list_address;
    }

    public void setList_address(String list_address) {
        this.list_address = list_address;
    }

    public String getList_address_lat() {
        return list_address_lat;
    }

    public void setList_address_lat(String list_address_lat) {
        this.list_address_lat = list_address_lat;
    }

    public String getList_address_lng() {
        return list_address_lng;
    }

    public void setList_address_lng(String list_address_lng) {
        this.list_address_lng = list_address_lng;
    }

    public String getList_time() {
        return list_time;
    }

    public void setList_time(String list_time) {
        this.list_time = list_time;
    }

    public String getList_content() {
        return list_content;
    }

    public void setList_content(String list_content) {
        this.list_content = list_content;
    }

    public String getReal_time() {
        return real_time;
    }

    public void setReal_time(String real_time) {
        this.real_time = real_time;
    }

    public String getHandel_address() {
        return handel_address;
    }

    public void setHandel_address(String handel_address) {
        this.handel_address = handel_address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance_charge() {
        return distance_charge;
    }

    public void setDistance_charge(String distance_charge) {
        this.distance_charge = distance_charge;
    }

    public String getGood_weight() {
        return good_weight;
    }

    public void setGood_weight(String good_weight) {
        this.good_weight = good_weight;
    }

    public String getWeight_charge() {
        return weight_charge;
    }

    public void setWeight_charge(String weight_charge) {
        this.weight_charge = weight_charge;
    }

    public String getKnight_good_type_id() {
        return knight_good_type_id;
    }

    public void setKnight_good_type_id(String knight_good_type_id) {
        this.knight_good_type_id = knight_good_type_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getSmall_charge() {
        return small_charge;
    }

    public void setSmall_charge(String small_charge) {
        this.small_charge = small_charge;
    }

    /**
     * serialize = false keeps this derived point out of JSON.toJSONString output, so serializing
     * an order writes only the stored String fields.
     */
    @JSONField(serialize = false)
    public LatLonPoint getSenderPoint() {
        // Example: sender_latitude "30.5" and sender_longitude "114.3" give a point at (30.5,
        // 114.3). With the default "" on either side, the result is null.
        return point(sender_latitude, sender_longitude);
    }

    @JSONField(serialize = false)
    public LatLonPoint getRecieverPoint() {
        // Each call builds a fresh LatLonPoint, so changes to the returned point are not written
        // back to the fields.
        return point(reciever_latitude, reciever_longitude);
    }

    @JSONField(serialize = false)
    public LatLonPoint getBuyPoint() {
        // A null return means the buy pair is missing or unparsable, not that it is zero. Callers
        // should check for null before using it.
        return point(buy_latitude, buy_longitude);
    }

    @JSONField(serialize = false)
    public LatLonPoint getListPoint() {
        // An order with list_address text but no list_address_lat or list_address_lng values gives
        // null here.
        return point(list_address_lat, list_address_lng);
    }

    /** Null when either coordinate is missing or not a number. */
    private static LatLonPoint point(String lat, String lng) {
        // Double.parseDouble trims surrounding whitespace, so " 30.5 " parses. "" throws
        // NumberFormatException and null throws NullPointerException, and both are caught below.
        try {
            return new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException | NullPointerException e) {
            // Either failure yields null, so no point is ever built from one valid coordinate
            // alone.
            return null;
        }
    }
}
