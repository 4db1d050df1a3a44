/*
 * Carries the detail page of an online course and can be passed between Android components as a
 * Parcelable. The top level holds one course record, one mentor record, a list of directory
 * entries and two int flags; each nested type is itself Parcelable, so writeToParcel hands them to
 * the parcel and the Parcel constructor rebuilds them through a CREATOR or class loader. Every
 * writeToParcel and its matching protected constructor must touch the same fields in the same
 * order with matching calls, because a Parcel is a flat stream with no field names, so adding a
 * field means changing both together.
 */
package com.sc.qianlian.tumi.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//在线课堂详情实体
public class OnlineClassDetailsBean implements Parcelable {

    /**
     * Each of the three object fields may be null; writeParcelable and readParcelable carry a null
     * through as null.
     */
    private CourseEndDataBean courseEndData;
    private MentorInfoBean mentorInfo;
    private List<DirectoryBean> directory;
    /**
     * isCollection and purchaseInfo are plain ints with no allowed values enforced; they default
     * to 0 when never set.
     */
    private int isCollection;
    private int purchaseInfo;

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getPurchaseInfo() {
        return purchaseInfo;
    }

    public void setPurchaseInfo(int purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public CourseEndDataBean getCourseEndData() {
        return courseEndData;
    }

    public void setCourseEndData(CourseEndDataBean courseEndData) {
        this.courseEndData = courseEndData;
    }

    public MentorInfoBean getMentorInfo() {
        return mentorInfo;
    }

    public void setMentorInfo(MentorInfoBean mentorInfo) {
        this.mentorInfo = mentorInfo;
    }

    public List<DirectoryBean> getDirectory() {
        return directory;
    }

    public void setDirectory(List<DirectoryBean> directory) {
        this.directory = directory;
    }

    /**
     * No-arg constructor for building the bean field by field; it leaves every object field null.
     */
    public OnlineClassDetailsBean() {

    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is courseEndData, mentorInfo, directory, isCollection, purchaseInfo; the
        // Parcel constructor reads in exactly this order, so swapping two lines on one side only
        // would make every later read pick up another field's bytes.
        dest.writeParcelable(this.courseEndData, flags);
        dest.writeParcelable(this.mentorInfo, flags);
        // writeTypedList writes the size and then each element without its class name, which is
        // why the reader must use DirectoryBean.CREATOR; a null list is written as size -1 and
        // comes back as null.
        dest.writeTypedList(this.directory);
        dest.writeInt(this.isCollection);
        dest.writeInt(this.purchaseInfo);
    }

    /**
     * Rebuilds the bean from a parcel written by writeToParcel and is called by
     * CREATOR.createFromParcel.
     */
    protected OnlineClassDetailsBean(Parcel in) {
        // Each nested parcelable is read with its own class's loader so the parcel can instantiate
        // that class from the name written for it.
        this.courseEndData = in.readParcelable(CourseEndDataBean.class.getClassLoader());
        this.mentorInfo = in.readParcelable(MentorInfoBean.class.getClassLoader());
        this.directory = in.createTypedArrayList(DirectoryBean.CREATOR);
        this.isCollection = in.readInt();
        this.purchaseInfo = in.readInt();
    }

    /**
     * Android finds CREATOR by reflection under this exact name when unparceling, so it must stay
     * public static final; newArray only allocates an empty array.
     */
    public static final Creator<OnlineClassDetailsBean> CREATOR = new Creator<OnlineClassDetailsBean>() {
        @Override
        public OnlineClassDetailsBean createFromParcel(Parcel source) {
            return new OnlineClassDetailsBean(source);
        }

        @Override
        public OnlineClassDetailsBean[] newArray(int size) {
            return new OnlineClassDetailsBean[size];
        }
    };

    /**
     * Course record with an id, a title, image strings, two prices and a sold count, all held as
     * strings, plus a list of description parts.
     */
    public static class CourseEndDataBean implements Parcelable {

        private int id;
        private String title;
        private String img;
        private String details_cover;
        private String video_price;
        private String original_price;
        private String sold_num;
        private List<DetailedDescriptionBean> detailed_description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDetails_cover() {
            return details_cover;
        }

        public void setDetails_cover(String details_cover) {
            this.details_cover = details_cover;
        }

        public String getVideo_price() {
            return video_price;
        }

        public void setVideo_price(String video_price) {
            this.video_price = video_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getSold_num() {
            return sold_num;
        }

        public void setSold_num(String sold_num) {
            this.sold_num = sold_num;
        }

        public List<DetailedDescriptionBean> getDetailed_description() {
            return detailed_description;
        }

        public void setDetailed_description(List<DetailedDescriptionBean> detailed_description) {
            this.detailed_description = detailed_description;
        }

        public CourseEndDataBean() {

        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, six strings and then the description list; the constructor below reads
            // them in the same order.
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.img);
            dest.writeString(this.details_cover);
            dest.writeString(this.video_price);
            dest.writeString(this.original_price);
            dest.writeString(this.sold_num);
            // writeList writes each element together with its class name, unlike the
            // writeTypedList call in the outer bean, so reading it back needs a class loader
            // rather than a CREATOR.
            dest.writeList(this.detailed_description);
        }

        protected CourseEndDataBean(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.img = in.readString();
            this.details_cover = in.readString();
            this.video_price = in.readString();
            this.original_price = in.readString();
            this.sold_num = in.readString();
            // The list is created before readList fills it, and readList only adds to it, so after
            // this constructor detailed_description is a list and never null.
            this.detailed_description = new ArrayList<DetailedDescriptionBean>();
            in.readList(this.detailed_description, DetailedDescriptionBean.class.getClassLoader());
        }

        public static final Creator<CourseEndDataBean> CREATOR = new Creator<CourseEndDataBean>() {
            @Override
            public CourseEndDataBean createFromParcel(Parcel source) {
                return new CourseEndDataBean(source);
            }

            @Override
            public CourseEndDataBean[] newArray(int size) {
                return new CourseEndDataBean[size];
            }
        };

        /**
         * One part of the course description: an int type and a string value, with nothing here
         * tying a type number to a form of value.
         */
        public static class DetailedDescriptionBean implements Parcelable {

            private int type;
            private String value;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // type is written before value and must be read back in that order.
                dest.writeInt(this.type);
                dest.writeString(this.value);
            }

            public DetailedDescriptionBean() {
            }

            protected DetailedDescriptionBean(Parcel in) {
                this.type = in.readInt();
                this.value = in.readString();
            }

            public static final Creator<DetailedDescriptionBean> CREATOR = new Creator<DetailedDescriptionBean>() {
                @Override
                public DetailedDescriptionBean createFromParcel(Parcel source) {
                    return new DetailedDescriptionBean(source);
                }

                @Override
                public DetailedDescriptionBean[] newArray(int size) {
                    return new DetailedDescriptionBean[size];
                }
            };
        }
    }

