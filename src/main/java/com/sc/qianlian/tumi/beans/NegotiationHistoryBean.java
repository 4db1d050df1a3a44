/*
 * Holds one entry of negotiation history: who it came from (nickname, head, head_portrait), when
 * (happen_time), and a list of ArrBean items that each carry an img list, an int type, color,
 * title and content. No setters exist, so values can only be written by reflection. getArr returns
 * the stored list itself, which is null when it was never written.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class NegotiationHistoryBean {
    private List<ArrBean> arr;
    private String happen_time;
    private String head;
    private String head_portrait;
    private String nickname;

    public List<ArrBean> getArr() {
        return arr;
    }

    public String getHappen_time() {
        return happen_time;
    }

    public String getHead() {
        return head;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public static class ArrBean {
        private List<String> img;
        private int type;
        private String color;
        private String title;
        private String content;

        public List<String> getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public String getColor() {
            return color;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
