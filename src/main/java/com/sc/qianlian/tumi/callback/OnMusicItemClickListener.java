/*
 * Callback for an item click passing a result string, the music name and its id.
 */
package com.sc.qianlian.tumi.callback;

public interface OnMusicItemClickListener {
    void onItemClick(String result, String musicName, int musicId);
}
