/*
 * Holds an order detail as three parts: a shipping address, one order record and a list of goods
 * lines, each in its own static nested class. AddressBean and OrderBean are plain getter and
 * setter holders. GoodsBean also implements Android's Parcelable, so a single goods line can be
 * written into a Parcel and rebuilt from it. The outer class and OrderBean are not Parcelable, so
 * only GoodsBean instances can travel that way. Getters return the stored references as is;
 * getGoods hands back the same List, not a copy.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Each of the three fields is null until its setter runs; nothing here checks that address, order
 * and goods belong together.
 */
public class MarketOrderDetailsBean {
    private AddressBean address;
    private OrderBean order;
    /**
     * The List is stored as given, so null and an empty list are both possible and stay distinct.
     */
    private List<GoodsBean> goods;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Three unvalidated strings. The mobile number is a String, so leading zeros or a plus sign
     * are kept exactly as given.
     */
    public static class AddressBean {
        private String mail_name;
        private String mail_mobile;
        private String mail_address;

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
    }

    /**
     * All money values here are Strings and are passed through unparsed. Any arithmetic on them
     * needs an explicit parse.
     */
    public static class OrderBean {
        /**
         * order_id is an int while order_sn is a String; both are set independently, and nothing
         * here keeps them in step.
         */
        private int order_id;
        private String order_sn;
        private int order_status;
        private String order_purchase_time;
        /**
         * order_payment_countdown and confirm_countdown are longs, unlike the String times around
         * them. No unit or ticking is applied here; the value stays whatever was last set.
         */
        private long order_payment_countdown;
        private String order_original_price;
        private String order_favorable_price;
        private String order_express_price;
        private String order_total_price;
        private String order_z_price;
        /**
         * The field order_pay_timt and its accessors use this spelling, so code that refers to it
         * by name must match it exactly.
         */
        private String order_pay_timt;
        private String order_send_out_goods_time;
        private String order_evaluate_time;
        /**
         * is_refunds and status are plain ints with no checks; both read as 0 when unset.
         */
        private int is_refunds;
        private int status;

        /**
         * Field declarations are spread between the accessors; Java resolves instance fields
         * anywhere in the class body, so moving them does not change behavior.
         */
        public String getOrder_remarks() {
            return order_remarks;
        }

        public void setOrder_remarks(String order_remarks) {
            this.order_remarks = order_remarks;
        }

        private String order_remarks;

        public int getOrder_pay_num() {
            return order_pay_num;
        }

        public void setOrder_pay_num(int order_pay_num) {
            this.order_pay_num = order_pay_num;
        }

        /**
         * order_pay_num and order_total_num are separate ints; nothing here derives either one
         * from the goods list or from the other.
         */
        private int order_pay_num;

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getOrder_pay_money() {
            return order_pay_money;
        }

        public void setOrder_pay_money(String order_pay_money) {
            this.order_pay_money = order_pay_money;
        }

        /**
         * order_price, order_pay_money, amount_payable, preferential_amount and deduction_amount
         * are separate strings. No relation between them, such as a payable amount equal to price
         * minus discount, is computed or enforced here.
         */
        private String order_price;
        private String order_pay_money;

        public String getAmount_payable() {
            return amount_payable;
        }

        public void setAmount_payable(String amount_payable) {
            this.amount_payable = amount_payable;
        }

        public String getPreferential_amount() {
            return preferential_amount;
        }

        public void setPreferential_amount(String preferential_amount) {
            this.preferential_amount = preferential_amount;
        }

        private String amount_payable;
        private String preferential_amount;
        private String sell_head;

        public String getSell_head() {
            return sell_head;
        }

        public void setSell_head(String sell_head) {
            this.sell_head = sell_head;
        }

        public String getOrder_status_str() {
            return order_status_str;
        }

        public void setOrder_status_str(String order_status_str) {
            this.order_status_str = order_status_str;
        }

        public long getConfirm_countdown() {
            return confirm_countdown;
        }

        public void setConfirm_countdown(long confirm_countdown) {
            this.confirm_countdown = confirm_countdown;
        }

        public int getExtended_collect_goods() {
            return extended_collect_goods;
        }

