/*
 * Runs the screen where a user reviews an order: free text, three star scores, an anonymity flag
 * and up to five photos, then submits them. The first request loads the three question titles and
 * five score labels. Tapping publish either posts the review directly or, when photos are
 * attached, runs a chain: fetch an upload token, compress each photo, upload each file, and post
 * once every upload has reported back. The photo grid, upload callbacks and JSON builder all share
 * the imgs list (real photos followed by one trailing add tile), the imgList of uploaded keys and
 * the upImgNum counter.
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
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hedgehog.ratingbar.RatingBar;
import com.previewlibrary.GPreviewBuilder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.EvaluationBean;
import com.sc.qianlian.tumi.beans.EvaluationImgBean;
import com.sc.qianlian.tumi.beans.EvaluationInfoBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLine8Del;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.QiNiUtils;
import com.sc.qianlian.tumi.utils.ScreenUtil;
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
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @desc: 发表评论
 */

public class PostVideoEvaluationActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.ed_replay)
    EditText edReplay;
    @Bind(R.id.tv_q1)
    TextView tvQ1;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_q2)
    TextView tvQ2;
    @Bind(R.id.ratingbar2)
    RatingBar ratingbar2;
    @Bind(R.id.tv_num2)
    TextView tvNum2;
    @Bind(R.id.tv_q3)
    TextView tvQ3;
    @Bind(R.id.ratingbar3)
    RatingBar ratingbar3;
    @Bind(R.id.tv_num3)
    TextView tvNum3;
    @Bind(R.id.iv_ningming)
    ImageView ivNingming;
    @Bind(R.id.rl_niming)
    RelativeLayout rlNiming;
    /**
     * Read from the intent extra; -1 means the extra was absent, and initView then closes the
     * screen.
     */
    private int order_id;
    /**
     * Flipped by taps on rlNiming; getJson sends it as anonymous 1 when true and 2 when false.
     */
    private boolean isNiMing;
    /**
     * Picked photos in display order, always ending with one placeholder whose url is null, so the
     * real photo count is size() - 1.
     */
    private List<EvaluationImgBean> imgs;
    /**
     * Five score labels in server order; index n holds the label for n + 1 stars. It stays empty
     * until getData succeeds.
     */
    private List<String> scoreList;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<EvaluationImgBean> imgDel;
    /**
     * Passed to Matisse and matched again in onActivityResult to recognise the picker's result.
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    private float scro1; //评分
    private float scro2; //评分
    private float scro3; //评分
    /**
     * Filled by getJson just before postEvaluation sends it.
     */
    private String evaluation; //json
    private List<String> imgList; //已发布的图片的路径信息，用于评论发布的时候用
    /**
     * Counts uploads that succeeded in the current publish attempt; the last upload callback posts
     * the review when it reaches the number of photos.
     */
    private int upImgNum; //已上传图片的的张数
    private String imgUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_class_evaluation);
        ButterKnife.bind(this);
        // This dialog stays up until getData's request finishes and its onFinished calls
        // checkDialog.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        scoreList = new ArrayList<>();
        order_id = getIntent().getIntExtra("order_id", -1);
        imgUrl = getIntent().getStringExtra("imgUrl");
        // The return below stops the method, so no views are set up and no data is requested for
        // an order that could not be identified.
        if (order_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("发表评价");
        setLlLeft(-1, "取消");
        // Padding is given in dp and converted to pixels, so the publish button keeps the same
        // size on every screen density.
        tvRight.setPadding(ScreenUtil.dp2px(this, 20), ScreenUtil.dp2px(this, 7), ScreenUtil.dp2px(this, 20), ScreenUtil.dp2px(this, 7));
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setBackground(getResources().getDrawable(R.drawable.bg_green_radius20));
        tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvRight.setVisibility(View.VISIBLE);
        setLlRight("发布", -1, -1);
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        imgList = new ArrayList<>();
        imgs = new ArrayList<>();
        // The add tile is the only entry with a resource and no url; bindView uses the null url to
        // draw it as the add button, and new photos are always inserted before it.
        EvaluationImgBean adImgBean = new EvaluationImgBean();
        adImgBean.setRes(R.mipmap.icon_post_dynamic2);
        imgs.add(adImgBean);
        // All three scores start at five stars, so once labels arrive each shows scoreList.get(4).
        scro1 = 5;
        scro2 = 5;
        scro3 = 5;
        ratingbar.setStar(scro1);
        ratingbar2.setStar(scro2);
        ratingbar3.setStar(scro3);
        // Empty text is rejected. imgs.size() > 1 means at least one real photo besides the add
        // tile, so the upload chain runs first; otherwise the review is posted at once.
        tvRight.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                    if (imgs.size() > 1) {
                        //有图，先上传图片
                        getQiNiuToken();
                    } else {
                        //发表评价
                        LoadDialog.showDialog(PostVideoEvaluationActivity.this);
                        imgList.clear();
                        postEvaluation();
                    }
                } else {
                    NToast.show("评价内容不能为空哦~");
                }
            }
        });
        edReplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Each tap swaps the check icon and the flag together, so the icon always matches what
        // getJson will send.
        rlNiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNiMing) {
                    ivNingming.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                    isNiMing = false;
                } else {
                    ivNingming.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                    isNiMing = true;
                }
            }
        });
        // The label lookup uses (int) rating - 1: for example, 3 stars reads scoreList.get(2).
        // This needs the labels that getData loads.
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                scro1 = RatingCount;
                if (!scoreList.isEmpty()) {
                    tvNum.setText(scoreList.get((int) scro1 - 1));
                }
            }
        });
        ratingbar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                scro2 = RatingCount;
                if (!scoreList.isEmpty()) {
                    tvNum2.setText(scoreList.get((int) scro2 - 1));
                }
            }
        });
        ratingbar3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                scro3 = RatingCount;
                if (!scoreList.isEmpty()) {
                    tvNum3.setText(scoreList.get((int) scro3 - 1));
                }
            }
        });

        // Binds one grid tile: either a picked photo with a delete button and a preview on tap, or
        // the add tile that opens the picker.
        imgDel = new CreateHolderDelegate<EvaluationImgBean>() {

            @Override
            protected int getLayoutRes() {
                return R.layout.del_evaluation_img_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<EvaluationImgBean>(itemView) {
                    @Override
                    protected void bindView(EvaluationImgBean data) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView ivDel = (ImageView) itemView.findViewById(R.id.iv_del);
                        Display display = getWindowManager().getDefaultDisplay();
                        // Tiles are square, a quarter of the screen width less 56dp. At 1080px
                        // wide and 3x density: 1080 - 168 = 912, so each tile is 228px.
                        int windowWidth = display.getWidth() - ScreenUtil.dp2px(PostVideoEvaluationActivity.this, 56);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
                        layoutParams.width = windowWidth / 4;
                        layoutParams.height = windowWidth / 4;
                        ivImg.setLayoutParams(layoutParams);
                        boolean isAdd = false; //是否是加号
                        if (data.getUrl() != null) {
                            GlideLoad.GlideLoadImgRadius(data.getUrl(), ivImg);
                        } else {
                            isAdd = true;
                            GlideLoad.GlideLoadImgRadius(data.getRes(), ivImg);
                        }
                        if (isAdd) {
                            ivDel.setVisibility(View.GONE);
                        } else {
                            ivDel.setVisibility(View.VISIBLE);
                            ivDel.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // Only indices below size() - 1 are checked, so the add tile
                                    // (null url) is never compared or removed. The matching photo
                                    // is removed, then the delegate is reloaded with the same
                                    // list.
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl().equals(data.getUrl())) {
                                            imgs.remove(i);
                                        }
                                    }
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        boolean finalIsAdd = isAdd;
                        itemView.setOnClickListener(new OnMyClickListener() {
                                                        @Override
                                                        public void singleClick(View v) {
                                                            if (finalIsAdd) {
                                                                // A size under 6 means fewer than five real photos
                                                                // plus the add tile, which keeps the total at five
                                                                // or below.
                                                                if (imgs.size() < 6) {
                                                                    initMatisse();
                                                                } else {
                                                                    NToast.show("最多上传5张图片哦~");
                                                                }
                                                            } else {
                                                                // Collects file paths for every real photo to show
                                                                // in the preview pager and records the position of
                                                                // the tapped photo. If a path cannot be resolved,
                                                                // the preview starts at the first image and a toast
                                                                // is shown.
                                                                List<PhotourlBean> urls = new ArrayList<>();
                                                                int index = 0;
                                                                for (int i = 0; i < imgs.size() - 1; i++) {
                                                                    if (imgs.get(i).getUrl() == data.getUrl()) {
                                                                        index = i;
                                                                    }
                                                                    String path = FileUtils.getFilePath(imgs.get(i).getUrl(), PostVideoEvaluationActivity.this);
                                                                    if (path != null && !path.equals("")) {
                                                                        urls.add(new PhotourlBean(path));
                                                                    } else {
                                                                        index = 0;
                                                                        NToast.show("糟糕！图片不见了~");
                                                                    }
                                                                }
                                                                GPreviewBuilder.from((Activity) PostVideoEvaluationActivity.this.context)
                                                                        .setData(urls)
                                                                        .setCurrentIndex(index)
                                                                        .setSingleFling(true)
                                                                        .setUserFragment(MyPhotoViewFragment.class)
                                                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                                                        .start();
                                                            }
                                                        }
                                                    }
                        );
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        // The gray line delegate is injected before the image delegate. The image delegate is
        // loaded with imgs at once, so the add tile shows before any data arrives.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));
        baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);

        // Runs last so that the label TextViews and scoreList exist when the response comes back.
        getData();
    }

    /**
     * 获取评论需要的数据
     */
    private void getData() {
        ApiManager.getEvaluationInfo(order_id, 5, new OnRequestSubscribe<BaseBean<EvaluationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<EvaluationInfoBean> bean) {
                // Fills the three question titles; appending "" turns a null title into the text
                // "null" instead of passing null.
                tvQ1.setText(bean.getData().getScore_title().getA() + "");
                tvQ2.setText(bean.getData().getScore_title().getB() + "");
                tvQ3.setText(bean.getData().getScore_title().getC() + "");
                // Labels a to e are appended in this order so that their list index equals star
                // count minus one. The list is not cleared first, so it holds exactly five only if
                // getData runs once.
                scoreList.add(bean.getData().getScore_setting().getBranch_setting_a());
                scoreList.add(bean.getData().getScore_setting().getBranch_setting_b());
                scoreList.add(bean.getData().getScore_setting().getBranch_setting_c());
                scoreList.add(bean.getData().getScore_setting().getBranch_setting_d());
                scoreList.add(bean.getData().getScore_setting().getBranch_setting_e());
                // Shows labels for the current scores, which still hold the default of 5 unless a
                // rating bar changed them first.
                tvNum.setText(scoreList.get((int) scro1 - 1));
                tvNum2.setText(scoreList.get((int) scro2 - 1));
                tvNum3.setText(scoreList.get((int) scro3 - 1));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostVideoEvaluationActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened in onCreate, on success and on failure alike.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 调用matisse
     */
    private void initMatisse() {
        // 自定义照片拍照保存的路径、名称
        CaptureStrategy captureStrategy = new CaptureStrategy(true, getPackageName() + ".fileprovider");
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(captureStrategy)
                .maxSelectable(5 - imgs.size() + 1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 发布评论；
     */
    private void postEvaluation() {
        // getJson must run first, because the request sends the evaluation field it fills.
        getJson();
        ApiManager.postEvaluation(evaluation, 5, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // On success the screen closes, an event is posted so other listeners can react,
                // and the server's message is shown.
                finish();
                EventBusUtil.sendEvent(new Event<>(24187201));
                NToast.show(bean.getMessage());
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostVideoEvaluationActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /*获取七牛token*/
    private void getQiNiuToken() {
        // The onFinished below is empty, so this dialog stays open through compressing and
        // uploading. A token failure, an upload failure, a compression error or postEvaluation's
        // onFinished closes it.
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> bean) {
                if (bean.getData() != null) {
                    // Resetting the counter and the key list lets a second publish attempt start
                    // from zero instead of adding to an earlier partial run.
                    upImgNum = 0;
                    imgList.clear();
                    List<String> photos = new ArrayList<>();
                    // Every entry is tried, including the add tile. Entries whose resolved path is
                    // null or empty are skipped, so photos ends up holding only files that can be
                    // read.
                    for (int i = 0; i < imgs.size(); i++) {
                        String path = FileUtils.getFilePath(imgs.get(i).getUrl(), PostVideoEvaluationActivity.this);
                        if (path != null && !path.equals("")) {
                            photos.add(path);
                        }
                    }
                    // The size of photos becomes the number of uploads that must succeed before
                    // the review is posted.
                    compress(photos, bean.getData().getUptoken());
                } else {
                    PostVideoEvaluationActivity.this.showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
                    LoadDialog.checkDialog();
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostVideoEvaluationActivity.this);
                LoadDialog.checkDialog();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 上传一张图片
     */
    private void upImg(File f, String upToken, List<String> photos) {
        // Each upload gets a key from QiNiUtils with ".jpg" appended; the key the server returns
        // in the response is the one stored.
        String key = QiNiUtils.getKey();
        new UploadManager().put(f.getPath(), key + ".jpg", upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        // A returned key that is already stored is not added again, but the
                        // counter still increases for each success.
                        if (!imgList.contains(response.getString("key"))) {
                            imgList.add(response.getString("key"));
                        }
                        upImgNum++;
                        // For example, with three photos the third successful callback posts the
                        // review. A failed upload never adds to the counter, so the review is not
                        // posted in that attempt.
                        if (upImgNum == photos.size()) {
                            //上传评论
                            postEvaluation();
                        }
                    } catch (JSONException e) {
                        NToast.log(e.getMessage());
                    }
                } else {
                    // Closing the dialog here is needed because postEvaluation, whose onFinished
                    // would close it, is never reached after a failure.
                    PostVideoEvaluationActivity.this.showMessage("抱歉，上传图片失败", null, null);
                    LoadDialog.checkDialog();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null));
    }

    /**
     * 图片压缩
     */
    private void compress(List<String> photos, String upToken) {
        // Luban reports each compressed file separately through onSuccess, and each file starts
        // its own upload; photos is passed along only so upImg knows the total.
        Luban.with(this)
                .load(photos)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(FileUtils.getPath())                        // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // Shows the loading dialog again when compression starts; it is still open
                        // from getQiNiuToken.
                        LoadDialog.showDialog(context);
                    }

                    @Override
                    public void onSuccess(File file) {
                        upImg(file, upToken, photos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error stops the chain, so the dialog is closed here.
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    /**
     * Builds the review request: score carries the first bar, score_1 the second and score_2 the
     * third. Images are attached only when uploads produced keys, so a text-only review sends no
     * img value.
     */
    private void getJson() {
        EvaluationBean bean = new EvaluationBean();
        if (isNiMing) {
            bean.setAnonymous(1);
        } else {
            bean.setAnonymous(2);
        }
        bean.setId(order_id);
        bean.setScore(scro1);
        bean.setScore_1(scro2);
        bean.setScore_2(scro3);
        bean.setContent(edReplay.getText().toString());
        if (imgList.size() > 0) {
            bean.setImg(imgList);
        }
        evaluation = new Gson().toJson(bean);
    }

    private boolean hasImgUrl(Uri uri) {
        for (EvaluationImgBean b : imgs) {
            if (uri.equals(b.getUrl())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from this screen's picker request is handled; a cancel or other
        // results leave the list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            for (int i = 0; i < mSelected.size(); i++) {
                if (!hasImgUrl(mSelected.get(i))) {
                    EvaluationImgBean imgBean = new EvaluationImgBean();
                    imgBean.setUrl(mSelected.get(i));
                    // Inserting at size() - 1 puts each new photo just before the add tile, so the
                    // tile stays last.
                    imgs.add(imgs.size() - 1, imgBean);
                }
            }
            // The delegate is reloaded with the whole list, and notifyDataSetChanged redraws every
            // tile, including the add tile.
            imgDel.cleanAfterAddAllData(imgs);
            baseAdapter.notifyDataSetChanged();
        }
    }
}
