/*
 * Read-only header strings plus a list of ListBean rows, each with a status and a time string.
 * Each row also carries three booleans, center, end and frist, which start false and have setters,
 * so callers can set them after the list is filled.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class MarketOrderLogisticsBean {
    private String deliverystatus;
    private String expName;
    private String expPhone;
    private String img;
    private List<ListBean> list;
    private String number;

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public String getExpName() {
        return expName;
    }

    public String getExpPhone() {
        return expPhone;
    }

    public String getImg() {
        return img;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getNumber() {
        return number;
    }

    public static class ListBean {
        private String status;
        private String time;
        /**
         * The three flags are independent; nothing here stops a row from having several set or
         * none, so callers must keep them consistent themselves.
         */
        private boolean center;
        private boolean end;
        private boolean frist;

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public boolean isCenter() {
            return center;
        }

        public void setCenter(boolean center) {
            this.center = center;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }

        public boolean isFrist() {
            return frist;
        }

        public void setFrist(boolean frist) {
            this.frist = frist;
        }
    }
}
