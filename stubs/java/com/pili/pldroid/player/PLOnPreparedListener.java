/*
 * Stand-in for the Pili (Qiniu) player PLOnPreparedListener: the video is ready to play.
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {

    /** preparedTime: milliseconds the preparation took. */
    void onPrepared(int preparedTime);
}
