/*
 * Stand-in for the Pili (Qiniu) player PLOnCompletionListener: playback reached the end.
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {

    void onCompletion();
}
