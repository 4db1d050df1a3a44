/*
 * Models a list of shop orders as plain mutable holders: the outer bean keeps the orders, each
 * order keeps its totals, ids, int codes and a list of goods entries, and each goods entry carries
 * product, refund and review fields. Nothing is computed here. Getters return the stored value and
 * setters replace it, so unset references stay null and unset numbers stay 0 or false. Only the
 * innermost goods type implements Parcelable, and its writeToParcel and Parcel constructor must
 * walk the fields in one shared order.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单列表
 */
public class MarketOrderListBean {

    /**
     * Holds null until setList is called; getList hands back this same list object, so changes
     * made through it show in this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order entry with totals, ids, int codes and its goods list; unlike its GoodsListBean
     * entries it does not implement Parcelable, so it cannot be written to a Parcel as it stands.
     */
    public static class ListBean {
        /**
         * Amounts here are Strings, so this bean does no rounding or summing; callers must parse
         * them and handle null when a value was never set.
         */
        private String favorable_price;
        private String express_price;
        private String z_price;
        private int z_number;
        private String order_sn;
        private String sell_name;
        /**
         * This class gives the int codes reminding_the_shipments, payment_countdown and status no
         * meaning; an order that never had them set reads 0 for each.
         */
        private int reminding_the_shipments;
        private int payment_countdown;
        private int buyid;
        private int sellid;
        private int status;
        private int id;
        /**
         * Null until setGoods_list runs, and returned as the stored list, not a copy.
         */
        private List<GoodsListBean> goods_list;

        private  int extended_collect_goods;

        public int getExtended_collect_goods() {
            return extended_collect_goods;
        }

