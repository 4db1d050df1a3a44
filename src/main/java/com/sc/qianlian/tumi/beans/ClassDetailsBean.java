/*
 * Aggregates one course detail record: a comment summary, course info, a tutor record, a list of
 * suggested items and an int flag, and lets the whole tree pass through Android Parcels. Each
 * nested type implements Parcelable with a matching pair: writeToParcel emits fields in a fixed
 * order, and the protected Parcel constructor, reached through the type's CREATOR, reads them back
 * in that same order. Nested beans travel either as self-describing Parcelables or as typed lists,
 * so the outer round trip depends on every inner pair staying aligned.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassDetailsBean implements Parcelable {
    private CurriculumCommentBean curriculum_comment;
    private CurriculumInfoBean curriculum_info;
    /**
     * Kept as an int rather than a boolean; it is the only top-level field with a setter, and
     * whatever value it holds is what writeToParcel copies.
     */
    private int is_collection_curriculum;
    private TutorInfoBean tutor_info;
    private List<YouLikeBean> you_like;

    public CurriculumCommentBean getCurriculum_comment() {
        return curriculum_comment;
    }

    public CurriculumInfoBean getCurriculum_info() {
        return curriculum_info;
    }

    public int getIs_collection_curriculum() {
        return is_collection_curriculum;
    }

    public void setIs_collection_curriculum(int is_collection_curriculum) {
        this.is_collection_curriculum = is_collection_curriculum;
    }

    public TutorInfoBean getTutor_info() {
        return tutor_info;
    }

    public List<YouLikeBean> getYou_like() {
        return you_like;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor; the same holds for every
     * nested type below.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five entries in a fixed order that the Parcel constructor must read back identically.
     * writeParcelable stores each nested bean's class name before its data, and flags is passed
     * down unchanged. A null nested bean or a null you_like list is written as a null marker and
     * comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.curriculum_comment, flags);
        dest.writeParcelable(this.curriculum_info, flags);
        dest.writeInt(this.is_collection_curriculum);
        dest.writeParcelable(this.tutor_info, flags);
        // writeTypedList writes no per-element class name, so the reader must supply
        // YouLikeBean.CREATOR; element order is kept.
        dest.writeTypedList(this.you_like);
    }

    /**
     * Leaves every reference field null and is_collection_curriculum at 0.
     */
    public ClassDetailsBean() {
    }

    /**
     * Reads in exactly writeToParcel's order; swapping any two reads would shift every later read
     * and corrupt or fail the rest of the object.
     */
    protected ClassDetailsBean(Parcel in) {
        // Each nested bean's own class loader is passed so readParcelable can resolve the class
        // name it finds in the Parcel.
        this.curriculum_comment = in.readParcelable(CurriculumCommentBean.class.getClassLoader());
        this.curriculum_info = in.readParcelable(CurriculumInfoBean.class.getClassLoader());
        this.is_collection_curriculum = in.readInt();
        this.tutor_info = in.readParcelable(TutorInfoBean.class.getClassLoader());
        // Builds a new ArrayList with YouLikeBean.CREATOR, or returns null if a null list was
        // written.
        this.you_like = in.createTypedArrayList(YouLikeBean.CREATOR);
    }

    /**
     * Public static CREATOR required by the Parcelable contract; readParcelable and
     * createTypedArrayList rebuild instances through fields like this one.
     */
    public static final Parcelable.Creator<ClassDetailsBean> CREATOR = new Parcelable.Creator<ClassDetailsBean>() {
        @Override
        public ClassDetailsBean createFromParcel(Parcel source) {
            return new ClassDetailsBean(source);
        }

        // Returns an array of null slots of the requested size for the caller to fill.
        @Override
        public ClassDetailsBean[] newArray(int size) {
            return new ClassDetailsBean[size];
        }
    };

    /**
     * Tutor record whose counts and score are Strings, with id, userid and two int flags as ints.
     * isMyBlacklist and is_follow are the only fields with setters, so any changed values are what
     * the next writeToParcel emits.
     */
    public static class TutorInfoBean implements Parcelable {
        private String activity_num;
        private String course_num;
        private String evaluate;
        private String fans;
        private String goods_num;
        private String head;
        /**
         * Element type is GoodsDetailsBean.MarketInfoBean.IconBean, so this list can only be
         * parceled while that type is Parcelable and exposes a CREATOR.
         */
        private List<GoodsDetailsBean.MarketInfoBean.IconBean> icon;
        private int id;
        private int isMyBlacklist;
        private int is_follow;
        private String nickname;
        private String score;
        private String title;
        private String tutor_im;
        private int userid;

        public String getActivity_num() {
            return activity_num;
        }

        public String getCourse_num() {
            return course_num;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public String getFans() {
            return fans;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getHead() {
            return head;
        }

        public List<GoodsDetailsBean.MarketInfoBean.IconBean> getIcon() {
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

        public String getNickname() {
            return nickname;
        }

        public String getScore() {
            return score;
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

        /**
         * Writes fifteen fields in declaration order: six Strings, the icon typed list, three
         * ints, four Strings, then userid. The constructor below mirrors this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activity_num);
            dest.writeString(this.course_num);
            dest.writeString(this.evaluate);
            dest.writeString(this.fans);
            dest.writeString(this.goods_num);
            dest.writeString(this.head);
            dest.writeTypedList(this.icon);
            dest.writeInt(this.id);
            dest.writeInt(this.isMyBlacklist);
            dest.writeInt(this.is_follow);
            dest.writeString(this.nickname);
            dest.writeString(this.score);
            dest.writeString(this.title);
            dest.writeString(this.tutor_im);
            dest.writeInt(this.userid);
        }

        public TutorInfoBean() {
        }

        /**
         * Must stay in lockstep with writeToParcel; adding a field means inserting a write and a
         * read at the same position in both.
         */
        protected TutorInfoBean(Parcel in) {
            this.activity_num = in.readString();
            this.course_num = in.readString();
            this.evaluate = in.readString();
            this.fans = in.readString();
            this.goods_num = in.readString();
            this.head = in.readString();
            // Rebuilds each element with the icon type's CREATOR, matching writeTypedList above; a
            // null list comes back null.
            this.icon = in.createTypedArrayList(GoodsDetailsBean.MarketInfoBean.IconBean.CREATOR);
            this.id = in.readInt();
            this.isMyBlacklist = in.readInt();
            this.is_follow = in.readInt();
            this.nickname = in.readString();
            this.score = in.readString();
            this.title = in.readString();
            this.tutor_im = in.readString();
            this.userid = in.readInt();
        }

        public static final Parcelable.Creator<TutorInfoBean> CREATOR = new Parcelable.Creator<TutorInfoBean>() {
            @Override
            public TutorInfoBean createFromParcel(Parcel source) {
                return new TutorInfoBean(source);
            }

            @Override
            public TutorInfoBean[] newArray(int size) {
                return new TutorInfoBean[size];
            }
        };
    }

    /**
     * Course information with price strings, a details list of typed entries, a list of image
     * strings, a String array, an optional nested video record and an int sold count. It has no
     * setters, so within this class only the Parcel constructor assigns its fields.
     */
    public static class CurriculumInfoBean implements Parcelable {
        private String consumption_give_mibi;
        private String course_price;
        private List<DetailsBean> details;
        private int id;
        private List<String> img;
        private int is_commodity_Invalid;
        /**
         * A plain array rather than a List, so it is parceled with writeStringArray and
         * createStringArray instead of the list pair used for img.
         */
        private String[] service_title;
        private SmallVideoInfoBean smallVideoInfo;
        private int sold_num;
        private String title;

        public String getConsumption_give_mibi() {
            return consumption_give_mibi;
        }

        public String getCourse_price() {
            return course_price;
        }

        public List<DetailsBean> getDetails() {
            return details;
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

        public String[] getService_title() {
            return service_title;
        }

        public SmallVideoInfoBean getSmallVideoInfo() {
            return smallVideoInfo;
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

        /**
         * Writes ten entries in declaration order using three container encodings: a typed list
         * for details, a string list for img and a string array for service_title. Each must be
         * paired with its matching reader.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.consumption_give_mibi);
            dest.writeString(this.course_price);
            dest.writeTypedList(this.details);
            dest.writeInt(this.id);
            dest.writeStringList(this.img);
            dest.writeInt(this.is_commodity_Invalid);
            dest.writeStringArray(this.service_title);
            // Written with its class name, so a null value round-trips as null and a present one
            // is rebuilt through SmallVideoInfoBean's CREATOR.
            dest.writeParcelable(this.smallVideoInfo, flags);
            dest.writeInt(this.sold_num);
            dest.writeString(this.title);
        }

        public CurriculumInfoBean() {
        }

        /**
         * Reads back in the writer's order; createStringArrayList and createStringArray each
         * allocate a new container, or return null if null was written.
         */
        protected CurriculumInfoBean(Parcel in) {
            this.consumption_give_mibi = in.readString();
            this.course_price = in.readString();
            this.details = in.createTypedArrayList(DetailsBean.CREATOR);
            this.id = in.readInt();
            this.img = in.createStringArrayList();
            this.is_commodity_Invalid = in.readInt();
            this.service_title = in.createStringArray();
            this.smallVideoInfo = in.readParcelable(SmallVideoInfoBean.class.getClassLoader());
            this.sold_num = in.readInt();
            this.title = in.readString();
        }

        public static final Parcelable.Creator<CurriculumInfoBean> CREATOR = new Parcelable.Creator<CurriculumInfoBean>() {
            @Override
            public CurriculumInfoBean createFromParcel(Parcel source) {
                return new CurriculumInfoBean(source);
            }

            @Override
            public CurriculumInfoBean[] newArray(int size) {
                return new CurriculumInfoBean[size];
            }
        };

        /**
         * One entry of the course details list: an int type paired with a String value, which this
         * class stores without interpreting.
         */
        public static class DetailsBean implements Parcelable {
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

            /**
             * Writes type, then value, and the constructor reads them in that order, so each entry
             * costs one int plus one string in the Parcel.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.type);
                dest.writeString(this.value);
            }

            public DetailsBean() {
            }

            protected DetailsBean(Parcel in) {
                this.type = in.readInt();
                this.value = in.readString();
            }

            public static final Parcelable.Creator<DetailsBean> CREATOR = new Parcelable.Creator<DetailsBean>() {
                @Override
                public DetailsBean createFromParcel(Parcel source) {
                    return new DetailsBean(source);
                }

                @Override
                public DetailsBean[] newArray(int size) {
                    return new DetailsBean[size];
                }
            };
        }

        /**
         * Video record of a cover string, an int videoId and a videoUrl string, parceled in that
         * order as String, int, String.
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
     * Comment summary with content, nickname and head strings, an image list, a float score, a
     * time string and a userid. Unlike the other nested beans most of its fields have setters, so
     * a caller can fill or edit it before parceling; curriculum_comment_num stays read-only.
     */
    public static class CurriculumCommentBean implements Parcelable {
        private String content;
        private String curriculum_comment_num;
        private String head;
        private List<String> img;
        private String nickname;
        /**
         * The only float in this tree; it is written with writeFloat and must be read with
         * readFloat.
         */
        private float score;
        private String score_time;
        private int userid;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCurriculum_comment_num() {
            return curriculum_comment_num;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public List<String> getImg() {
            return img;
        }

        /**
         * Keeps the caller's list reference without copying it.
         */
        public void setImg(List<String> img) {
            this.img = img;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getScore_time() {
            return score_time;
        }

        public void setScore_time(String score_time) {
            this.score_time = score_time;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes eight entries: five Strings interleaved with the img string list, the float score
         * and the int userid, in the order the constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.curriculum_comment_num);
            dest.writeString(this.head);
            dest.writeStringList(this.img);
            dest.writeString(this.nickname);
            dest.writeFloat(this.score);
            dest.writeString(this.score_time);
            dest.writeInt(this.userid);
        }

        public CurriculumCommentBean() {
        }

        protected CurriculumCommentBean(Parcel in) {
            this.content = in.readString();
            this.curriculum_comment_num = in.readString();
            this.head = in.readString();
            this.img = in.createStringArrayList();
            this.nickname = in.readString();
            this.score = in.readFloat();
            this.score_time = in.readString();
            this.userid = in.readInt();
        }

        public static final Parcelable.Creator<CurriculumCommentBean> CREATOR = new Parcelable.Creator<CurriculumCommentBean>() {
            @Override
            public CurriculumCommentBean createFromParcel(Parcel source) {
                return new CurriculumCommentBean(source);
            }

            @Override
            public CurriculumCommentBean[] newArray(int size) {
                return new CurriculumCommentBean[size];
            }
        };
    }

    /**
     * Element of the you_like list, holding collection_num, id and jid as ints and price, image,
     * nickname and title as Strings. Only the Parcel constructor assigns its fields.
     */
    public static class YouLikeBean implements Parcelable {
        private int collection_num;
        private String course_price;
        private int id;
        private String img_one;
        private int jid;
        private String nickname;
        private String title;

        public int getCollection_num() {
            return collection_num;
        }

        public String getCourse_price() {
            return course_price;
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

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes seven entries in declaration order. Because the enclosing list uses
         * writeTypedList, no class name precedes each element and the reader relies on
         * YouLikeBean.CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.collection_num);
            dest.writeString(this.course_price);
            dest.writeInt(this.id);
            dest.writeString(this.img_one);
            dest.writeInt(this.jid);
            dest.writeString(this.nickname);
            dest.writeString(this.title);
        }

        public YouLikeBean() {
        }

        /**
         * Mirrors writeToParcel exactly: int, String, int, String, int, String, String.
         */
        protected YouLikeBean(Parcel in) {
            this.collection_num = in.readInt();
            this.course_price = in.readString();
            this.id = in.readInt();
            this.img_one = in.readString();
            this.jid = in.readInt();
            this.nickname = in.readString();
            this.title = in.readString();
        }

        /**
         * Used by ClassDetailsBean's Parcel constructor through createTypedArrayList to rebuild
         * the you_like list.
         */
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
}
