package com.vellalor.client.entity;

/**
 * One price table of a knight type: the base price covers the basic weight, distance and time; each unit beyond them costs its unit price (fastjson bean).
 */
public class PriceList {
    private String knight_type = "";
    private String is_current_price = "";
    private String price = "";
    private String basic_weight = "";
    private String basic_distance = "";
    private String basic_time = "";
    private String unit_weight_out_of_basic = "";
    private String unit_price_weight_out_of_basic = "";
    private String unit_distance_out_of_basic = "";
    private String unit_price_distance_out_of_basic = "";
    private String unit_time_out_of_basic = "";
    private String unit_price_time_out_of_basic = "";

    public String getKnight_type() {
        return knight_type;
    }

    public void setKnight_type(String knight_type) {
        this.knight_type = knight_type;
    }

    public String getIs_current_price() {
        return is_current_price;
    }

    public void setIs_current_price(String is_current_price) {
        this.is_current_price = is_current_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBasic_weight() {
        return basic_weight;
    }

    public void setBasic_weight(String basic_weight) {
        this.basic_weight = basic_weight;
    }

    public String getBasic_distance() {
        return basic_distance;
    }

    public void setBasic_distance(String basic_distance) {
        this.basic_distance = basic_distance;
    }

    public String getBasic_time() {
        return basic_time;
    }

    public void setBasic_time(String basic_time) {
        this.basic_time = basic_time;
    }

    public String getUnit_weight_out_of_basic() {
        return unit_weight_out_of_basic;
    }

    public void setUnit_weight_out_of_basic(String unit_weight_out_of_basic) {
        this.unit_weight_out_of_basic = unit_weight_out_of_basic;
    }

    public String getUnit_price_weight_out_of_basic() {
        return unit_price_weight_out_of_basic;
    }

    public void setUnit_price_weight_out_of_basic(String unit_price_weight_out_of_basic) {
        this.unit_price_weight_out_of_basic = unit_price_weight_out_of_basic;
    }

    public String getUnit_distance_out_of_basic() {
        return unit_distance_out_of_basic;
    }

    public void setUnit_distance_out_of_basic(String unit_distance_out_of_basic) {
        this.unit_distance_out_of_basic = unit_distance_out_of_basic;
    }

    public String getUnit_price_distance_out_of_basic() {
        return unit_price_distance_out_of_basic;
    }

    public void setUnit_price_distance_out_of_basic(String unit_price_distance_out_of_basic) {
        this.unit_price_distance_out_of_basic = unit_price_distance_out_of_basic;
    }

    public String getUnit_time_out_of_basic() {
        return unit_time_out_of_basic;
    }

    public void setUnit_time_out_of_basic(String unit_time_out_of_basic) {
        this.unit_time_out_of_basic = unit_time_out_of_basic;
    }

    public String getUnit_price_time_out_of_basic() {
        return unit_price_time_out_of_basic;
    }

    public void setUnit_price_time_out_of_basic(String unit_price_time_out_of_basic) {
        this.unit_price_time_out_of_basic = unit_price_time_out_of_basic;
    }
}
