/*
 * Holds one saved customer address, its coordinates as strings, and a selection flag the list
 * screen uses when marking addresses for deletion. Instances come from the no-arg constructor plus
 * setters when JSON.parseArray builds them, or from a Parcel when one is passed through an Intent.
 * writeToParcel writes the nine fields in the same order the Parcel constructor reads them back.
 */
package com.vellalor.client.ui.useraddress.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressList implements Parcelable{
    private String id;
    private String customer_id;
    private String address;
    private String address_lat;
    private String address_lng;
    private String house_number;
    private String name;
    private String mobile;
    /**
     * Selection flag toggled by the list screen in edit mode and read by the presenter's delete;
     * it is parcelled as a single byte.
     */
    private boolean isSelect;

    /**
     * Reads must follow the write order in writeToParcel exactly; swapping the lat and lng reads,
     * for example, would put the longitude into address_lat and shift nothing else.
     */
    protected AddressList(Parcel in) {
        id = in.readString();
        customer_id = in.readString();
        address = in.readString();
        address_lat = in.readString();
        address_lng = in.readString();
        house_number = in.readString();
        name = in.readString();
        mobile = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written in writeToParcel.
        isSelect = in.readByte() != 0;
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild instances, for example when
     * the list screen returns an address in a result Intent.
     */
    public static final Creator<AddressList> CREATOR = new Creator<AddressList>() {
        @Override
        public AddressList createFromParcel(Parcel in) {
            return new AddressList(in);
        }

        @Override
        public AddressList[] newArray(int size) {
            return new AddressList[size];
        }
    };

    /**
     * Leaves every string null and isSelect false; JSON parsing needs this constructor to create
     * each element before filling it through the setters.
     */
    public AddressList() {
    }

    public AddressList(String id, String customer_id, String address, String address_lat, String address_lng, String house_number, String name, String mobile, boolean isSelect) {
        this.id = id;
        this.customer_id = customer_id;
        this.address = address;
        this.address_lat = address_lat;
        this.address_lng = address_lng;
        this.house_number = house_number;
        this.name = name;
        this.mobile = mobile;
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "AddressList{" +
                "id='" + id + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", address='" + address + '\'' +
                ", address_lat='" + address_lat + '\'' +
                ", address_lng='" + address_lng + '\'' +
                ", house_number='" + house_number + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress_lat(String address_lat) {
        this.address_lat = address_lat;
    }

    public String getAddress_lat() {
        return address_lat;
    }

    public void setAddress_lng(String address_lng) {
        this.address_lng = address_lng;
    }

    public String getAddress_lng() {
        return address_lng;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean getSelect() {
        return isSelect;
    }


    /**
     * Returns 0 because only strings and a byte are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(customer_id);
        dest.writeString(address);
        dest.writeString(address_lat);
        dest.writeString(address_lng);
        dest.writeString(house_number);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