        public void setExtended_collect_goods(int extended_collect_goods) {
            this.extended_collect_goods = extended_collect_goods;
        }

        public int getReminding_the_shipments() {
            return reminding_the_shipments;
        }

        public void setReminding_the_shipments(int reminding_the_shipments) {
            this.reminding_the_shipments = reminding_the_shipments;
        }

        /**
         * order_status_str sits next to the int order_status. Setting one never updates the other,
         * so they can disagree if only one is set.
         */
        private String order_status_str;
        private long confirm_countdown;
        /**
         * extended_collect_goods and reminding_the_shipments are ints rather than booleans, so
         * values other than 0 and 1 pass through unchanged.
         */
        private int extended_collect_goods;
        private int reminding_the_shipments;
        /**
         * Seller data is split over an int sellid and three strings, and each is set on its own.
         */
        private int sellid;
        private String sell_name;
        private String sell_mobile;
        private String sell_im;

        public int getOrder_total_num() {
            return order_total_num;
        }

        public void setOrder_total_num(int order_total_num) {
            this.order_total_num = order_total_num;
        }

        private int order_total_num;

        public String getDeduction_amount() {
            return deduction_amount;
        }

        public void setDeduction_amount(String deduction_amount) {
            this.deduction_amount = deduction_amount;
        }

        private String deduction_amount;

        public int getIs_refunds() {
            return is_refunds;
        }

