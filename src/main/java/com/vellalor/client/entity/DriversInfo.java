/*
 * Holds one courier record that fastjson fills through the setters, matching keys by the
 * snake_case property names. Unlike Goods, HistoryOrder and OrderInfo, no field has a default. A
 * key absent from the source therefore leaves its field null, and callers must allow for null from
 * any getter.
 */
package com.vellalor.client.entity;

/**
 * A knight (courier) as stored under knights/<id>, with the position of the geo query (fastjson bean).
 */
public class DriversInfo {
    private String id;
    private String name;
    private String mobile;
    /**
     * knight_portrait_url is read under exactly this key, taken from the accessor names. Renaming
     * getKnight_portrait_url or its setter changes the key.
     */
    private String knight_portrait_url;
    private String is_share_order;
    /**
     * real_weight and allow_weight are two separate strings, and this class does not compare them.
     */
    private String real_weight;
    private String allow_weight;
    /**
     * Latitude and longitude are text. Turning them into a point needs parsing, which fails on
     * null or non-numeric values.
     */
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getKnight_portrait_url() {
        return knight_portrait_url;
    }

    public void setKnight_portrait_url(String knight_portrait_url) {
        this.knight_portrait_url = knight_portrait_url;
    }

    public String getIs_share_order() {
        return is_share_order;
    }

    public void setIs_share_order(String is_share_order) {
        this.is_share_order = is_share_order;
    }

    public String getReal_weight() {
        return real_weight;
    }

    public void setReal_weight(String real_weight) {
        this.real_weight = real_weight;
    }

    public String getAllow_weight() {
        return allow_weight;
    }

    public void setAllow_weight(String allow_weight) {
        this.allow_weight = allow_weight;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
