/*
 * Plays one video in two players at once, a TuMiVideoPlayer and a plain JzvdStd. Both get the same
 * URL and title and start playing when onCreate clicks their start buttons.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.widgets.TuMiVideoPlayer;

public class TestVideoActivity extends AppCompatActivity {

    @Bind(R.id.player)
    TuMiVideoPlayer player;
    @Bind(R.id.player2)
    JzvdStd player2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_video);
        ButterKnife.bind(this);
        String url = "http://video.example/7b1990f4f3334d37dd07ada568bf1234.mp4?e=1545134703&token=YOUR_VIDEO_TOKEN";
        player.setUp(url,"测试",0);
        // Clicking startButton right after setUp starts playback without waiting for the user.
        player.startButton.performClick();
        player2.setUp(url,"测试",0);
        player2.startButton.performClick();

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, such as by leaving
        // fullscreen; the activity then stays open, otherwise the default back handling runs.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
