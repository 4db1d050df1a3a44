/*
 * Collects a name, a number and three picked images, then submits them for real-name verification.
 * The mode comes from the launching intent's "type" extra. In mode 1, submit first fetches a Qiniu
 * upload token. It then compresses each local image with Luban and uploads it to Qiniu. Once all
 * three uploads have stored their returned keys, it calls post(). In mode 2 the form is prefilled
 * from the "bean" extra, and its stored keys are reused: submit uploads only the images picked
 * again, or goes straight to post() when none was; upImgNum tracks finished uploads across the
 * asynchronous callbacks.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.beans.TureNameInfoBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.QiNiUtils;
import com.sc.qianlian.tumi.widgets.MyGlideEngine;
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

public class InputTrueNameActivity extends BaseActivity {
    @Bind(R.id.ed_name)
    EditText        edName;
    @Bind(R.id.ed_num)
    EditText        edNum;
    @Bind(R.id.iv_zheng)
    ImageView       ivZheng;
    @Bind(R.id.rl_zheng)
    RelativeLayout  rlZheng;
    @Bind(R.id.iv_fan)
    ImageView       ivFan;
    @Bind(R.id.rl_fan)
    RelativeLayout  rlFan;
    @Bind(R.id.iv_shouchi)
    ImageView       ivShouchi;
    @Bind(R.id.rl_shouchi)
    RelativeLayout  rlShouchi;
    @Bind(R.id.tv_submit)
    TextView        tvSubmit;
    /**
     * Request codes handed to Matisse; onActivityResult matches on them to decide whether zheng,
     * fan or shouchi receives the picked Uri.
     */
    private int REQUEST_ZHENGMIAN = 9999;
    private int REQUEST_FANMIAN = 8888;
    private int REQUEST_SHOUCHI = 7777;
    /**
     * Uris picked in this session; mode 1 requires all three to be non-null before any upload
     * starts.
     */
    private Uri   zheng, fan, shouchi;
    /**
     * Keys sent by post(): in mode 2 they start as the bean's stored values; the key of each
     * picked image is reset to "" and then filled by the upImg callbacks.
     */
    private String zheng_url, fan_url, shouchi_url;
    /**
     * Sent with every post(); stays -1 unless mode 2 copies the id from the bean.
     */
    private int id =-1;
    /**
     * Count of successful uploads in the current submit, starting at the number of slots with no
     * picked image (mode 2 keeps their stored keys); post() runs only when it reaches exactly 3.
     */
    private int upImgNum;
    private TureNameInfoBean bean;
    private int type = 1;//1提交认证；2重新认证

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_true_name);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // -1 is the fallback when the extra is absent, which makes the activity close below.
        type = getIntent().getIntExtra("type", -1);
        bean = getIntent().getParcelableExtra("bean");
        if(type == -1){
            // The return right after keeps listeners and prefill from running on a finishing
            // activity.
            finish();
            NToast.show("信息获取失败，请刷新重试！");
            return;
        }
        setBack();
        setTitle("实名认证");
        setLlLeft(R.mipmap.icon_black_back, "");
        rlZheng.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                initMatisse(REQUEST_ZHENGMIAN);
            }
        });
        rlFan.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                initMatisse(REQUEST_FANMIAN);
            }
        });
        rlShouchi.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                initMatisse(REQUEST_SHOUCHI);
            }
        });
        tvSubmit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Mode 1 checks the local Uris because the images still have to be uploaded, while
                // any other mode checks the keys; for example, in mode 2 the three keys come from
                // the bean, so editing only the name goes straight to post(), while images picked
                // again are uploaded first.
                if(type == 1){
                    if (!TextUtils.isEmpty(edName.getText().toString()) && !TextUtils.isEmpty(edNum.getText().toString())
                            && zheng != null && fan != null && shouchi != null) {
                        getQiNiuToken();
                    } else {
                        showMessage("请将以上信息填写完整在提交哦~！", null, null);
                    }
                }else {
                    if (!TextUtils.isEmpty(edName.getText().toString()) && !TextUtils.isEmpty(edNum.getText().toString())
                            && zheng_url != null && fan_url != null && shouchi_url != null) {
                        if (zheng != null || fan != null || shouchi != null) {
                            getQiNiuToken();
                        } else {
                            post();
                        }
                    } else {
                        showMessage("请将以上信息填写完整在提交哦~！", null, null);
                    }
                }


            }
        });
        // The bean is dereferenced unconditionally here, so a mode-2 launch must carry it;
        // concatenating with "" turns the values into text whatever their type.
        if(type == 2){
            edName.setText(""+bean.getInfo().getIdentity_name());
            edNum.setText(""+bean.getInfo().getIdentity_num());
            GlideLoad.GlideLoadImgRadius(bean.getInfo().getIdentity_a(),ivZheng);
            GlideLoad.GlideLoadImgRadius(bean.getInfo().getIdentity_b(),ivFan);
            GlideLoad.GlideLoadImgRadius(bean.getInfo().getIdentity_s(),ivShouchi);
            // These stored keys are what post() sends in mode 2, and id identifies the existing
            // record.
            zheng_url = bean.getInfo().getIdentity_a();
            fan_url = bean.getInfo().getIdentity_b();
            shouchi_url = bean.getInfo().getIdentity_s();
            id = bean.getInfo().getId();
        }
    }

    /**
     * Sends id, the three keys, both text fields and type; on success it opens RzInfoActivity with
     * the returned data and finishes, on error it hands off to ExceptionUtil, and onFinished
     * closes the loading dialog in every case, including the dialog opened during uploads.
     */
    private void post() {
        LoadDialog.showDialog(this);
        ApiManager.postTureNameInfo(id, zheng_url, fan_url, shouchi_url, edName.getText().toString(),
                edNum.getText().toString(),type, new OnRequestSubscribe<BaseBean<TureNameInfoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<TureNameInfoBean> bean) {

                        Intent intent = new Intent(InputTrueNameActivity.this, RzInfoActivity.class);
                        intent.putExtra("bean", bean.getData());
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        ExceptionUtil.parsingException(e, InputTrueNameActivity.this);
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.checkDialog();
                    }
                });
    }

    /**
     * Opens the picker for a single image with camera capture through the app's file provider;
     * REQUEST_CODE comes back in onActivityResult to identify the slot.
     */
    private void initMatisse(int REQUEST_CODE) {
        Matisse.from(this)

                .choose(MimeType.ofImage())
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the slot as it was; because maxSelectable is 1, only index 0 of
        // the result is read.
        if (resultCode == RESULT_OK) {
            List<Uri> list = Matisse.obtainResult(data);
            if (requestCode == REQUEST_ZHENGMIAN) {
                zheng = list.get(0);
                GlideLoad.GlideLoadImgRadius(zheng, ivZheng);

            } else if (requestCode == REQUEST_FANMIAN) {
                fan = list.get(0);
                GlideLoad.GlideLoadImgRadius(fan, ivFan);
            } else if (requestCode == REQUEST_SHOUCHI) {
                shouchi = list.get(0);
                GlideLoad.GlideLoadImgRadius(shouchi, ivShouchi);
            }
        }

    }

    /**
     * On a token, it resets the counter and the picked images' keys so a retried submit starts
     * fresh, then resolves each picked Uri to a file path. onFinished deliberately leaves the
     * dialog open because compression and upload continue under it. When the token data is null,
     * or the request fails, the dialog is closed and a message is shown.
     */
    private void getQiNiuToken() {
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(2, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> bean) {
                if (bean.getData() != null) {
                    upImgNum = (zheng == null ? 1 : 0) + (fan == null ? 1 : 0) + (shouchi == null ? 1 : 0);
                    zheng_url = zheng != null ? "" : zheng_url;
                    fan_url = fan != null ? "" : fan_url;
                    shouchi_url = shouchi != null ? "" : shouchi_url;
                    List<String> imgList = new ArrayList<>();
                    String filePath = FileUtils.getFilePath(zheng, InputTrueNameActivity.this);
                    if (filePath != null && !filePath.equals("")) {
                        imgList.add(filePath);
                    }
                    String filePath1 = FileUtils.getFilePath(fan, InputTrueNameActivity.this);
                    if (filePath1 != null && !filePath1.equals("")) {
                        imgList.add(filePath1);
                    }
                    String filePath2 = FileUtils.getFilePath(shouchi, InputTrueNameActivity.this);
                    if (filePath2 != null && !filePath2.equals("")) {
                        imgList.add(filePath2);
                    }
                    // Compression starts only when every picked image's path resolved, each under its
                    // own slot (0 zheng, 1 fan, 2 shouchi); e.g. if a picked fan resolves to "" the
                    // paths and kept keys come to 2 and nothing is uploaded.
                    if (imgList.size() + upImgNum == 3) {
                        if (zheng != null) {
                            compress(filePath, 0, bean.getData().getUptoken());
                        }
                        if (fan != null) {
                            compress(filePath1, 1, bean.getData().getUptoken());
                        }
                        if (shouchi != null) {
                            compress(filePath2, 2, bean.getData().getUptoken());
                        }
                    } else {
                        LoadDialog.checkDialog();
                        NToast.show("糟糕，图片有损失，请重新选择！");
                    }
                } else {
                    LoadDialog.checkDialog();
                    showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
                }

            }

            @Override
            public void onError(Exception e) {
                LoadDialog.checkDialog();
                ExceptionUtil.parsingException(e, InputTrueNameActivity.this);
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Uploads one compressed file under a QiNiUtils.getKey() value plus ".jpg"; the handler stores
     * the server-returned "key" in the slot chosen by type (0, 1, anything else) and bumps
     * upImgNum.
     */
    private void upImg(File file, final String token, final int type) {
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        if (type == 0) {
                            zheng_url = response.getString("key");
                        } else if (type == 1) {
                            fan_url = response.getString("key");
                        } else {
                            shouchi_url = response.getString("key");
                        }
                        upImgNum++;
                        // The three uploads run in parallel and finish in any order; only the
                        // completion that brings the count to 3 calls post(), e.g. finishing in
                        // order 2, 0, 1 triggers post() on the third.
                        if (upImgNum == 3) {
                            post();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A failed upload does not increment the counter, so post() is not reached for
                    // this submit; the dialog is closed so the user can submit again.
                    showMessage("抱歉，上传图片失败", null, null);
                    LoadDialog.checkDialog();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            // Upload progress is received but not displayed.
            @Override
            public void progress(String key, double percent) {
            }
        }, null));
    }

    /**
     * Luban leaves images under 100 KB uncompressed and writes the rest into FileUtils.getPath();
     * the resulting file goes to upImg with the same slot type and token, and onStart reopens the
     * dialog for each of the three images.
     */
    private void compress(String imgPath, final int type, final String token) {
        Luban.with(this)
                .load(imgPath)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LoadDialog.showDialog(context);
                    }

                    @Override
                    public void onSuccess(File file) {
                        upImg(file, token, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure closes the dialog and shows the library's message;
                        // that slot is never uploaded, so post() is not reached.
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }
}
