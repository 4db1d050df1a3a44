/*
 * A fully mutable model of a named group of SecBean options, with spanSize and an expand flag
 * stored alongside. Every field has a setter and nothing is derived. expand and each checked start
 * false, and spanSize starts at 0 unless set.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class SearchBean {
    private List<SecBean> list;
    private String name;
    private int spanSize;
    private boolean expand;

    public List<SecBean> getList() {
        return list;
    }

    public void setList(List<SecBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public static class SecBean {
        private String id;
        private String name;
        /**
         * checked belongs to each option and is independent, so setting one option's flag does not
         * clear the others; single-choice behaviour must be enforced by the caller.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
