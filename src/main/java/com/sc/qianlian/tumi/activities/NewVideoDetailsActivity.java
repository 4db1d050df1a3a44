/*
 * Shows a vertically paged feed of short videos for the video id passed in the intent, playing one
 * page at a time on a single shared TXVodPlayer. initView wires the pager, the pull-to-refresh and
 * the tap gestures. getData loads pages of 20 items into itemList, and the pager's page-change
 * callbacks run releaseVideo and then playVideo for the page at select_index. Like, follow,
 * comment and blacklist actions call ApiManager, then patch both the item in itemList and the
 * on-screen row views directly. EventBus events keep counts in step with other screens, and
 * onBackPressed broadcasts the current item's counts.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.beans.CareBean;
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalRefreshDynamicBean;
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.beans.ViedoListBean;
import com.sc.qianlian.tumi.callback.GetTextViewCallBack;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.widgets.NumberSeekBar;
import com.sc.qianlian.tumi.widgets.RecyclerViewOnTouchListener;
import com.sc.qianlian.tumi.widgets.RoundRectLayout;
import com.sc.qianlian.tumi.widgets.VideoLoadingView;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.ZanDialog;
import com.sc.qianlian.tumi.widgets.pop.CommentDetailsPop;
import com.sc.qianlian.tumi.widgets.pop.VideoCommentListPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewVideoDetailsActivity extends AppCompatActivity {

    /**
     * Row callback: item is the row's value (for the like button, whether the video is already
     * liked), position is the adapter position, and action is the id of the clicked view.
     */
    public interface AdapterItemListener<T> {
        void onItemClickListener(T item, int position, int action, View view);
    }

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.ll_null)
    LinearLayout llNull;
    @Bind(R.id.ll_bar2)
    LinearLayout llBar2;
    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    private ViewPagerLayoutManager viewPagerLayoutManager;
    private MyAdapter adapter;
    /**
     * Page number sent with each list request. It is reset to 1 on refresh and incremented before
     * each load-more request.
     */
    private int p=1;
    /**
     * Page size sent with every list request.
     */
    private int rows=20;
    /**
     * Adapter position of the page that is playing. Every like, follow, share, report,
     * comment-count and event update reads itemList at this index.
     */
    private int select_index=0;
    /**
     * Read by releaseVideo as a RecyclerView child index, not as an adapter position.
     */
    private int release_index=0;
    /**
     * Adapter position last reported by onPageRelease. onPageSelected switches videos only when
     * this lies on the far side of the new position, in the direction of the move.
     */
    private int mrelease_index=0;
    private List<ViedoListBean> itemList;
    private TXVodPlayer mVodPlayer;
    /**
     * Lets a single tap toggle between pauseVideo and playVideo(true).
     */
    private boolean isPlaying=false;
    private CommentDetailsPop pop;
    /**
     * True while a seek bar is being dragged. setProgress leaves the bar alone then, so playback
     * ticks do not move it under the finger.
     */
    private boolean isChangePro=false;

    private boolean isFrist;
    /**
     * Latest comment list pop-up, opened from a row's comment button. refreshPop calls refresh on
     * it, so that button must have been tapped first.
     */
    private VideoCommentListPop commentListPop;
    /**
     * Video id from the intent extra "video_id". It is sent with every list request and is -1 when
     * the extra is absent.
     */
    private int id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


