/*
 * Holds one item's details as a tree of nested beans and lets the whole tree pass through an
 * Android Parcel. Each class writes its fields in writeToParcel and reads them back in a protected
 * Parcel constructor in the same order, and its static CREATOR calls that constructor. The top
 * level writes single nested beans with writeParcelable and lists with writeTypedList, so
 * unparceling recurses into each nested class's class loader or CREATOR. A few int fields have
 * setters, so callers can change them on the instance before it is parceled again.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsDetailsBean implements Parcelable {
    private CommodityCommentBean commodity_comment;
    private CommodityInfoBean commodity_info;
    /**
     * This flag is stored as an int, not a boolean. Its setter changes it in place, and writeInt
     * carries the changed value through a parcel round trip.
     */
    private int is_collection_commodity;
    private MarketInfoBean market_info;
    private List<SkuBean> sku;
    private List<YouLikeBean> you_like;

    public CommodityCommentBean getCommodity_comment() {
        return commodity_comment;
    }

    public CommodityInfoBean getCommodity_info() {
        return commodity_info;
    }

    public int getIs_collection_commodity() {
        return is_collection_commodity;
    }

    public void setIs_collection_commodity(int is_collection_commodity) {
        this.is_collection_commodity = is_collection_commodity;
    }

    public MarketInfoBean getMarket_info() {
        return market_info;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public List<YouLikeBean> getYou_like() {
        return you_like;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel carries no special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the parcel format. The Parcel constructor below must read the
     * same types in the same order; adding or moving a field in only one of the two places shifts
     * every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents and writes a null marker for
        // a null field, so readParcelable can rebuild either a bean or null.
        dest.writeParcelable(this.commodity_comment, flags);
        dest.writeParcelable(this.commodity_info, flags);
        dest.writeInt(this.is_collection_commodity);
        dest.writeParcelable(this.market_info, flags);
        // writeTypedList writes the element count and then each element without its class name, so
        // the reader must supply the element CREATOR. A null list is written as count -1 and read
        // back as null, not as an empty list.
        dest.writeTypedList(this.sku);
        dest.writeTypedList(this.you_like);
    }

    /**
     * This no-argument constructor leaves every object field null and every int 0 until something
     * fills them.
     */
    public GoodsDetailsBean() {
    }

    /**
     * Mirrors writeToParcel read for read. Each class loader passed to readParcelable lets it
     * resolve the class name that writeParcelable wrote before the nested bean's contents.
     */
    protected GoodsDetailsBean(Parcel in) {
        this.commodity_comment = in.readParcelable(CommodityCommentBean.class.getClassLoader());
        this.commodity_info = in.readParcelable(CommodityInfoBean.class.getClassLoader());
        this.is_collection_commodity = in.readInt();
        this.market_info = in.readParcelable(MarketInfoBean.class.getClassLoader());
        // createTypedArrayList needs the element CREATOR because writeTypedList stored no class
        // names. It returns a new ArrayList, or null when the count was -1.
        this.sku = in.createTypedArrayList(SkuBean.CREATOR);
        this.you_like = in.createTypedArrayList(YouLikeBean.CREATOR);
    }

    /**
     * Android finds this public static field by its exact name CREATOR when unparceling, so
     * renaming it breaks reading. newArray serves reads of typed arrays of this class.
     */
    public static final Parcelable.Creator<GoodsDetailsBean> CREATOR = new Parcelable.Creator<GoodsDetailsBean>() {
        @Override
        public GoodsDetailsBean createFromParcel(Parcel source) {
            return new GoodsDetailsBean(source);
        }

        @Override
        public GoodsDetailsBean[] newArray(int size) {
            return new GoodsDetailsBean[size];
        }
    };

    /**
     * A nested block that writes twelve fields, with the icon list in the middle of its parcel
     * layout. That list is written as a count followed by each IconBean's seven strings.
     */
    public static class MarketInfoBean implements Parcelable {
        private String activity_num;
        private String course_num;
        /**
         * fans has a setter, so callers can adjust it in place. Whatever value it holds at that
         * moment is what writeToParcel writes.
         */
        private int fans;
        private String goods_num;
        private String head;
        private List<IconBean> icon;
        private int id;
        /**
         * isMyBlacklist and is_follow are int flags with setters. They change only this instance
         * and are parceled with writeInt, so edits survive a parcel round trip.
         */
        private int isMyBlacklist;
        private int is_follow;
        private String title;
        private String tutor_im;
        private int userid;

        public String getActivity_num() {
            return activity_num;
        }

        public String getCourse_num() {
            return course_num;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getHead() {
            return head;
        }

        public List<IconBean> getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getIsMyBlacklist() {
            return isMyBlacklist;
        }

        public void setIsMyBlacklist(int isMyBlacklist) {
            this.isMyBlacklist = isMyBlacklist;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getTitle() {
            return title;
        }

        public String getTutor_im() {
            return tutor_im;
        }

        public int getUserid() {
            return userid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activity_num);
            dest.writeString(this.course_num);
            dest.writeInt(this.fans);
            dest.writeString(this.goods_num);
            dest.writeString(this.head);
            dest.writeTypedList(this.icon);
            dest.writeInt(this.id);
            dest.writeInt(this.isMyBlacklist);
            dest.writeInt(this.is_follow);
            dest.writeString(this.title);
            dest.writeString(this.tutor_im);
            dest.writeInt(this.userid);
        }

        public MarketInfoBean() {
        }

        /**
         * Reads the twelve fields back in write order. Swapping, for example, the fans readInt
         * with the readString before it would leave both fields wrong and misalign everything
         * after them.
         */
        protected MarketInfoBean(Parcel in) {
            this.activity_num = in.readString();
            this.course_num = in.readString();
            this.fans = in.readInt();
            this.goods_num = in.readString();
            this.head = in.readString();
            // Reads the icon list with IconBean.CREATOR to match writeTypedList in writeToParcel.
            // A null icon list comes back as null.
            this.icon = in.createTypedArrayList(IconBean.CREATOR);
            this.id = in.readInt();
            this.isMyBlacklist = in.readInt();
            this.is_follow = in.readInt();
            this.title = in.readString();
            this.tutor_im = in.readString();
            this.userid = in.readInt();
        }

        public static final Parcelable.Creator<MarketInfoBean> CREATOR = new Parcelable.Creator<MarketInfoBean>() {
            @Override
            public MarketInfoBean createFromParcel(Parcel source) {
                return new MarketInfoBean(source);
            }

            @Override
            public MarketInfoBean[] newArray(int size) {
                return new MarketInfoBean[size];
            }
        };

        /**
         * Has seven string fields and nothing else, so its parcel form is seven strings in
         * declaration order. Any null string is written as null and read back as null.
         */
        public static class IconBean implements Parcelable {
            private String details;
            private String limg2;
            private String limg3;
            private String title;
            private String type;
            private String wimg2;
            private String wimg3;

            public String getDetails() {
                return details;
            }

            public String getLimg2() {
                return limg2;
            }

            public String getLimg3() {
                return limg3;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getWimg2() {
                return wimg2;
            }

            public String getWimg3() {
                return wimg3;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The constructor reads these seven strings in this same order. Since every field
                // is a string, a swapped pair would not fail at read time; it would only put
                // values into the wrong fields.
                dest.writeString(this.details);
                dest.writeString(this.limg2);
                dest.writeString(this.limg3);
                dest.writeString(this.title);
                dest.writeString(this.type);
                dest.writeString(this.wimg2);
                dest.writeString(this.wimg3);
            }

            public IconBean() {
            }

            protected IconBean(Parcel in) {
                this.details = in.readString();
                this.limg2 = in.readString();
                this.limg3 = in.readString();
                this.title = in.readString();
                this.type = in.readString();
                this.wimg2 = in.readString();
                this.wimg3 = in.readString();
            }

            public static final Parcelable.Creator<IconBean> CREATOR = new Parcelable.Creator<IconBean>() {
                @Override
                public IconBean createFromParcel(Parcel source) {
                    return new IconBean(source);
                }

                @Override
                public IconBean[] newArray(int size) {
                    return new IconBean[size];
                }
            };
        }
    }

    /**
     * Has fifteen fields of mixed kinds: strings, ints, one string list, two typed lists and one
     * nested Parcelable. Each kind uses its own pair of Parcel calls, and both methods keep the
     * same order.
     */
    public static class CommodityInfoBean implements Parcelable {
        private String commodity_price;
        private String consumption_give_mibi;
        private int cou_type;
        private String coupons_price;
        private List<DescribeBean> describe;
        private int id;
        /**
         * A plain string list, parceled with writeStringList and createStringArrayList rather than
         * the typed-list calls the bean lists use.
         */
        private List<String> img;
        private int is_commodity_Invalid;
        private String mibiToMoney;
        private List<ServiceContentBean> service_content;
        private String service_title;
        private SmallVideoInfoBean smallVideoInfo;
        private int soldOut;
        private int sold_num;
        private String title;

        public String getCommodity_price() {
            return commodity_price;
        }

        public String getConsumption_give_mibi() {
            return consumption_give_mibi;
        }

        public int getCou_type() {
            return cou_type;
        }

        public String getCoupons_price() {
            return coupons_price;
        }

        public List<DescribeBean> getDescribe() {
            return describe;
        }

        public int getId() {
            return id;
        }

        public List<String> getImg() {
            return img;
        }

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }

        public String getMibiToMoney() {
            return mibiToMoney;
        }

        public List<ServiceContentBean> getService_content() {
            return service_content;
        }

        public String getService_title() {
            return service_title;
        }

        public SmallVideoInfoBean getSmallVideoInfo() {
            return smallVideoInfo;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public int getSold_num() {
            return sold_num;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.commodity_price);
            dest.writeString(this.consumption_give_mibi);
            dest.writeInt(this.cou_type);
            dest.writeString(this.coupons_price);
            dest.writeTypedList(this.describe);
            dest.writeInt(this.id);
            // writeStringList pairs with createStringArrayList in the constructor, which builds a
            // new list, or null when a null list was written as count -1.
            dest.writeStringList(this.img);
            dest.writeInt(this.is_commodity_Invalid);
            dest.writeString(this.mibiToMoney);
            dest.writeTypedList(this.service_content);
            dest.writeString(this.service_title);
            // This single nested bean goes through writeParcelable, so the reader must use
            // readParcelable with a class loader, not the typed-list calls used for describe and
            // service_content.
            dest.writeParcelable(this.smallVideoInfo, flags);
            dest.writeInt(this.soldOut);
            dest.writeInt(this.sold_num);
            dest.writeString(this.title);
        }

        public CommodityInfoBean() {
        }

        /**
         * Reads the fields back in write order. The two typed lists use their element CREATORs,
         * and the single video bean uses its class loader.
         */
        protected CommodityInfoBean(Parcel in) {
            this.commodity_price = in.readString();
            this.consumption_give_mibi = in.readString();
            this.cou_type = in.readInt();
            this.coupons_price = in.readString();
            this.describe = in.createTypedArrayList(DescribeBean.CREATOR);
            this.id = in.readInt();
            this.img = in.createStringArrayList();
            this.is_commodity_Invalid = in.readInt();
            this.mibiToMoney = in.readString();
            this.service_content = in.createTypedArrayList(ServiceContentBean.CREATOR);
            this.service_title = in.readString();
            // SmallVideoInfoBean's class loader resolves the class name written by
            // writeParcelable. A null video block comes back as null, so callers of
            // getSmallVideoInfo must allow for null.
            this.smallVideoInfo = in.readParcelable(SmallVideoInfoBean.class.getClassLoader());
            this.soldOut = in.readInt();
            this.sold_num = in.readInt();
            this.title = in.readString();
        }

        public static final Parcelable.Creator<CommodityInfoBean> CREATOR = new Parcelable.Creator<CommodityInfoBean>() {
            @Override
            public CommodityInfoBean createFromParcel(Parcel source) {
                return new CommodityInfoBean(source);
            }

            @Override
            public CommodityInfoBean[] newArray(int size) {
                return new CommodityInfoBean[size];
            }
        };

        /**
         * Pairs an int type with a string value and parcels them as an int, then a string. The
         * constructor reads them in that same order.
         */
        public static class DescribeBean implements Parcelable {
            private int type;
            private String value;

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.type);
                dest.writeString(this.value);
            }

            public DescribeBean() {
            }

            protected DescribeBean(Parcel in) {
                this.type = in.readInt();
                this.value = in.readString();
            }

            public static final Parcelable.Creator<DescribeBean> CREATOR = new Parcelable.Creator<DescribeBean>() {
                @Override
                public DescribeBean createFromParcel(Parcel source) {
                    return new DescribeBean(source);
                }

                @Override
                public DescribeBean[] newArray(int size) {
                    return new DescribeBean[size];
                }
            };
        }

        /**
         * Has three strings, parceled as img, title, content. The constructor reads that order,
         * and because all three are strings, a mismatch would go unnoticed at read time.
         */
        public static class ServiceContentBean implements Parcelable {
            private String img;
            private String title;
            private String content;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.img);
                dest.writeString(this.title);
                dest.writeString(this.content);
            }

            public ServiceContentBean() {
            }

            protected ServiceContentBean(Parcel in) {
                this.img = in.readString();
                this.title = in.readString();
                this.content = in.readString();
            }

            public static final Parcelable.Creator<ServiceContentBean> CREATOR = new Parcelable.Creator<ServiceContentBean>() {
                @Override
                public ServiceContentBean createFromParcel(Parcel source) {
                    return new ServiceContentBean(source);
                }

                @Override
                public ServiceContentBean[] newArray(int size) {
                    return new ServiceContentBean[size];
                }
            };
        }

        /**
         * Its parcel layout is string, int, string. If videoId moved in only one of the two
         * methods, readInt would consume string data and every later read would be off.
         */
        public static class SmallVideoInfoBean implements Parcelable {
            private String cover;
            private int videoId;
            private String videoUrl;

            public String getCover() {
                return cover;
            }

            public int getVideoId() {
                return videoId;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.cover);
                dest.writeInt(this.videoId);
                dest.writeString(this.videoUrl);
            }

            public SmallVideoInfoBean() {
            }

            protected SmallVideoInfoBean(Parcel in) {
                this.cover = in.readString();
                this.videoId = in.readInt();
                this.videoUrl = in.readString();
            }

            public static final Parcelable.Creator<SmallVideoInfoBean> CREATOR = new Parcelable.Creator<SmallVideoInfoBean>() {
                @Override
                public SmallVideoInfoBean createFromParcel(Parcel source) {
                    return new SmallVideoInfoBean(source);
                }

                @Override
                public SmallVideoInfoBean[] newArray(int size) {
                    return new SmallVideoInfoBean[size];
                }
            };
        }
    }

    /**
     * Has seven fields: five strings, one string list and a float score, each with its matching
     * Parcel call pair, in the same order in both methods.
     */
    public static class CommodityCommentBean implements Parcelable {
        private String commodity_comment_num;
        private String content;
        private String head;
        private List<String> img;
        private String nickname;
        /**
         * score is a float, parceled with writeFloat and readFloat, so a fractional value such as
         * 4.5 comes back as 4.5 and not truncated.
         */
        private float score;
        private String score_time;

        public String getCommodity_comment_num() {
            return commodity_comment_num;
        }

        public String getContent() {
            return content;
        }

        public String getHead() {
            return head;
        }

        public List<String> getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public float getScore() {
            return score;
        }

        public String getScore_time() {
            return score_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.commodity_comment_num);
            dest.writeString(this.content);
            dest.writeString(this.head);
            // The image list uses the string-list calls; the constructor's createStringArrayList
            // returns null if the list was null here.
            dest.writeStringList(this.img);
            dest.writeString(this.nickname);
            dest.writeFloat(this.score);
            dest.writeString(this.score_time);
        }

        public CommodityCommentBean() {
        }

        protected CommodityCommentBean(Parcel in) {
            this.commodity_comment_num = in.readString();
            this.content = in.readString();
            this.head = in.readString();
            this.img = in.createStringArrayList();
            this.nickname = in.readString();
            this.score = in.readFloat();
            this.score_time = in.readString();
        }

        public static final Parcelable.Creator<CommodityCommentBean> CREATOR = new Parcelable.Creator<CommodityCommentBean>() {
            @Override
            public CommodityCommentBean createFromParcel(Parcel source) {
                return new CommodityCommentBean(source);
            }

            @Override
            public CommodityCommentBean[] newArray(int size) {
                return new CommodityCommentBean[size];
            }
        };
    }

    /**
     * Has nine fields, two of them ints (id and jid) between the strings. The parcel sequence is
     * string, string, int, string, int, then four strings, and both methods must keep that
     * sequence.
     */
    public static class YouLikeBean implements Parcelable {
        private String commodity_price;
        private String coupons_price;
        private int id;
        private String img_one;
        private int jid;
        private String mibiToMoney;
        private String nickname;
        private String place_of_delivery;
        private String title;

        public String getCommodity_price() {
            return commodity_price;
        }

        public String getCoupons_price() {
            return coupons_price;
        }

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public int getJid() {
            return jid;
        }

        public String getMibiToMoney() {
            return mibiToMoney;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.commodity_price);
            dest.writeString(this.coupons_price);
            dest.writeInt(this.id);
            dest.writeString(this.img_one);
            dest.writeInt(this.jid);
            dest.writeString(this.mibiToMoney);
            dest.writeString(this.nickname);
            dest.writeString(this.place_of_delivery);
            dest.writeString(this.title);
        }

        public YouLikeBean() {
        }

        /**
         * Reads back in write order. An extra or missing readInt here would shift the remaining
         * four strings.
         */
        protected YouLikeBean(Parcel in) {
            this.commodity_price = in.readString();
            this.coupons_price = in.readString();
            this.id = in.readInt();
            this.img_one = in.readString();
            this.jid = in.readInt();
            this.mibiToMoney = in.readString();
            this.nickname = in.readString();
            this.place_of_delivery = in.readString();
            this.title = in.readString();
        }

        public static final Parcelable.Creator<YouLikeBean> CREATOR = new Parcelable.Creator<YouLikeBean>() {
            @Override
            public YouLikeBean createFromParcel(Parcel source) {
                return new YouLikeBean(source);
            }

            @Override
            public YouLikeBean[] newArray(int size) {
                return new YouLikeBean[size];
            }
        };
    }

    /**
     * A bean with five value fields plus a checked flag. checked has a setter but no getter in
     * this class, yet writeToParcel still includes it, so a value set before parceling survives
     * the round trip.
     */
    public static class SkuBean implements Parcelable {
        private String img;
        private int sku_id;
        private String specifications;
        private String price;
        private int number;
        private boolean checked;

        public String getImg() {
            return img;
        }

        public int getSku_id() {
            return sku_id;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }

        /**
         * Sets the flag on this instance only. Other copies made by unparceling keep the value
         * they were written with.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img);
            dest.writeInt(this.sku_id);
            dest.writeString(this.specifications);
            dest.writeString(this.price);
            dest.writeInt(this.number);
            // The boolean is encoded as byte 1 for true and 0 for false. The constructor maps any
            // non-zero byte back to true.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public SkuBean() {
        }

        protected SkuBean(Parcel in) {
            this.img = in.readString();
            this.sku_id = in.readInt();
            this.specifications = in.readString();
            this.price = in.readString();
            this.number = in.readInt();
            this.checked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<SkuBean> CREATOR = new Parcelable.Creator<SkuBean>() {
            @Override
            public SkuBean createFromParcel(Parcel source) {
                return new SkuBean(source);
            }

            @Override
            public SkuBean[] newArray(int size) {
                return new SkuBean[size];
            }
        };
    }
}
