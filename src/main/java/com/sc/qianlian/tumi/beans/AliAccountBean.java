/*
 * Holds a button string, an int ids, a money string and a list of InfoBean account entries. Only
 * InfoBean implements Parcelable; the outer class does not, so a single entry can go into a Parcel
 * but the whole object cannot. The info list can be replaced through setInfo. Each entry keeps a
 * checked flag with a setter beside its selection int, and both travel through the Parcel.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AliAccountBean {
    private String button;
    private int ids;
    /**
     * Null until set. setInfo swaps in a whole new list rather than editing entries.
     */
    private List<InfoBean> info;
    private String money;

    public String getButton() {
        return button;
    }

    public int getIds() {
        return ids;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public String getMoney() {
        return money;
    }

    public static class InfoBean implements Parcelable {
        private String ali_name;
        private int id;
        private String name;
        /**
         * selection is an int with no setter, while checked is a boolean with a setter. Nothing in
         * the class keeps the two in step.
         */
        private int selection;
        private boolean checked;

        public String getAli_name() {
            return ali_name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSelection() {
            return selection;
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
            dest.writeString(this.ali_name);
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.selection);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public InfoBean() {
        }

        protected InfoBean(Parcel in) {
            this.ali_name = in.readString();
            this.id = in.readInt();
            this.name = in.readString();
            this.selection = in.readInt();
            // Any nonzero byte reads as true, so the 1 written for true restores true and the 0
            // restores false.
            this.checked = in.readByte() != 0;
        }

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
