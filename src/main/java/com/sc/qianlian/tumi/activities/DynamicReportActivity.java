/*
 * Lets the user file a report on an item identified by the id and type extras, with a text and at
 * least one picture. Picked pictures sit in imgs, whose last entry is always the add-picture tile,
 * and imgDel shows them in a grid. On submit, an upload token is fetched and each picture is
 * compressed by Luban and uploaded to Qiniu, with each returned key gathered in imgList. nowNum
 * counts finished uploads, and when it reaches the number of pictures, report() sends the keys
 * with the text.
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
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.sc.qianlian.tumi.beans.EvaluationImgBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLine8Del;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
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
 * 个人动态举报
 */

public class DynamicReportActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.ed_replay)
    EditText edReplay;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    @Bind(R.id.parent)
    ScrollView parent;


    /**
     * Holds a divider row and the picture grid; after imgs changes, the list is pushed through
     * imgDel and then notifyDataSetChanged is called.
     */
    private BaseAdapter baseAdapter;

    private CreateHolderDelegate<EvaluationImgBean> imgDel;


    /**
     * Picked pictures followed by one trailing entry with no url and only a drawable resource,
     * which bindView treats as the add tile, so the picture count is imgs.size() - 1.
     */
    private List<EvaluationImgBean> imgs;
    private int type;
    private int id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_report);
        // Must run before initView, which uses the bound views at once.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // -1 is the default for a missing extra, so the check below closes the screen before any
        // view is set up.
        id = getIntent().getIntExtra("id", -1);
        type = getIntent().getIntExtra("type", -1);
        if (id == -1 || type == -1) {
            NToast.show("数据有误，请重试！");
            finish();
            return;
        }

        setTitle("举报");
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setBack();


        // imgList collects the keys returned by uploads and must exist before the first upload
        // callback.
        imgList = new ArrayList<>();
        imgs = new ArrayList<>();
        //末尾固定为添加图片的按钮
        EvaluationImgBean s = new EvaluationImgBean();
        s.setRes(R.mipmap.icon_post_dynamic2);
        imgs.add(s);

        edReplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = edReplay.getText().toString().length();
                // Shows the current length against 200, e.g. 37 characters gives 37/200.
                tvNum.setText(length + "/200");
            }
        });

        tvSumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // A size above 1 means at least one real picture besides the add tile; a report
                // with no picture is never sent.
                if (imgs.size() > 1) {
                    //有图片时先上传图片
                    getQiNiuToken(1);
                } else {
                    showMessage("请完善你的举报信息哦~！", null, null);
                }
            }
        });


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
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<EvaluationImgBean>(view) {


                    @Override
                    protected void bindView(EvaluationImgBean data) {

                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
                        // Cell side is a quarter of the screen width minus 56dp, e.g. 1080px at 3x
                        // density gives (1080 - 168) / 4 = 228px, so four square cells fit per
                        // row.
                        int gapWidth = getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(DynamicReportActivity.this, 56);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                        layoutParams.width = gapWidth / 4;
                        layoutParams.height = gapWidth / 4;
                        iv_img.setLayoutParams(layoutParams);

                        final boolean isAdd;

                        // A null url marks the add tile, which shows its resource and hides the
                        // delete badge; every other entry loads the picked image.
                        if (data.getUrl() == null) {
                            GlideLoad.GlideLoadImgRadius(data.getRes(), iv_img);
                            isAdd = true;
                        } else {
                            isAdd = false;
                            GlideLoad.GlideLoadImgRadius(data.getUrl(), iv_img);
                        }

                        if (isAdd) {
                            iv_del.setVisibility(View.GONE);
                        } else {
                            iv_del.setVisibility(View.VISIBLE);
                            iv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // Stops before the last index so the add tile is never
                                    // compared or removed; the list is then pushed back so the
                                    // grid rebinds.
                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl().equals(data.getUrl())) {
                                            imgs.remove(i);
                                            i--;
                                        }
                                    }
                                    imgDel.cleanAfterAddAllData(imgs);
                                    baseAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (isAdd) {
                                    // imgs holds at most nine pictures plus the add tile, so a
                                    // size below 10 means there is still room.
                                    if (imgs.size() < 10) {
                                        initMatisse();
                                    } else {
                                        NToast.show("最多上传9张图片哦~");
                                    }
                                } else {
                                    // Opens a full-screen preview of the picked pictures resolved
                                    // to file paths, starting at the tapped one; a picture whose
                                    // path can't be resolved is left out and the start index falls
                                    // back to 0.
                                    List<PhotourlBean> photoUrls = new ArrayList<>();
                                    int current = 0;


                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                        if (imgs.get(i).getUrl() == data.getUrl()) {
                                            current = i;
                                        }

                                        String path = FileUtils.getFilePath(imgs.get(i).getUrl(), DynamicReportActivity.this);
                                        if (path != null && !path.equals("")) {
                                            photoUrls.add(new PhotourlBean(path));
                                        } else {
                                            current = 0;
                                            NToast.show("糟糕！图片不见了~");
                                        }
                                    }

                                    GPreviewBuilder.from((Activity) context)
                                            .setData(photoUrls)
                                            .setCurrentIndex(current)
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
        };


        // The divider delegate is injected before the picture delegate; imgDel receives imgs, add
        // tile included.
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));

        baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Joins the keys, each followed by a comma, so keys a and b give "a,b,", then sends them with
     * id, text and type; on success it shows the server message and closes the screen, and the
     * dialog is dismissed in onFinished.
     */
    private void report() {
        StringBuffer sb = new StringBuffer();
        // An empty imgList yields an empty string.
        if (imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                sb.append(imgList.get(i));
                sb.append(",");
            }
        }

        LoadDialog.showDialog(this);
        ApiManager.report(id, sb.toString(), edReplay.getText().toString(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bestBean) {
                NToast.show(bestBean.getMessage());
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, DynamicReportActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * The parameter type shadows the field; it only goes to the token request, while report() uses
     * the field.
     */
    private void getQiNiuToken(int type) {
        // Not dismissed in onFinished, so the dialog stays up through compression and upload until
        // report() or a failure path closes it.
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(type, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> bestBean) {
                if (bestBean.getData() != null) {
                    // Reset so that a second submit after a failed one counts from zero and sends
                    // no stale keys.
                    nowNum = 0;
                    imgList.clear();
                    List<String> photoUrls = new ArrayList<>();
                    // Walks the whole list including the add tile; only entries that resolve to a
                    // non-empty path are kept as upload sources.
                    for (int i = 0; i < imgs.size(); i++) {
                        String path = FileUtils.getFilePath(imgs.get(i).getUrl(), DynamicReportActivity.this);

                        if (path != null && !path.equals("")) {
                            photoUrls.add(path);
                        }
                    }
                    compress(photoUrls, bestBean.getData().getUptoken());


                } else {
                    LoadDialog.checkDialog();
                    showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                LoadDialog.checkDialog();
                ExceptionUtil.parsingException(e, DynamicReportActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private int nowNum;
    private List<String> imgList;

    private void compress(final List<String> photoUrls, final String token) {
        // Luban leaves files under 100 KB uncompressed and writes the rest to FileUtils.getPath();
        // onSuccess fires once per file and starts that file's upload at once.
        Luban.with(this)
                .load(photoUrls)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LoadDialog.showDialog(context);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // photoUrls is passed along so upImg knows how many uploads to wait for.
                        upImg(file, token, photoUrls);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }


    private void upImg(File file, String token, final List<String> photoUrls) {
        // Each file gets a fresh key from QiNiUtils.getKey() plus .jpg and its own UploadManager.
        String upImgName = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();

        uploadManager.put(file.getPath(), upImgName + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Once the counter matches the source count, report() runs; e.g. with three
                // pictures the third successful callback sends the report.
                if (info.isOK()) {
                    //将图片地址添加到图片集合中
                    try {
                        // The contains check keeps a key from being listed twice, while nowNum
                        // still counts the upload.
                        if (!imgList.contains(response.getString("key"))) {
                            imgList.add(response.getString("key"));
                        }
                        nowNum++;

                        if (nowNum == photoUrls.size()) {
                            report();
                        }
                    } catch (JSONException e) {
                        NToast.log(e.getMessage());
                    }


                } else {
                    // A failed upload shows a message and closes the dialog; nowNum then never
                    // reaches the total, so no report is sent for this submit.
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
     * Matched in onActivityResult to recognise the picker's result.
     */
    private int REQUEST_CODE_CHOOSE = 1999;

    private void initMatisse() {
        // maxSelectable is 10 - imgs.size(), e.g. three pictures plus the tile gives 4 entries
        // and 6 more picks; capture stores photos through this app's file provider.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName() + ".fileprovider"))//打开照相机
                .maxSelectable(10 - imgs.size())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private boolean containsUrl(Uri uri) {
        for (EvaluationImgBean bean : imgs) {
            if (uri.equals(bean.getUrl())) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from this picker is handled; a cancelled pick leaves imgs
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> uris = Matisse.obtainResult(data);

            for (int i = 0; i < uris.size(); i++) {
                if (!containsUrl(uris.get(i))) {
                    EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                    evaluationImgBean.setUrl(uris.get(i));
                    // Inserting at size - 1 puts each new picture just before the add tile, which
                    // stays last.
                    imgs.add(imgs.size() - 1, evaluationImgBean);
                }
            }

            imgDel.cleanAfterAddAllData(imgs);
            baseAdapter.notifyDataSetChanged();
        }
    }
}
