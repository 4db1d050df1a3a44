/*
 * Holds the data for one order's detail view: a single InfoBean with the order, goods, payment,
 * shipping and seller fields, plus a list of GuessYouLikeBean items. All three classes are plain
 * holders whose getters and setters only read or write one field, with no checks, so null strings,
 * zero ints and a null list pass through unchanged. Only InfoBean implements Parcelable. Its
 * writeToParcel writes the fields in a fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. The outer class and GuessYouLikeBean cannot be
 * written to a Parcel as they stand.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * info and guess_you_like stay null until set, so callers must check for null before use.
 */
public class MibOrderDetailsBean {

    private InfoBean info;
    /**
     * The setter stores the list reference it is given, so later changes to that list show up
     * through the getter.
     */
    private List<GuessYouLikeBean> guess_you_like;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<GuessYouLikeBean> getGuess_you_like() {
        return guess_you_like;
    }

    public void setGuess_you_like(List<GuessYouLikeBean> guess_you_like) {
        this.guess_you_like = guess_you_like;
    }

    /**
     * Every field is an int or a String, so each one maps to exactly one writeInt or writeString
     * call in the parceling below, and each must be matched by one read.
     */
    public static class InfoBean implements Parcelable {

        private int id;
        private String sell_name;
        private int buyid;
        private String order_sn;
        private int status;
        private int goods_id;
        private String goods_name;
        private String goods_cover;
        /**
         * goods_price and pay_money are Strings, not numbers, so any sum or comparison needs
         * parsing first and must handle null or non-numeric text.
         */
        private String goods_price;
        private int goods_integral;
        /**
         * purchase_time, pay_timt, deliver_goods_ti and collect_goods_ti are kept as raw Strings;
         * no parsing or format check happens in this class.
         */
        private String purchase_time;
        /**
         * The countdown fields are plain ints with no unit, clamp or decrement logic here; a value
         * that is never set reads as 0.
         */
        private int payment_countdown;
        private String remarks;
        private int pay_num;
        private int pay_integral;
        private String pay_money;
        private String pay_timt;
        private String deliver_goods_ti;
        private String collect_goods_ti;
        private int mail_id;
        private String mail_name;
        private String mail_mobile;
        private String mail_address;
        private String express_code;
        private String express_type;
        private int payment_countdown_s;
        private int deliver_goods_countdown;
        private int deliver_goods_countdown_s;
        private String sell_mobile;
        private String sell_im;
        private String order_status_str;
        private String sell_head;
        private int sell_id;

        /**
         * Held as an int rather than a boolean, so callers test its numeric value; it is parceled
         * near the end, right after sell_im.
         */
        private int is_commodity_Invalid;

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }

