/*
 * Holds one titled search group: a title plus a list of ContBean options, each with an id, a name
 * and a checked flag that callers can flip. All fields have getters and setters, and nothing is
 * computed.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class ClassSearchBean {
    private List<ContBean> cont;
    private String title;

    public List<ContBean> getCont() {
        return cont;
    }

    public void setCont(List<ContBean> cont) {
        this.cont = cont;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ContBean {
        private String id;
        private String name;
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

        /**
         * Changes only this entry's flag; other entries in the same list keep their own values.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
