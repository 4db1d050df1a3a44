/*
 * Collects a written review, three star scores, an on/off flag and up to five pictures for the
 * order whose id comes in the launching Intent, then submits them. initView fetches the score
 * titles and the five per-star labels. The publish button then takes one of two paths. With no
 * pictures, it serializes the form and posts at once. Otherwise it fetches an upload token,
 * compresses every picked image, uploads each file, and posts only after the last upload succeeds.
 * The imgs list is shared by the grid, the picker and the upload step, and it always ends with an
 * add placeholder; upload keys collect in imgList for getJson.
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
 * 发表评价
 */
public class PostClassEvaluationActivity extends BaseActivity {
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
    private String imgUrl;
    @Bind(R.id.iv_ningming)
    ImageView ivNingming;
    @Bind(R.id.rl_niming)
    RelativeLayout rlNiming;
    /**
     * Toggled by taps on rlNiming; getJson sends anonymous 1 when it is true and 2 when it is
     * false.
     */
    private boolean isNiMing;
    /**
     * Passed to Matisse and checked in onActivityResult, so results from any other request are
     * ignored.
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    private CreateHolderDelegate<EvaluationImgBean> imgDel;
    private BaseAdapter baseAdapter;
    /**
     * Grid data: picked picture Uris followed by one placeholder that has only a drawable
     * resource. Insertions go before the last slot and loops stop at size() - 1, so the
     * placeholder stays last and size() - 1 is the picture count.
     */
    private List<EvaluationImgBean> imgs;
    private int order_id;
    /**
     * Keys returned by the upload service. The list is cleared when a token arrives, so a retried
     * publish does not carry keys from an earlier attempt; getJson attaches it to the request.
     */
    private List<String> imgList;
    /**
     * JSON body built by getJson just before postEvaluation sends it.
     */
    private String evaluation;
    /**
     * Successful uploads in the current round; it is reset with imgList and compared with the
     * photo count to decide when to post.
     */
    private int upImgNum;
    /**
     * Star ratings, 5 by default; a rating r is shown as scoreList.get(r - 1).
     */
    private float scro1, scro2, scro3;
    /**
     * Five labels from the server in order a to e: index 0 is for one star and index 4 for five
     * stars. The list stays empty until getData succeeds.
     */
    private List<String> scoreList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_class_evaluation);
        ButterKnife.bind(this);
        // This dialog is closed by onFinished of the request that getData starts.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        scoreList = new ArrayList<>();
        // -1 is the default when the extra is missing and is checked just below.
        order_id = getIntent().getIntExtra("order_id", -1);
        imgUrl = getIntent().getStringExtra("imgUrl");
        // Without an order id nothing can be loaded or posted, so the screen closes before any
        // listener or request is set up.
        if (order_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("发表评价");
        setLlLeft(-1, "取消");
        tvRight.setPadding(ScreenUtil.dp2px(this, 20), ScreenUtil.dp2px(this, 7), ScreenUtil.dp2px(this, 20), ScreenUtil.dp2px(this, 7));
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setBackground(getResources().getDrawable(R.drawable.bg_green_radius20));
        tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //加粗
        tvRight.setVisibility(View.VISIBLE);
        setLlRight("发布", -1, -1);
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        imgList = new ArrayList<>();
        imgs = new ArrayList<>();
        // The placeholder has a resource but no url, which is how bindView tells it apart from a
        // picture.
        EvaluationImgBean addBean = new EvaluationImgBean();
        addBean.setRes(R.mipmap.icon_post_dynamic2);
        imgs.add(addBean);
        // Scores start at 5 so that getData can show the fifth label before the user touches any
        // bar.
        scro1 = 5;
        scro2 = 5;
        scro3 = 5;

        ratingbar.setStar(scro1);
        ratingbar2.setStar(scro2);
        ratingbar3.setStar(scro3);

        tvRight.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Empty text blocks publishing. More than one entry means at least one picture
                // besides the placeholder, so the upload path runs. Otherwise the dialog is opened
                // here, because postEvaluation does not open it itself.
                if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                    if (imgs.size() > 1) {
                        getQiNiuToken();
                    } else {
                        LoadDialog.showDialog(PostClassEvaluationActivity.this);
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
        // Each tap flips the flag and swaps the icon to match.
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
        // The cast truncates the rating: 3 stars gives index 2, the third label. While scoreList
        // is still empty (getData not yet succeeded) no label is shown; the rating is expected to
        // be at least 1.
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                scro1 = ratingCount;
                if (!scoreList.isEmpty()) {
                    tvNum.setText(scoreList.get((int) scro1 - 1));
                }
            }
        });
        ratingbar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                scro2 = ratingCount;
                if (!scoreList.isEmpty()) {
                    tvNum2.setText(scoreList.get((int) scro2 - 1));
                }
            }
        });
        ratingbar3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                scro3 = ratingCount;
                if (!scoreList.isEmpty()) {
                    tvNum3.setText(scoreList.get((int) scro3 - 1));
                }
            }
        });

        // Renders each imgs entry as a square grid cell, either a picked picture with a delete
        // icon or the add placeholder.
        imgDel = new CreateHolderDelegate<EvaluationImgBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_evaluation_img_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View holderView) {
                return new BaseViewHolder<EvaluationImgBean>(holderView) {

                    @Override
                    protected void bindView(final EvaluationImgBean bean) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView ivDel = (ImageView) itemView.findViewById(R.id.iv_del);
                        // Cell side is the screen width minus 56dp, split four ways. On a 1080 px
                        // screen at density 3, 56dp is 168 px, so each side is (1080 - 168) / 4 =
                        // 228 px.
                        int w = getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(PostClassEvaluationActivity.this, 56);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
                        layoutParams.height = layoutParams.width = w / 4;
                        ivImg.setLayoutParams(layoutParams);
                        boolean isAdd;
                        // An entry with a url is a picked picture; the entry without one is the
                        // placeholder.
                        if (bean.getUrl() != null) {
                            isAdd = false;
                            GlideLoad.GlideLoadImgRadius(bean.getUrl(), ivImg);
                        } else {
                            isAdd = true;
                            GlideLoad.GlideLoadImgRadius(bean.getRes(), ivImg);
                        }
                        if (isAdd) {
                            ivDel.setVisibility(View.GONE);
                        } else {
                            ivDel.setVisibility(View.VISIBLE);
                            ivDel.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The search stops before the last index, so the placeholder
                                    // (null url) is never compared. The grid data is then rebuilt
                                    // through cleanAfterAddAllData before the adapter is notified.
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl().equals(bean.getUrl())) {
                                            imgs.remove(i);
                                        }
                                    }
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        final boolean finalIsAdd = isAdd;
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (finalIsAdd) {
                                    // size() < 6 means at most four pictures are present, so at
                                    // least one more fits under the limit of five.
                                    if (imgs.size() < 6) {
                                        initMatisse();
                                    } else {
                                        NToast.show("最多上传5张图片哦~");
                                    }
                                } else {
                                    // Builds file paths for every picture except the placeholder
                                    // and opens the previewer at the tapped picture's index. An
                                    // entry whose path cannot be resolved is left out, with a
                                    // toast, and the index falls back to 0.
                                    List<PhotourlBean> mUrls = new ArrayList<>();
                                    int position = 0;
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl() == bean.getUrl()) {
                                            position = i;
                                        }
                                        String filePath = FileUtils.getFilePath(imgs.get(i).getUrl(), PostClassEvaluationActivity.this);
                                        if (filePath != null && !filePath.equals("")) {
                                            mUrls.add(new PhotourlBean(filePath));
                                        } else {
                                            NToast.show("糟糕！图片不见了~");
                                            position = 0;
                                        }
                                    }
                                    GPreviewBuilder.from((Activity) PostClassEvaluationActivity.this.context)
                                            .setData(mUrls)
                                            .setCurrentIndex(position)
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
        };
        // The GrayLine8Del.crate(4) delegate is injected ahead of the image delegate, and
        // setLayoutManager is given recycle before the adapter is attached.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));  //分隔
        baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // Runs last, so the listeners and the adapter already exist when the response arrives.
        getData();
    }

    private void getData() {
        // Fills the three titles and the five labels in order a to e, then shows the labels for
        // the current scores. With the default 5, each shows index 4, branch_setting_e. onFinished
        // closes the onCreate dialog after success or error.
        ApiManager.getEvaluationInfo(order_id, 1, new OnRequestSubscribe<BaseBean<EvaluationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<EvaluationInfoBean> bean) {
                tvQ1.setText(bean.getData().getScore_title().getA() + "");
                tvQ2.setText(bean.getData().getScore_title().getB() + "");
                tvQ3.setText(bean.getData().getScore_title().getC() + "");
                scoreList.add(bean.getData().getScore_setting().getBranch_setting_a());
                scoreList.add(bean.getData().getScore_setting().getBranch_setting_b());
                scoreList.add(bean.getData().getScore_setting().getBranch_setting_c());
                scoreList.add(bean.getData().getScore_setting().getBranch_setting_d());
                scoreList.add(bean.getData().getScore_setting().getBranch_setting_e());
                tvNum.setText(scoreList.get((int) scro1 - 1));
                tvNum2.setText(scoreList.get((int) scro2 - 1));
                tvNum3.setText(scoreList.get((int) scro3 - 1));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostClassEvaluationActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void initMatisse() {
        // maxSelectable is 5 - imgs.size() + 1, the number of free slots. With two pictures plus
        // the placeholder (size 3), the picker allows 3 more, reaching five. Camera capture uses
        // the authority built from the package name.
        Matisse.from(PostClassEvaluationActivity.this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(5 - imgs.size() + 1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * getJson runs first so evaluation holds the current form and imgList. On success the screen
     * closes, an Event with code 17895719 goes out through EventBusUtil, and the server message is
     * shown. The dialog is closed in onFinished either way.
     */
    private void postEvaluation() {
        getJson();
        ApiManager.postEvaluation(evaluation, 1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                finish();
                EventBusUtil.sendEvent(new Event<>(17895719));
                NToast.show(bean.getMessage());
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostClassEvaluationActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * The dialog opened here stays up through compression and upload, since onFinished is empty;
     * it is closed later by a failure handler or by postEvaluation.
     */
    private void getQiNiuToken() {
        LoadDialog.showDialog(PostClassEvaluationActivity.this);
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> bean) {
                if (bean.getData() != null) {
                    // Resetting the counter and the keys lets a second publish attempt start from
                    // zero.
                    upImgNum = 0;
                    imgList.clear();
                    List<String> photos = new ArrayList<>();
                    // Walks all entries, the placeholder included. Only entries whose resolved
                    // path is non-empty are kept, so photos.size() is the number of uploads upImg
                    // waits for.
                    for (int i = 0; i < imgs.size(); i++) {
                        String filePath = FileUtils.getFilePath(imgs.get(i).getUrl(), PostClassEvaluationActivity.this);
                        if (filePath != null && !filePath.equals("")) {
                            photos.add(filePath);
                        }
                    }
                    compress(photos, bean.getData().getUptoken());
                } else {
                    // With no token data, a message is shown and nothing is uploaded.
                    showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
                    LoadDialog.checkDialog();
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostClassEvaluationActivity.this);
                LoadDialog.checkDialog();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Uploads one compressed file under QiNiUtils.getKey() + ".jpg" with the fetched token,
     * creating a new UploadManager for each call.
     */
    private void upImg(File file, final String token, final List<String> photos) {
        //上传
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, final ResponseInfo info, final JSONObject response) {
                // On success the key from the response body is recorded once and the counter
                // rises. When it equals photos.size(), every file has reported, so postEvaluation
                // runs once. A failed upload shows a message and closes the dialog without
                // posting; since only successes count, that round cannot reach the total.
                if (info.isOK()) {
                    try {
                        if (!imgList.contains(response.getString("key")))
                            imgList.add(response.getString("key"));
                        upImgNum++;
                        if (upImgNum == photos.size()) { //上传完成
                            postEvaluation();
                        }
                    } catch (JSONException e) {
                        NToast.log(e.getMessage());
                    }
                } else {
                    showMessage("抱歉，上传图片失败", null, null);
                    LoadDialog.checkDialog();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            public void progress(String key, double percent) {

            }
        }, null));
    }

    /**
     * Luban processes the photos and calls onSuccess once per output file, so upImg runs once per
     * file. Output goes to FileUtils.getPath(), and ignoreBy(100) sets Luban's size threshold for
     * skipping compression. onError closes the dialog and shows the message.
     */
    private void compress(final List<String> photos, final String token) {
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LoadDialog.showDialog(context);
                    }

                    @Override
                    public void onSuccess(File file) {
                        upImg(file, token, photos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }

    /**
     * Builds the request body: the flag as anonymous 1 or 2, the order id, the three bar scores as
     * score, score_1 and score_2, and the text. Images are set only when at least one upload key
     * exists. Gson turns the bean into the evaluation string.
     */
    private void getJson() {
        EvaluationBean evaluationBean = new EvaluationBean();
        if (isNiMing) {
            evaluationBean.setAnonymous(1);
        } else {
            evaluationBean.setAnonymous(2);
        }
        evaluationBean.setId(order_id);
        evaluationBean.setScore(scro1);
        evaluationBean.setScore_1(scro2);
        evaluationBean.setScore_2(scro3);
        evaluationBean.setContent(edReplay.getText().toString());

        if (imgList.size() > 0) {
            evaluationBean.setImg(imgList);
        }

        Gson gson = new Gson();
        evaluation = gson.toJson(evaluationBean);
    }

    /**
     * Only OK results for the picker request are handled. Each returned Uri is compared with the
     * existing urls, and new ones go in at size() - 1, just before the placeholder: with [A, +],
     * adding B gives [A, B, +].
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> list = Matisse.obtainResult(data);
            for (int i = 0; i < list.size(); i++) {
                // skip images that are already in the list
                boolean exists = false;
                for (EvaluationImgBean img : imgs) {
                    if (list.get(i).equals(img.getUrl())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    EvaluationImgBean imgBean = new EvaluationImgBean();
                    imgBean.setUrl(list.get(i));
                    imgs.add(imgs.size() - 1, imgBean);
                }
            }
            // The delegate data is rebuilt from imgs before the adapter is told to redraw.
            imgDel.cleanAfterAddAllData(imgs);
            baseAdapter.notifyDataSetChanged();
        }
    }
}
