/*
 * Stand-in for the Qiniu short-video SDK PLBuiltinFilter: a filter shipped with the SDK (name and
 * thumbnail in the assets). The stand-in ships no filters, so none is ever made.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLBuiltinFilter {

    private final String name;
    private final String assetFilePath;

    private PLBuiltinFilter(String name, String assetFilePath) {
        this.name = name;
        this.assetFilePath = assetFilePath;
    }

    public String getName() {
        return name;
    }

    public String getAssetFilePath() {
        return assetFilePath;
    }
}
