/*
 * Carries a list of DataListBean entries, an int isFollow, a UserInfoBean and a String vrUrl, and
 * makes this class and its three nested classes Parcelable, so the whole tree can be written to an
 * Android Parcel and rebuilt from it. The outer writeToParcel sends dataList element by element
 * through DataListBean.writeToParcel and userInfo through writeParcelable; the protected Parcel
 * constructor reads them back through each class's CREATOR. A Parcel stores values by position,
 * not by name, so each class must read its fields in exactly the order it writes them. Only
 * isFollow and four DataListBean fields have setters.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserHomeBean implements Parcelable {
    /**
     * Written with writeTypedList and read with createTypedArrayList: a null list comes back as
     * null, and a list of 3 comes back as a new ArrayList of 3 freshly built DataListBean objects,
     * not the original instances.
     */
    private List<DataListBean> dataList;
    private int isFollow;
    private UserInfoBean userInfo;
    private String vrUrl;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    /**
     * Returns 0 because no value written here or in the nested classes is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order dataList, isFollow, userInfo, vrUrl; the Parcel constructor reads in
     * this same order, so adding, removing or reordering a field here without the same change
     * there shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.dataList);
        dest.writeInt(this.isFollow);
        // writeParcelable records the class of userInfo ahead of its data and passes flags on to
        // UserInfoBean.writeToParcel; a null userInfo is written as a null marker and read back as
        // null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.vrUrl);
    }

    /**
     * Leaves every field at null or 0; it has to be declared because declaring the Parcel
     * constructor removes the implicit default constructor.
     */
    public UserHomeBean() {
    }

    /**
     * Rebuilds the bean from a Parcel produced by writeToParcel and must consume values in write
     * order; being protected, it is reached from outside the package and subclasses only through
     * CREATOR.
     */
    protected UserHomeBean(Parcel in) {
        this.dataList = in.createTypedArrayList(DataListBean.CREATOR);
        this.isFollow = in.readInt();
        // The class loader of UserInfoBean is passed so readParcelable can resolve the class name
        // that writeParcelable recorded and find that class's CREATOR.
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.vrUrl = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<UserHomeBean> CREATOR = new Parcelable.Creator<UserHomeBean>() {
        @Override
        public UserHomeBean createFromParcel(Parcel source) {
            return new UserHomeBean(source);
        }

        @Override
        public UserHomeBean[] newArray(int size) {
            return new UserHomeBean[size];
        }
    };

    /**
     * One entry of dataList; most fields are read-only, and only current_user_fabulous,
     * evaluate_num, fabulous_num and is_follow_tutor have setters. collection_num,
     * commodity_price, coupons_price, course_price, price, video_price and mibiToMoney are
     * Strings, while evaluate_num and fabulous_num are ints. collection_num is a String here but
     * an int in TutorPageBean.CurriculumBean and SpecialSelectBean.ListBean.
     */
    public static class DataListBean implements Parcelable {
        private String activity_time;
        private String autograph;
        private String circle_id;
        private String circle_titie;
        private String collection_num;
        private String commodity_price;
        private String content;
        private int cou_type;
        private String coupons_price;
        private String course_price;
        private String create_ti;
        private int current_user_fabulous;
        private String description;
        private int evaluate_num;
        private int fabulous_num;
        private String head;
        private int id;
        private String img_one;
        private int is_follow_tutor;
        private int is_second_kill;
        private int is_type;
        private String mibiToMoney;
        private String nickname;
        /**
         * picture is written with writeStringList and read with createStringArrayList: a list of 2
         * strings is stored as the count 2 followed by both strings and comes back as a new
         * ArrayList of the same 2 values, while a null list comes back as null.
         */
        private List<String> picture;
        /**
         * Its elements are the Parcelable PictureInfoBean nested here, which has only width and
         * height, not TutorPageBean.DynamicBean.PictureInfoBean.
         */
        private List<PictureInfoBean> picture_info;
        private String place_of_delivery;
        private String price;
        private int purchaseInfo;
        private int s_type;
        private String show_all_text;
        private String site;
        private int soldOut;
        private String title;
        private String type_title;
        private String type_url;
        private int userid;
        private String video_cover;
        private String video_price;

        public String getActivity_time() {
            return activity_time;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getCircle_id() {
            return circle_id;
        }

        public String getCircle_titie() {
            return circle_titie;
        }

        public String getCollection_num() {
            return collection_num;
        }

        public String getCommodity_price() {
            return commodity_price;
        }

        public String getContent() {
            return content;
        }

        public int getCou_type() {
            return cou_type;
        }

        public String getCoupons_price() {
            return coupons_price;
        }

        public String getCourse_price() {
            return course_price;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public int getCurrent_user_fabulous() {
            return current_user_fabulous;
        }

        public void setCurrent_user_fabulous(int current_user_fabulous) {
            this.current_user_fabulous = current_user_fabulous;
        }

        public String getDescription() {
            return description;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        public void setEvaluate_num(int evaluate_num) {
            this.evaluate_num = evaluate_num;
        }

        public int getFabulous_num() {
            return fabulous_num;
        }

        public void setFabulous_num(int fabulous_num) {
            this.fabulous_num = fabulous_num;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public int getIs_follow_tutor() {
            return is_follow_tutor;
        }

        public void setIs_follow_tutor(int is_follow_tutor) {
            this.is_follow_tutor = is_follow_tutor;
        }

        public int getIs_second_kill() {
            return is_second_kill;
        }

        public int getIs_type() {
            return is_type;
        }

        public String getMibiToMoney() {
            return mibiToMoney;
        }

        public String getNickname() {
            return nickname;
        }

        public List<String> getPicture() {
            return picture;
        }

        public List<PictureInfoBean> getPicture_info() {
            return picture_info;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }

        public String getPrice() {
            return price;
        }

        public int getPurchaseInfo() {
            return purchaseInfo;
        }

        public int getS_type() {
            return s_type;
        }

        public String getShow_all_text() {
            return show_all_text;
        }

        public String getSite() {
            return site;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public String getTitle() {
            return title;
        }

        public String getType_title() {
            return type_title;
        }

        public String getType_url() {
            return type_url;
        }

        public int getUserid() {
            return userid;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_price() {
            return video_price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes each field in declaration order, ints through writeInt, Strings through
         * writeString and the two lists through list writers, and the Parcel constructor mirrors
         * this order line for line. A new field must go in at the same position on both sides, or
         * each later read picks up the value meant for its neighbour.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activity_time);
            dest.writeString(this.autograph);
            dest.writeString(this.circle_id);
            dest.writeString(this.circle_titie);
            dest.writeString(this.collection_num);
            dest.writeString(this.commodity_price);
            dest.writeString(this.content);
            dest.writeInt(this.cou_type);
            dest.writeString(this.coupons_price);
            dest.writeString(this.course_price);
            dest.writeString(this.create_ti);
            dest.writeInt(this.current_user_fabulous);
            dest.writeString(this.description);
            dest.writeInt(this.evaluate_num);
            dest.writeInt(this.fabulous_num);
            dest.writeString(this.head);
            dest.writeInt(this.id);
            dest.writeString(this.img_one);
            dest.writeInt(this.is_follow_tutor);
            dest.writeInt(this.is_second_kill);
            dest.writeInt(this.is_type);
            dest.writeString(this.mibiToMoney);
            dest.writeString(this.nickname);
            dest.writeStringList(this.picture);
            dest.writeTypedList(this.picture_info);
            dest.writeString(this.place_of_delivery);
            dest.writeString(this.price);
            dest.writeInt(this.purchaseInfo);
            dest.writeInt(this.s_type);
            dest.writeString(this.show_all_text);
            dest.writeString(this.site);
            dest.writeInt(this.soldOut);
            dest.writeString(this.title);
            dest.writeString(this.type_title);
            dest.writeString(this.type_url);
            dest.writeInt(this.userid);
            dest.writeString(this.video_cover);
            dest.writeString(this.video_price);
        }

        /**
         * Kept alongside the Parcel constructor so an entry can still be created directly with
         * every field null or 0.
         */
        public DataListBean() {
        }

        /**
         * Reads the fields back in the order writeToParcel wrote them; each readInt or readString
         * consumes the next value, so this order, not the field names, decides which value lands
         * in which field.
         */
        protected DataListBean(Parcel in) {
            this.activity_time = in.readString();
            this.autograph = in.readString();
            this.circle_id = in.readString();
            this.circle_titie = in.readString();
            this.collection_num = in.readString();
            this.commodity_price = in.readString();
            this.content = in.readString();
            this.cou_type = in.readInt();
            this.coupons_price = in.readString();
            this.course_price = in.readString();
            this.create_ti = in.readString();
            this.current_user_fabulous = in.readInt();
            this.description = in.readString();
            this.evaluate_num = in.readInt();
            this.fabulous_num = in.readInt();
            this.head = in.readString();
            this.id = in.readInt();
            this.img_one = in.readString();
            this.is_follow_tutor = in.readInt();
            this.is_second_kill = in.readInt();
            this.is_type = in.readInt();
            this.mibiToMoney = in.readString();
            this.nickname = in.readString();
            this.picture = in.createStringArrayList();
            // PictureInfoBean.CREATOR builds each element, so that class's own read order must
            // match its writeToParcel.
            this.picture_info = in.createTypedArrayList(PictureInfoBean.CREATOR);
            this.place_of_delivery = in.readString();
            this.price = in.readString();
            this.purchaseInfo = in.readInt();
            this.s_type = in.readInt();
            this.show_all_text = in.readString();
            this.site = in.readString();
            this.soldOut = in.readInt();
            this.title = in.readString();
            this.type_title = in.readString();
            this.type_url = in.readString();
            this.userid = in.readInt();
            this.video_cover = in.readString();
            this.video_price = in.readString();
        }

        /**
         * UserHomeBean's Parcel constructor uses this through createTypedArrayList to rebuild each
         * element of dataList.
         */
        public static final Parcelable.Creator<DataListBean> CREATOR = new Parcelable.Creator<DataListBean>() {
            @Override
            public DataListBean createFromParcel(Parcel source) {
                return new DataListBean(source);
            }

            @Override
            public DataListBean[] newArray(int size) {
                return new DataListBean[size];
            }
        };

        /**
         * Parcelable pair of int width and height, written and read as two ints in that order;
         * swapping only one side would exchange them, so 640 by 480 would come back as 480 by 640.
         */
        public static class PictureInfoBean implements Parcelable {
            private int width;
            private int height;

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.width);
                dest.writeInt(this.height);
            }

            public PictureInfoBean() {
            }

            protected PictureInfoBean(Parcel in) {
                this.width = in.readInt();
                this.height = in.readInt();
            }

            public static final Parcelable.Creator<PictureInfoBean> CREATOR = new Parcelable.Creator<PictureInfoBean>() {
                @Override
                public PictureInfoBean createFromParcel(Parcel source) {
                    return new PictureInfoBean(source);
                }

                @Override
                public PictureInfoBean[] newArray(int size) {
                    return new PictureInfoBean[size];
                }
            };
        }
    }

    /**
     * Read-only Parcelable record with no setters; follow and fans are Strings here, although
     * TutorPageBean.InfoBean keeps fans as an int, and privacyPermissions is an int next to the
     * String privacyPermissionsMessage.
     */
    public static class UserInfoBean implements Parcelable {
        private String background;
        private String follow;
        private String fans;
        private String autograph;
        private int isHaveGoods;
        private String tutor_im;
        private int userid;
        private String head;
        private String nickname;
        private int privacyPermissions;
        private String privacyPermissionsMessage;
        private int user_type;

        public String getBackground() {
            return background;
        }

        public String getFollow() {
            return follow;
        }

        public String getFans() {
            return fans;
        }

        public String getAutograph() {
            return autograph;
        }

        public int getIsHaveGoods() {
            return isHaveGoods;
        }

        public String getTutor_im() {
            return tutor_im;
        }

        public int getUserid() {
            return userid;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPrivacyPermissions() {
            return privacyPermissions;
        }

        public String getPrivacyPermissionsMessage() {
            return privacyPermissionsMessage;
        }

        public int getUser_type() {
            return user_type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in field declaration order, and the Parcel constructor reads in the same order;
         * follow and fans are adjacent Strings, so swapping only one side would silently exchange
         * their values instead of failing.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.background);
            dest.writeString(this.follow);
            dest.writeString(this.fans);
            dest.writeString(this.autograph);
            dest.writeInt(this.isHaveGoods);
            dest.writeString(this.tutor_im);
            dest.writeInt(this.userid);
            dest.writeString(this.head);
            dest.writeString(this.nickname);
            dest.writeInt(this.privacyPermissions);
            dest.writeString(this.privacyPermissionsMessage);
            dest.writeInt(this.user_type);
        }

        public UserInfoBean() {
        }

        /**
         * Mirrors writeToParcel step by step; since every value is read by position, a mismatch in
         * order gives later fields each other's values.
         */
        protected UserInfoBean(Parcel in) {
            this.background = in.readString();
            this.follow = in.readString();
            this.fans = in.readString();
            this.autograph = in.readString();
            this.isHaveGoods = in.readInt();
            this.tutor_im = in.readString();
            this.userid = in.readInt();
            this.head = in.readString();
            this.nickname = in.readString();
            this.privacyPermissions = in.readInt();
            this.privacyPermissionsMessage = in.readString();
            this.user_type = in.readInt();
        }

        /**
         * UserHomeBean's constructor reaches this through readParcelable once the class loader has
         * resolved UserInfoBean.
         */
        public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel source) {
                return new UserInfoBean(source);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };
    }
}