    /**
     * Mentor record: an int userid and three strings, written and read as userid, nickname, head,
     * tutor_im.
     */
    public static class MentorInfoBean implements Parcelable {

        private int userid;
        private String nickname;
        private String head;
        private String tutor_im;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTutor_im() {
            return tutor_im;
        }

        public void setTutor_im(String tutor_im) {
            this.tutor_im = tutor_im;
        }

        public MentorInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order follows the fields, not the order of the getters above, and the
            // constructor below must keep matching it.
            dest.writeInt(this.userid);
            dest.writeString(this.nickname);
            dest.writeString(this.head);
            dest.writeString(this.tutor_im);
        }

        protected MentorInfoBean(Parcel in) {
            this.userid = in.readInt();
            this.nickname = in.readString();
            this.head = in.readString();
            this.tutor_im = in.readString();
        }

        public static final Creator<MentorInfoBean> CREATOR = new Creator<MentorInfoBean>() {
            @Override
            public MentorInfoBean createFromParcel(Parcel source) {
                return new MentorInfoBean(source);
            }

            @Override
            public MentorInfoBean[] newArray(int size) {
                return new MentorInfoBean[size];
            }
        };
    }

    /**
     * Directory entry holding two ints and two strings; the outer bean writes the list with
     * writeTypedList, so this CREATOR rebuilds each element.
     */
    public static class DirectoryBean implements Parcelable {

        private int id;
        private int nature;
        private String title;
        private String video_cover;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNature() {
            return nature;
        }

        public void setNature(int nature) {
            this.nature = nature;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public DirectoryBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Both ints come first, then title and video_cover; changing this order needs the same
            // change in the constructor below.
            dest.writeInt(this.id);
            dest.writeInt(this.nature);
            dest.writeString(this.title);
            dest.writeString(this.video_cover);
        }

        protected DirectoryBean(Parcel in) {
            this.id = in.readInt();
            this.nature = in.readInt();
            this.title = in.readString();
            this.video_cover = in.readString();
        }

        public static final Creator<DirectoryBean> CREATOR = new Creator<DirectoryBean>() {
            @Override
            public DirectoryBean createFromParcel(Parcel source) {
                return new DirectoryBean(source);
            }

            @Override
            public DirectoryBean[] newArray(int size) {
                return new DirectoryBean[size];
            }
        };
    }
}
