/*
 * Screen for asking a refund on one purchased goods item. It reads the item and a refund style
 * from the launching Intent, loads the item summary, refund amount and allowed reasons from the
 * server, and lets the user pick a reason, type a note and attach up to six photos. With photos,
 * submitting runs getQiNiuToken, then compress, then one upImg per compressed file, and calls
 * postRefund only after the last upload succeeds. Without photos it calls postRefund directly. On
 * success it posts an event, opens MarketRefundDetailsActivity for the same cid and closes.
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
import com.sc.qianlian.tumi.beans.ApplyRefundInfoBean;
import com.sc.qianlian.tumi.beans.EvaluationImgBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.MarketOrderDetailsBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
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
import com.sc.qianlian.tumi.widgets.pop.ChooseRefundReasonPop;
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
 * 申请退款
 */
public class ApplyForRefundActivity extends BaseActivity {

    /**
     * Views below are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @Bind(R.id.tv_refund_stutas)
    TextView tvRefundStutas;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.rl_refund_reason)
    RelativeLayout rlRefundReason;
    @Bind(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.parent)
    ScrollView parent;
    /**
     * Picked photos followed by one placeholder entry that has a drawable res and no url, which is
     * always kept last. Loops over photos stop at size() - 1 to skip it, so size() - 1 is the
     * photo count.
     */
    private List<EvaluationImgBean> imgs;
    private CreateHolderDelegate<EvaluationImgBean> imgDel;
    private BaseAdapter baseAdapter;
    /**
     * Request code that onActivityResult matches to accept only the Matisse picker's result.
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    private MarketOrderDetailsBean.GoodsBean bean;
    /**
     * Sent unchanged to postMarketRefund. The value -1 means the Intent extra was missing, and
     * initView then closes the screen.
     */
    private int is_refund_style;
    /**
     * Allowed refund reasons from getData. It stays null until that request succeeds, and while
     * null the reason picker refuses to open.
     */
    private List<String> list;
    /**
     * Reason chosen in the popup. Submitting is refused while it is null or empty.
     */
    private String reason;
    /**
     * Successful uploads counted in the current submit. postRefund runs when it equals the number
     * of photos passed to compress.
     */
    private int upImgNum;
    private List<String> imgList; //上传成功的图片key
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.ed_replay)
    EditText edReplay;

    /**
     * Reused buffer for the comma-joined upload keys, cleared at the start of every postRefund.
     */
    private StringBuffer imgstr;

    /**
     * The loading dialog shown here is dismissed by checkDialog in getData's onFinished.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_refund);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets up state, the title bar, the reason picker and the photo grid, then starts getData. It
     * does all this only when both Intent extras are present; otherwise it finishes with a toast.
     */
    private void initView() {
        imgList = new ArrayList<>();
        imgs = new ArrayList<>();
        // The add-photo placeholder goes in first, so every later photo is inserted in front of
        // it.
        EvaluationImgBean img = new EvaluationImgBean();
        img.setRes(R.mipmap.icon_post_dynamic2);
        imgs.add(img);
        imgstr = new StringBuffer();
        bean = getIntent().getParcelableExtra("bean");
        is_refund_style = getIntent().getIntExtra("is_refund_style", -1);
        if (bean != null && is_refund_style != -1) {
            setllTitlebarParent(Color.WHITE);
            setTitle("申请退款");
            setBack();
            setLlLeft(R.mipmap.icon_black_back, "");
            isShowTitleLine(false);
            setLlRight("提交", -1, -1);
            getTvRight().setTextColor(getResources().getColor(R.color.green));
            // Submit handler. A reason is required. If any photo is attached, the upload chain
            // starts and postRefund runs at its end; otherwise the dialog is shown here and
            // postRefund runs at once.
            getTvRight().setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    if (reason != null && !reason.equals("")) {
                        if (imgs.size() > 1) {
                            getQiNiuToken();
                        } else {
                            LoadDialog.showDialog(ApplyForRefundActivity.this);
                            imgList.clear();
                            postRefund();
                        }
                    } else {
                        showMessage("请先选择退款原因哦~", null, null);
                    }
                }
            });
            rlRefundReason.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    if (list != null) {
                        // The popup gets the current reason so it can show it, and its callback
                        // stores the new choice and shows it in tvReason.
                        ChooseRefundReasonPop pop = new ChooseRefundReasonPop(ApplyForRefundActivity.this, list, reason, new GetPwdCallBack() {
                            @Override
                            public void onResult(String res) {
                                reason = res;
                                tvReason.setText(reason + "");
                            }
                        });
                        pop.setShowWithView(parent);
                    } else {
                        showMessage("获取退款原因失败，请刷新试试", null, null);
                    }
                }
            });
            imgDel = new CreateHolderDelegate<EvaluationImgBean>() {
                @Override
                protected BaseViewHolder onCreateHolder(View view) {
                    return new BaseViewHolder<EvaluationImgBean>(view) {
                        @Override
                        protected void bindView(final EvaluationImgBean bean) {
                            final ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                            ImageView ivDel = (ImageView) itemView.findViewById(R.id.iv_del);
                            // Tiles fill the screen width minus 56dp, four to a row. For example,
                            // with 1080px width and density 3, 56dp is 168px, so w = 912 and each
                            // tile is 228px square.
                            int w = getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(ApplyForRefundActivity.this, 56.0F);
                            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
                            para.height = para.width = w / 4;
                            ivImg.setLayoutParams(para);
                            // An entry with a url is a photo. The placeholder has none, so it
                            // loads its drawable res and hides the delete icon.
                            boolean isResImg = false;
                            if (bean.getUrl() != null) {
                                GlideLoad.GlideLoadImgRadius(bean.getUrl(), ivImg);
                            } else {
                                GlideLoad.GlideLoadImgRadius(bean.getRes(), ivImg);
                                isResImg = true;
                            }
                            if (isResImg) {
                                ivDel.setVisibility(View.GONE);
                            } else {
                                ivDel.setVisibility(View.VISIBLE);
                                // Delete removes the photo whose url matches this tile, then
                                // reloads the delegate's data from imgs and refreshes the adapter.
                                ivDel.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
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
                            final boolean finalIsResImg = isResImg;
                            // Tapping the placeholder opens the picker. Tapping a photo opens the
                            // full-screen preview at that photo.
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (finalIsResImg) {
                                        // Six photos plus the placeholder make size 7, so the
                                        // picker opens only while fewer than six photos are
                                        // attached.
                                        if (imgs.size() < 7) {
                                            initMatisse();
                                        } else {
                                            NToast.show("最多上传6张图片哦~");
                                        }
                                    } else {
                                        int pos = 0;
                                        List<PhotourlBean> imgList = new ArrayList<>();
                                        // Builds the preview list from file paths of every photo
                                        // except the placeholder and records the tapped photo's
                                        // index as pos. A path that does not resolve is left out,
                                        // a toast is shown, and pos goes back to 0.
                                        for (int i = 0; i < imgs.size() - 1; i++) {
                                            if (imgs.get(i).getUrl() == bean.getUrl()) {
                                                pos = i;
                                            }
                                            String filePath = FileUtils.getFilePath(imgs.get(i).getUrl(), ApplyForRefundActivity.this);
                                            if (filePath != null && !filePath.equals("")) {
                                                imgList.add(new PhotourlBean(filePath));
                                            } else {
                                                NToast.show("糟糕！图片不见了~");
                                                pos = 0;
                                            }
                                        }
                                        GPreviewBuilder.from((Activity) ApplyForRefundActivity.this.context)
                                                .setData(imgList)
                                                .setCurrentIndex(pos)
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
            // Two delegates are injected in order: a GrayLine8Del built with 4, then the photo
            // delegate loaded with imgs. The photo delegate's span size of 1 gives each tile one
            // column.
            baseAdapter = BaseAdapter.createBaseAdapter();
            baseAdapter.injectHolderDelegate(GrayLine8Del.crate(4));
            baseAdapter.injectHolderDelegate(imgDel.cleanAfterAddAllData(imgs));
            baseAdapter.setLayoutManager(recycle);
            recycle.setAdapter(baseAdapter);
            getData();
        } else {
            finish();
            NToast.show("获取商品信息失败，请重试");
        }
    }

    /**
     * Loads the refund form data for the item's cid. An error shows its message and closes the
     * screen; success fills the header and stores the reasons.
     */
    private void getData() {
        ApiManager.getApplyRefundInfo(bean.getCid(), new OnRequestSubscribe<BaseBean<ApplyRefundInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<ApplyRefundInfoBean> data) {
                GlideLoad.GlideLoadImgRadius(data.getData().getInfo().getS_cover(), ivImg);
                tvName.setText("" + data.getData().getInfo().getS_name());
                tvSatisfaction.setText("" + data.getData().getInfo().getS_specifications());
                tvNumber.setText("×" + data.getData().getInfo().getS_number());
                tvPrice.setText("￥" + data.getData().getInfo().getS_price());
                tvRefundPrice.setText("￥" + data.getData().getRefund_price());
                // Once the reasons are stored here, the reason row can open its popup.
                list = data.getData().getRefund_cause();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
                finish();
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Sends the refund request with cid, refund style, reason, the typed note and the joined image
     * keys. It is called either directly from submit or by the last successful upload.
     */
    private void postRefund() {
        // 拼接图片key
        imgstr.setLength(0);
        if (imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                // Each key gets a trailing comma; for example, keys a and b give "a,b,". With no
                // keys the string is empty.
                imgstr.append(imgList.get(i)).append(",");
            }
        }

        ApiManager.postMarketRefund(bean.getCid(), is_refund_style, reason, edReplay.getText().toString(), imgstr.toString(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Sends an Event with code 17895721 through EventBusUtil before opening the refund
                // details for the same cid.
                EventBusUtil.sendEvent(new Event<>(17895721));
                Intent intent = new Intent(ApplyForRefundActivity.this, MarketRefundDetailsActivity.class);
                intent.putExtra("cid", bean.getCid());
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ApplyForRefundActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Opens the Matisse image picker with camera capture and a portrait lock. maxSelectable is 7 -
     * imgs.size(): with 2 photos plus the placeholder, size is 3, so 4 more are allowed, for a
     * total of 6.
     */
    private void initMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(6 - imgs.size() + 1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 申请token
     */
    private void getQiNiuToken() {
        // The dialog stays up through compression and upload, since this request's onFinished does
        // nothing. It is dismissed by postRefund's onFinished or by a token, compress or upload
        // failure.
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> data) {
                if (data.getData() != null) {
                    // Count and keys are reset so a repeated submit does not add to a previous
                    // attempt's totals.
                    upImgNum = 0;
                    imgList.clear();
                    List<String> photos = new ArrayList<>();
                    // Only entries whose file path resolves non-empty are sent to compression.
                    // This size is the target that upImg counts up to.
                    for (int i = 0; i < imgs.size(); i++) {
                        String filePath = FileUtils.getFilePath(imgs.get(i).getUrl(), ApplyForRefundActivity.this);
                        if (filePath != null && !filePath.equals("")) {
                            photos.add(filePath);
                        }
                    }
                    // The token is passed down so every upload in this submit uses the same one.
                    compress(photos, data.getData().getUptoken());
                } else {
                    LoadDialog.checkDialog();
                    showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                LoadDialog.checkDialog();
                ExceptionUtil.parsingException(e, ApplyForRefundActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 压缩图片
     */
    private void compress(final List<String> photos, final String token) {
        // Luban compresses the list into FileUtils.getPath() and leaves files under 100 KB as they
        // are. onSuccess is called once per output file, so each file starts its own upload.
        Luban.with(this)
                .load(photos)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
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
                        // A compression error dismisses the dialog and shows the error text, and
                        // no upload starts for that file.
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    /**
     * 上传图片
     */

    private void upImg(File image, String token, final List<String> photos) {
        // Each upload stores the file under a new key from QiNiUtils plus ".jpg". The progress
        // handler is empty, so no progress is shown.
        String key = QiNiUtils.getKey();
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                //上传的进度progress为0至1。
            }
        }, null);
        // 图片名字keyname.jpg
        new UploadManager().put(image.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                if (info.isOK()) {
                    // 上传成功把key记录下来
                    try {
                        // The server's returned key is recorded once even if it repeats. The count
                        // still goes up for every successful completion.
                        if (!imgList.contains(response.getString("key"))) {
                            imgList.add(response.getString("key"));
                        }
                        upImgNum = upImgNum + 1;
                        // Only the upload that brings the count to the photo total triggers
                        // postRefund, so the request waits for all of them.
                        if (upImgNum == photos.size()) {
                            postRefund();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 上传失败
                    showMessage("抱歉，上传图片失败", null, null);
                    // A failed upload shows a message and dismisses the dialog. The count can then
                    // no longer reach the total, so postRefund is not called for this submit.
                    LoadDialog.checkDialog();

                }
            }
        }, options);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepts a successful result from the picker's own request code.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            for (int i = 0; i < mSelected.size(); i++) {
                if (!containsUrl(mSelected.get(i))) {
                    EvaluationImgBean bean = new EvaluationImgBean();
                    bean.setUrl(mSelected.get(i));
                    // New photos are inserted at size() - 1, so the placeholder stays last.
                    imgs.add(imgs.size() - 1, bean);
                }
            }
            // The delegate's data is reloaded from imgs before the adapter is told to redraw.
            imgDel.cleanAfterAddAllData(imgs);
            baseAdapter.notifyDataSetChanged();
        }
    }

    private boolean containsUrl(Uri uri) {
        for (int j = 0; j < imgs.size() - 1; j++) {
            if (uri.equals(imgs.get(j).getUrl())) {
                return true;
            }
        }
        return false;
    }
}
