/*
 * Holds a replaceable list of InfoBean card entries. Each entry carries bank_card, bank_name, id,
 * img_2, type and a checked flag. InfoBean implements Parcelable so a single entry can be passed
 * between Android components; the outer class is not Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BankCardListBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean implements Parcelable {
        private String bank_card;
        private String bank_name;
        private int id;
        private String img_2;
        private String type;
        /**
         * Selection state with a setter. It defaults to false and is carried through the Parcel.
         */
        private boolean checked;

        public String getBank_card() {
            return bank_card;
        }

        public String getBank_name() {
            return bank_name;
        }

        public int getId() {
            return id;
        }

        public String getImg_2() {
            return img_2;
        }

        public String getType() {
            return type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bank_card);
            dest.writeString(this.bank_name);
            dest.writeInt(this.id);
            dest.writeString(this.img_2);
            dest.writeString(this.type);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public InfoBean() {
        }

        /**
         * An entry whose checked was true wrote byte 1, and readByte() != 0 turns that back into
         * true.
         */
        protected InfoBean(Parcel in) {
            this.bank_card = in.readString();
            this.bank_name = in.readString();
            this.id = in.readInt();
            this.img_2 = in.readString();
            this.type = in.readString();
            this.checked = in.readByte() != 0;
        }

        /**
         * Android reads this static CREATOR field to rebuild entries from a Parcel. newArray
         * supplies arrays of the requested size.
         */
        public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }
}
