/*
 * Holds eight seller and contact values and moves them through an Android Parcel: writeToParcel
 * writes them, the Parcel constructor reads them back, and CREATOR lets the framework call that
 * constructor. Getters and setters do no checks, so unset strings stay null and unset ints stay 0.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable seller/contact record. The parcel order is url_h5, url, sell_head, sell_id, sell_im,
 * sell_mobile, sell_name, number; this order differs from the order of the field declarations.
 */
public class ZiShuBean  implements Parcelable {

    private int number;
    private String sell_head;
    private int sell_id;
    private String sell_im;
    private String sell_mobile;
    private String sell_name;
    private String url;
    private String url_h5;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSell_head() {
        return sell_head;
    }

    public void setSell_head(String sell_head) {
        this.sell_head = sell_head;
    }

    public int getSell_id() {
        return sell_id;
    }

    public void setSell_id(int sell_id) {
        this.sell_id = sell_id;
    }

    public String getSell_im() {
        return sell_im;
    }

    public void setSell_im(String sell_im) {
        this.sell_im = sell_im;
    }

    public String getSell_mobile() {
        return sell_mobile;
    }

    public void setSell_mobile(String sell_mobile) {
        this.sell_mobile = sell_mobile;
    }

    public String getSell_name() {
        return sell_name;
    }

    public void setSell_name(String sell_name) {
        this.sell_name = sell_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_h5() {
        return url_h5;
    }

    public void setUrl_h5(String url_h5) {
        this.url_h5 = url_h5;
    }



    /**
     * Any new field must be appended here and read at the same point in the Parcel constructor,
     * because inserting it elsewhere shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url_h5);
        dest.writeString(this.url);
        dest.writeString(this.sell_head);
        dest.writeInt(this.sell_id);
        dest.writeString(this.sell_im);
        dest.writeString(this.sell_mobile);
        dest.writeString(this.sell_name);
        dest.writeInt(this.number);
    }

    public ZiShuBean() {
    }

    /**
     * Mirrors writeToParcel step for step. For example, sell_id is the first int read, after three
     * strings, so swapping it with a string line would misread the parcel.
     */
    protected ZiShuBean(Parcel in) {
        this.url_h5 = in.readString();
        this.url = in.readString();
        this.sell_head = in.readString();
        this.sell_id = in.readInt();
        this.sell_im = in.readString();
        this.sell_mobile = in.readString();
        this.sell_name = in.readString();
        this.number = in.readInt();

    }

    /**
     * newArray only allocates, and each slot stays null until createFromParcel fills it.
     */
    public static final Creator<ZiShuBean> CREATOR = new Creator<ZiShuBean>() {
        @Override
        public ZiShuBean createFromParcel(Parcel source) {
            return new ZiShuBean(source);
        }

        @Override
        public ZiShuBean[] newArray(int size) {
            return new ZiShuBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
