/*
 * Builds a screen for publishing a post made of text plus either up to nine photos or a single
 * video, optionally tagged with a circle. The shared list imgs drives a RecyclerView through two
 * delegates: thumbnails in a grid ending with an "add" tile, or one full-row video tile. Pressing
 * the publish button runs a fixed chain: fetch an upload token, compress and upload each photo (or
 * upload the video), collect the returned keys, then call post() once every upload has reported
 * back. Media comes from the Matisse picker in onActivityResult or from URI strings passed in the
 * "list" extra, both handled by the same branching logic.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.previewlibrary.GPreviewBuilder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.EvaluationImgBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLine8Del;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AppManager;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.QiNiUtils;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.MyGlideEngine;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The loading dialog opened in getQiNiuToken stays up across the whole upload chain and is
 * dismissed only by post()'s onFinished or by an upload, compression or token error.
 */
public class PostDynamicActivity extends BaseActivity {

    @Bind(R.id.ed_replay)
    EditText edReplay;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.parent)
    ScrollView parent;
    @Bind(R.id.tv_cricle)
    TextView tvCricle;
    @Bind(R.id.rl_cricle)
    RelativeLayout rlCricle;

    /**
     * Request code that tells the Matisse picker's result apart from the circle chooser's result
     * in onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 9999;
    /**
     * Renders photo thumbnails and the trailing add tile, one grid span each.
     */
    private CreateHolderDelegate<EvaluationImgBean> imgDel;
    /**
     * Renders a single video preview across a full row of four spans.
     */
    private CreateHolderDelegate<EvaluationImgBean> videoDel;
    private BaseAdapter baseAdapter;
    /**
     * In photo mode the last entry is always the add placeholder (res set, url null), with picked
     * photos kept before it; in video mode the list holds only the video entry and no placeholder.
     */
    private List<EvaluationImgBean> imgs;
    private boolean isHasImg;
    private boolean isHasVideo;

    /**
     * URI strings handed in by the launching screen; when present they are loaded through dealList
     * at the end of initView.
     */
    private ArrayList<String> list;

    /**
     * Key returned by the video upload; it stays empty unless upVideo succeeded, and that empty
     * value is what post() sends for photo or text posts.
     */
    private String video_url = "";

    /**
     * Number of photo uploads that have reported back for the current attempt; post() fires when
     * it equals the number of files handed to compress.
     */
    private int upImgNum;
    /**
     * Upload keys of the photos already stored, later joined into the comma list sent by post().
     */
    private List<String> imgList;
    /**
     * Circle to publish into; -1 means none was chosen, and that value is sent as is.
     */
    private int circle_id = -1;
    /**
     * Request code for the circle chooser result.
     */
    private int REQUEST_CIRCLE_CHOOSE = 7668;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_dynamic);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Must run after ButterKnife.bind, because it touches the bound views, and it creates the
     * delegates before dealList, which fills them.
     */
    private void initView() {
        imgList = new ArrayList<>();
        imgs = new ArrayList<>();

        // Seeds the list with the add placeholder so that photo mode starts as a single add tile.
        EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
        evaluationImgBean.setRes(R.mipmap.icon_post_dynamic2);
        imgs.add(evaluationImgBean);

        // A launching screen can preselect a circle; the id is taken only when a name is also
        // present.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("circle_name"))) {
            tvCricle.setText("#" + getIntent().getStringExtra("circle_name"));
            circle_id = getIntent().getIntExtra("circle_id", -1);
        }

        setLlLeft(-1, "取消");
        setBack();
        setTitle("发布预览");
        setLlRight("发布", -1, -1);
        tvRight.setPadding(ScreenUtil.dp2px(this, 20), ScreenUtil.dp2px(this, 7), ScreenUtil.dp2px(this, 20), ScreenUtil.dp2px(this, 7));
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setBackground(getResources().getDrawable(R.drawable.bg_green_radius20));
        tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Publish stays hidden until the text watcher below finds acceptable text.
        tvRight.setVisibility(View.GONE);
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        getTvRight().setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (TextUtils.isEmpty(edReplay.getText().toString()) && imgs.size() <= 0) {
                    showMessage("不能发布空信息的动态哦~！", null, null);
                } else if (imgs.size() == 1) {
                    if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                        if (imgs.get(0).isVideo()) {
                            // Token type 3 is requested for the video upload path; the callback
                            // then sends imgs.get(0) to upVideo.
                            getQiNiuToken(3);
                        } else {
                            if (imgs.get(0).getUrl() == null) {
                                // Only the placeholder is present, so there is nothing to upload
                                // and the text is posted directly.
                                imgList.clear();
                                post();
                            } else {
                                getQiNiuToken(1);
                            }
                        }
                    } else {
                        showMessage("不能发布空信息的动态哦~！", null, null);
                    }
                } else {
                    // More than one entry means at least one photo in front of the placeholder, so
                    // the photo upload path with token type 1 runs.
                    getQiNiuToken(1);
                }
            }
        });
        rlCricle.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Opens the circle chooser with type 3; the chosen id and name come back through
                // onActivityResult.
                Intent intent = new Intent(PostDynamicActivity.this, CircleActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQUEST_CIRCLE_CHOOSE);
            }
        });
        edReplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every keystroke, so clearing the text hides publish again.
                tvRight.setVisibility(SafeUtil.isStrSafe(edReplay.getText().toString()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Delegate for one grid cell; the same cell type serves both a picked photo and the add
        // placeholder, told apart by a null url.
        imgDel = new CreateHolderDelegate<EvaluationImgBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_evaluation_img_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<EvaluationImgBean>(itemView) {
                    @Override
                    protected void bindView(EvaluationImgBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        ImageView iv_del = itemView.findViewById(R.id.iv_del);
                        boolean isAdd = false;
                        // Cells are square and a quarter of the screen width minus 56dp; e.g.
                        // 1080px wide at density 3 gives (1080 - 168) / 4 = 228px per side.
                        int windowWidth = getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(PostDynamicActivity.this, 56);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                        params.width = params.height = windowWidth / 4;
                        iv_img.setLayoutParams(params);
                        // A null url marks the add placeholder, which shows its drawable resource
                        // and gets no delete icon.
                        if (bean.getUrl() != null) {
                            GlideLoad.GlideLoadImgRadius(bean.getUrl(), iv_img);
                        } else {
                            isAdd = true;
                            GlideLoad.GlideLoadImgRadius(bean.getRes(), iv_img);
                        }
                        if (isAdd) {
                            iv_del.setVisibility(View.GONE);
                        } else {
                            iv_del.setVisibility(View.VISIBLE);
                            iv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The loop bound stops before the last entry, so the
                                    // placeholder is never compared or removed.
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl().equals(bean.getUrl())) {
                                            imgs.remove(i);
                                        }
                                    }
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                    // Only the placeholder is left, so the screen is back to its
                                    // empty photo state.
                                    if (imgs.size() == 1) {
                                        isHasImg = false;
                                        isHasVideo = false;
                                    }
                                }
                            });
                        }
                        // Copied into an effectively final local because the click listener below
                        // captures it.
                        boolean finalIsAdd = isAdd;
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (finalIsAdd) {
                                    // Opens the picker only while fewer than nine photos sit
                                    // before the placeholder; at size 10 (nine photos plus the
                                    // tile) it shows a limit message instead.
                                    if (imgs.size() < 10) {
                                        initMatisse();
                                    } else {
                                        NToast.show("最多上传9张图片哦~");
                                    }
                                } else {
                                    List<PhotourlBean> photoList = new ArrayList<>();
                                    int targetIndex = 0;
                                    // Builds the preview list from every entry except the trailing
                                    // placeholder, and sets targetIndex to the position of the
                                    // tapped photo.
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl() == bean.getUrl()) {
                                            targetIndex = i;
                                        }
                                        String filePath = FileUtils.getFilePath(imgs.get(i).getUrl(), PostDynamicActivity.this);
                                        if (filePath != null && !filePath.equals("")) {
                                            photoList.add(new PhotourlBean(filePath));
                                        } else {
                                            NToast.show("糟糕！图片不见了~");
                                            // A photo whose file can no longer be resolved is left
                                            // out of the preview, and the preview then opens at
                                            // the first image.
                                            targetIndex = 0;
                                        }

                                    }
                                    GPreviewBuilder.from((Activity) context)
                                            .setData(photoList)
                                            .setCurrentIndex(targetIndex)
                                            .setSingleFling(true)
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();//启动
                                }

                            }
                        });
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        // Delegate for the single video tile; it is filled only in video mode, when imgs holds
        // just the video entry.
        videoDel = new CreateHolderDelegate<EvaluationImgBean>() {//创建占一行布局adapter
            @Override
            protected int getLayoutRes() {
                return R.layout.del_post_dynamic_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<EvaluationImgBean>(itemView) {
                    @Override
                    protected void bindView(EvaluationImgBean bean) {
                        RelativeLayout rl_content = itemView.findViewById(R.id.rl_content);
                        ImageView iv_del = itemView.findViewById(R.id.iv_del);
                        // The preview views are built in code on each bind, so clearing first
                        // keeps a reused holder from stacking a second thumbnail and play icon.
                        rl_content.removeAllViews();
                        ImageView iv_img = new ImageView(PostDynamicActivity.this);
                        // Fixed 168 by 115 dp frame for the video thumbnail.
                        iv_img.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dp2px(PostDynamicActivity.this, 168), ScreenUtil.dp2px(PostDynamicActivity.this, 115)));
                        GlideLoad.GlideLoadImgRadius(bean.getUrl(), iv_img);
                        rl_content.addView(iv_img);
                        ImageView iv_start = new ImageView(PostDynamicActivity.this);
                        iv_start.setBackgroundResource(R.mipmap.icon_video_start);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        // Centers the play icon over the thumbnail inside the RelativeLayout.
                        iv_start.setLayoutParams(new RelativeLayout.LayoutParams(params));
                        rl_content.addView(iv_start);

                        iv_del.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                for (int i = 0; i < imgs.size(); i++) {
                                    if (imgs.get(i).getUrl().equals(bean.getUrl())) {
                                        imgs.remove(i);
                                    }
                                }
                                videoDel.cleanAfterAddAllData(imgs);
                                baseAdapter.notifyDataSetChanged();
                                // With the video gone and no placeholder in the list, the add
                                // placeholder is put back and the photo delegate reloaded,
                                // restoring photo mode.
                                if (imgs.size() == 0) {
                                    video_url = "";
                                    isHasImg = false;
                                    isHasVideo = false;
                                    EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                                    evaluationImgBean.setRes(R.mipmap.icon_post_dynamic2);
                                    imgs.add(evaluationImgBean);
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The navigation bar turns black for fullscreen playback;
                                // onBackPressed and onResume set it back to white.
                                StatusBarUtil.setNavigationBarColor(PostDynamicActivity.this,R.color.black);
                                JzvdStd.startFullscreen(PostDynamicActivity.this,
                                        JzvdStd.class,
                                        FileUtils.getFilePath(bean.getUrl(), PostDynamicActivity.this),
                                        "");
                            }
                        });
                    }
                };

            }

            @Override
            protected int onSpanSize() {
                // Taking all four spans makes the video tile fill a whole row.
                return 4;//占4个格子
            }
        };

        // The gray divider delegate is injected first, then the photo delegate (already loaded
        // with the placeholder), then the empty video delegate.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));
        baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
        baseAdapter.injectHolderDelegate(videoDel);
        baseAdapter.setLayoutManager(recycle);//调用设置布局
        recycle.setAdapter(baseAdapter);
        // Media passed in by the launching screen are applied last, once the adapter and both
        // delegates exist.
        list = getIntent().getStringArrayListExtra("list");
        if (list != null) {
            dealList(list);
        }

    }

    /**
     * Last step of every publish path: sends the text, circle id, joined photo keys and video key
     * in one request.
     */
    private void post() {
        // Keys are joined with a comma after each one, e.g. keys a and b give "a,b,"; an empty
        // imgList gives "".
        StringBuffer sb = new StringBuffer();
        if (imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                sb.append(imgList.get(i));
                sb.append(",");
            }
        }
        ApiManager.postDynamic(circle_id, edReplay.getText().toString(), sb.toString(), video_url, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                // On success it closes every activity except the main one, broadcasts an event and
                // finishes this screen.
                AppManager.finishExceptMainActivity();
                EventBusUtil.sendEvent(new Event<>(18944313));
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostDynamicActivity.this);
            }

            @Override
            public void onFinished() {
                // Dismisses the loading dialog that stayed open since the token request, whether
                // the post succeeded or failed.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Opens the image-only picker with camera capture stored through the app's file provider.
     */
    private void initMatisse() {
        // maxSelectable subtracts the placeholder from imgs.size(); e.g. three photos plus the
        // tile give 9 - 4 + 1 = 6 more, capping the total at nine.
        Matisse.from(PostDynamicActivity.this)
                .choose(MimeType.ofImage())
                .countable(false)//是否设置显示第几张
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(9 - imgs.size() + 1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * First step of publishing: fetches an upload token and branches on tokenType, 1 for photos
     * and anything else (3 here) for the video.
     */
    private void getQiNiuToken(int tokenType) {
        // onFinished below leaves the dialog open so it covers the uploads that follow; failures
        // close it elsewhere.
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(tokenType, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> tokenBaseBean) {
                if (tokenBaseBean.getData() != null) {
                    if (tokenType == 1) {
                        // Resetting the counter and collected keys first keeps a retried publish
                        // from counting or sending keys from the earlier attempt.
                        upImgNum = 0;
                        imgList.clear();
                        List<String> photos = new ArrayList<>();
                        for (int i = 0; i < imgs.size(); i++) {
                            // Only entries whose path resolves to a non-empty string are uploaded,
                            // and photos.size() becomes the total that upImg waits for.
                            String filePath = FileUtils.getFilePath(imgs.get(i).getUrl(), PostDynamicActivity.this);
                            if (filePath != null && !filePath.equals("")) {
                                photos.add(filePath);
                            }
                        }
                        compress(photos, tokenBaseBean.getData().getUptoken());
                    } else {
                        // In video mode the video is always at index 0, since the list holds
                        // nothing else.
                        upVideo(imgs.get(0).getUrl(), tokenBaseBean.getData().getUptoken());
                    }
                } else {
                    // A response without data stops the chain here and shows a connection message.
                    LoadDialog.checkDialog();
                    showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostDynamicActivity.this);
                LoadDialog.checkDialog();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Luban compresses each path into FileUtils.getPath() and leaves files under 100 KB
     * uncompressed; every finished file is reported to onSuccess separately.
     */
    private void compress(List<String> photos, String token) {
        Luban.with(PostDynamicActivity.this).load(photos).ignoreBy(100).setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LoadDialog.showDialog(context);
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        // Each compressed file starts its own upload, so uploads may finish in any
                        // order; upImg counts them rather than relying on order.
                        upImg(compressFile, token, photos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }

    /**
     * Uploads one compressed photo and calls post() when the last of the expected uploads reports
     * back.
     */
    private void upImg(File file, String token, List<String> photos) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        // Every upload gets a key from QiNiUtils.getKey() with ".jpg" appended.
        uploadManager.put(file.getPath(), key + ".jpg", token, (responseKey, info, response) -> {
            if (info.isOK()) {
                try {
                    // A key already in imgList is not added twice, yet the counter below still
                    // advances.
                    if (!imgList.contains(response.getString("key"))) {
                        imgList.add(response.getString("key"));
                    }
                    upImgNum += 1;
                    // With three photos, the third successful callback makes upImgNum reach 3 and
                    // triggers post().
                    if (upImgNum == photos.size()) {
                        post();
                    }
                } catch (JSONException e) {
                    NToast.log(e.getMessage());
                }
            } else {
                // A failed upload leaves upImgNum short of the total, so post() is never reached
                // for this attempt and the dialog is closed here.
                showMessage("抱歉，上传图片失败", null, null);
                LoadDialog.checkDialog();
            }
        }, new UploadOptions(null, null, false, (progressKey, percent) -> {
        }, null));
    }

    /**
     * Uploads the video file at the URI's resolved path under a key with no extension, then posts
     * with the returned key.
     */
    private void upVideo(Uri uri, String token) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(FileUtils.getFilePath(uri, PostDynamicActivity.this), key, token, (responseKey, info, response) -> {
            if (info.isOK()) {
                try {
                    // The stored key is what post() sends as the video value.
                    video_url = response.getString("key");
                    post();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showMessage("抱歉，上传视频失败", null, null);
                LoadDialog.checkDialog();
            }
        }, new UploadOptions(null, null, false, (progressKey, percent) -> {
        }, null));
    }

    /**
     * Handles two results: a circle choice and a picker selection; a result other than RESULT_OK
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CIRCLE_CHOOSE) {
                circle_id = data.getIntExtra("circle_id", -1);
                // The name is shown wrapped in "#" on both sides and turns green to mark that a
                // circle is chosen.
                tvCricle.setText("#" + data.getStringExtra("circle_name") + "#");
                tvCricle.setTextColor(getResources().getColor(R.color.green));
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                // A single URI can be either a photo or a video, so its extension decides the
                // mode; several URIs are always treated as photos.
                if (mSelected.size() == 1) {
                    //一个URL的情况下
                    String url;
                    String s = mSelected.get(0).toString();
                    // URIs from the app's own file provider, as produced by picker camera capture,
                    // carry the file name, so the extension is read straight from the URI string.
                    if (s.contains("com.sc.qianlian.tumi.fileprovider")) {
                        url = mSelected.get(0).toString();
                        // Takes the text after the last dot and lower-cases it, e.g.
                        // ".../IMG_1.JPG" gives "jpg"; only jpg, gif, png, jpeg and bmp count as
                        // photos.
                        String substring = url.substring(url.lastIndexOf(".") + 1, url.toString().length());
                        String extension = substring.toLowerCase();
                        if (extension.equals("jpg") ||
                                extension.equals("gif") ||
                                extension.equals("png") ||
                                extension.equals("jpeg") ||
                                extension.equals("bmp")) {
                            for (int i = 0; i < mSelected.size(); i++) {
                                if (containsUri(mSelected.get(i))) {

                                } else {
                                    EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                                    evaluationImgBean.setUrl(mSelected.get(i));
                                    // Inserting at size() - 1 keeps the placeholder last, e.g. [A,
                                    // add] becomes [A, B, add].
                                    imgs.add(imgs.size() - 1, evaluationImgBean);
                                }
                            }
                            // Photo mode empties the video delegate before reloading thumbnails,
                            // so the two tile types never show together.
                            videoDel.clearAll();
                            imgDel.cleanAfterAddAllData(imgs);
                            baseAdapter.notifyDataSetChanged();
                            isHasImg = true;
                            isHasVideo = false;
                        } else {
                            // Any other extension is treated as a video: clearing drops earlier
                            // photos and the placeholder, so no add tile shows while a video is
                            // present.
                            imgs.clear();
                            for (int i = 0; i < mSelected.size(); i++) {
                                if (imgs.contains(mSelected.get(i))) {

                                } else {
                                    EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                                    evaluationImgBean.setUrl(mSelected.get(i));
                                    evaluationImgBean.setVideo(true);
                                    imgs.add(evaluationImgBean);
                                }
                            }
                            imgDel.clearAll();
                            videoDel.cleanAfterAddAllData(imgs);
                            baseAdapter.notifyDataSetChanged();
                            isHasVideo = true;
                            isHasImg = false;
                        }
                    } else {
                        // Other URIs are resolved to a file path first, and the extension is read
                        // from the file name.
                        String filePath = FileUtils.getFilePath(mSelected.get(0), this);
                        if (filePath == null) {
                            NToast.show("糟糕！图片不见了~");
                            return;
                        }
                        File file = new File(filePath);
                        String substring = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length());
                        String extension = substring.toLowerCase();
                        if (extension.equals("jpg") ||
                                extension.equals("gif") ||
                                extension.equals("png") ||
                                extension.equals("jpeg") ||
                                extension.equals("bmp")) {
                            for (int i = 0; i < mSelected.size(); i++) {
                                if (containsUri(mSelected.get(i))) {

                                } else {
                                    EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                                    evaluationImgBean.setUrl(mSelected.get(i));
                                    imgs.add(imgs.size() - 1, evaluationImgBean);
                                }
                            }
                            videoDel.clearAll();
                            imgDel.cleanAfterAddAllData(imgs);
                            baseAdapter.notifyDataSetChanged();
                            isHasImg = true;
                            isHasVideo = false;
                        } else {
                            imgs.clear();
                            for (int i = 0; i < mSelected.size(); i++) {
                                if (imgs.contains(mSelected.get(i))) {

                                } else {
                                    EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                                    evaluationImgBean.setUrl(mSelected.get(i));
                                    evaluationImgBean.setVideo(true);
                                    imgs.add(evaluationImgBean);
                                }
                            }
                            imgDel.clearAll();
                            videoDel.cleanAfterAddAllData(imgs);
                            baseAdapter.notifyDataSetChanged();
                            isHasVideo = true;
                            isHasImg = false;
                        }
                    }
                } else {
                    // Several URIs at once are all added as photos before the placeholder, with no
                    // extension check.
                    isHasImg = true;
                    isHasVideo = false;
                    for (int i = 0; i < mSelected.size(); i++) {
                        if (containsUri(mSelected.get(i))) {

                        } else {
                            EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                            evaluationImgBean.setUrl(mSelected.get(i));
                            imgs.add(imgs.size() - 1, evaluationImgBean);
                        }
                    }
                    videoDel.clearAll();
                    imgDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private boolean containsUri(Uri uri) {
        for (EvaluationImgBean bean : imgs) {
            if (uri.equals(bean.getUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same single-versus-many and photo-versus-video rules as onActivityResult to URI
     * strings from the launching screen.
     */
    private void dealList(List<String> uris) {
        // The strings are parsed into Uri objects so that each bean stores a Uri, just like picker
        // results.
        List<Uri> mSelected = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            mSelected.add(Uri.parse(uris.get(i)));
        }
        if (mSelected.size() == 1) {
            //一个URL的情况下
            String url;
            String s = mSelected.get(0).toString();
            if (s.contains("com.sc.qianlian.tumi.fileprovider")) {
                url = mSelected.get(0).toString();
                String substring = url.substring(url.lastIndexOf(".") + 1, url.toString().length());
                String extension = substring.toLowerCase();
                if (extension.equals("jpg") ||
                        extension.equals("gif") ||
                        extension.equals("png") ||
                        extension.equals("jpeg") ||
                        extension.equals("bmp")) {
                    for (int i = 0; i < mSelected.size(); i++) {
                        if (imgs.contains(mSelected.get(i))) {

                        } else {
                            EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                            evaluationImgBean.setUrl(mSelected.get(i));
                            imgs.add(imgs.size() - 1, evaluationImgBean);
                        }
                    }
                    videoDel.clearAll();
                    imgDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                    isHasImg = true;
                    isHasVideo = false;
                } else {
                    imgs.clear();
                    for (int i = 0; i < mSelected.size(); i++) {
                        if (imgs.contains(mSelected.get(i))) {

                        } else {
                            EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                            evaluationImgBean.setUrl(mSelected.get(i));
                            evaluationImgBean.setVideo(true);
                            imgs.add(evaluationImgBean);
                        }
                    }
                    imgDel.clearAll();
                    videoDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                    isHasVideo = true;
                    isHasImg = false;
                }
            } else {
                String filePath = FileUtils.getFilePath(mSelected.get(0), this);
                File file = new File(filePath);
                String substring = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length());
                String extension = substring.toLowerCase();
                if (extension.equals("jpg") ||
                        extension.equals("gif") ||
                        extension.equals("png") ||
                        extension.equals("jpeg") ||
                        extension.equals("bmp")) {
                    for (int i = 0; i < mSelected.size(); i++) {
                        if (imgs.contains(mSelected.get(i))) {

                        } else {
                            EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                            evaluationImgBean.setUrl(mSelected.get(i));
                            imgs.add(imgs.size() - 1, evaluationImgBean);
                        }
                    }
                    videoDel.clearAll();
                    imgDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                    isHasImg = true;
                    isHasVideo = false;
                } else {
                    imgs.clear();
                    for (int i = 0; i < mSelected.size(); i++) {
                        if (imgs.contains(mSelected.get(i))) {

                        } else {
                            EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                            evaluationImgBean.setUrl(mSelected.get(i));
                            evaluationImgBean.setVideo(true);
                            imgs.add(evaluationImgBean);
                        }
                    }
                    imgDel.clearAll();
                    videoDel.cleanAfterAddAllData(imgs);
                    baseAdapter.notifyDataSetChanged();
                    isHasVideo = true;
                    isHasImg = false;
                }
            }
        } else {
            // As with the picker, a list of several entries goes straight into photo mode.
            isHasImg = true;
            isHasVideo = false;
            for (int i = 0; i < mSelected.size(); i++) {
                if (imgs.contains(mSelected.get(i))) {

                } else {
                    EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                    evaluationImgBean.setUrl(mSelected.get(i));
                    imgs.add(imgs.size() - 1, evaluationImgBean);
                }
            }
            videoDel.clearAll();
            imgDel.cleanAfterAddAllData(imgs);
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Releasing all players when the screen pauses stops any preview that is still playing in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        // Returning to the screen restores the white navigation bar that fullscreen video playback
        // turned black.
        super.onResume();
        StatusBarUtil.setNavigationBarColor(this,R.color.white);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, back was consumed by leaving fullscreen, so the
        // screen stays open and only the bar color is restored.
        if (Jzvd.backPress()){
            StatusBarUtil.setNavigationBarColor(this,R.color.white);
            return;
        }
        super.onBackPressed();
    }
}
