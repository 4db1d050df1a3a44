/*
 * Stand-in for the Qiniu short-video SDK PLVideoEditSetting: the source and destination of an
 * edit.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {

    private String sourceFilepath;
    private String destFilepath;

    public PLVideoEditSetting setSourceFilepath(String sourceFilepath) {
        this.sourceFilepath = sourceFilepath;
        return this;
    }

    public PLVideoEditSetting setDestFilepath(String destFilepath) {
        this.destFilepath = destFilepath;
        return this;
    }

    /** Whether a gif preview is made too; the stand-in makes none either way. */
    public PLVideoEditSetting setGifPreviewEnabled(boolean enabled) {
        return this;
    }

    String getSourceFilepath() {
        return sourceFilepath;
    }

    String getDestFilepath() {
        return destFilepath;
    }
}
