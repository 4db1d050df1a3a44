/*
 * Shows one category's music as a paged, pull-to-refresh list in which each row can be previewed,
 * marked as followed, or downloaded and handed to the parent MusicListDialog. onCreateView binds
 * the views, reads the category id from the arguments, builds the adapter and requests page 1.
 * Refresh and load-more both go through getData, which keeps the page counter p and a refresh
 * generation so that stale load-more results and failed requests leave paging consistent. Row taps
 * share one MediaPlayer field that is rebuilt for every start and released with the view. itemList
 * holds the rows, and their play flags drive the play and pause icons.
 */
package com.sc.qianlian.tumi.fragments;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.VideoEditorActivity;
import com.sc.qianlian.tumi.activities.VideoRecordActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MusicBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CustomNullDataDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.Config;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.CustomProgressDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.MusicListDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 音乐分类页
 */
public class MusicFragment extends BaseFragment {

    //是否第一次加载
    private boolean isFristLoad;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView through the generated view
     * binder and are null again after unbind; they are not private, which lets that binder in the
     * same package assign them.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Player for the row being previewed; it is replaced on each start and set to null only in
     * onDestroyView.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Category id sent with every list request; it is -1 if the arguments lack c_id, and it stays
     * 0 if the fragment has no arguments at all.
     */
    private int id;
    /**
     * p is the page last requested, starting at 1, and rows is the page size sent with each
     * request.
     */
    private int p = 1, rows = 20;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private BaseAdapter baseAdapter;
    /**
     * Rows currently shown; after a refresh it is the list object taken from the response, and
     * load-more pages are appended to it.
     */
    private List<MusicBean.MusicListBean> itemList;
    /**
     * Last non-null response data; after a load-more, its music list is replaced by the combined
     * itemList.
     */
    private MusicBean bean;
    private CustomProgressDialog mProcessingDialog;
    /**
     * Title of the row whose download was started most recently; it is read again when a download
     * succeeds.
     */
    private String name;


    /**
     * Stores the category id under c_id, which onCreateView reads back.
     */
    public static Fragment create(int id) {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("c_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        // Binding must run before initView, which uses recycle and refreshLayout.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            id = getArguments().getInt("c_id", -1);
        }
        initView();
        return view;
    }

    protected void initView() {
        // This stays true until the first successful response, and a failed request shows the
        // error row only while it is true.
        isFristLoad = true;
        itemList = new ArrayList<>();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes right away instead of when the request ends; only load-more
                // waits for onFinished.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        initDel();
        getData(true);
        // Only the download tap inside a row uses this dialog, so creating it after the first
        // request has started is enough.
        mProcessingDialog = new CustomProgressDialog(getActivity());
    }

