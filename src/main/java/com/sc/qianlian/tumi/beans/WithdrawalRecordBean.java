/*
 * Holds a list of withdrawal records, where each InfoBean can be passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must move the seven fields in the same
 * order and with the same types. CREATOR is the entry point Android uses to rebuild one record or
 * to allocate an array of them. The outer wrapper itself is not Parcelable.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WithdrawalRecordBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean implements Parcelable {
        private String create_ti;
        private String fail_Reason;
        private int id;
        private String price;
        private String status;
        private int status_n;
        private String subject;

        public String getCreate_ti() {
            return create_ti;
        }

        public String getFail_Reason() {
            return fail_Reason;
        }

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public int getStatus_n() {
            return status_n;
        }

        public String getSubject() {
            return subject;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is create_ti, fail_Reason, id, price, status, status_n, subject. Swapping
            // two writeString calls without also swapping the reads would silently exchange those
            // values, and moving a writeInt would misalign every later read.
            dest.writeString(this.create_ti);
            dest.writeString(this.fail_Reason);
            dest.writeInt(this.id);
            dest.writeString(this.price);
            dest.writeString(this.status);
            dest.writeInt(this.status_n);
            dest.writeString(this.subject);
        }

        /**
         * A public no-argument constructor, needed because declaring the Parcel constructor
         * removes Java's default one.
         */
        public InfoBean() {
        }

        protected InfoBean(Parcel in) {
            this.create_ti = in.readString();
            this.fail_Reason = in.readString();
            this.id = in.readInt();
            this.price = in.readString();
            this.status = in.readString();
            this.status_n = in.readInt();
            this.subject = in.readString();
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
