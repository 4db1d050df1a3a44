package com.sc.qianlian.tumi.beans;

import java.util.List;

/**
 * Holds a replaceable list of InfoBean records, each with created_at, img, money and subject
 * Strings and an int id.
 */
public class TransactionRecordBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Replaces the whole reference without copying, so earlier entries are kept only if the list
     * passed in already contains them.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        private String created_at;
        private int id;
        private String img;
        private String money;
        private String subject;

        public String getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getMoney() {
            return money;
        }

        public String getSubject() {
            return subject;
        }
    }
}