        public void setIs_refunds(int is_refunds) {
            this.is_refunds = is_refunds;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSellid() {
            return sellid;
        }

        public void setSellid(int sellid) {
            this.sellid = sellid;
        }

        public String getSell_name() {
            return sell_name;
        }

        public void setSell_name(String sell_name) {
            this.sell_name = sell_name;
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


        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_purchase_time() {
            return order_purchase_time;
        }

        public void setOrder_purchase_time(String order_purchase_time) {
            this.order_purchase_time = order_purchase_time;
        }

        public long getOrder_payment_countdown() {
            return order_payment_countdown;
        }

        public void setOrder_payment_countdown(long order_payment_countdown) {
            this.order_payment_countdown = order_payment_countdown;
        }

        public String getOrder_original_price() {
            return order_original_price;
        }

        public void setOrder_original_price(String order_original_price) {
            this.order_original_price = order_original_price;
        }

        public String getOrder_favorable_price() {
            return order_favorable_price;
        }

        public void setOrder_favorable_price(String order_favorable_price) {
            this.order_favorable_price = order_favorable_price;
        }

        public String getOrder_express_price() {
            return order_express_price;
        }

        public void setOrder_express_price(String order_express_price) {
            this.order_express_price = order_express_price;
        }

        public String getOrder_total_price() {
            return order_total_price;
        }

        public void setOrder_total_price(String order_total_price) {
            this.order_total_price = order_total_price;
        }

        public String getOrder_z_price() {
            return order_z_price;
        }

        public void setOrder_z_price(String order_z_price) {
            this.order_z_price = order_z_price;
        }

        public String getOrder_pay_timt() {
            return order_pay_timt;
        }

        public void setOrder_pay_timt(String order_pay_timt) {
            this.order_pay_timt = order_pay_timt;
        }

        public String getOrder_send_out_goods_time() {
            return order_send_out_goods_time;
        }

        public void setOrder_send_out_goods_time(String order_send_out_goods_time) {
            this.order_send_out_goods_time = order_send_out_goods_time;
        }

        public String getOrder_evaluate_time() {
            return order_evaluate_time;
        }

        public void setOrder_evaluate_time(String order_evaluate_time) {
            this.order_evaluate_time = order_evaluate_time;
        }
    }

    /**
     * Implements Parcelable by hand. writeToParcel and the Parcel constructor must list the same
     * fields in the same order, with matching read and write types, because a Parcel holds values
     * by position and not by name. A field that is moved, added or typed differently on only one
     * side shifts every later value.
     */
    public static class GoodsBean implements Parcelable {
        private int cid;
        private int s_id;
        private int s_type;
        private String s_name;
        private String s_cover;
        private String s_specifications;
        private String s_price;
        /**
         * s_number is an int count with no bound check, so 0 or a negative value is stored as
         * given.
         */
        private int s_number;
        private int return_goods_status;

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }

        public void setIs_commodity_Invalid(int is_commodity_Invalid) {
            this.is_commodity_Invalid = is_commodity_Invalid;
        }

        private int is_commodity_Invalid;

        public int getUnevaluable() {
            return unevaluable;
        }

        public void setUnevaluable(int unevaluable) {
            this.unevaluable = unevaluable;
        }

        /**
         * unevaluable and is_commodity_Invalid are plain ints, and any value is stored unchecked.
         */
        private int unevaluable;

        public int getLogistics_type() {
            return logistics_type;
        }

        public void setLogistics_type(int logistics_type) {
            this.logistics_type = logistics_type;
        }

        private int logistics_type;

        /**
         * refund_status is a String while refund_button and return_goods_status are ints; nothing
         * here keeps them in step.
         */
        public String getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(String refund_status) {
            this.refund_status = refund_status;
        }

        public int getRefund_button() {
            return refund_button;
        }

        public void setRefund_button(int refund_button) {
            this.refund_button = refund_button;
        }

        /**
         * refund_button is declared before refund_status, and both writeToParcel and the Parcel
         * constructor handle them in that same order.
         */
        private int refund_button;
        private String refund_status;


        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getS_id() {
            return s_id;
        }

        public void setS_id(int s_id) {
            this.s_id = s_id;
        }

        public int getS_type() {
            return s_type;
        }

        public void setS_type(int s_type) {
            this.s_type = s_type;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public String getS_cover() {
            return s_cover;
        }

        public void setS_cover(String s_cover) {
            this.s_cover = s_cover;
        }

        public String getS_specifications() {
            return s_specifications;
        }

        public void setS_specifications(String s_specifications) {
            this.s_specifications = s_specifications;
        }

        public String getS_price() {
            return s_price;
        }

        public void setS_price(String s_price) {
            this.s_price = s_price;
        }

        public int getS_number() {
            return s_number;
        }

        public void setS_number(int s_number) {
            this.s_number = s_number;
        }

        public int getReturn_goods_status() {
            return return_goods_status;
        }

        public void setReturn_goods_status(int return_goods_status) {
            this.return_goods_status = return_goods_status;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel holds no special objects such as file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eleven values in sequence: three ints (cid, s_id, s_type), four strings
            // (s_name through s_price), three ints (s_number, return_goods_status, refund_button)
            // and one string (refund_status). The constructor below reads the same sequence back.
            dest.writeInt(this.cid);
            dest.writeInt(this.s_id);
            dest.writeInt(this.s_type);
            dest.writeString(this.s_name);
            dest.writeString(this.s_cover);
            dest.writeString(this.s_specifications);
            dest.writeString(this.s_price);
            dest.writeInt(this.s_number);
            dest.writeInt(this.return_goods_status);
            dest.writeInt(this.refund_button);
            dest.writeString(this.refund_status);
        }

        /**
         * Needed because declaring the Parcel constructor removes the implicit no-argument
         * constructor; any code that creates a GoodsBean with new GoodsBean() or by reflection
         * relies on it.
         */
        public GoodsBean() {
        }

        /**
         * Reads values back in exactly the write order. A null string written by writeString comes
         * back as null from readString.
         */
        protected GoodsBean(Parcel in) {
            this.cid = in.readInt();
            this.s_id = in.readInt();
            this.s_type = in.readInt();
            this.s_name = in.readString();
            this.s_cover = in.readString();
            this.s_specifications = in.readString();
            this.s_price = in.readString();
            this.s_number = in.readInt();
            this.return_goods_status = in.readInt();
            this.refund_button = in.readInt();
            this.refund_status = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild a GoodsBean from a
         * Parcel, so it must keep that name and stay public static final.
         */
        public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, so the read order is defined in one place
                // only.
                return new GoodsBean(source);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                // Returns an array of nulls of the requested size; the platform fills it in when
                // unparcelling arrays.
                return new GoodsBean[size];
            }
        };
    }
}
