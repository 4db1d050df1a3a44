/*
 * Three-level tree of id and name nodes: the top object holds ChildrenBeanX entries, and each of
 * those holds ChildrenBean leaves.
 */
package com.sc.qianlian.tumi.beans;

import java.util.List;

public class LocalAddressBean {
    /**
     * Null until the field is written, and no getter substitutes an empty list, so code walking
     * the tree must check each children list at every level.
     */
    private List<ChildrenBeanX> children;
    private int id;
    private String name;

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static class ChildrenBeanX {
        private List<ChildrenBean> children;
        private int id;
        private String name;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public static class ChildrenBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
