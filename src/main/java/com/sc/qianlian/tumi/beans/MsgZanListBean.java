/*
 * Plain holder for one entry in a like message list, with fields grouped by the prefixes one_,
 * two_ and z_, plus ids, a creation time and anType. Getters and setters only copy one field each,
 * with no validation, so unset ints read as 0 and unset Strings as null. It carries
 * three_reply_content but no three_reply_userid or three_reply_nickname, unlike
 * MsgCommentListBean.
 */
package com.sc.qianlian.tumi.beans;

public class MsgZanListBean {

    private int id;
    private int userid;
    /**
     * type and s_mold accept any int with no range check; an unset value reads as 0.
     */
    private int type;
    private int z_reply_userid;
    private String one_title;
    private String one_img;
    private String one_content_s;
    /**
     * vid and cid are ints, so an absent id reads as 0 rather than null, and that 0 cannot be told
     * apart from a real value of 0.
     */
    private int vid;
    private int cid;
    private int two_reply_userid;
    /**
     * three_reply_content is the only three_ field here, so this class has no user id or nickname
     * to pair with it.
     */
    private String three_reply_content;
    private String two_reply_content;
    /**
     * create_ti is kept as the raw String; nothing here parses or formats it.
     */
    private String create_ti;
    private int s_mold;
    private String z_head;
    private String z_nickname;
    private String two_reply_nickname;
    private String two_cover_reply_nickname;
    /**
     * two_cover_reply_userid and two_cover_reply_nickname are separate fields, and the class does
     * not keep them in step.
     */
    private int two_cover_reply_userid;

    /**
     * anType is declared apart from the other fields; it reads as 0 when never set.
     */
    private int anType;

    public int getAnType() {
        return anType;
    }

    public void setAnType(int anType) {
        this.anType = anType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOne_title() {
        return one_title;
    }

    public void setOne_title(String one_title) {
        this.one_title = one_title;
    }

    public String getOne_img() {
        return one_img;
    }

    public void setOne_img(String one_img) {
        this.one_img = one_img;
    }

    public String getOne_content_s() {
        return one_content_s;
    }

    public void setOne_content_s(String one_content_s) {
        this.one_content_s = one_content_s;
    }

    public int getZ_reply_userid() {
        return z_reply_userid;
    }

    public void setZ_reply_userid(int z_reply_userid) {
        this.z_reply_userid = z_reply_userid;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public void setCreate_ti(String create_ti) {
        this.create_ti = create_ti;
    }

    public int getS_mold() {
        return s_mold;
    }

    public void setS_mold(int s_mold) {
        this.s_mold = s_mold;
    }

    public String getTwo_reply_content() {
        return two_reply_content;
    }

    public void setTwo_reply_content(String two_reply_content) {
        this.two_reply_content = two_reply_content;
    }

    public int getTwo_reply_userid() {
        return two_reply_userid;
    }

    public void setTwo_reply_userid(int two_reply_userid) {
        this.two_reply_userid = two_reply_userid;
    }

    public int getTwo_cover_reply_userid() {
        return two_cover_reply_userid;
    }

    public void setTwo_cover_reply_userid(int two_cover_reply_userid) {
        this.two_cover_reply_userid = two_cover_reply_userid;
    }

    public String getThree_reply_content() {
        return three_reply_content;
    }

    public void setThree_reply_content(String three_reply_content) {
        this.three_reply_content = three_reply_content;
    }

    public String getZ_head() {
        return z_head;
    }

    public void setZ_head(String z_head) {
        this.z_head = z_head;
    }

    public String getZ_nickname() {
        return z_nickname;
    }

    public void setZ_nickname(String z_nickname) {
        this.z_nickname = z_nickname;
    }

    public String getTwo_reply_nickname() {
        return two_reply_nickname;
    }

    public void setTwo_reply_nickname(String two_reply_nickname) {
        this.two_reply_nickname = two_reply_nickname;
    }

    public String getTwo_cover_reply_nickname() {
        return two_cover_reply_nickname;
    }

    public void setTwo_cover_reply_nickname(String two_cover_reply_nickname) {
        this.two_cover_reply_nickname = two_cover_reply_nickname;
    }
}
