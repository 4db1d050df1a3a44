/*
 * Carries a title, a type int and a nested InfoBean between Android components through a Parcel.
 * writeToParcel writes info, then type, then title, and the Parcel constructor reads them back in
 * that exact order, with InfoBean doing the same for its ten fields nested inside. CREATOR is the
 * entry point Android uses to rebuild both types. Any field added to either class must be written
 * and read at the same position, or every later value is read from the wrong slot.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TureNameInfoBean  implements Parcelable {

    private String title;
    /**
     * May be null: writeParcelable records a null marker and readParcelable then returns null, so
     * a bean without info survives the round trip.
     */
    private InfoBean info;
    private int type;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The order here, parcelable then int then string, is the contract the Parcel constructor
     * relies on. It differs from the field declaration order, which has no effect on the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, flags);
        dest.writeInt(this.type);
        dest.writeString(this.title);
    }

    /**
     * No-argument constructor for code that fills the bean through setters; all fields start null
     * or 0.
     */
    public TureNameInfoBean() {
    }

    protected TureNameInfoBean(Parcel in) {
        // InfoBean's class loader is passed so Android can locate InfoBean.CREATOR when the nested
        // object is rebuilt.
        this.info = in.readParcelable(InfoBean.class.getClassLoader());
        this.type = in.readInt();
        this.title = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR field by name to rebuild instances;
     * newArray only allocates, leaving every slot null.
     */
    public static final Creator<TureNameInfoBean> CREATOR = new Creator<TureNameInfoBean>() {
        @Override
        public TureNameInfoBean createFromParcel(Parcel source) {
            return new TureNameInfoBean(source);
        }

        @Override
        public TureNameInfoBean[] newArray(int size) {
            return new TureNameInfoBean[size];
        }
    };

    /**
     * Returns 0 because neither class writes file descriptors into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable in its own right so that writeParcelable can embed it; it can also be parceled
     * alone.
     */
    public static class InfoBean implements Parcelable {

        private int id;
        private int userid;
        private String identity_name;
        private String identity_num;
        private String license_name;
        private String license_num;
        private String identity_a;
        private String identity_b;
        private String identity_s;
        private String examine_details;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getIdentity_name() {
            return identity_name;
        }

        public void setIdentity_name(String identity_name) {
            this.identity_name = identity_name;
        }

        public String getIdentity_num() {
            return identity_num;
        }

        public void setIdentity_num(String identity_num) {
            this.identity_num = identity_num;
        }

        public String getLicense_name() {
            return license_name;
        }

        public void setLicense_name(String license_name) {
            this.license_name = license_name;
        }

        public String getLicense_num() {
            return license_num;
        }

        public void setLicense_num(String license_num) {
            this.license_num = license_num;
        }

        public String getIdentity_a() {
            return identity_a;
        }

        public void setIdentity_a(String identity_a) {
            this.identity_a = identity_a;
        }

        public String getIdentity_b() {
            return identity_b;
        }

        public void setIdentity_b(String identity_b) {
            this.identity_b = identity_b;
        }

        public String getIdentity_s() {
            return identity_s;
        }

        public void setIdentity_s(String identity_s) {
            this.identity_s = identity_s;
        }

        public String getExamine_details() {
            return examine_details;
        }

        public void setExamine_details(String examine_details) {
            this.examine_details = examine_details;
        }

        /**
         * Writes the two ints first and then the eight strings in declaration order. For example,
         * id 5 and userid 9 fill the first two int slots, and identity_name is the first string
         * read back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.userid);
            dest.writeString(this.identity_name);
            dest.writeString(this.identity_num);
            dest.writeString(this.license_name);
            dest.writeString(this.license_num);
            dest.writeString(this.identity_a);
            dest.writeString(this.identity_b);
            dest.writeString(this.identity_s);
            dest.writeString(this.examine_details);
        }

        public InfoBean() {
        }

        /**
         * Reads in the same order writeToParcel wrote; a null string written by writeString comes
         * back as null.
         */
        protected InfoBean(Parcel in) {
            this.id = in.readInt();
            this.userid = in.readInt();
            this.identity_name = in.readString();
            this.identity_num = in.readString();
            this.license_name = in.readString();
            this.license_num = in.readString();
            this.identity_a = in.readString();
            this.identity_b = in.readString();
            this.identity_s = in.readString();
            this.examine_details = in.readString();
        }

        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
