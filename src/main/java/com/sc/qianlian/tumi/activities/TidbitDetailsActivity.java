/*
 * Shows the layout for a video detail screen and prepares it for loading. On Android 6.0 and newer
 * it first sets the light status bar flag and the status and navigation bar colours. It then
 * inflates the layout, binds the annotated view fields, registers with EventBusUtil and opens the
 * LoadDialog. No request is sent and no data is filled in here, so the fields below the views keep
 * their defaults.
 */
package com.sc.qianlian.tumi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.beans.VideoDetailsBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.MPagerAdapter;
import com.sc.qianlian.tumi.widgets.MyVideoPlayer;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.AddReplayPop;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;

import java.util.List;

/**
 * 视频详情
 */
@Deprecated
public class TidbitDetailsActivity extends AppCompatActivity {
    /**
     * Bound fields must not be private, because the view binder assigns them directly as
     * target.showView and so on.
     */
    @Bind(R.id.show_view)
    public LinearLayout showView;
    @Bind(R.id.video_view)
    MyVideoPlayer videoView;
    @Bind(R.id.tv_info_title)
    TextView tvInfoTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.vp_fragment)
    MyViewPager vpFragment;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.iv_zan)
    ImageView ivZan;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;


    /**
     * Public and never assigned in this class, so it stays 0 unless other code sets it.
     */
    public int video_id;
    private MPagerAdapter mPagerAdapter;
    private List<Fragment> mFragmentList;
    private VideoDetailsBean bean;
    private List<String> titlelist;
    private CashierPop cashierPop;
    private AddReplayPop addReplayPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so the flag and the bar
        // colours are applied only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(this, R.color.black);
            StatusBarUtil.setNavigationBarColor(this,R.color.white);
        }

        // ButterKnife.bind looks views up in the inflated content, so setContentView must run
        // first or every required lookup fails.
        setContentView(R.layout.activity_class_video_details);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        // The loading dialog stays open here, because nothing in this class closes it.
        LoadDialog.showDialog(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }


}