    /**
     * 初始化适配器
     */
    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = new BaseAdapter();
        // The row, empty-state and error delegates share this adapter, and getData fills or clears
        // each one to choose what is shown.
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(erroDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private CreateHolderDelegate<MusicBean.MusicListBean> itemDel = new CreateHolderDelegate<MusicBean.MusicListBean>() {

        @Override
        protected BaseViewHolder onCreateHolder(View view) {
            return new BaseViewHolder<MusicBean.MusicListBean>(view) {

                @Override
                protected void bindView(MusicBean.MusicListBean bean) {
                    SwipeMenuLayout swipe_menulayout = itemView.findViewById(R.id.swipe_menulayout);
                    ImageView iv_img = itemView.findViewById(R.id.iv_img);
                    ImageView iv_btn = itemView.findViewById(R.id.iv_btn);
                    ImageView iv_collge = itemView.findViewById(R.id.iv_collge);
                    TextView tv_name = itemView.findViewById(R.id.tv_name);
                    TextView tv_type = itemView.findViewById(R.id.tv_type);
                    TextView tv_time = itemView.findViewById(R.id.tv_time);
                    TextView tv_del = itemView.findViewById(R.id.tv_del);
                    RelativeLayout rl_content = itemView.findViewById(R.id.rl_content);
                    RelativeLayout ll_img = itemView.findViewById(R.id.ll_img);
                    GlideLoad.GlideLoadImgRadius(bean.getCover(), iv_img);
                    iv_collge.setImageResource(bean.getIsFollow() == 1 ? R.mipmap.icon_shoucang_musiced : R.mipmap.icon_shoucang_music);
                    // The play flag on the bean, not the player's state, picks the pause or play
                    // icon, which is why every play tap ends with a full adapter refresh.
                    iv_btn.setImageResource(bean.isPlay() ? R.mipmap.icon_zanting_music : R.mipmap.icon_bofang_music);
                    tv_name.setText(bean.getTitle() + "");
                    tv_type.setText(bean.getSinger() + "");
                    tv_time.setText(bean.getDuration() + "");
                    iv_collge.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // This toggles the follow state: a followed row (isFollow 1) passes 0
                            // and any other value passes 1. The icon changes only after the
                            // request succeeds.
                            collection(bean.getIsFollow() == 1 ? 0 : 1, bean);
                        }
                    });

                    tv_del.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            // The dialog is shown before the request and dismissed on success,
                            // error, cancel and finish.
                            mProcessingDialog.show();
                            name = bean.getTitle();
                            // The title is also written to the host activity's music_name when the
                            // host is a recording or editing screen; other hosts receive nothing.
                            if (getActivity() != null && getActivity() instanceof VideoRecordActivity) {
                                ((VideoRecordActivity) getActivity()).music_name = name;
                            } else if (getActivity() != null && getActivity() instanceof VideoEditorActivity) {
                                ((VideoEditorActivity) getActivity()).music_name = name;
                            }
                            // The music URL is fetched with xUtils and saved under
                            // Config.MUSIC_DIR. Because auto-rename is on, the saved file name
                            // comes from the library, so the real path is read from the File
                            // passed to onSuccess.
                            RequestParams requestParams = new RequestParams(bean.getMusic_url());
                            requestParams.setSaveFilePath(Config.MUSIC_DIR);
                            requestParams.setAutoRename(true);
                            x.http().post(requestParams, new Callback.ProgressCallback<File>() {

                                @Override
                                public void onWaiting() {

                                }

                                @Override
                                public void onStarted() {
                                }

                                @Override
                                public void onLoading(final long total, final long current, boolean isDownloading) {
                                    // Progress can arrive after the fragment is detached; in that
                                    // case there is no activity to post to, and the update is
                                    // skipped.
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // current is a byte count, so it is shown as a
                                            // percentage of total; an unknown total shows 0.
                                            mProcessingDialog.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
                                        }
                                    });
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {
                                    mProcessingDialog.dismiss();
                                }

                                @Override
                                public void onFinished() {
                                    mProcessingDialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    mProcessingDialog.dismiss();
                                }

                                // The saved file's absolute path, the title held in name and the
                                // row id are handed to the parent fragment. That parent is cast to
                                // MusicListDialog, so this fragment must be hosted inside it.
                                @Override
                                public void onSuccess(File result) {
                                    ((MusicListDialog) (getParentFragment())).setInfo(result.getAbsolutePath(), name, bean.getId());
                                    mProcessingDialog.dismiss();
                                }
                            });
                        }
                    });
                    ll_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A second tap on the playing row stops it, and a tap on any other row
                            // switches playback to that row.
                            if (bean.isPlay()) {
                                bean.setPlay(false);
                                // reset also drops a track that is still preparing, which would
                                // otherwise start once prepared; the next play builds a new player.
                                mediaPlayer.reset();
                            } else {
                                // Every row's flag is cleared first so that at most one row shows
                                // the pause icon.
                                for (int i = 0;i<itemList.size();i++){
                                    itemList.get(i).setPlay(false);
                                }
                                bean.setPlay(true);
                                // A new player is built for each start: the previous one is
                                // stopped and released, then the new one prepares the URL
                                // in the background and starts once prepared.
                                initMediaPlayer(bean.getMusic_url());
                            }
                            // All rows are redrawn because the flags of two rows may have changed.
                            baseAdapter.notifyDataSetChanged();
                        }
                    });
                    rl_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the row body opens the swipe menu that holds tv_del.
                            swipe_menulayout.smoothExpand();
                        }
                    });
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.item_music;
        }
    };


    /**
     * Shown alone when a refresh returns no rows or no data.
     */
    private CreateHolderDelegate<String> noData = CustomNullDataDel.crate(1, R.mipmap.icon_null_nodata, "暂无相关内容哦~");

    /**
     * Shown when a request fails before any success; tapping it retries as a refresh.
     */
    private CreateHolderDelegate<String> erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
        @Override
        public void singleClick(View v) {
            getData(true);
        }
    });

    /**
     * 请求页面内容
     */
    private void getData(final boolean isRefresh) {
        // lastP lets a failed refresh put the page counter back. For example, if p is 3 and a
        // refresh sets it to 1 and then fails, p returns to 3 and the next load-more asks for page
        // 4.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else
            ++p;
        // gen records the refresh generation this request belongs to, and onSuccess and onError
        // compare it with refreshGen.
        final int gen = refreshGen;
        ApiManager.musicList(p, rows, null, id, new OnRequestSubscribe<BaseBean<MusicBean>>() {

            @Override
            public void onSuccess(BaseBean<MusicBean> bean) {
                // For example, page 4 is requested with gen 1, then a refresh raises refreshGen to
                // 2. When page 4 arrives, gen no longer matches, so it is dropped instead of being
                // appended to the new page 1. Refresh results are always applied.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                // Clearing both placeholders first means any applied success removes an earlier
                // error or empty row.
                erroDel.clearAll();
                noData.clearAll();
                MusicBean data = bean.getData();
                if (data != null) {
                    MusicFragment.this.bean = data;
                    if (isRefresh) {
                        if (data.getMusicList() != null && data.getMusicList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList now refers to the response's own list, which later
                            // load-more pages append to.
                            itemList = data.getMusicList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            noData.cleanAfterAddData("");
                            itemDel.clearAll();
                        }
                    } else {
                        if (data.getMusicList() != null && data.getMusicList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Each page is appended and the whole list is set again on the row
                            // delegate, so the delegate holds every row loaded since the last
                            // refresh.
                            itemList.addAll(data.getMusicList());
                            itemDel.cleanAfterAddAllData(itemList);
                            MusicFragment.this.bean.setMusicList(itemList);
                        } else {
                            // An empty page turns load-more off, and p keeps the page number just
                            // requested.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    if (isRefresh) {
                        itemDel.clearAll();
                        noData.cleanAfterAddData("");
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more steps p back so the same page is asked for next time, unless
                // a refresh has since reset p, in which case p is left alone. A failed refresh
                // restores lastP.
                if (!isRefresh && gen == refreshGen) {
                    --p;
                } else if (isRefresh) {
                    p = lastP;
                }
                if (isFristLoad) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // A refresh has already closed its header in onRefresh, so only load-more closes
                // its footer here, after either success or error.
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void collection(final int type, final MusicBean.MusicListBean bean) {
        // A loading dialog covers the request and is closed by checkDialog in onFinished.
        LoadDialog.showDialog(getActivity());
        ApiManager.collectionApi(bean.getId(), 4, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The new follow state is stored locally only after the request succeeds.
                bean.setIsFollow(type);
                baseAdapter.notifyDataSetChanged();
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

    private void initMediaPlayer(String url) {
        try {
            // The old instance is released before being replaced so its native player resources
            // are not left behind. reset, unlike stop, is allowed in every state the player can be
            // in here: idle after a pause or an unreadable source, preparing, or failed.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            // Looping keeps the preview repeating until the row is tapped again.
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // prepareAsync returns at once, and playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If the source cannot be read the error is only logged and playback does not start.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player with the view and clears the field so the next start builds a
        // fresh instance.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
