/*
 * Read-only wrapper around one InfoBean whose two String fields, huodejifen and lianxutianshu,
 * have getters but no setters.
 */
package com.sc.qianlian.tumi.beans;

public class SignInfoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String huodejifen;
        private String lianxutianshu;

        public String getHuodejifen() {
            return huodejifen;
        }

        public String getLianxutianshu() {
            return lianxutianshu;
        }
    }
}
