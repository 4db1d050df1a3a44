/*
 * Stores two strings, codeHead and codeSn, that are set and read on their own; nothing here joins
 * them or checks either for null.
 */
package com.sc.qianlian.tumi.beans;

public class CodeBean {
    private String codeHead;
    private String codeSn;

    public String getCodeSn() {
        return codeSn;
    }

    public void setCodeSn(String codeSn) {
        this.codeSn = codeSn;
    }

    public String getCodeHead() {
        return codeHead;
    }

    public void setCodeHead(String codeHead) {
        this.codeHead = codeHead;
    }
}
