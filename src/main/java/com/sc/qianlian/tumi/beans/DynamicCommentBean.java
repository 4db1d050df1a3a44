/*
 * Holds one dynamic comment result: cid, content, an int evaluate count, nickname, reply id and
 * user id, all read-only. Unlike the class video comment result bean, it also carries
 * evaluate_num.
 */
package com.sc.qianlian.tumi.beans;

public class DynamicCommentBean {
    private int cid;
    private String content;
    private int evaluate_num;
    private String nickname;
    private String reply_id;
    private String user_id;

    public int getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public int getEvaluate_num() {
        return evaluate_num;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
