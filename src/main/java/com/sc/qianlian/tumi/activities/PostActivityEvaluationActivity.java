/*
 * Runs a screen where the user rates an order on three star scales, writes text, and can attach up
 * to five photos and mark the rating anonymous before submitting. initView reads the order id,
 * wires the listeners and builds the photo grid, and getData loads the three question titles and
 * the five captions shown under each bar. With photos attached, submit chains getQiNiuToken, then
 * compress, then upImg once per compressed file, collecting the returned keys in imgList; the last
 * successful upload calls postEvaluation, which serializes the form through getJson. Without
 * photos, submit calls postEvaluation directly. imgs always ends with one "add" placeholder, which
 * is why most loops stop at size() - 1.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

public class PostActivityEvaluationActivity extends BaseActivity {


    @Bind(R.id.tv_q1)
    TextView tvQ1;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.ed_replay)
    EditText edReplay;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.iv_ningming)
    ImageView ivNingming;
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
    @Bind(R.id.rl_niming)
    RelativeLayout rlNiming;


    /**
     * Renders each entry of imgs as a grid tile; it is reloaded with cleanAfterAddAllData whenever
     * imgs changes.
     */
    private CreateHolderDelegate<EvaluationImgBean> imgDel;
    /**
     * The title bar's right-hand text view, used as the submit button; its label switches between
     * blank and the publish text.
     */
    private TextView sumbit;
    /**
     * Passed to Matisse as the picker's request code and checked again in onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 6666;// 请求码
    /**
     * Chosen photos followed by one trailing placeholder bean (url null, res set); new photos go
     * in before it, so size() - 1 is the photo count.
     */
    private List<EvaluationImgBean> imgs;
    private BaseAdapter baseAdapter;
    /**
     * Toggled by taps on rlNiming; getJson sends anonymous = 1 when true and 2 when false.
     */
    private boolean isNiMing;
    /**
     * scro1 to scro3 hold the current star values, start at 5, and serve both as the submitted
     * scores and as scoreList indices (n stars reads index n - 1).
     */
    private float scro1;
    private float scro2;
    private float scro3;
    private int order_id;
    private String imgUrl;
    /**
     * The five captions from getData in order a to e, so index 0 is the one-star caption and index
     * 4 the five-star caption.
     */
    private List<String> scoreList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_class_evaluation);
        // This dialog is closed by LoadDialog.checkDialog in getData's onFinished.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        scoreList = new ArrayList<>();
        // -1 is the default returned when the extra is absent and is treated as a failure.
        order_id = getIntent().getIntExtra("order_id", -1);
        imgUrl = getIntent().getStringExtra("imgUrl");
        // Finishing and returning here skips all view setup for a screen with no order.
        if (order_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setTitle("发表评价");
        setLlLeft(-1, "取消");
        setLlRight("", -1, -1);
        setBack();
        setllTitlebarParent(Color.TRANSPARENT);
        isShowTitleLine(false);
        // submit is shown up front, although its label stays blank until text or photos exist.
        sumbit = getTvRight();
        sumbit.setVisibility(View.VISIBLE);
        sumbit.setTextColor(getResources().getColor(R.color.green));

        // imgList is created here because getJson reads its size even when no photos were
        // uploaded.
        imgList = new ArrayList<>();
        imgs = new ArrayList<>();
        // The add tile; its url stays null, which is how bindView tells it apart from a photo.
        EvaluationImgBean bean = new EvaluationImgBean();
        bean.setRes(R.mipmap.icon_add_img);
        imgs.add(bean);
        // All three scores start at full marks, and the bars are set to match, so an untouched
        // form submits 5, 5 and 5.
        scro1 = 5;
        scro2 = 5;
        scro3 = 5;
        ratingbar.setStar(scro1);
        ratingbar2.setStar(scro2);
        ratingbar3.setStar(scro3);
        sumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Text is required. With more than the placeholder (size > 1) the photos are
                // uploaded first and the post follows the last upload; otherwise the dialog is
                // shown here and the evaluation is posted at once.
                if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                    if (imgs.size() > 1) {
                        getQiNiuToken();
                    } else {
                        LoadDialog.showDialog(PostActivityEvaluationActivity.this);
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
                // The label only changes appearance; the click listener stays attached, so a tap
                // on a blank label still runs the empty-text check.
                if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                    sumbit.setText("发布");
                } else {
                    sumbit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rlNiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the flag are flipped together, so the icon always shows the value
                // getJson will send.
                if (isNiMing) {
                    ivNingming.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                    isNiMing = false;
                } else {
                    ivNingming.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                    isNiMing = true;
                }
            }
        });
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The value is truncated to an int to pick a caption, e.g. 3 stars reads scoreList
                // index 2, the third caption.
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
        imgDel = new CreateHolderDelegate<EvaluationImgBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<EvaluationImgBean>(convertView) {
                    @Override
                    protected void bindView(final EvaluationImgBean bean) {
                        ImageView iv = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView del = (ImageView) itemView.findViewById(R.id.iv_del);
                        // Tiles are square, with four across after 56dp of margins; e.g. a 1080px
                        // screen at density 3 (56dp = 168px) gives (1080 - 168) / 4 = 228px.
                        int w = (getWindowManager().getDefaultDisplay().getWidth() - (ScreenUtil.dp2px(PostActivityEvaluationActivity.this, 56))) / 4;
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                        params.height = w;
                        params.width = w;
                        iv.setLayoutParams(params);
                        boolean isAdd = true;
                        // A null url marks the add tile, which shows its drawable and hides the
                        // delete button; a photo tile loads its Uri and shows delete.
                        if (bean.getUrl() != null) {
                            GlideLoad.GlideLoadImgRadius(bean.getUrl(), iv);
                            isAdd = false;
                        } else {
                            GlideLoad.GlideLoadImgRadius(bean.getRes(), iv);
                            isAdd = true;
                        }
                        if (isAdd) {
                            del.setVisibility(View.GONE);
                        } else {
                            del.setVisibility(View.VISIBLE);
                            del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The loop stops before the last index, so the placeholder is
                                    // never compared; afterwards the delegate is reloaded and the
                                    // adapter refreshed.
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if ((imgs.get(i)).getUrl().equals(bean.getUrl())) {
                                            imgs.remove(i);
                                        }
                                    }
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                    // The label is cleared only when no photos remain and the text
                                    // is empty.
                                    if (imgs.size() == 1 && TextUtils.isEmpty(edReplay.getText().toString())) {
                                        sumbit.setText("");
                                    } else {
                                        sumbit.setText("发布");
                                    }
                                }
                            });
                        }
                        // A final copy of isAdd lets the anonymous click listener capture it.
                        boolean finalIsAdd = isAdd;
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (finalIsAdd) {
                                    // A size under 6 means at most four photos plus the
                                    // placeholder, so another pick is still allowed; otherwise a
                                    // toast reports the five-photo limit.
                                    if (imgs.size() < 6) {
                                        initMatisse();
                                    } else {
                                        NToast.show("最多上传5张图片哦~");
                                    }
                                } else {
                                    // Builds the preview list from each photo's resolved file
                                    // path, with check set to the tapped photo's index. A photo
                                    // whose path does not resolve is left out, a toast is shown,
                                    // and the index falls back to 0.
                                    List<PhotourlBean> list = new ArrayList<>();
                                    int check = 0;
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl() == bean.getUrl()) {
                                            check = i;
                                        }
                                        String photoPath = FileUtils.getFilePath(imgs.get(i).getUrl(), PostActivityEvaluationActivity.this);
                                        if (photoPath != null && !photoPath.equals("")) {
                                            list.add(new PhotourlBean(photoPath));
                                        }else {
                                            NToast.show("糟糕！图片不见了~");
                                            check=0;
                                        }
                                    }
                                    GPreviewBuilder.from((Activity) context)
                                            .setData(list)
                                            .setCurrentIndex(check)
                                            .setSingleFling(true)
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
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

            @Override
            protected int getLayoutRes() {
                return R.layout.del_evaluation_img_item;
            }
        };
        // The GrayLine8Del delegate is injected before the image delegate; the layout manager is
        // set before the adapter is attached.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));
        baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // Called last, so the caption TextViews and scoreList exist when the response arrives.
        getData();
    }

    private void getData() {
        // The five captions are appended in a to e order so that the index equals the star count
        // minus one; the three captions are then refreshed for the default of 5 stars.
        ApiManager.getEvaluationInfo(order_id,3, new OnRequestSubscribe<BaseBean<EvaluationInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<EvaluationInfoBean> baseBean) {
                tvQ1.setText(baseBean.getData().getScore_title().getA() + "");
                tvQ2.setText(baseBean.getData().getScore_title().getB() + "");
                tvQ3.setText(baseBean.getData().getScore_title().getC() + "");
                scoreList.add(baseBean.getData().getScore_setting().getBranch_setting_a());
                scoreList.add(baseBean.getData().getScore_setting().getBranch_setting_b());
                scoreList.add(baseBean.getData().getScore_setting().getBranch_setting_c());
                scoreList.add(baseBean.getData().getScore_setting().getBranch_setting_d());
                scoreList.add(baseBean.getData().getScore_setting().getBranch_setting_e());
                tvNum.setText(scoreList.get((int) scro1 - 1));
                tvNum2.setText(scoreList.get((int) scro2 - 1));
                tvNum3.setText(scoreList.get((int) scro3 - 1));
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostActivityEvaluationActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the dialog from onCreate always closes.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * maxSelectable keeps the total at five, e.g. with only the placeholder (size 1) it allows 5,
     * and with three photos (size 4) it allows 2. Camera capture uses the FileProvider authority
     * built from the package name.
     */
    private void initMatisse() {
        Matisse.from(PostActivityEvaluationActivity.this)
                .choose(MimeType.ofImage())//图片类型
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                .maxSelectable(5 - imgs.size() + 1)//最大选择数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new MyGlideEngine())//加载方式
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);//请求码
    }

    private void postEvaluation() {
        // getJson has to run first because it fills evaluation from the current scores, text, flag
        // and imgList.
        getJson();
        ApiManager.postEvaluation(evaluation,3, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // On success the screen closes, an Event with a fixed code goes out through
                // EventBusUtil, and the server's message is shown.
                finish();
                EventBusUtil.sendEvent(new Event(17895737));
                NToast.show(baseBean.getMessage());
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostActivityEvaluationActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void getQiNiuToken() {
        // onFinished leaves this dialog open because compression and uploads follow. A failed
        // upload or compression closes it, and a full run closes it through postEvaluation's
        // onFinished.
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {


            @Override
            public void onSuccess(BaseBean<QiNiuToken> qiNiuToken) {
                if (qiNiuToken.getData() != null) {
                    // The count and the key list are reset so that a repeated submit starts from
                    // zero.
                    upImgNum = 0;
                    imgList.clear();
                    List<String> photos = new ArrayList<>();
                    // Only entries whose path resolves to a non-empty string are kept;
                    // photos.size() then becomes the number of uploads upImg waits for.
                    for (int i = 0; i < imgs.size(); i++) {
                        String photoPath = FileUtils.getFilePath(imgs.get(i).getUrl(), PostActivityEvaluationActivity.this);
                        if (photoPath != null && !photoPath.equals("")) {
                            photos.add(photoPath);
                        }
                    }
                    compress(photos, qiNiuToken.getData().getUptoken());
                } else {
                    showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
                    LoadDialog.checkDialog();
                }

            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostActivityEvaluationActivity.this);
                LoadDialog.checkDialog();
            }


            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * imgList holds the storage keys returned by uploads and is sent as img; upImgNum counts
     * successful uploads in the current attempt.
     */
    private List<String> imgList;
    private int upImgNum;

    /**
     * Each file gets a new key from QiNiUtils.getKey with ".jpg" appended, and each call creates
     * its own UploadManager.
     */
    private void upImg(File file, String token, List<String> photos) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        //开始上传
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        // A key that is already in the list is not added again, though it still
                        // counts toward upImgNum.
                        if (!imgList.contains(res.getString("key"))) {
                            imgList.add(res.getString("key"));
                        }
                        // The post fires exactly when the count reaches photos.size(), e.g. with 3
                        // photos on the third successful callback. A failed or unparsable response
                        // does not count, so that attempt never posts.
                        upImgNum++;
                        if (upImgNum == photos.size()) {
                            postEvaluation();
                        }
                    } catch (JSONException e) {
                        // A JSON error is only logged; the counter is not advanced and the dialog
                        // stays open.
                        NToast.log(e.getMessage());
                    }

                } else {
                    // The failure message is shown and the dialog closed; keys already collected
                    // remain until the next submit clears them.
                    showMessage("抱歉，上传图片失败", null, null);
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
     * Luban compresses every path, leaving files under the ignoreBy threshold of 100 as they are,
     * and writes to FileUtils.getPath(). onSuccess runs once per file and starts one upload each
     * time.
     */
    private void compress(final List<String> photos, final String token) {
        Luban.with(this)
                .load(photos)                                   //传人要压缩的图片列表
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(FileUtils.getPath())             //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，启动 loading UI
                        LoadDialog.showDialog(context);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，上传压缩后的图片文件
                        upImg(file, token, photos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error closes the dialog and shows its message; no upload
                        // starts for that file.
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    /**
     * The JSON body built by getJson and sent by postEvaluation.
     */
    private String evaluation;

    private void getJson() {
        EvaluationBean bean = new EvaluationBean();
        // Anonymous is sent as 1 and named as 2.
        if (isNiMing) {
            bean.setAnonymous(1);
        } else {
            bean.setAnonymous(2);
        }
        bean.setId(order_id);
        // score, score_1 and score_2 come from the first, second and third bars.
        bean.setScore(scro1);
        bean.setScore_1(scro2);
        bean.setScore_2(scro3);
        bean.setContent(edReplay.getText().toString());
        // img is only set when uploads returned keys, so a text-only evaluation leaves it unset.
        if (imgList.size() > 0) {
            bean.setImg(imgList);
        }
        evaluation = new Gson().toJson(bean);
    }

    private boolean containsUrl(Uri uri) {
        for (EvaluationImgBean item : imgs) {
            if (uri.equals(item.getUrl())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this picker's request code is handled; cancels and other
        // requests are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            if (imgs.size() > 0) {
                sumbit.setText("发布");
                sumbit.setVisibility(View.VISIBLE);

            }

            List<Uri> selected = Matisse.obtainResult(data);
            for (int i = 0; i < selected.size(); i++) {
                // Each new photo is inserted at size() - 1, just before the placeholder, which
                // keeps it last, e.g. [a, add] plus b and c gives [a, b, c, add].
                if (!containsUrl(selected.get(i))) {
                    EvaluationImgBean bean = new EvaluationImgBean();
                    bean.setUrl(selected.get(i));
                    imgs.add(imgs.size() - 1, bean);
                }
            }
            // The delegate is reloaded from imgs and the adapter notified so the grid shows the
            // new tiles.
            imgDel.cleanAfterAddAllData(imgs);
            baseAdapter.notifyDataSetChanged();
        }
    }
}
