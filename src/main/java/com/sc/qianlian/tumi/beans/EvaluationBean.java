/*
 * Holds an evaluation being assembled: anonymous and cid ints, content, an id, a list of image
 * strings and three float scores, each set through its own setter. The class declares setters
 * only; nothing in it reads the values back.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class EvaluationBean {
    private int anonymous;
    private int cid;
    private String content;
    private int id;
    private List<String> img;
    /**
     * Scores are floats, so a half value such as 4.5 is kept exactly. Scores that are never set
     * stay 0.
     */
    private float score;
    private float score_1;
    private float score_2;

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScore_1(float score_1) {
        this.score_1 = score_1;
    }

    public void setScore_2(float score_2) {
        this.score_2 = score_2;
    }
}
