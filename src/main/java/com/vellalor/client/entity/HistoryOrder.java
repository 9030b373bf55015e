/*
 * Holds one row of the order history as fastjson builds it through the setters, one String
 * property per key, with no logic of its own. Every field starts as "", so a key absent from the
 * parsed JSON reads back as "". A key sent as null stores null and overrides that default.
 * Numeric-looking values such as charges, distance and weight stay as text, so any arithmetic
 * needs parsing by the caller.
 */
package com.vellalor.client.entity;

/**
 * A finished order of the history list (fastjson bean; every value is a String).
 */
public class HistoryOrder {
    /**
     * order_id and id are separate keys and both are kept. Neither getter falls back to the other,
     * so a response carrying only one leaves the other at "".
     */
    private String order_id = "";
    private String id = "";
    /**
     * status is text, so checks on it compare strings. "" means the key was absent, not a status
     * value.
     */
    private String status = "";
    private String knight_type = "";
    /**
     * Nothing here ties is_time_order to bookTime, so either may be "" while the other is set.
     */
    private String is_time_order = "";
    /**
     * bookTime is camelCase, unlike most keys here. fastjson takes the property name from
     * getBookTime and setBookTime, so renaming these accessors changes the key that is read.
     */
    private String bookTime = "";
    private String start_address_label = "";
    private String start_address = "";
    private String end_address = "";
    /**
     * is_comment and comment are independent strings. No check links them, so a set is_comment
     * does not guarantee a filled comment.
     */
    private String is_comment = "";
    private String comment = "";
    private String buy_address = "";
    /**
     * reciever_address and handel_address, further down, are read under exactly these spellings.
     * Changing the field and accessor names would stop them being filled from the same JSON.
     */
    private String reciever_address = "";
    /**
     * subtotal and the charge fields below are separate strings. Any figure shown from them is
     * whatever the source sent, and parsing "" with Double.parseDouble throws
     * NumberFormatException.
     */
    private String subtotal = "";
    /**
     * distance and good_weight carry no unit here. The text is stored exactly as sent.
     */
    private String distance = "";
    private String good_weight = "";
    /**
     * The three list_ fields are independent strings, with no count or separator handling in this
     * class.
     */
    private String list_address = "";
    private String list_content = "";
    private String list_time = "";
    private String sender_address = "";
    private String handel_address = "";
    private String remark = "";
    /**
     * created_at is kept as raw text, so ordering or formatting by time needs parsing elsewhere.
     */
    private String created_at = "";
    private String order_type = "";
    /**
     * driving_charge, waiting_time and waiting_charge sit beside the knight_ fields. One object
     * can carry keys from both groups, and whichever the source omits stays "".
     */
    private String driving_charge = "";
    private String waiting_time = "";
    private String waiting_charge = "";
    private String knight_good_name = "";
    private String knight_mobile = "";
    private String front_money = "";
    private String knight_charge = "";
    private String small_charge = "";
    private String good_name = "";
    private String driver_id = "";
    /**
     * avatarUrl, jobCount and rateStar are camelCase like bookTime, so their keys depend on the
     * exact accessor names.
     */
    private String avatarUrl = "";
    /**
     * stars and rateStar are two distinct keys, and neither is derived from the other.
     */
    private String stars = "";
    private String jobCount = "";
    private String driver_name = "";
    private String rateStar = "";
    private String driver_time = "";
    /**
     * parking_charge, road_toll_charge and remote_charge follow the same rule as the other
     * charges: they are text with a "" default.
     */
    private String parking_charge = "";
    private String road_toll_charge = "";
    private String remote_charge = "";

    /**
     * Getters return the stored value directly. Until a setter is called they return "", never
     * null.
     */
    public String getOrder_id() {
        return order_id;
    }

    /**
     * Setters store the argument as given. Passing null replaces the "" default, so the getter can
     * then return null.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * setStatus does no validation. Any string is kept, including one outside the values callers
     * check for.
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

    public String getIs_time_order() {
        return is_time_order;
    }

    public void setIs_time_order(String is_time_order) {
        this.is_time_order = is_time_order;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public String getStart_address_label() {
        return start_address_label;
    }

    public void setStart_address_label(String start_address_label) {
        this.start_address_label = start_address_label;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getBuy_address() {
        return buy_address;
    }

    public void setBuy_address(String buy_address) {
        this.buy_address = buy_address;
    }

    public String getReciever_address() {
        return reciever_address;
    }

    public void setReciever_address(String reciever_address) {
        this.reciever_address = reciever_address;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGood_weight() {
        return good_weight;
    }

    public void setGood_weight(String good_weight) {
        this.good_weight = good_weight;
    }

    public String getList_address() {
        return list_address;
    }

    public void setList_address(String list_address) {
        this.list_address = list_address;
    }

    public String getList_content() {
        return list_content;
    }

    public void setList_content(String list_content) {
        this.list_content = list_content;
    }

    public String getList_time() {
        return list_time;
    }

    public void setList_time(String list_time) {
        this.list_time = list_time;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getDriving_charge() {
        return driving_charge;
    }

    public void setDriving_charge(String driving_charge) {
        this.driving_charge = driving_charge;
    }

    public String getWaiting_time() {
        return waiting_time;
    }

    public void setWaiting_time(String waiting_time) {
        this.waiting_time = waiting_time;
    }

    public String getWaiting_charge() {
        return waiting_charge;
    }

    public void setWaiting_charge(String waiting_charge) {
        this.waiting_charge = waiting_charge;
    }

    public String getKnight_good_name() {
        return knight_good_name;
    }

    public void setKnight_good_name(String knight_good_name) {
        this.knight_good_name = knight_good_name;
    }

    public String getKnight_mobile() {
        return knight_mobile;
    }

    public void setKnight_mobile(String knight_mobile) {
        this.knight_mobile = knight_mobile;
    }

    public String getFront_money() {
        return front_money;
    }

    public void setFront_money(String front_money) {
        this.front_money = front_money;
    }

    public String getKnight_charge() {
        return knight_charge;
    }

    public void setKnight_charge(String knight_charge) {
        this.knight_charge = knight_charge;
    }

    public String getSmall_charge() {
        return small_charge;
    }

    public void setSmall_charge(String small_charge) {
        this.small_charge = small_charge;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getJobCount() {
        return jobCount;
    }

    public void setJobCount(String jobCount) {
        this.jobCount = jobCount;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getRateStar() {
        return rateStar;
    }

    public void setRateStar(String rateStar) {
        this.rateStar = rateStar;
    }

    public String getDriver_time() {
        return driver_time;
    }

    public void setDriver_time(String driver_time) {
        this.driver_time = driver_time;
    }

    public String getParking_charge() {
        return parking_charge;
    }

    public void setParking_charge(String parking_charge) {
        this.parking_charge = parking_charge;
    }

    public String getRoad_toll_charge() {
        return road_toll_charge;
    }

    public void setRoad_toll_charge(String road_toll_charge) {
        this.road_toll_charge = road_toll_charge;
    }

    public String getRemote_charge() {
        return remote_charge;
    }

    public void setRemote_charge(String remote_charge) {
        this.remote_charge = remote_charge;
    }
}
