/*
 * Carries three strings: bank name, bank number and name. It implements Parcelable so an instance
 * can be passed between Android components. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and CREATOR is the factory Android uses to rebuild the object.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AddBankCardStepOneBean implements Parcelable {
    private String bank_name;
    private String bank_number;
    private String name;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bank_name);
        dest.writeString(this.bank_number);
        dest.writeString(this.name);
    }

    public AddBankCardStepOneBean() {
    }

    /**
     * Reads the strings back in write order. Any mismatch would put each value into the wrong
     * field.
     */
    protected AddBankCardStepOneBean(Parcel in) {
        this.bank_name = in.readString();
        this.bank_number = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<AddBankCardStepOneBean> CREATOR = new Parcelable.Creator<AddBankCardStepOneBean>() {
        @Override
        public AddBankCardStepOneBean createFromParcel(Parcel source) {
            return new AddBankCardStepOneBean(source);
        }

        @Override
        public AddBankCardStepOneBean[] newArray(int size) {
            return new AddBankCardStepOneBean[size];
        }
    };
}