        public void setIs_commodity_Invalid(int is_commodity_Invalid) {
            this.is_commodity_Invalid = is_commodity_Invalid;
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

        public String getOrder_status_str() {
            return order_status_str;
        }

        public void setOrder_status_str(String order_status_str) {
            this.order_status_str = order_status_str;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSell_name() {
            return sell_name;
        }

        public void setSell_name(String sell_name) {
            this.sell_name = sell_name;
        }

        public int getBuyid() {
            return buyid;
        }

        public void setBuyid(int buyid) {
            this.buyid = buyid;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_cover() {
            return goods_cover;
        }

        public void setGoods_cover(String goods_cover) {
            this.goods_cover = goods_cover;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public int getGoods_integral() {
            return goods_integral;
        }

        public void setGoods_integral(int goods_integral) {
            this.goods_integral = goods_integral;
        }

        public String getPurchase_time() {
            return purchase_time;
        }

        public void setPurchase_time(String purchase_time) {
            this.purchase_time = purchase_time;
        }

        public int getPayment_countdown() {
            return payment_countdown;
        }

        public void setPayment_countdown(int payment_countdown) {
            this.payment_countdown = payment_countdown;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getPay_num() {
            return pay_num;
        }

        public void setPay_num(int pay_num) {
            this.pay_num = pay_num;
        }

        public int getPay_integral() {
            return pay_integral;
        }

        public void setPay_integral(int pay_integral) {
            this.pay_integral = pay_integral;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getPay_timt() {
            return pay_timt;
        }

        public void setPay_timt(String pay_timt) {
            this.pay_timt = pay_timt;
        }

        public String getDeliver_goods_ti() {
            return deliver_goods_ti;
        }

        public void setDeliver_goods_ti(String deliver_goods_ti) {
            this.deliver_goods_ti = deliver_goods_ti;
        }

        public String getCollect_goods_ti() {
            return collect_goods_ti;
        }

        public void setCollect_goods_ti(String collect_goods_ti) {
            this.collect_goods_ti = collect_goods_ti;
        }

        public String getMail_name() {
            return mail_name;
        }

        public void setMail_name(String mail_name) {
            this.mail_name = mail_name;
        }

        public String getMail_mobile() {
            return mail_mobile;
        }

        public void setMail_mobile(String mail_mobile) {
            this.mail_mobile = mail_mobile;
        }

        public String getMail_address() {
            return mail_address;
        }

        public void setMail_address(String mail_address) {
            this.mail_address = mail_address;
        }

        public String getExpress_code() {
            return express_code;
        }

        public void setExpress_code(String express_code) {
            this.express_code = express_code;
        }

        public String getExpress_type() {
            return express_type;
        }

        public void setExpress_type(String express_type) {
            this.express_type = express_type;
        }

        public int getMail_id() {
            return mail_id;
        }

        public void setMail_id(int mail_id) {
            this.mail_id = mail_id;
        }

        public int getPayment_countdown_s() {
            return payment_countdown_s;
        }

        public void setPayment_countdown_s(int payment_countdown_s) {
            this.payment_countdown_s = payment_countdown_s;
        }

        public int getDeliver_goods_countdown() {
            return deliver_goods_countdown;
        }

        public void setDeliver_goods_countdown(int deliver_goods_countdown) {
            this.deliver_goods_countdown = deliver_goods_countdown;
        }

        public int getDeliver_goods_countdown_s() {
            return deliver_goods_countdown_s;
        }

        public void setDeliver_goods_countdown_s(int deliver_goods_countdown_s) {
            this.deliver_goods_countdown_s = deliver_goods_countdown_s;
        }

        public String getSell_mobile() {
            return sell_mobile;
        }

        public void setSell_mobile(String sell_mobile) {
            this.sell_mobile = sell_mobile;
        }

        public String getSell_im() {
            return sell_im;
        }

        public void setSell_im(String sell_im) {
            this.sell_im = sell_im;
        }

        /**
         * Writes every field in a fixed sequence that does not follow declaration order: mail_id
         * comes after express_type, and is_commodity_Invalid, sell_head, sell_id and
         * order_status_str come last. The Parcel keeps no field names, so this sequence is the
         * only contract with InfoBean(Parcel). Adding, removing or moving a write without the
         * matching read shifts every later value; for example, dropping writeInt(this.mail_id)
         * would make the reader take payment_countdown_s as mail_id. flags is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            // writeString accepts null and readString gives null back, so an unset sell_name or
            // other String survives the round trip as null rather than an empty string.
            dest.writeString(this.sell_name);
            dest.writeInt(this.buyid);
            dest.writeString(this.order_sn);
            dest.writeInt(this.status);
            dest.writeInt(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeString(this.goods_cover);
            dest.writeString(this.goods_price);
            dest.writeInt(this.goods_integral);
            dest.writeString(this.purchase_time);
            dest.writeInt(this.payment_countdown);
            dest.writeString(this.remarks);
            dest.writeInt(this.pay_num);
            dest.writeInt(this.pay_integral);
            dest.writeString(this.pay_money);
            dest.writeString(this.pay_timt);
            dest.writeString(this.deliver_goods_ti);
            dest.writeString(this.collect_goods_ti);
            dest.writeString(this.mail_name);
            dest.writeString(this.mail_mobile);
            dest.writeString(this.mail_address);
            dest.writeString(this.express_code);
            dest.writeString(this.express_type);
            dest.writeInt(this.mail_id);
            dest.writeInt(this.payment_countdown_s);
            dest.writeInt(this.deliver_goods_countdown);
            dest.writeInt(this.deliver_goods_countdown_s);
            dest.writeString(this.sell_mobile);
            dest.writeString(this.sell_im);
            dest.writeInt(this.is_commodity_Invalid);
            dest.writeString(this.sell_head);
            dest.writeInt(this.sell_id);
            dest.writeString(this.order_status_str);
        }

        /**
         * Leaves ints at 0 and Strings at null; this is the constructor for building an instance
         * without a Parcel, filling it through the setters.
         */
        public InfoBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote. For example, an object written with id 7
         * and sell_name null comes back with id 7 and sell_name null. It is protected, so code
         * outside the package and its subclasses reaches it only through CREATOR.
         */
        protected InfoBean(Parcel in) {
            this.id = in.readInt();
            this.sell_name = in.readString();
            this.buyid = in.readInt();
            this.order_sn = in.readString();
            this.status = in.readInt();
            this.goods_id = in.readInt();
            this.goods_name = in.readString();
            this.goods_cover = in.readString();
            this.goods_price = in.readString();
            this.goods_integral = in.readInt();
            this.purchase_time = in.readString();
            this.payment_countdown = in.readInt();
            this.remarks = in.readString();
            this.pay_num = in.readInt();
            this.pay_integral = in.readInt();
            this.pay_money = in.readString();
            this.pay_timt = in.readString();
            this.deliver_goods_ti = in.readString();
            this.collect_goods_ti = in.readString();
            this.mail_name = in.readString();
            this.mail_mobile = in.readString();
            this.mail_address = in.readString();
            this.express_code = in.readString();
            this.express_type = in.readString();
            this.mail_id = in.readInt();
            this.payment_countdown_s = in.readInt();
            this.deliver_goods_countdown = in.readInt();
            this.deliver_goods_countdown_s = in.readInt();
            this.sell_mobile = in.readString();
            this.sell_im = in.readString();
            this.is_commodity_Invalid = in.readInt();
            this.sell_head = in.readString();
            this.sell_id = in.readInt();
            this.order_status_str = in.readString();
        }

        /**
         * Returns 0, meaning the parceled content holds no file descriptors; every field written
         * is an int or a String.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static final field by the exact name CREATOR to rebuild an
         * InfoBean from a Parcel, so renaming it or making it non-static breaks unparceling at
         * runtime.
         */
        public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, so the read order is kept in one place.
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null; the slots are
                // filled when an array of InfoBean is read.
                return new InfoBean[size];
            }
        };
    }

    /**
     * Not Parcelable, and its fields change only through the setters below. soldOut and
     * s_inventory are separate ints, and nothing here keeps them consistent with each other.
     */
    public static class GuessYouLikeBean {

        private int id;
        private String s_title;
        /**
         * s_price is a String while s_required_integral is an int, so the two amounts need
         * different handling when shown or compared.
         */
        private String s_price;
        private int s_required_integral;
        private String s_img;
        private int convertibility_num;
        private int s_inventory;
        private int soldOut;

        public int getSoldOut() {
            return soldOut;
        }

        public void setSoldOut(int soldOut) {
            this.soldOut = soldOut;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getS_title() {
            return s_title;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }

        public String getS_price() {
            return s_price;
        }

        public void setS_price(String s_price) {
            this.s_price = s_price;
        }

        public int getS_required_integral() {
            return s_required_integral;
        }

        public void setS_required_integral(int s_required_integral) {
            this.s_required_integral = s_required_integral;
        }

        public String getS_img() {
            return s_img;
        }

        public void setS_img(String s_img) {
            this.s_img = s_img;
        }

        public int getConvertibility_num() {
            return convertibility_num;
        }

        public void setConvertibility_num(int convertibility_num) {
            this.convertibility_num = convertibility_num;
        }

        public int getS_inventory() {
            return s_inventory;
        }

        public void setS_inventory(int s_inventory) {
            this.s_inventory = s_inventory;
        }
    }
}