        public void setExtended_collect_goods(int extended_collect_goods) {
            this.extended_collect_goods = extended_collect_goods;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBuyid() {
            return buyid;
        }

        public void setBuyid(int buyid) {
            this.buyid = buyid;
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

        public int getPayment_countdown() {
            return payment_countdown;
        }

        public void setPayment_countdown(int payment_countdown) {
            this.payment_countdown = payment_countdown;
        }

        public String getFavorable_price() {
            return favorable_price;
        }

        public void setFavorable_price(String favorable_price) {
            this.favorable_price = favorable_price;
        }

        public String getExpress_price() {
            return express_price;
        }

        public void setExpress_price(String express_price) {
            this.express_price = express_price;
        }

        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String z_price) {
            this.z_price = z_price;
        }

        public int getReminding_the_shipments() {
            return reminding_the_shipments;
        }

        public void setReminding_the_shipments(int reminding_the_shipments) {
            this.reminding_the_shipments = reminding_the_shipments;
        }

        public int getZ_number() {
            return z_number;
        }

        public void setZ_number(int z_number) {
            this.z_number = z_number;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * One goods line of an order, made Parcelable by hand: writeToParcel writes 21 fields and
         * the Parcel constructor reads the same 21 back in the same sequence, so adding, removing
         * or reordering a field on one side only shifts every later read.
         */
        public static class GoodsListBean implements Parcelable {

            /**
             * The only field writeToParcel skips, so an entry rebuilt from a Parcel always has it
             * at 0 whatever the sender held.
             */
            private int unevaluable;
            private int baoguostatus;
            private int logistics_type;
            private String title;
            private String content;
            private boolean isningming;
            /**
             * Written with writeFloat and read with readFloat, so the value comes back bit for
             * bit.
             */
            private float scro;
            private int key;
            private int upImgNum;
            private String s_cover;
            private String s_specifications;
            private int cid;
            private String s_price;
            private String s_name;
            private int s_id;
            private int s_type;
            private int s_number;
            /**
             * Sent with writeList, which stores each element through writeValue, so every element
             * must be of a type writeValue accepts or the write throws.
             */
            private List<EvaluationImgBean> imgs;
            /**
             * Travels through writeStringList and createStringArrayList, so a null list comes back
             * null and an empty one comes back empty.
             */
            private List<String> imgUrls;

            /**
             * The two refund Strings go into the Parcel with refund_status_word_d first, and the
             * constructor reads them in that same order.
             */
            private String refund_status;
            private String refund_status_word_d;

            private boolean hascontent;

            public int getUnevaluable() {
                return unevaluable;
            }

            public void setUnevaluable(int unevaluable) {
                this.unevaluable = unevaluable;
            }

            public int getBaoguostatus() {
                return baoguostatus;
            }

            public void setBaoguostatus(int baoguostatus) {
                this.baoguostatus = baoguostatus;
            }

            public int getLogistics_type() {
                return logistics_type;
            }

            public void setLogistics_type(int logistics_type) {
                this.logistics_type = logistics_type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRefund_status() {
                return refund_status;
            }

            public void setRefund_status(String refund_status) {
                this.refund_status = refund_status;
            }

            public String getRefund_status_word_d() {
                return refund_status_word_d;
            }

            public void setRefund_status_word_d(String refund_status_word_d) {
                this.refund_status_word_d = refund_status_word_d;
            }

            public int getUpImgNum() {
                return upImgNum;
            }

            public void setUpImgNum(int upImgNum) {
                this.upImgNum = upImgNum;
            }

            public List<String> getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(List<String> imgUrls) {
                this.imgUrls = imgUrls;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public List<EvaluationImgBean> getImgs() {
                return imgs;
            }

            public void setImgs(List<EvaluationImgBean> imgs) {
                this.imgs = imgs;
            }

            public float getScro() {
                return scro;
            }

            public void setScro(float scro) {
                this.scro = scro;
            }

            public boolean isIsningming() {
                return isningming;
            }

            public void setIsningming(boolean isningming) {
                this.isningming = isningming;
            }

            public boolean isHascontent() {
                return hascontent;
            }

            public void setHascontent(boolean hascontent) {
                this.hascontent = hascontent;
            }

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


            /**
             * 0 says the flattened form holds no file descriptors, which matches the fields
             * writeToParcel writes.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The flags argument i is not consulted; ints, Strings, a float, booleans as bytes and
             * the two lists are written in exactly the order the Parcel constructor reads them.
             */
            @Override
            public void writeToParcel (Parcel parcel, int i) {
                parcel.writeInt(this.cid);
                parcel.writeInt(this.s_id);
                parcel.writeInt(this.s_type);
                parcel.writeString(this.s_name);
                parcel.writeString(this.s_cover);
                parcel.writeString(this.s_specifications);
                parcel.writeString(this.s_price);
                parcel.writeInt(this.s_number);
                parcel.writeString(this.refund_status_word_d);
                parcel.writeString(this.refund_status);
                // Booleans become one byte, 1 for true and 0 for false; the constructor maps any
                // nonzero byte back to true.
                parcel.writeByte((byte) (this.hascontent ? 1 : 0));

                parcel.writeString(this.content);
                parcel.writeByte((byte) (this.isningming ? 1 : 0));
                parcel.writeFloat(this.scro);
                // The reader must supply a class loader that can find EvaluationImgBean, which the
                // constructor does, or the elements cannot be rebuilt.
                parcel.writeList(this.imgs);
                parcel.writeInt(this.key);
                parcel.writeStringList(this.imgUrls);
                parcel.writeInt(this.upImgNum);
                parcel.writeString(this.title);
                parcel.writeInt(this.logistics_type);
                parcel.writeInt(this.baoguostatus);
            }
            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this one keeps plain construction possible for callers and for tools that build
             * instances reflectively.
             */
            public GoodsListBean() {
            }
            /**
             * Reached through CREATOR.createFromParcel; it reads the Parcel field by field in
             * writeToParcel's order and leaves unevaluable untouched at 0.
             */
            protected GoodsListBean (final Parcel parcel) {
                this.cid = parcel.readInt();
                this.s_id = parcel.readInt();
                this.s_type = parcel.readInt();
                this.s_name = parcel.readString();
                this.s_cover = parcel.readString();
                this.s_specifications = parcel.readString();
                this.s_price = parcel.readString();
                this.s_number = parcel.readInt();
                this.refund_status_word_d = parcel.readString();
                this.refund_status = parcel.readString();
                this.hascontent = parcel.readByte() != 0;

                this.content = parcel.readString();
                this.isningming = parcel.readByte() != 0;
                this.scro = parcel.readFloat();
                // readList fills an existing list rather than returning a new one, so imgs is set
                // to a fresh ArrayList first and is never null once this constructor returns.
                this.imgs=new ArrayList<>();
                parcel.readList(this.imgs,EvaluationImgBean.class.getClassLoader());
                this.key = parcel.readInt();
                // createStringArrayList allocates its own list, so unlike imgs no preset is
                // needed; it yields null when null was written.
                this.imgUrls = parcel.createStringArrayList();
                this.upImgNum = parcel.readInt();
                this.title = parcel.readString();
                this.logistics_type = parcel.readInt();
                this.baoguostatus = parcel.readInt();
            }
            /**
             * The Parcelable contract finds this public static final field by the name CREATOR;
             * createFromParcel delegates to the protected constructor, and newArray returns an
             * array of the given size with every slot null.
             */
            public static final Parcelable.Creator<GoodsListBean> CREATOR = new Parcelable.Creator<GoodsListBean>() {
                @Override
                public GoodsListBean createFromParcel(final Parcel source) {
                    return new GoodsListBean(source);
                }

                @Override
                public GoodsListBean[] newArray(final int size) {
                    return new GoodsListBean[size];
                }
            };
        }
    }
}
