/*
 * Models the detail view of one video: the album it belongs to with that album's entries, the
 * tutor who posted it, and the video itself with its price, purchase state and counters. The root
 * links three nested types, each read through plain getters. Only five fields have setters:
 * is_fabulous, the tutor's isBlacklist and is_follow, and the video's evaluate_num and
 * fabulous_num. These are the only values that can be changed in place after loading.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class VideoDetailsBean {
    /**
     * Entries of the same album; this is null, not empty, when the source omits it, since nothing
     * here initialises the field.
     */
    private List<AlbumBean> album;
    private int album_id;
    private String album_name;
    /**
     * Held as a string, unlike the int album_id, so any arithmetic on it needs parsing first.
     */
    private String album_num;
    private int is_fabulous;
    private TutorInfoBean tutor_info;
    private VideoBean video;

    public List<AlbumBean> getAlbum() {
        return album;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getAlbum_num() {
        return album_num;
    }

    public int getIs_fabulous() {
        return is_fabulous;
    }

    /**
     * Overwrites the flag in this object only; nothing in this class sends the change anywhere.
     */
    public void setIs_fabulous(int is_fabulous) {
        this.is_fabulous = is_fabulous;
    }

    public TutorInfoBean getTutor_info() {
        return tutor_info;
    }

    public VideoBean getVideo() {
        return video;
    }

    public static class AlbumBean {
        private int id;
        private String title;
        private String video_cover;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_cover() {
            return video_cover;
        }
    }

    /**
     * The tutor's profile; fans is a string while id is an int, and isBlacklist and is_follow are
     * its only writable fields.
     */
    public static class TutorInfoBean {
        private String fans;
        private String head;
        private int id;
        private int isBlacklist;
        private int is_follow;
        private String nickname;

        public String getFans() {
            return fans;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public int getIsBlacklist() {
            return isBlacklist;
        }

        public void setIsBlacklist(int isBlacklist) {
            this.isBlacklist = isBlacklist;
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
    }

    public static class VideoBean {
        private String describe;
        private int nature;
        private int is_purchase;
        /**
         * The video id is a String here, while the album and tutor ids are ints.
         */
        private String id;
        private int evaluate_num;
        private int fabulous_num;
        private String title;
        private String video_cover;
        /**
         * The price is held as text, so converting it to a number is left to the caller.
         */
        private String video_price;
        private String video_url;

        public String getDescribe() {
            return describe;
        }

        public int getNature() {
            return nature;
        }

        public int getIs_purchase() {
            return is_purchase;
        }

        public String getId() {
            return id;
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

        public String getTitle() {
            return title;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_price() {
            return video_price;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
