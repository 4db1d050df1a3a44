/*
 * Stand-in for the Tencent LiteAV player ITXVodPlayListener: play events (TXLiveConstants
 * PLAY_EVT_* / PLAY_ERR_*) and network status of a TXVodPlayer.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