// Black status bar with automatic dark-mode text, and a window that resizes for the soft keyboard.
// The keyboard listener itself does nothing.
ImmersionBar.with(this)
        .fitsSystemWindows(true)
        .statusBarColor(R.color.black)
        .autoStatusBarDarkModeEnable(true)
        .keyboardEnable(true)
        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        .setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
            }
        })
        .init();
        setContentView(R.layout.activity_video_details);
        // Must follow setContentView, since the views it binds come from that layout. initView
        // then relies on these bound fields.
        ButterKnife.bind(this);
        // Registration lets receiveEvent get follow, like and comment events. onDestroy undoes it.
        EventBusUtil.register(this);
        initView();
    }


    /**
     * Called by zan only after a successful like (type 1), never for an unlike.
     */
    public void showZanDialog(){
        ZanDialog.checkDialog();
        ZanDialog.showDialog(this,recycle);
    }

    /**
     * Requires ButterKnife.bind to have run. It wires the back and share buttons, checks the
     * intent id, sets up the pager and its page callbacks, starts the first load and routes taps
     * on the list.
     */
    protected void initView() {

          isFrist=true;
        ivBack2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                onBackPressed();
            }
        });
        // Without a video id nothing can be loaded, so the screen finishes and shows an error
        // toast. The return stops the pager and the load from being set up.
        id = getIntent().getIntExtra("video_id",-1);
        if(id==-1){
            finish();
            NToast.show("参数错误！");
            return;
        }

        llNull.setVisibility(View.GONE);
        // The header and footer are enabled here, but load-more is switched off below. Further
        // pages load only when the pager reports the bottom page.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, -1, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isFrist=true;
                getData(true);
            }
        });
        refreshLayout.setEnableLoadMore(false);
        // A vertical ViewPagerLayoutManager makes each video a full page that snaps into place,
        // and reports page release and selection to the listener below.
        viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recycle.setLayoutManager(viewPagerLayoutManager);
        adapter = new MyAdapter();
        adapter.setAdapterItemListener(adapterItemListener);
        recycle.setAdapter(adapter);
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                NToast.log("释放位置:" + position + " 下一页:" + isNext);

                // child index of the page to release: 0 when moving forward, 1 when moving back
                release_index=isNext?0:1;
                mrelease_index=position;
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                NToast.log("mrelease_index:"+mrelease_index+"      s选中位置:"+select_index+"选中位置:" + position + "  是否是滑动到底部:" + isBottom);


                // Switches only when the selection moved and the last released page lies past the
                // new one in the same direction. Example forward: select_index 2, release reports
                // 2, selection 3 gives 2<3 and 2<3, so it switches. Example back: select_index 3,
                // release 3, selection 2 gives 3>2 and 3>2. A repeated selection of the same
                // position runs neither branch, so the video is not restarted.
                if(select_index<position){
                    if(mrelease_index<position) {
                        select_index = position;
                        // select_index is set first because releaseVideo's loading view and
                        // playVideo both act on it. releaseVideo stops the shared player and
                        // destroys the old page's view, then playVideo(false) builds a fresh
                        // player on the new page.
                        releaseVideo();
                        playVideo(false);
                    }
                }else if(select_index>position){
                    if(mrelease_index>position) {
                        select_index = position;
                        // When paging back, releaseVideo reads child 0, whatever onPageRelease
                        // last set.
                        release_index = 0;
                        releaseVideo();
                        playVideo(false);
                    }
                }

                // Reaching the bottom page is the only trigger for loading the next page.
                if (isBottom) {
                    getData(false);
                }
            }
        });


        // First load. Its success handler starts playback of page 0 after 300 ms.
        getData(true);

        ivRight2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
               openSharePop();
            }
        });


        // A single tap pauses or resumes the current player. A double tap likes the current video
        // when the user is logged in and it is not already liked; it never unlikes.
        recycle.setOnTouchListener(new RecyclerViewOnTouchListener(this, new RecyclerViewOnTouchListener.OnClickListener() {
            @Override
            public void onSingleClick(int i, int i1) {
                if(isPlaying){
                    pauseVideo();
                }else{
                    playVideo(true);
                }
            }

            @Override
            public void onDoubleClick() {
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(NewVideoDetailsActivity.this);
                } else {
                    if (itemList != null && itemList.size() > 0) {
                        if (itemList.get(select_index).getIsFabulous() == 0) {
                            zan(1, itemList.get(select_index));
                        }
                    }
                }
            }
        }));
    }

    /**
     * Binds itemList entries to full-page rows and reads the activity's itemList directly. Any
     * change to that list must be followed by notifyDataSetChanged.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private AdapterItemListener<Boolean> adapterItemListener;

        public void setAdapterItemListener(AdapterItemListener<Boolean> adapterItemListener) {
            this.adapterItemListener = adapterItemListener;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_video, parent, false);

            return new ViewHolder(view);
        }
        /**
         * Caches each row's views. The constructor also rounds the video box corners by 8 dp,
         * hides the progress row and sets the loading animation period.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout rl_box;
            private TXCloudVideoView videoPlayer;
            private ImageView ivCover;
            private VideoLoadingView loadingView;
            private LinearLayout ll_user;
            private LinearLayout ll_gooods;
            private LinearLayout ll_progress;
            private TextView tv_user;
            private LinearLayout ll_info;
            private TextView tv_content;
            private TextView tv_music;
            private TextView tv_zan;
            private TextView tv_comment;
            private TextView tv_share;
            private TextView tv_edt;
            private ImageView iv_add_user;
            private ImageView iv_img;
            private ImageView iv_head;
            private ImageView iv_btn;
            private NumberSeekBar indicator_seek_bar;
            private TextView tv_indicator;
            private TextView tv_goodsname;
            private TextView tv_goodsprice;

            ViewHolder(View view) {
                super(view);

                rl_box=view.findViewById(R.id.rl_box);
                videoPlayer = view.findViewById(R.id.VideoView);
                ivCover = view.findViewById(R.id.CoverView);
                loadingView = view.findViewById(R.id.LoadingView);
                ll_user = view.findViewById(R.id.ll_user);
                ll_gooods = view.findViewById(R.id.ll_gooods);
                ll_progress = view.findViewById(R.id.ll_progress);
                tv_user = view.findViewById(R.id.tv_user);
                ll_info = view.findViewById(R.id.ll_info);
                tv_content = view.findViewById(R.id.tv_content);
                tv_music = view.findViewById(R.id.tv_music);
                tv_zan = view.findViewById(R.id.tv_zan);
                tv_comment = view.findViewById(R.id.tv_comment);
                tv_share = view.findViewById(R.id.tv_share);
                tv_edt = view.findViewById(R.id.tv_edt);
                iv_add_user = view.findViewById(R.id.iv_add_user);
                iv_img = view.findViewById(R.id.iv_img);
                iv_head = view.findViewById(R.id.iv_head);

                iv_btn = view.findViewById(R.id.iv_btn);
                indicator_seek_bar = view.findViewById(R.id.indicator_seek_bar);
                tv_indicator = view.findViewById(R.id.tv_indicator);
                tv_goodsname = view.findViewById(R.id.tv_goodsname);
                tv_goodsprice = view.findViewById(R.id.tv_goodsprice);
                RoundRectLayout rl_video_box = view.findViewById(R.id.rl_video_box);
                rl_video_box.setRoundMode(RoundRectLayout.MODE_ALL);
                rl_video_box.setCornerRadius(ScreenUtil.dp2px(NewVideoDetailsActivity.this,8));

                // The progress row stays hidden until isShowLoadView(false) or
                // isShowCoverView(false) shows it for the playing page.
                ll_progress.setVisibility(View.GONE);
                loadingView.setTimePeriod(1);
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.tv_music.setSelected(true);

                // The player view starts hidden. Only playVideo and the begin-playback event
                // reveal it, and only for the page at select_index.
                holder.videoPlayer.setVisibility(View.GONE);

                holder.ivCover.setVisibility(View.GONE);

                int w=itemList.get(position).getVideo_size().getWidth();
                int h=itemList.get(position).getVideo_size().getHeight();
                       int s_w_pixels = ScreenUtil.getScreenWidth(NewVideoDetailsActivity.this);
                        // Height over width, computed in doubles so the ratio is not truncated to
                        // an integer. Example: 1920 by 1080 gives 0.5625.
                        double rate = Double.parseDouble(h+"")/Double.parseDouble(w+"");

                        // Landscape or square video gets the full screen width and a height scaled
                        // by rate, centred vertically. Example: 1920 by 1080 on a 1080 px wide
                        // screen gives 1080 by 607 (607.5 truncated). Portrait video fills the
                        // whole row with full-fill rendering.
                        if(w>=h){
                            holder.videoPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.width=s_w_pixels;
                            layoutParams.height=(int)(s_w_pixels*rate);
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            holder.videoPlayer.setLayoutParams(layoutParams);
                            holder.ivCover.setLayoutParams(layoutParams);

                            NToast.log("log 111111111111111111111111111111111111111111111111111111111111111111111111111111111");
                        }else{
                            holder.videoPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            holder.ivCover.setLayoutParams(layoutParams);
                            holder.videoPlayer.setLayoutParams(layoutParams);

                            NToast.log("log 22222222222222222222222222222222222222222222222222222222222222222222222222222222222222222");

                        }

            // The product strip appears only when the item has product info. On tap, type 1 opens
            // goods details and any other type opens course details. Both parse sid with
            // Integer.parseInt, so it must be numeric text.
            if(itemList.get(position).getProductInfo()!=null){
                holder.ll_gooods.setVisibility(View.VISIBLE);
                GlideLoad.GlideLoadImgRadius(itemList.get(position).getProductInfo().getCover(),holder.iv_img);
                holder.tv_goodsname.setText(itemList.get(position).getProductInfo().getTitle());
                holder.tv_goodsprice.setText(itemList.get(position).getProductInfo().getPrice());
                holder.ll_gooods.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        if(itemList.get(position).getProductInfo().getType()==1) {
                            Intent intent = new Intent(NewVideoDetailsActivity.this, GoodsDetailsActivity.class);
                            intent.putExtra("class_id", Integer.parseInt(itemList.get(position).getProductInfo().getSid()));
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(NewVideoDetailsActivity.this, NewCourseDetailsActivity.class);
                            intent.putExtra("class_id", Integer.parseInt(itemList.get(position).getProductInfo().getSid()));
                            startActivity(intent);
                        }
                    }
                });
            }else{
                holder.ll_gooods.setVisibility(View.GONE);
            }
            // Every bind shows the cover and leaves the player hidden, so a reused row starts in
            // the not-playing state.
            GlideLoad.GlideLoadImgCenterCrop(itemList.get(position).getCover(),holder.ivCover);
            holder.ivCover.setVisibility(View.VISIBLE);




                    GlideLoad.GlideLoadCircle(itemList.get(position).getHead(),holder.iv_head);
                    holder.tv_user.setText(""+itemList.get(position).getNickname());

                    // An isFabulous of 1 means liked and selects the filled icon. Any other value
                    // gives the outline icon.
                    if(itemList.get(position).getIsFabulous()==1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_read_video_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tv_zan.setCompoundDrawables(null, drawable, null, null);
                    }else{
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_w_video_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tv_zan.setCompoundDrawables(null, drawable, null, null);
                    }
                    holder.tv_content.setText(""+itemList.get(position).getTitle());
                    holder.tv_music.setText(""+itemList.get(position).getCircleTitle());
                    holder.tv_share.setText(""+itemList.get(position).getShare_num());
                    holder.tv_comment.setText(""+itemList.get(position).getComment_num());
                    holder.tv_zan.setText("" + itemList.get(position).getFabulous_num());
                    // The circle title shows only when it passes SafeUtil's string check. Tapping
                    // it opens that circle's home page.
                    holder.tv_music.setVisibility(SafeUtil.isStrSafe(itemList.get(position).getCircleTitle()) ? View.VISIBLE : View.GONE);
                    // The add button hides once the author is followed (isFollow 1). Tapping it
                    // asks care to follow (type 1), which then hides it through changeAddStuate.
                    holder.iv_add_user.setVisibility(itemList.get(position).getIsFollow()==1 ? View.GONE : View.VISIBLE);
                    holder.iv_add_user.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(NewVideoDetailsActivity.this);
                            } else {
                               care(itemList.get(position), 1, null);
                            }
                        }
                    });
                    holder.tv_music.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(NewVideoDetailsActivity.this, CircleHomepageActivity.class);
                            intent.putExtra("id", itemList.get(position).getCircleId());
                            startActivity(intent);
                        }
                    });
                    holder.tv_share.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                           openSharePop();
                        }
                    });
                    holder.tv_user.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(NewVideoDetailsActivity.this, UserHomeActivity.class);
                            intent.putExtra("user_id", itemList.get(position).getUserid());
                            startActivity(intent);
                        }
                    });
                    holder.iv_head.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            Intent intent = new Intent(NewVideoDetailsActivity.this, UserHomeActivity.class);
                            intent.putExtra("user_id", itemList.get(position).getUserid());
                            startActivity(intent);
                        }
                    });
                    // Like taps go through adapterItemListener, which debounces them and sends the
                    // opposite state to zan. The value passed is whether the item is already
                    // liked.
                    holder.tv_zan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(NewVideoDetailsActivity.this);
                            } else {
                                if (adapterItemListener != null) {
                                    adapterItemListener.onItemClickListener(itemList.get(position).getIsFabulous() == 1, holder.getAdapterPosition(), v.getId(), v);
                                }
                            }
                        }
                    });
                    holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(NewVideoDetailsActivity.this);
                            } else {
                                // The pop-up is built for this item's id and its liked state, and
                                // kept in commentListPop so refreshPop can reload it.
                                commentListPop = new VideoCommentListPop(NewVideoDetailsActivity.this,itemList.get(position).getId(),7, itemList.get(position).getIsFabulous(), getSupportFragmentManager());
                                commentListPop.setShowWithView(v);
                            }
                        }
                    });

                    // The comment entry is shown again on every bind. Dragging the seek bar hides
                    // it until the drag ends.
                    holder.tv_edt.setVisibility(View.VISIBLE);

                    holder.tv_edt.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {

                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(NewVideoDetailsActivity.this);
                            } else {
                                final CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        // The comment is posted against the id of the item at
                                        // this position, with pid -1.
                                        comment(-1,itemList.get(position).getId(), content, dialog);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "tag");
                            }
                        }
                    });

                    holder.indicator_seek_bar.setOnSeekBarChangeListener(new NumberSeekBar.OnIndicatorSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                            // The label shows the dragged time over the total, with the time in
                            // seconds as progress times duration over 1000. Example: progress 250
                            // on a 120-second video gives 30, shown as "00:30 / 02:00". It reads
                            // the shared mVodPlayer.
                            holder.tv_indicator.setText(generateTime(progress * (int) mVodPlayer.getDuration() / 1000, generateAllTime((int)mVodPlayer.getDuration())));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            // Starting a drag hides the overlay texts and sets isChangePro, so
                            // progress events stop moving the bar.
                            holder.tv_indicator.setVisibility(View.VISIBLE);
                            holder.tv_edt.setVisibility(View.INVISIBLE);
                            holder.ll_user.setVisibility(View.INVISIBLE);
                            holder.ll_info.setVisibility(View.INVISIBLE);
                            isChangePro=true;
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                            // seek bar progress is in thousandths of the duration
                            mVodPlayer.seek((mVodPlayer.getDuration()*holder.indicator_seek_bar.getProgress())/1000);
                            holder.tv_indicator.setVisibility(View.INVISIBLE);
                            holder.tv_edt.setVisibility(View.VISIBLE);
                            holder.ll_user.setVisibility(View.VISIBLE);
                            holder.ll_info.setVisibility(View.VISIBLE);
                            isChangePro=false;
                        }
                    });

        }

        /**
         * Stores the like flag at position, then redraws through changeZanStuate. That method
         * works on the list's first child and takes the count from select_index. zan passes
         * select_index as position.
         */
        public void updateLikeStatusByPosition(boolean isLike,int position) {
            if (itemList != null && itemList.size() > 0) {
                itemList.get(position).setIsFabulous(isLike ? 1 : 0);
                changeZanStuate(isLike);
            }
        }


        @Override
        public int getItemCount() {
            return itemList == null ? 0 : itemList.size();
        }
    }

    /**
     * Debounce map keyed by adapter position. Each accepted click records its time, so a repeat
     * within duration is ignored.
     */
    private AdapterItemListener<Boolean> adapterItemListener = new AdapterItemListener<Boolean>() {
        long duration = 100L;
        HashMap<Integer, Long> lastClickTimeMap = new LinkedHashMap<>();

        @Override
        public void onItemClickListener(Boolean isLiked, int position, int action, View view) {

            // Example: taps at 0 ms and 80 ms on position 3 send one request. A tap at 150 ms is
            // 150 ms after the last accepted tap (0), so it is sent.
            Long lastClickTime = lastClickTimeMap.get(position);
            if (lastClickTime == null || (System.currentTimeMillis() - lastClickTime) > duration) {
                lastClickTimeMap.put(position, System.currentTimeMillis());
                // Asks for the opposite of the row's liked state and acts on itemList at
                // select_index.
                Boolean like = !isLiked;
                if (itemList != null && itemList.size() > 0) {
                    zan(like ? 1 : 0, itemList.get(select_index));
                }
            }
        }
    };

    /**
     * Requests page p of the list for id, rows items per page. isRefresh true starts over at page
     * 1 and replaces itemList; false fetches the next page and appends it.
     */
    private void getData(final boolean isRefresh) {

                    if(isRefresh){
                        p=1;
                    }else{
                        p++;
                    }

                    ApiManager.smallVideoListDetails(p,rows,id,2, new OnRequestSubscribe<BaseBean<List<ViedoListBean>>>() {
                        @Override
                        public void onSuccess(BaseBean<List<ViedoListBean>> bean) {

                            // Refresh resets all three page indices to 0 and stops the shared
                            // player before the new list is shown. It also destroys the video view
                            // at position 0 if that row is laid out.
                            if(isRefresh){
                                mrelease_index = 0;
                                release_index=0;
                                select_index=0;
                                if(mVodPlayer!=null){
                                    mVodPlayer.stopPlay(true);
                                    View view =recycle.getLayoutManager().findViewByPosition(select_index);
                                    if(view!=null){
                                        TXCloudVideoView videoPlayer =view.findViewById(R.id.VideoView);
                                        videoPlayer.onDestroy();
                                    }
                                }
                                // A non-empty reply replaces itemList with the reply's list. An
                                // empty reply clears the old list and shows llNull in place of the
                                // refresh layout.
                                if(bean.getData()!=null &&bean.getData().size()>0){
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    llNull.setVisibility(View.GONE);
                                    itemList=bean.getData();
                                }else {
                                    if(itemList!=null){
                                        itemList.clear();
                                    }
                                    refreshLayout.setVisibility(View.GONE);
                                    llNull.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                // Playback of the first page is posted 300 ms later so that the
                                // new rows are laid out. playVideo does nothing if
                                // findViewByPosition still finds no view.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playVideo(false);
                                    }
                                },300);


                            }else{
                                // Load-more appends only a non-empty page. An empty page leaves
                                // itemList as it is and shows a "no more videos" toast.
                                if(bean.getData()!=null &&bean.getData().size()>0){
                                    itemList.addAll(bean.getData());
                                    adapter.notifyDataSetChanged();
                                }else {
                                    NToast.show("没有更多视频啦~！");
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            NToast.parsingException(e);
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
    }




    /**
     * Asks the server to toggle the blacklist for bean's author, with a loading dialog shown until
     * the request finishes, whether it succeeds or fails.
     */
    private void ctrlBlackList(final ViedoListBean bean, final TextView textView) {
        LoadDialog.showDialog(this);
        ApiManager.userBlacklistOperation(bean.getUserid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // Toggles the local flag on any successful reply: the one the pop-up's label and
                // icon read.
                bean.setIsMyBlacklist(bean.getIsMyBlacklist() == 1 ? 0 : 1);
                if (textView != null) {
                    textView.setText(bean.getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑");
                    Drawable drawable = getResources().getDrawable(bean.getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Follows (type 1) or unfollows (type 0) bean's author by usercode. On success it updates bean
     * and the on-screen add button, and, when a textView is given, the pop-up entry's label and
     * icon.
     */
    private void care(final ViedoListBean bean, final int type, final TextView textView) {

        ApiManager.careFans(bean.getUsercode(), 1, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The follow flag is stored as the requested type (1 = follow, 0 = unfollow). The
                // add button shows only while the author is not followed, as when the page is bound.
                bean.setIsFollow(type);
                changeAddStuate(type != 1);
                if (textView != null) {
                    textView.setText(type == 1 ? "取消关注" : "关注");
                    Drawable drawable = getResources().getDrawable(type == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors are reported through ExceptionUtil with this activity, whereas the other
                // requests here use NToast.
                ExceptionUtil.parsingException(e, NewVideoDetailsActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Likes (type 1) or unlikes (type 0) bean. On success it sets the flag, moves the count by one
     * and redraws the like button; only a like shows the like dialog.
     */
    private void zan(final int type, final ViedoListBean bean) {

        // type is not sent, so likes and unlikes make the same request. The result is applied
        // locally from type.
        ApiManager.fabulousApi(bean.getId(), 3, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (type == 1) {
                    showZanDialog();
                }

                bean.setIsFabulous(type);
                // The count is kept as a numeric string. Example: "12" becomes "13" on a like and
                // "11" on an unlike.
                bean.setFabulous_num((type == 1 ? Integer.parseInt(bean.getFabulous_num()) + 1 : Integer.parseInt(bean.getFabulous_num()) - 1) + "");
                adapter.updateLikeStatusByPosition(bean.getIsFabulous() == 1 ? true : false,select_index);

            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts content as a comment on the video id with parent pid, under a loading dialog that is
     * closed once the request finishes either way.
     */
    private void comment(final int pid, int id, String content, final CommentDialog dialog) {

                LoadDialog.showDialog(this);
                ApiManager.commentDynamicBean(pid, content, id, 2,new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
                    @Override
                    public void onSuccess(BaseBean<DynamicCommentBean> dynamicCommentBeanBaseBean) {
                        dialog.dismiss();
                        // This activity's receiveEvent handles code 17896017 with data true by
                        // adding one to the current item's comment count.
                        Event event=new Event(17896017);
                        event.setData(true);
                        EventBusUtil.sendEvent(event);
                    }

                    @Override
                    public void onError(Exception e) {

                        // On failure the dialog stays open and the exception's message is shown as
                        // is.
                        NToast.show(e.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.checkDialog();
                    }
                });
    }



        /**
         * Pauses only when there are items. pauseVideo also shows the play button on the current
         * page.
         */
        @Override
        public void onPause() {
            super.onPause();

            if(itemList!=null &&itemList.size()>0) {
                pauseVideo();
            }
        }

    /*播放*/
    @Override
    public void onResume() {
        // Resumes the existing player rather than restarting it. If no player exists yet,
        // playVideo(true) only hides the play button and sets isPlaying.
        super.onResume();
        if(itemList!=null &&itemList.size()>0) {
            playVideo(true);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no event handler runs during teardown. releaseVideo reads
        // recycle, so it has to run before ButterKnife.unbind nulls it.
        super.onDestroy();
        EventBusUtil.unregister(this);
        if(itemList!=null &&itemList.size()>0) {
        releaseVideo();
        }

        ButterKnife.unbind(this);
    }

    /**
     * Shows or hides the add button on child 0 of the list, the first row currently attached.
     */
    private void changeAddStuate(boolean isShow) {
        if (recycle != null) {
        View view = recycle.getChildAt(0);
        ImageView iv_add_user = view.findViewById(R.id.iv_add_user);
        iv_add_user.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Redraws the like button on child 0: the count comes from itemList at select_index and the
     * icon from isLike.
     */
    private void changeZanStuate(boolean isLike) {
        if (recycle != null) {
            View view = recycle.getChildAt(0);
            TextView tv_zan = view.findViewById(R.id.tv_zan);

            if (itemList != null && itemList.size() > 0) {
                tv_zan.setText("" + itemList.get(select_index).getFabulous_num());
            }

            if (!isLike) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_w_video_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_zan.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_read_video_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_zan.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    /**
     * Builds three pop-up entries from the current item's state: follow or unfollow, report, and
     * blacklist or unblacklist. A logged-out user is sent to login instead; otherwise the share
     * pop-up opens with a callback for each entry.
     */
    public void openSharePop(){
        if(itemList!=null &&itemList.size()>0) {
            List<SharePopListBean> list = new ArrayList<>();

            list.add(new SharePopListBean(itemList.get(select_index).getIsFollow() == 1 ? R.mipmap.icon_ctr_cared : R.mipmap.icon_ctr_care, itemList.get(select_index).getIsFollow() == 1 ? "取消关注" : "关注"));
            list.add(new SharePopListBean(R.mipmap.icon_ctr_jubao, "举报"));
            list.add(new SharePopListBean(itemList.get(select_index).getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied : R.mipmap.icon_ctr_lahei, itemList.get(select_index).getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑"));

            if(!LoginUtil.isLogin()){
                IntentManage.startLoginActivity(this);
                return;
            }

            // Sharing and the report use the id of the item at select_index. The follow and
            // blacklist callbacks act on the same item.
            ShareUtils.getShareContent(recycle, this, null,itemList.get(select_index).getId(), 2000, null, new GetTextViewCallBack() {
                @Override
                public void onResult(TextView textView) {
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(NewVideoDetailsActivity.this);
                    } else {
                        // The follow entry toggles: it asks for unfollow (0) when isFollow is 1
                        // and for follow (1) otherwise. care then updates this entry's text view.
                        care(itemList.get(select_index), itemList.get(select_index).getIsFollow() == 1 ? 0 : 1, textView);
                    }
                }
            }, new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    Intent intent = new Intent(NewVideoDetailsActivity.this, DynamicReportActivity.class);
                    intent.putExtra("id", itemList.get(select_index).getId());
                    // The report screen gets the video id together with the fixed type 6.
                    intent.putExtra("type", 6);
                    startActivity(intent);
                }
            }, new GetTextViewCallBack() {
                @Override
                public void onResult(TextView textView) {
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(NewVideoDetailsActivity.this);
                    } else {
                     ctrlBlackList(itemList.get(select_index), textView);
                    }
                }
            }, list);
            }
    }

    /**
     * Adds one to the current item's comment count string, or takes one away, and shows the result
     * on child 0's comment button. Example: "4" becomes "5" when isAdd is true.
     */
    private void changeCommentNum(boolean isAdd) {
        if (recycle != null) {
            View view = recycle.getChildAt(0);
            TextView tv_comment = view.findViewById(R.id.tv_comment);

            if (itemList != null && itemList.size() > 0) {
                if (isAdd) {
                    itemList.get(select_index).setComment_num("" + (Integer.parseInt(itemList.get(select_index).getComment_num()) + 1));
                } else {
                    itemList.get(select_index).setComment_num("" + (Integer.parseInt(itemList.get(select_index).getComment_num()) - 1));
                }
                tv_comment.setText("" + itemList.get(select_index).getComment_num());
            }
        }
    }

    /**
     * Creates a new looping player bound to mCaptureView and stores it in mVodPlayer, replacing
     * the reference. Callers stop the previous player first, through releaseVideo or the refresh
     * path.
     */
    private void createPlayer(TXCloudVideoView mCaptureView) {
        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setLoop(true);
        mVodPlayer.setVodListener( new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int e, Bundle status) {
                // The cover is hidden 100 ms after playback begins.
                if (e == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    // Progress events move the seek bar. A loading event shows the spinner, and
                    // the end of loading hides it.
                    setProgress();
                } else if (e == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    isShowLoadView(true);
                } else if (e == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
                    isShowLoadView(false);
                } else if (e == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    isShowLoadView(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShowCoverView(false);
                        }
                    },100);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });
        mVodPlayer.setPlayerView(mCaptureView);
    }

    /**
     * On the page at select_index, showing the loading view hides the progress row and resets the
     * seek bar to 0. Hiding it shows the progress row.
     */
    private void isShowLoadView(boolean isShow) {
            if (recycle != null) {
        View view =recycle.getLayoutManager().findViewByPosition(select_index);
        if(view!=null) {
            VideoLoadingView loadingView = view.findViewById(R.id.LoadingView);
            LinearLayout ll_progress = view.findViewById(R.id.ll_progress);
            NumberSeekBar indicator_seek_bar = view.findViewById(R.id.indicator_seek_bar);

            loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            ll_progress.setVisibility(isShow ? View.GONE : View.VISIBLE);
            if (isShow) {
                indicator_seek_bar.setProgress(0);
            }
        }
            }
    }
    /**
     * Switches the page at select_index between the cover, with player and progress row hidden,
     * and the player, with the cover hidden and player and progress row shown.
     */
    private void isShowCoverView(boolean isShow) {
            if (recycle != null) {
                View view = recycle.getLayoutManager().findViewByPosition(select_index);
                if(view!=null) {
                    ImageView coverView = view.findViewById(R.id.CoverView);
                    LinearLayout ll_progress = view.findViewById(R.id.ll_progress);

                    TXCloudVideoView videoPlayer = view.findViewById(R.id.VideoView);
                    coverView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    videoPlayer.setVisibility(isShow ? View.GONE : View.VISIBLE);
                    ll_progress.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            }
    }

    /**
     * Sets the seek bar to played time over duration, in thousandths: 15 s of 60 s gives 250. It
     * skips the update when either value is 0 or while a drag is in progress.
     */
    private void setProgress(){
            if (recycle != null) {
        View view =recycle.getLayoutManager().findViewByPosition(select_index);
        if(view!=null) {
            NumberSeekBar indicator_seek_bar = view.findViewById(R.id.indicator_seek_bar);
            float currentPosition = mVodPlayer.getCurrentPlaybackTime();
            float duration = mVodPlayer.getDuration();
            if (currentPosition != 0 && duration != 0 && duration > 0) {
                if(!isChangePro){
                    indicator_seek_bar.setProgress((int) ((currentPosition / duration) * 1000));
                }
            }
        }
    }
    }

    /**
     * Acts on the page at select_index and does nothing if that page is not laid out. Otherwise it
     * hides the page's play button and marks playback as on.
     */
    private void playVideo(boolean isResume){
        if (recycle != null) {
                    View view = recycle.getLayoutManager().findViewByPosition(select_index);
                    if(view!=null) {
              ImageView iv_btn = view.findViewById(R.id.iv_btn);
                    TXCloudVideoView videoPlayer = view.findViewById(R.id.VideoView);
                    iv_btn.setVisibility(View.GONE);

                        // isResume=false builds a new player bound to this page and starts its
                        // URL. isResume=true resumes the existing player, if one has been
                        // created.
                        if(!isResume) {
                            if(itemList!=null &&itemList.size()>0) {
                                // Kept hidden until the PLAY_EVT_PLAY_BEGIN event, when
                                // isShowCoverView reveals it and hides the cover.
                                videoPlayer.setVisibility(View.GONE);
                                createPlayer(videoPlayer);
                                mVodPlayer.startPlay(itemList.get(select_index).getVideoUrl());
                            }
                        }else if(mVodPlayer!=null){
                            mVodPlayer.resume();
                        }


                    // Set in both branches, including a resume when no player exists.
                    isPlaying = true;
                }
            }
    }

    /**
     * Opens the comment detail pop-up for the current item, anchored on the refresh layout.
     * position is passed through to the pop-up.
     */
    public void intentMoreComentPop(final int position) {

        pop = new CommentDetailsPop(this,itemList.get(select_index).getId(), position, 2, 7, getSupportFragmentManager());
        pop.setShowWithView(refreshLayout);
    }


    /**
     * Tears down child release_index: it resets the cover to a full-size centred layout, hides the
     * player view, stops the shared player and destroys the player view. isShowLoadView acts on
     * select_index, which callers have already moved to the new page, so the new page starts out
     * loading.
     */
    private void releaseVideo(){
        if (recycle != null) {
            View view = recycle.getChildAt(release_index);
            if(view!=null) {
                TXCloudVideoView videoPlayer = view.findViewById(R.id.VideoView);
                ImageView iv_cover = view.findViewById(R.id.CoverView);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                iv_cover.setLayoutParams(layoutParams);
                videoPlayer.setVisibility(View.GONE);
                isShowLoadView(true);
                if(mVodPlayer!=null) {
                    mVodPlayer.stopPlay(true);
                }
                videoPlayer.onDestroy();
                isPlaying = false;
            }
        }
    }

    private void pauseVideo(){
        if (recycle != null) {
        View view =recycle.getLayoutManager().findViewByPosition(select_index);
        if(view!=null) {
            ImageView iv_btn = view.findViewById(R.id.iv_btn);
            iv_btn.setVisibility(View.VISIBLE);
            if(mVodPlayer!=null) {
                mVodPlayer.pause();
            }
            isPlaying = false;
        }
        }
    }

    /**
     * Formats current seconds the same way as generateAllTime and appends " / " and allTime.
     * Example: 3725 with "02:00:00" gives "01:02:05 / 02:00:00".
     */
    private static String generateTime(int current,String allTime) {
        int totalSeconds = current;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()+ " / " + allTime;
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString()+ " / " + allTime;
        }
    }

    /**
     * Formats a duration in seconds as mm:ss, for example 75 gives "01:15". At one hour or more
     * it gives hh:mm:ss.
     */
    private static String generateAllTime(int duration) {
        // Minutes wrap at 60 and hours are not capped. Example: 3661 gives "01:01:01" and 59 gives
        // "00:59".
        int totalSeconds = duration;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }



    public void onBackPressed() {

        // Sent before leaving so the previous screen can update its like count, comment count and
        // like state for the video being shown.
        sendLocalRefresh();
        super.onBackPressed();
    }

    /**
     * Broadcasts code 18944312 carrying the current item's id, like count, comment count and like
     * flag, with both counts parsed from their strings. It sends nothing when the list is empty.
     */
    private void sendLocalRefresh() {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        Event event = new Event(18944312);

        event.setData(new LocalRefreshDynamicBean(itemList.get(select_index).getId(), Integer.parseInt(itemList.get(select_index).getFabulous_num()),Integer.parseInt(itemList.get(select_index).getComment_num()),itemList.get(select_index).getIsFabulous()));

        EventBusUtil.sendEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) return;
        try {

            switch (event.getCode()) {
                // A follow change from elsewhere: when the usercode matches the current item's
                // author, the add button shows if data.isCare() is false and hides otherwise.
                case 17896006:
                    CareBean data = (CareBean) event.getData();
                    if(data!=null && itemList!=null &&itemList.size()>0){
                        if (itemList.get(select_index).getUsercode()==(data.getUsercode())) {
                            changeAddStuate(!data.isCare());
                        }
                    }
                    break;
                // A like state from elsewhere: the count moves by one only when the flag actually
                // changes. Example: a flag going from 0 to 1 with count "7" gives "8"; the same
                // state again leaves the count alone.
                case 17895712:
                    int isFabulous= (int) event.getData();
                    if(itemList!=null && itemList.size()>0){
                        ViedoListBean item = itemList.get(select_index);
                        if (item.getIsFabulous() != isFabulous) {
                            item.setFabulous_num(Integer.parseInt(item.getFabulous_num()) + (isFabulous == 1 ? 1 : -1) + "");
                        }
                        itemList.get(select_index).setIsFabulous(isFabulous);
                        changeZanStuate(isFabulous==1);
                    }
                    break;

                // true adds one comment and false removes one. The comment method here sends true
                // after a successful post.
                case 17896017:
                    boolean isOk= (boolean) event.getData();
                        changeCommentNum(isOk);
                break;

                    default:
                        break;
            }
        } catch (Exception e) {
        }
    }



    /*******************CommentListPop****************************/
    public void refreshPop(boolean isAdd) {
        // Updates the comment count on screen, then reloads the open comment list pop-up held in
        // commentListPop.
        changeCommentNum(isAdd);
        commentListPop.refresh();
    }
    /*******************CommentListPop****************************/

}
