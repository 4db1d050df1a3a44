/*
 * Lets a buyer review each item of a marketplace order and rate the shop before publishing. The
 * order id and item list come from the launching intent, and getData fetches the score titles and
 * five score labels, gives every item a score of 5, its index as key and an image list holding
 * only the add placeholder, then fills a two-delegate list. Photos are picked with Matisse, using
 * the item key as the request code. Publishing either posts JSON at once or first fetches an
 * upload token, compresses and uploads each item's photos, and posts after every item with photos
 * has all its upload keys.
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
import android.widget.LinearLayout;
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
import com.sc.qianlian.tumi.beans.MarketOrderListBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LineDel;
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
 * 商城发表评价
 */
public class PostMarketEvaluationActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;

    @Bind(R.id.parent)
    LinearLayout parent;
    /**
     * Renders one row per order item: title, star rating, comment box, anonymous toggle and a
     * nested photo grid.
     */
    private CreateHolderDelegate<MarketOrderListBean.ListBean.GoodsListBean> goodsItemDel;
    /**
     * Renders the single shop-rating row, bound to the EvaluationInfoBean returned by getData.
     */
    private CreateHolderDelegate<EvaluationInfoBean> shopDel;
    /**
     * Order items passed in the intent. Each one holds its own score, text, anonymous flag, photo
     * list and uploaded keys, so the row views, the upload callbacks and getJson all read and
     * write these same objects.
     */
    private List<MarketOrderListBean.ListBean.GoodsListBean> list;
    private BaseAdapter baseAdapter;
    /**
     * Set to -1 when the intent carries no order id, which makes initView close the screen.
     */
    private int order_id;
    /**
     * Number of items whose uploads have not all finished; set on publish, decremented in upImg
     * (or at once for an item none of whose photos resolve to a file), and the post is sent when
     * it reaches 0.
     */
    private int allcount;
    /**
     * The five score labels in order; a score is shown as the label at index score - 1, so a score
     * of 4 shows the fourth label.
     */
    private List<String> scoreList;
    private TextView sumbit;
    /**
     * Shop-level scores shared by all items, defaulting to 5; getJson sends them as score_1 and
     * score_2 with every item.
     */
    private float scro2 = 5;
    private float scro3 = 5;
    /**
     * JSON body built by getJson and sent by postEvaluation.
     */
    private String evaluation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_nofreshlayout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        scoreList = new ArrayList<>();
        // Without an order id nothing can be fetched or posted, so the screen closes before any
        // views or requests are set up.
        order_id = getIntent().getIntExtra("order_id", -1);
        if (order_id == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        list = getIntent().getParcelableArrayListExtra("list");

        setTitle("发表评价");
        setLlLeft(R.mipmap.icon_black_back, "");
        setLlRight("", -1, -1);
        setBack();
        setllTitlebarParent(Color.WHITE);
        isShowTitleLine(false);
        // The right title-bar text is reused as the publish button.
        sumbit = getTvRight();
        sumbit.setVisibility(View.VISIBLE);
        sumbit.setText("发布");
        sumbit.setTextColor(getResources().getColor(R.color.green));
        sumbit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Publishing needs text on every item; for example, with 3 items and only 2 filled
                // in, count is 2 and the toast is shown instead.
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i).getContent())) {
                        count++;
                    }
                }
                if (count == list.size()) {
                    int imgItemCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        // Each image list always ends with the add placeholder, so more than one
                        // entry means the item has at least one real photo.
                        if (list.get(i).getImgs() != null && list.get(i).getImgs().size() > 1) {
                            imgItemCount++;
                        }
                    }
                    if (imgItemCount > 0) {
                        // Only items with photos are counted, so allcount tells upImg how many
                        // items must finish uploading before the post goes out.
                        allcount = imgItemCount;
                        getQiNiuToken();
                    } else {
                        // The upload path shows its dialog in getQiNiuToken, so the dialog is
                        // shown here only when posting directly.
                        LoadDialog.showDialog(PostMarketEvaluationActivity.this);
                        postEvaluation();
                    }
                } else {
                    NToast.show("评价内容不能为空哦~");
                }

            }
        });
        // Delegates and the outer adapter must exist before getData, whose success handler fills
        // the delegates and notifies baseAdapter.
        initDel();
        getData();
    }

    private void initDel() {
        goodsItemDel = new CreateHolderDelegate<MarketOrderListBean.ListBean.GoodsListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<MarketOrderListBean.ListBean.GoodsListBean>(view) {
                    @Override
                    protected void bindView(MarketOrderListBean.ListBean.GoodsListBean data) {
                        EditText ed_replay = itemView.findViewById(R.id.ed_replay);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        ImageView iv_ningming = itemView.findViewById(R.id.iv_ningming);
                        RatingBar ratingbar = itemView.findViewById(R.id.ratingbar);
                        TextView tv_num = itemView.findViewById(R.id.tv_num);
                        TextView tv_q1 = itemView.findViewById(R.id.tv_q1);
                        RelativeLayout rl_niming = itemView.findViewById(R.id.rl_niming);
                        RecyclerView recycle = itemView.findViewById(R.id.recycle);
                        tv_q1.setText(data.getTitle() + "");
                        ratingbar.setStar(data.getScro());
                        // Converts the stored score to a label index, e.g. 5 stars selects
                        // scoreList index 4.
                        tv_num.setText(scoreList.get((int) data.getScro() - 1));
                        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChange(float RatingCount) {
                                // Writes the rating back into the item so it survives rebinding
                                // and is sent by getJson.
                                data.setScro(RatingCount);
                                tv_num.setText(scoreList.get((int) RatingCount - 1));
                            }
                        });
                        GlideLoad.GlideLoadImgRadius(data.getS_cover(), iv_img);
                        // Recycled rows keep the watcher from their previous item; removing it
                        // first stops the setText below from overwriting that item's content.
                        if (ed_replay.getTag() instanceof TextWatcher) {
                            ed_replay.removeTextChangedListener((TextWatcher) ed_replay.getTag());
                        }
                        ed_replay.setText(data.getContent());
                        final TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // Copies every edit straight into the bound item, which is what
                                // the publish check and getJson read.
                                data.setContent(ed_replay.getText().toString());
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                            }
                        };
                        ed_replay.addTextChangedListener(textWatcher);
                        // Kept in the tag so the next bind of this view can find and remove it.
                        ed_replay.setTag(textWatcher);
                        if (data.isIsningming()) {
                            iv_ningming.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                        } else {
                            iv_ningming.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                        }
                        rl_niming.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (data.isIsningming()) {
                                    data.setIsningming(false);
                                } else {
                                    data.setIsningming(true);
                                }
                                // Rebinding the outer list redraws the select or unselect icon
                                // from the flipped flag.
                                baseAdapter.notifyDataSetChanged();
                            }
                        });

                        // The nested grid uses the item's own list, so deleting or adding photos
                        // changes exactly what gets uploaded for this item.
                        List<EvaluationImgBean> imgs = data.getImgs();
                        // A new nested adapter is built on every bind and filled with the current
                        // image list.
                        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
                        baseAdapter.injectHolderDelegate(LineDel.crate(4));
                        baseAdapter.injectHolderDelegate(new CreateHolderDelegate<EvaluationImgBean>() {


                            @Override
                            protected BaseViewHolder onCreateHolder(View view) {
                                return new BaseViewHolder<EvaluationImgBean>(view) {
                                    @Override
                                    protected void bindView(EvaluationImgBean imgBean) {
                                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                                        ImageView iv_del = itemView.findViewById(R.id.iv_del);
                                        // Available width is the screen width minus 12 + 20 + 24
                                        // dp of margins; on a 360 dp screen that leaves 304 dp,
                                        // giving 76 dp squares.
                                        int imgwidht = getWindowManager().getDefaultDisplay().getWidth() - ScreenUtil.dp2px(PostMarketEvaluationActivity.this, 12 + 20 + 24);
                                        // 每行4张，图片宽高均为可用宽度的四分之一
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                                        params.height = imgwidht / 4;
                                        params.width = imgwidht / 4;
                                        iv_img.setLayoutParams(params);
                                        boolean isAdd = false;
                                        // Real photos carry a Uri; the add placeholder has none
                                        // and shows its drawable resource, with no delete button.
                                        if (imgBean.getUrl() != null) {
                                            GlideLoad.GlideLoadImgRadius(imgBean.getUrl(), iv_img);
                                        } else {
                                            isAdd = true;
                                            GlideLoad.GlideLoadImgRadius(imgBean.getRes(), iv_img);
                                        }
                                        if (isAdd) {
                                            iv_del.setVisibility(View.GONE);
                                        } else {
                                            iv_del.setVisibility(View.VISIBLE);
                                            iv_del.setOnClickListener(new OnMyClickListener() {
                                                @Override
                                                public void singleClick(View view) {
                                                    // The loop stops before the last entry, which is
                                                    // always the placeholder without a Uri.
                                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                                        if (imgs.get(i).getUrl().equals(imgBean.getUrl())) {
                                                            imgs.remove(i);
                                                        }
                                                    }
                                                    // Refreshes the outer list, which rebinds the row
                                                    // and rebuilds this grid from the shortened list.
                                                    PostMarketEvaluationActivity.this.baseAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }

                                        boolean finalIsAdd = isAdd;
                                        itemView.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                if (finalIsAdd) {
                                                    // The list size includes the placeholder, so size
                                                    // below 6 allows at most 5 photos; with 5 photos the
                                                    // size is 6 and the toast is shown.
                                                    if (imgs.size() < 6) {
                                                        // The placeholder's key equals the item's index, so
                                                        // the picker result can be routed back to this item.
                                                        initMatisse(imgBean.getKey(), imgs.size());
                                                    } else {
                                                        NToast.show("最多上传5张图片哦~");
                                                    }
                                                } else {
                                                    int clickpos = 0;
                                                    List<PhotourlBean> list = new ArrayList<>();
                                                    // Builds the preview from the real photos only,
                                                    // resolving each Uri to a file path; an unresolvable
                                                    // one is left out, resets the start index to 0 and
                                                    // shows a toast.
                                                    for (int i = 0; i < imgs.size() - 1; i++) {
                                                        if (imgs.get(i).getUrl() == imgBean.getUrl()) {
                                                            clickpos = i;
                                                        }
                                                        String filePath = FileUtils.getFilePath(imgs.get(i).getUrl(), PostMarketEvaluationActivity.this);
                                                        if (filePath != null && !filePath.equals("")) {
                                                            list.add(new PhotourlBean(filePath));
                                                        } else {
                                                            clickpos = 0;
                                                            NToast.show("糟糕！图片不见了~");
                                                        }
                                                    }
                                                    // Opens the full-screen preview at the clicked photo
                                                    // with a numeric page indicator.
                                                    GPreviewBuilder.from((Activity) PostMarketEvaluationActivity.this.context).setData(list)
                                                            .setCurrentIndex(clickpos)
                                                            .setSingleFling(true)
                                                            .setUserFragment(MyPhotoViewFragment.class)
                                                            .setType(GPreviewBuilder.IndicatorType.Number).
                                                            start();//启动
                                                }
                                            }
                                        });
                                    }
                                };
                            }

                            @Override
                            protected int onSpanSize() {
                                // Each photo takes one cell of the grid.
                                return 1;
                            }

                            @Override
                            protected int getLayoutRes() {
                                return R.layout.del_evaluation_img_item;
                            }
                        }.cleanAfterAddAllData(imgs));
                        baseAdapter.setLayoutManager(recycle);//每次都要设置布局，特此声明
                        recycle.setAdapter(baseAdapter);
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_evaluation_goods_item;
            }
        };
        shopDel = new CreateHolderDelegate<EvaluationInfoBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<EvaluationInfoBean>(view) {
                    @Override
                    protected void bindView(EvaluationInfoBean data) {
                        RatingBar ratingbar2 = itemView.findViewById(R.id.ratingbar2);
                        RatingBar ratingbar3 = itemView.findViewById(R.id.ratingbar3);
                        TextView tv_num2 = itemView.findViewById(R.id.tv_num2);
                        TextView tv_num3 = itemView.findViewById(R.id.tv_num3);
                        TextView tv_q2 = itemView.findViewById(R.id.tv_q2);
                        TextView tv_q3 = itemView.findViewById(R.id.tv_q3);
                        tv_q2.setText(data.getScore_title().getB() + "");
                        tv_q3.setText(data.getScore_title().getC() + "");
                        // Shop scores come from the activity fields, not from the bean, so they
                        // persist across rebinding and are shared by every item in getJson.
                        ratingbar2.setStar(scro2);
                        ratingbar3.setStar(scro3);
                        tv_num2.setText(scoreList.get((int) scro2 - 1));
                        tv_num3.setText(scoreList.get((int) scro3 - 1));
                        ratingbar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChange(float RatingCount) {
                                // Stores the new shop rating for getJson and updates its label.
                                scro2 = RatingCount;
                                tv_num2.setText(scoreList.get((int) scro2 - 1));
                            }
                        });
                        ratingbar3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChange(float RatingCount) {
                                scro3 = RatingCount;
                                tv_num3.setText(scoreList.get((int) scro3 - 1));
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_evaluation_shop_item;
            }
        };
        // The outer adapter combines the item delegate and the shop delegate in one list.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(goodsItemDel);
        baseAdapter.injectHolderDelegate(shopDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData() {
        // Loads the score titles and labels for this order; the item rows are only filled in after
        // this succeeds.
        ApiManager.getEvaluationInfo(order_id, 4, new OnRequestSubscribe<BaseBean<EvaluationInfoBean>>() {

            @Override
            public void onSuccess(BaseBean<EvaluationInfoBean> baseBean) {
                for (int i = 0; i < list.size(); i++) {
                    // Every item starts at 5 stars, matching the defaults of scro2 and scro3.
                    list.get(i).setScro(5);
                    // The index doubles as the Matisse request code, which onActivityResult
                    // matches against.
                    list.get(i).setKey(i);
                    list.get(i).setTitle(baseBean.getData().getScore_title().getA());
                    List<EvaluationImgBean> imgs = new ArrayList<>();
                    EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                    // Each item's image list starts with only the add placeholder, marked with id
                    // -1 and the same key as the item.
                    evaluationImgBean.setRes(R.mipmap.icon_post_dynamic2);
                    evaluationImgBean.setId(-1);
                    evaluationImgBean.setKey(i);
                    imgs.add(evaluationImgBean);
                    list.get(i).setImgs(imgs);
                }
                // Items are added before the shop row, so the shop rating row follows all item
                // rows.
                goodsItemDel.cleanAfterAddAllData(list);
                shopDel.cleanAfterAddData(baseBean.getData());
                // The five labels fill scoreList in order from a to e, so index 0 is the one-star
                // label; the notify below binds rows once they are present.
                scoreList.add(baseBean.getData().getScore_setting().getBranch_setting_a());
                scoreList.add(baseBean.getData().getScore_setting().getBranch_setting_b());
                scoreList.add(baseBean.getData().getScore_setting().getBranch_setting_c());
                scoreList.add(baseBean.getData().getScore_setting().getBranch_setting_d());
                scoreList.add(baseBean.getData().getScore_setting().getBranch_setting_e());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostMarketEvaluationActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes any loading dialog, whether or not this request opened it.
                LoadDialog.checkDialog();
            }
        });
    }


    /**
     * Opens the image picker for one item, with the item key as the request code. imgcount
     * includes the placeholder, so 5 - imgcount + 1 is the remaining room: with 2 photos the size
     * is 3 and 3 more may be chosen, reaching the limit of 5.
     */
    private void initMatisse(int key, int imgcount) {
        Matisse.from(PostMarketEvaluationActivity.this)
                .choose(MimeType.ofImage())//选择 图片 的命名空间
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .capture(true)//是否提供拍照功能
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))//存储到哪里
                .maxSelectable(5 - imgcount + 1)//最大选择数量为
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向 垂直
                .thumbnailScale(0.85f)//比例
                .imageEngine(new MyGlideEngine())//图片加载方式
                .theme(R.style.Matisse_White)
                .forResult(key);//请求码

    }

    /**
     * 发布评价接口
     */

    private void postEvaluation() {
        // Rebuilds the JSON from the current items first, so it includes any upload keys collected
        // by upImg.
        getJson();
        ApiManager.postEvaluation(evaluation, 4, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // On success the screen closes and an event with code 17895721 is posted through
                // EventBusUtil, then the server's message is shown.
                finish();
                EventBusUtil.sendEvent(new Event<>(17895721));
                NToast.show(baseBean.getMessage());
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostMarketEvaluationActivity.this);
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened on publish or during the upload path.
                LoadDialog.checkDialog();
            }

        });
    }

    /**
     * 获取七牛云token
     */
    private void getQiNiuToken() {
        // This dialog stays open through compression and upload; it closes only after the final
        // post or on a token, upload or compression error.
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {

            @Override
            public void onSuccess(BaseBean<QiNiuToken> baseBean) {
                // Without a token nothing is uploaded and a message asks the user to retry.
                if (baseBean.getData() != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Keys from an earlier attempt are cleared so a retry does not mix old and
                        // new upload keys.
                        if (list.get(i).getImgUrls() != null) {
                            list.get(i).getImgUrls().clear();
                        }
                        List<String> imgUrls = new ArrayList<>();
                        // Only entries that resolve to a non-empty file path are collected, which
                        // leaves out the placeholder.
                        for (int j = 0; j < list.get(i).getImgs().size(); j++) {
                            String filePath = FileUtils.getFilePath(list.get(i).getImgs().get(j).getUrl(), PostMarketEvaluationActivity.this);
                            if (filePath != null && !filePath.equals("")) {
                                imgUrls.add(filePath);
                            }
                        }
                        if (imgUrls.size() > 0) {
                            // upImgNum is the number of keys upImg must collect before it treats
                            // this item as done.
                            list.get(i).setUpImgNum(imgUrls.size());
                            compress(i, imgUrls, baseBean.getData().getUptoken());
                        } else if (list.get(i).getImgs() != null && list.get(i).getImgs().size() > 1) {
                            allcount--;
                        }
                    }
                    if (allcount == 0) {
                        postEvaluation();
                    }
                } else {
                    showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
                    LoadDialog.checkDialog();
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PostMarketEvaluationActivity.this);
                LoadDialog.checkDialog();
            }

            // Left empty so the loading dialog stays up while compression and uploads run.
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 七牛云上传图片
     */
    private void upImg(int position, File file, String uptoken) {
        // Copied into a final local for use inside the upload callback, identifying which item the
        // key belongs to.
        final int realityPosition = position;
        // The stored file name is the generated key plus .jpg.
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    try {
                        // The returned key is appended to the item's key list, created on first
                        // use, and skipped if already present.
                        List<String> imaUrls = list.get(realityPosition).getImgUrls();
                        if (imaUrls == null) {
                            imaUrls = new ArrayList<>();
                            imaUrls.add(res.getString("key"));
                        } else {
                            if (!imaUrls.contains(res.getString("key")))
                                imaUrls.add(res.getString("key"));
                        }
                        list.get(realityPosition).setImgUrls(imaUrls);
                        // An item counts as done once it has as many keys as photos; e.g. with
                        // upImgNum 3 the third key decrements allcount.
                        if (list.get(realityPosition).getUpImgNum() == list.get(realityPosition).getImgUrls().size()) {
                            allcount--;
                        }

                        // The post is sent only after every item with photos has finished, when
                        // allcount reaches 0.
                        if (allcount == 0) {
                            postEvaluation();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed upload shows a message and closes the dialog, and no post is sent
                    // from this callback.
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

    private void compress(int position, List<String> imgUrls, String uptoken) {
        final int realityPosition = position;
        // Compresses the item's photos with Luban into the app's file directory, ignoring files
        // below 100 (Luban counts this in KB), and uploads each result.
        Luban.with(this)
                .load(imgUrls)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {

                    // Reopens the loading dialog for the compression step.
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        LoadDialog.showDialog(PostMarketEvaluationActivity.this.context);
                    }

                    // Called once per compressed file; each file is uploaded separately under the
                    // same item position.
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        upImg(realityPosition, file, uptoken);
                    }

                    // A compression error closes the dialog and shows the error text, and no
                    // upload happens for that file.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }

    private void getJson() {
        // One EvaluationBean is built per item, and the list is sent as a JSON array.
        List<EvaluationBean> evaluationList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EvaluationBean evaluationBean = new EvaluationBean();
            // Anonymous is sent as 1 and named as 2.
            if (list.get(i).isIsningming()) {
                evaluationBean.setAnonymous(1);
            } else {
                evaluationBean.setAnonymous(2);
            }
            // Every entry carries the same order id; the item is told apart by its cid.
            evaluationBean.setId(order_id);
            evaluationBean.setCid(list.get(i).getCid());
            evaluationBean.setScore(list.get(i).getScro());
            evaluationBean.setScore_1(scro2);
            evaluationBean.setScore_2(scro3);
            evaluationBean.setContent(list.get(i).getContent());
            // The image field is set only when uploads produced keys, so items without photos send
            // no image list.
            if (list.get(i).getImgUrls() != null && list.get(i).getImgUrls().size() > 0) {
                evaluationBean.setImg(list.get(i).getImgUrls());
            }
            evaluationList.add(evaluationBean);
        }
        // Serialized with Gson into the field postEvaluation sends.
        evaluation = new Gson().toJson(evaluationList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            for (int i = 0; i < list.size(); i++) {
                // Finds the item whose key equals the request code set in initMatisse.
                if (requestCode == list.get(i).getKey()) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    for (int j = 0; j < mSelected.size(); j++) {
                        // 已选过的图片不重复添加
                        boolean exists = false;
                        for (EvaluationImgBean img : list.get(i).getImgs()) {
                            if (mSelected.get(j).equals(img.getUrl())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            EvaluationImgBean evaluationImgBean = new EvaluationImgBean();
                            evaluationImgBean.setUrl(mSelected.get(j));
                            // Inserts before the last entry so the add placeholder stays at the
                            // end; e.g. picking u1 and u2 into [add] gives [u1, u2, add].
                            list.get(i).getImgs().add(list.get(i).getImgs().size() - 1, evaluationImgBean);
                        }
                    }
                    // Rebinding the outer list rebuilds the nested grids with the new photos.
                    baseAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
