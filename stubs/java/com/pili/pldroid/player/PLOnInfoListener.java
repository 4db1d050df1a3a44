/*
 * Stand-in for the Pili (Qiniu) player PLOnInfoListener: player information events (3 first
 * video frame rendered, 701/702 buffering start/end, as android.media.MediaPlayer numbers them).
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {

    void onInfo(int what, int extra);
}
